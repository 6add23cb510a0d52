/*
 * List of videos for one subject, which arrives as the "_subject" argument and is kept across
 * recreation in saved state. onCreateView builds the adapter through createAdapter, which
 * subclasses override, and wires item clicks. onSubjectChanged pushes a new subject into that
 * adapter, and a tapped item opens VideosActivity with the subject and a video id. Statistics
 * registration is disabled in onCreate, and the adapter is destroyed with the fragment.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.profile.VideoInfo;
import com.pelmetor.uda.question.Video;
import com.pelmetor.uda.ui.activity.scan.VideosActivity;
import com.pelmetor.uda.ui.view.OnSubjectChangedListener;

public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnSubjectChangedListener {
    /**
     * Null until onCreateView runs, which is why onSubjectChanged checks it.
     */
    private SubjectListAdapter adapter;
    private int subject;

    public static Fragment newInstance(int subject) {
        Fragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "VideoListFragment";
    }

    @Override
    public void onSubjectChanged(PracticeSummary practice) {
        // The same id is a no-op. A new id is stored even before the view exists, so createAdapter
        // picks it up later.
        if (practice.getId() != this.subject) {
            this.subject = practice.getId();
            if (this.adapter != null) {
                this.adapter.setSubject(this.subject);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    protected SubjectListAdapter createAdapter() {
        return new VideoListAdapter(this, getSubject());
    }

    protected int getSubject() {
        return this.subject;
    }

    protected void openVideo(int videoId) {
        Intent intent = new Intent(getActivity(), VideosActivity.class);
        intent.putExtra("_subject", this.subject);
        intent.putExtra("v_id", videoId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableEvents();
        if (savedInstanceState == null) {
            // Defaults to 2 when no "_subject" argument was given. getArguments must not be null
            // on this path.
            this.subject = getArguments().getInt("_subject", 2);
        } else {
            this.subject = savedInstanceState.getInt("_subject");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_special, container, false);
        ListView list = (ListView) rootView.findViewById(R.id.list);
        list.setEmptyView(rootView.findViewById(R.id.no_item_tip));
        list.setOnItemClickListener(this);
        // Created here, after onCreate has set the subject, so the adapter starts with the current
        // subject.
        this.adapter = createAdapter();
        list.setAdapter(this.adapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (this.adapter != null) {
            this.adapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        Video video = (Video) adapter.getItem(position);
        int videoId = video.getId();
        // VideoInfo items carry a separate video id, which is used instead of getId; other Video
        // items use getId.
        if (video instanceof VideoInfo) {
            videoId = ((VideoInfo) video).getVideoId();
        }
        openVideo(videoId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the argument, and onCreate reads it back when saved state exists.
        outState.putInt("_subject", this.subject);
    }
}
