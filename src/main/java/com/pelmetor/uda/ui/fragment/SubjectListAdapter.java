/*
 * Shared base of the video and special list adapters. It holds the owning fragment and the subject
 * id, and passes 20 to PaginationAdapter's constructor. Page loads run on the app's task executor,
 * load errors go to the fragment's reportError, and list_item_video rows are inflated as loading
 * placeholders. Subclasses supply the data rows and loadData.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.model.Videoable;

import java.util.concurrent.Executor;

public abstract class SubjectListAdapter extends PaginationAdapter {
    final VideoListFragment fragment;
    private int subject;

    public SubjectListAdapter(VideoListFragment fragment, int subject) {
        super(20);
        this.fragment = fragment;
        this.subject = subject;
    }

    @Override
    protected View getLoadingView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.list_item_video, parent, false);
        }
        return convertView;
    }

    @Override
    protected void onError(Exception e) {
        this.fragment.reportError(e);
    }

    public void setSubject(int subject) {
        // Only stores the value. VideoListFragment follows this call with notifyDataSetChanged.
        this.subject = subject;
    }

    @Override
    protected Executor getLoadTaskExecutorService() {
        return this.fragment.getApp().getTaskExecutor();
    }

    @Override
    public long getItemId(int position) {
        Videoable video = (Videoable) getData(position);
        // Positions without data report an id of 0.
        return video == null ? 0 : (long) video.getId();
    }

    protected int getSubject() {
        return this.subject;
    }
}
