/*
 * Lists the videos the user collected in one subject. It reuses the video list's screen, rows and
 * click handling, and only the data source changes to the account API's collected-videos call,
 * with the subject passed under "_subject".
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.SubjectListAdapter;
import com.pelmetor.uda.ui.fragment.VideoListAdapter;
import com.pelmetor.uda.ui.fragment.VideoListFragment;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

/** The collected videos of one subject, shown and opened like the video list. */
public class CollectTopicFragment extends VideoListFragment {

    public static Fragment newInstance(int subject) {
        Fragment fragment = new CollectTopicFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "CollectTopicFragment";
    }

    @Override
    protected SubjectListAdapter createAdapter() {
        // Anonymous subclass with only loadData replaced. Each page of start and size is read from
        // the user's collected videos for the fragment's subject.
        return new VideoListAdapter(this, getSubject()) {
            @Override
            protected List loadData(int start, int size) throws ApiException2, NetworkException {
                return getApp().getAccountApi().listCollectedVideos(getSubject(), start, size);
            }
        };
    }
}
