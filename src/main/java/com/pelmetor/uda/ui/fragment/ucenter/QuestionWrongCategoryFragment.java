/*
 * Shows four question-category buttons and a back button. Tapping a category opens the filtered
 * question list for the matching PracticeType constant, and back finishes the host activity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeType;
import com.pelmetor.uda.ui.activity.ucenter.QuestionFilterListActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class QuestionWrongCategoryFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = "QuestionWrongIndexFragment";

    public static Fragment newInstance(){
        Fragment f = new QuestionWrongCategoryFragment();
        return f;
    }

    /**
     * Returns TAG as this fragment's name for the base class.
     */
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_question_wrong_category, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);
        v.findViewById(R.id.question_listen).setOnClickListener(this);
        v.findViewById(R.id.question_single_choices).setOnClickListener(this);
        v.findViewById(R.id.question_cloze).setOnClickListener(this);
        v.findViewById(R.id.question_reading).setOnClickListener(this);
        return v;
    }

    /**
     * Each category id maps to one PracticeType constant; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backup:
                getActivity().finish();
                break;
            case R.id.question_cloze:
                listWrongQuestion(PracticeType.TYPE_CLOZE);
                break;
            case R.id.question_reading:
                listWrongQuestion(PracticeType.TYPE_READING);
                break;
            case R.id.question_single_choices:
                listWrongQuestion(PracticeType.TYPE_CHOICE);
                break;
            case R.id.question_listen:
                listWrongQuestion(PracticeType.TYPE_LISTEN);
                break;
        }
    }

    /**
     * Puts the practice type into the intent and starts the filtered list screen.
     */
    protected void listWrongQuestion(int type){
        Intent i = new Intent(getActivity(), QuestionFilterListActivity.class);
        i.putExtra("_practice_type", type);
        startActivity(i);
    }
}
