/*
 * Result screen for the mock exam modes. After the base binding it shows the exam score in the
 * accuracy field and relabels the second title and the restart button. It chooses the share texts
 * by whether the score is at least 60.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.MockExamResult;
import com.pelmetor.uda.model.practice.PracticeResult;

public class PracticeResultMockExamFragment extends PracticeFragment implements View.OnClickListener {

    @Override
    public String getName() {
        return "PracticeResultMockExamFragment";
    }

    @Override
    protected View createContentView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.practice_result_mock_exam, container, false);
    }

    @Override
    protected void bindResult(PracticeResult result) {
        // The base bind runs first, and the restart listener set below then replaces the one that
        // the base class attached.
        super.bindResult(result);
        // The cast assumes that the parsed result for these modes is a MockExamResult.
        MockExamResult examResult = (MockExamResult) result;
        View view = getRootView();
        if (view != null && result != null) {
            ((TextView) view.findViewById(R.id.prax_result_title2)).setText("本次成绩");
            ((TextView) view.findViewById(R.id.prax_result_accuracy)).setText("" + examResult.getScore());
            TextView restart = (TextView) view.findViewById(R.id.prax_result_restart);
            restart.setText("继续学习");
            restart.setOnClickListener(this);
        }
    }

    @Override
    protected String getShareTitle() {
        int score = ((MockExamResult) getResult()).getScore();
        // Scores of 60 and above, such as 60, take the _d string, and anything below, such as 59,
        // takes the _low string; getShareDescription uses the same split.
        if (score >= 60) {
            return getString(R.string.practice_share_title_mock_exam_d, score);
        } else {
            return getString(R.string.practice_share_title_mock_exam_low, score);
        }
    }

    @Override
    protected String getShareDescription() {
        int score = ((MockExamResult) getResult()).getScore();
        if (score >= 60) {
            return getString(R.string.practice_share_description_mock_exam_d, score);
        } else {
            return getString(R.string.practice_share_description_mock_exam_low, score);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prax_result_restart:
                // On this screen the restart button only closes the activity, without loading new
                // questions.
                getActivity().finish();
                break;
        }
    }
}
