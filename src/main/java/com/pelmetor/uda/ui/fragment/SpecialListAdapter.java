/*
 * Paged list adapter for the specials of the current subject. loadData pages through the account
 * API's listSpecials, and getDataView fills a list_item_specials row with the title, cover image,
 * uploader name and visit count. It shares its layout with VideoListAdapter but hides the anchor
 * avatar.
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

public class SpecialListAdapter extends SubjectListAdapter {

    public SpecialListAdapter(SpecialListFragment fragment, int subject) {
        super(fragment, subject);
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.list_item_specials, parent, false);
            // Hidden only when a row is first inflated. Recycled rows come from this same adapter,
            // so they already have it hidden.
            convertView.findViewById(R.id.anchor_avatar).setVisibility(View.GONE);
        }
        Videoable special = (Videoable) getData(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(special.getTitle());
        ImageView coverView = (ImageView) convertView.findViewById(android.R.id.icon);
        this.fragment.getApp().getImageLoader().displayImage(special.getImageUrl(), coverView);
        ((TextView) convertView.findViewById(R.id.anchor)).setText(special.getUploaderName());
        ((TextView) convertView.findViewById(R.id.replay)).setText(this.fragment.getResources().getString(R.string.replay_text) + special.getVisitCount());
        return convertView;
    }

    @Override
    protected List loadData(int page, int pageSize) throws ApiException2, NetworkException {
        // The subject is read on every call, so after setSubject the next page load uses the new
        // subject.
        return this.fragment.getApp().getAccountApi().listSpecials(getSubject(), page, pageSize);
    }
}
