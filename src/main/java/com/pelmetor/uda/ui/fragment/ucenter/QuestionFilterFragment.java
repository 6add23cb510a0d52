/*
 * Shows a paged list of one practice type's answer records in one subject. Title, type, filter and
 * subject all travel in the arguments. loadPage picks the exam API list by the filter value. A tap
 * first saves every loaded record through the question DAO, then opens HistoryReviewActivity at
 * that record's index, passing all the arguments along.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.ExerciseRecord;
import com.pelmetor.uda.ui.activity.practice.HistoryReviewActivity;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;

/**
 * One practice type's answer records: filter 1 the wrong ones, 2 the correct ones, any other
 * value all of them. A row opens the records from its position in the review screen.
 */
public class QuestionFilterFragment extends PagedListFragment {

    /**
     * filterType is stored under "_practice_type" and difficulty under "_filter", the value
     * loadPage switches on. For example, newInstance(t, 5, 1, s) lists type 5's wrong records in
     * subject s.
     */
    public static Fragment newInstance(String title, int filterType, int difficulty, int subject) {
        Fragment fragment = new QuestionFilterFragment();
        Bundle args = new Bundle();
        args.putString("_practice_title", title);
        args.putInt("_practice_type", filterType);
        args.putInt("_filter", difficulty);
        args.putInt("_subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getName() {
        return "QFilterListFragment";
    }

    @Override
    protected CharSequence getTitle() {
        return getArguments().getString("_practice_title");
    }

    @Override
    protected List loadPage(int start, int size) throws Exception {
        Bundle a = getArguments();
        int subject = a.getInt("_subject"), type = a.getInt("_practice_type");
        switch (a.getInt("_filter")) {
            case 1:
                return getApp().getExamApi().getWrongList(subject, type, start, size);
            case 2:
                return getApp().getExamApi().getCorrectList(subject, type, start, size);
            default:
                return getApp().getExamApi().getHistoryList(subject, type, start, size);
        }
    }

    @Override
    protected int getRowLayout(Object item) {
        return R.layout.ucenter_question_filter_list_item;
    }

    @Override
    protected void bindRow(View row, Object item) {
        ExerciseRecord record = (ExerciseRecord) item;
        ((TextView) row.findViewById(R.id.question_abstract_txt)).setText(record.getAbstract());
        String[] times = getResources().getStringArray(R.array.list_relative_time_immediately);
        ((TextView) row.findViewById(R.id.time)).setText(AppUtils.formatRelativeTime(record.getRecordTime(), times));
    }

    /** The loaded records are stored first; the review screen reads them by position. */
    @Override
    protected void onRowClick(Object item) {
        try {
            // Saves the whole loaded list, not only the tapped record; rows not yet paged in are
            // not saved. A storage failure is reported and returns early, so this path opens the
            // review screen only after the save succeeds.
            getApp().getQuestionDao().saveQuestions(adapter.getDataList());
        } catch (StorageException e) {
            reportError(e);
            return;
        }
        Intent intent = new Intent(getActivity(), HistoryReviewActivity.class);
        // Every argument, including title, type, filter and subject, is copied into the intent
        // before the mode and path are added.
        intent.putExtras(getArguments());
        intent.putExtra("_practice_mode", 100002);
        // The path is a slash followed by the record's index in the loaded list, so tapping the
        // fourth record gives "/3". indexOf returns the first match.
        intent.putExtra("_practice_path", "/" + adapter.getDataList().indexOf(item));
        startActivity(intent);
    }
}
