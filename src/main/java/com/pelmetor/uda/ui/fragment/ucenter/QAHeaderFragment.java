/*
 * Shows a fixed QA header layout whose back button finishes the host activity through a
 * FinishActivityListener. onCreate calls BaseFragment's disableEvents() right after the superclass
 * setup, before any view is inflated. Beyond that the fragment holds no state and loads nothing.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class QAHeaderFragment extends BaseFragment {

    public static QAHeaderFragment newInstance() {
        return new QAHeaderFragment();
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.ui.fragment.BaseFragment#getName()
     */
    @Override
    public String getName() {
        return "QAHeaderFragment";
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableEvents();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qa_header, container,
                false);
        // A separate listener object is used because this fragment does not implement
        // OnClickListener itself.
        view.findViewById(R.id.back).setOnClickListener(new FinishActivityListener(this));
        return view;
    }
}
