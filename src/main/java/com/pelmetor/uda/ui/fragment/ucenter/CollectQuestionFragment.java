/*
 * Shows the questions the user collected in one subject as a paged list of feed items, each with
 * abstract, origin and relative time. It sits under its host's header. Pages come from the account
 * API's collection listing for the subject in the arguments, and the whole list reloads whenever
 * the fragment resumes. A tap builds a QuestionDetailActivity intent from the item's collected
 * question and its preview image.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.profile.FeedItem;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

/** The collected questions of one subject; a row opens the question. */
public class CollectQuestionFragment extends PagedListFragment {

    public static Fragment newInstance(int subject) {
        Fragment fragment = new CollectQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "CollectQuestionFragment";
    }

    @Override
    protected CharSequence getTitle() {
        return null;
    }

    /** Reloaded on every return, so a question uncollected from its screen leaves the list. */
    @Override
    public void onResume() {
        super.onResume();
        adapter.reload(null);
    }

    @Override
    protected List loadPage(int start, int size) throws Exception {
        // The subject comes from the arguments written by newInstance, and the 0 between subject
        // and paging is passed to listCollections as is.
        return getApp().getAccountApi().listCollections(getArguments().getInt("_subject"), 0, start, size);
    }

    @Override
    protected int getRowLayout(Object item) {
        return R.layout.ucenter_collection_question_item;
    }

    @Override
    protected void bindRow(View row, Object item) {
        FeedItem fi = (FeedItem) item;
        ((TextView) row.findViewById(R.id.desc)).setText(fi.getAbstract());
        ((TextView) row.findViewById(R.id.origin)).setText(fi.getOrigin());
        // The mail list and the exercise-record list use the same relative-time array, so dates
        // read alike across these screens.
        String[] times = getResources().getStringArray(R.array.list_relative_time_immediately);
        ((TextView) row.findViewById(R.id.time)).setText(AppUtils.formatRelativeTime(fi.getDate(), times));
    }

    @Override
    protected void onRowClick(Object item) {
        FeedItem fi = (FeedItem) item;
        // collect() gives the question whose kind and id the detail screen needs. The preview URL
        // is taken from the feed item itself, not from the question.
        Question question = fi.collect();
        Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
        intent.putExtra("kind", question.getKind());
        intent.putExtra("id", question.getId());
        intent.putExtra("preview_url", fi.getPreviewImageUrl());
        startActivity(intent);
    }
}
