/*
 * One page of the introduction pager, built as a full-size ImageView. The page index and page
 * count come from newInstance arguments or from saved state. Only the last page gets a swipe
 * detector that leaves the introduction.
 */
package com.pelmetor.uda.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmetor.uda.R;

public class IntroductionFragment extends BaseFragment {

    private int index;

    private int count;

    public static Fragment newInstance(int index, int count) {
        Fragment frag = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("count", count);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public String getName() {
        return "IntroductionFragment";
    }

    protected boolean isLastPage() {
        // The index is zero-based: with a count of 2, index 1 is the last page. A count of 0 or
        // less makes every non-negative index count as last.
        return index >= count - 1;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        disableEvents();
        // Arguments are read only on first creation; after that, the values saved in
        // onSaveInstanceState take over.
        if (savedState == null) {
            index = getArguments().getInt("index");
            count = getArguments().getInt("count");
        } else {
            index = savedState.getInt("index");
            count = savedState.getInt("count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        // 最后一页：滑动进入主界面
        if (isLastPage()) {
            GestureDetector detector = new GestureDetector(getActivity(), new SwipeToStartListener(this));
            iv.setOnTouchListener(new IntroTouchListener(this, detector));
        }

        int resId = R.drawable.ic_introduction_1;
        // Index 1 shows the second image; every other index falls back to the first.
        switch (index) {
            case 1:
                resId = R.drawable.ic_introduction_2;
                break;
        }
        iv.setImageDrawable(getResources().getDrawable(resId));
        return iv;
    }

    @Override
    public void onSaveInstanceState(Bundle outState ) {
        super.onSaveInstanceState(outState);
        // Saved so the page keeps its image and its last-page behavior after recreation.
        outState.putInt("index", index);
        outState.putInt("count", count);
    }

}
