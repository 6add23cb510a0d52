/*
 * Lists the learn-circle topics the signed-in user posted, each with its creation time, body and
 * comment count. Pages come from the learn-circle API keyed by the current profile's id, and a tap
 * opens CommentActivity with the topic's id under "topic_id".
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.lc.Topic;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

/** The signed-in user's learn-circle questions; a row opens its comments. */
public class ProfileQuestionFragment extends PagedListFragment {

    public static ProfileQuestionFragment newInstance() {
        return new ProfileQuestionFragment();
    }

    @Override
    public String getName() {
        return "ProfileQuestionFragment";
    }

    @Override
    protected CharSequence getTitle() {
        return "我的提问";
    }

    @Override
    protected List loadPage(int start, int size) throws Exception {
        // The user id is read on every page load, so each page follows whatever profile the app
        // holds at that moment.
        return getApp().getLearnCircleApi().getUserTopics(getApp().getUserProfile().getId(), start, size);
    }

    @Override
    protected int getRowLayout(Object item) {
        return R.layout.question_qa_item;
    }

    @Override
    protected void bindRow(View row, Object item) {
        Topic topic = (Topic) item;
        // Uses the timeLimits array instead of the relative-time array the other lists use, so its
        // wording can differ from theirs.
        String[] times = getResources().getStringArray(R.array.timeLimits);
        ((TextView) row.findViewById(R.id.time)).setText(AppUtils.formatRelativeTime(topic.getCreateTime(), times));
        ((TextView) row.findViewById(R.id.title)).setText(topic.getBody());
        ((TextView) row.findViewById(R.id.anwserNumber)).setText(topic.getCommentCount() + "回答");
    }

    @Override
    protected void onRowClick(Object item) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("topic_id", ((Topic) item).getId());
        startActivity(intent);
    }
}
