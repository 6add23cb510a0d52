/*
 * Paged list adapter for the videos of the current subject. loadData pages through the account
 * API's listVideos, and getDataView fills a list_item_specials row with the title, cover, uploader
 * name and visit count. Unlike SpecialListAdapter, it leaves the anchor avatar visible.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.Videoable;

import java.util.List;

public class VideoListAdapter extends SubjectListAdapter {

    public VideoListAdapter(VideoListFragment fragment, int subject) {
        super(fragment, subject);
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; only their text and image are rebound below.
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.list_item_specials, parent, false);
        }
        Videoable video = (Videoable) getData(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(video.getTitle());
        ImageView coverView = (ImageView) convertView.findViewById(android.R.id.icon);
        this.fragment.getApp().getImageLoader().displayImage(video.getImageUrl(), coverView);
        ((TextView) convertView.findViewById(R.id.anchor)).setText(video.getUploaderName());
        ((TextView) convertView.findViewById(R.id.replay)).setText(this.fragment.getResources().getString(R.string.replay_text) + video.getVisitCount());
        return convertView;
    }

    @Override
    protected List loadData(int page, int pageSize) throws ApiException2, NetworkException {
        // The subject is read on each load, so a setSubject call affects the next page requested.
        return this.fragment.getApp().getAccountApi().listVideos(getSubject(), page, pageSize);
    }
}
