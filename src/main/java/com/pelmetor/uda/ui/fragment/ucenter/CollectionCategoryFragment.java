/*
 * Shows counts of the user's collected questions and knowledge items after loading them in the
 * background. The real content view is built in onCreateView but held back, and an empty
 * FrameLayout is returned as the fragment's view. Once the load succeeds, onDataLoaded swaps the
 * content into that frame and fills in both counts. The load starts in onActivityCreated on the
 * app's serial executor and is cancelled in onDestroy if it is still running.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ucenter.CollectionsInfo;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.concurrent.Future;

public class CollectionCategoryFragment extends BaseFragment implements View.OnClickListener {
    private Future<?> mTask;
    /**
     * Inflated content kept off-screen until the data arrives.
     */
    private View mContent;

    public static CollectionCategoryFragment newInstance() {
        return new CollectionCategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for layout params but not attached, so it can be added to
        // the frame later.
        mContent = onCreateInfoView(inflater, container);

        // The empty frame stands in as the visible view while loading.
        return new FrameLayout(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTask = new InfoLoadTask().execute(getApp().getSerialExecutor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while the task is unfinished.
        if(mTask != null && !mTask.isDone()) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                getActivity().finish();
                break;
        }
    }

    protected View onCreateInfoView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.ucenter_collection_category, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);
        return v;
    }

    protected void onDataLoaded(CollectionsInfo info) {
        ViewGroup root = (ViewGroup)getView();
        // Without a view nothing is shown; onActivityCreated loads again when the view returns.
        if (root == null) return;
        // Clearing first detaches any earlier copy of mContent, so a second result can add it
        // again without addView rejecting a view that still has a parent.
        root.removeAllViews();
        root.addView(mContent);
        bindView(info);
    }

    protected void bindView(CollectionsInfo info) {
        TextView questionsView = (TextView) mContent.findViewById(R.id.questions_count);
        // Appending an empty string turns the count into text; passing the int directly would make
        // setText treat it as a resource id.
        questionsView.setText(info.getQuestionCount()+"");

        TextView knowledgeView = (TextView) mContent.findViewById(R.id.knowledge_count);
        knowledgeView.setText(info.getKnowledgeCount()+"");
    }

    protected class InfoLoadTask extends AsyncController<CollectionsInfo> {

        @Override
        public CollectionsInfo doInBackground() throws Exception {
            CollectionsInfo info = getApp().getUserApi().getCollectionsInfo();
            return info;
        }

        @Override
        public void onSuccess(CollectionsInfo result) {
            // Only a successful load updates the view.
            onDataLoaded(result);
        }
    }
}
