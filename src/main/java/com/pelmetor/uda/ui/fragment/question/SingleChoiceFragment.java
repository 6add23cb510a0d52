/*
 * Shows a single-choice question: onBindView wraps the question_choice layout in a ViewHolder that
 * extends the shared choice holder, looks up its views and then binds the choices, source and
 * stem. The stem and the shared holder's views are reported for font setting. seekTo does nothing
 * here.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.ui.view.question.StemView;
import com.pelmetor.uda.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceFragment extends QuestionFragment {
    @SuppressWarnings("unused")
    private static final String TAG = "SingleChoiceFragment";

    private ViewHolder mHolder;
    private QuestionSingleChoice mQuestion;

    public static Fragment newInstance(Question question) {
        SingleChoiceFragment f = new SingleChoiceFragment();
        Bundle bundle = new Bundle();
        // Passes the question as a JSON string under "question_string", the key ReadingFragment
        // also uses.
        bundle.putString("question_string", question.toJSONString());
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected List<View> getViewsNeedSetFont() {
        List<View> views = new ArrayList<View>();
        views.add(mHolder.txtStem);
        views.addAll(mHolder.getViewsNeedSetFont());
        return views;
    }

    @Override
    protected void seekTo(int id) {
    }

    @Override
    protected View onCreateQuestionView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.question_choice, container, false);
        return v;
    }

    @Override
    protected void onBindView(View viewYouCreated, Question question) {
        mQuestion = (QuestionSingleChoice) question;
        mHolder = new ViewHolder(viewYouCreated, getActivity());
        // intoHolder must precede bindView, since bindView writes to the views that intoHolder
        // looks up.
        mHolder.intoHolder();
        mHolder.bindView(mQuestion);
    }

    @Override
    protected View findViewById(int id) {
        // Looks up ids in the fragment's root view; getView() returns null until onCreateView has
        // returned.
        return getView().findViewById(id);
    }

    private class ViewHolder extends CommonChoiceViewHolder {
        TextView txtSource;
        StemView txtStem;

        public ViewHolder(View root, Context context) {
            super(root, context);
        }

        @Override
        public void intoHolder() {
            super.intoHolder();
            txtSource = (TextView) findViewById(R.id.source);
            txtStem = (StemView) findViewById(R.id.stem);
        }

        @Override
        public void bindView(QuestionSingleChoice question) {
            super.bindView(question);
            // Source text is the first entry of the question's origin list.
            mHolder.txtSource.setText(Utils.getFirstValue(question.getOriginList()));
            txtStem.setQuestion(mQuestion);
        }
    }

}
