/*
 * Single-choice question model that reads the correct option sequence from the "answer" field and
 * its options from the "options" array. It exposes the answer as an Integer for the Answerable
 * contract. getUserAnswerAbstract turns the stored user answer into display text by finding the
 * option with the same sequence number. Cloze, listening and reading child items extend this
 * class.
 */
package com.pelmetor.uda.model.question.impl;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionBase;
import com.pelmetor.uda.model.question.QuestionOption;
import com.pelmetor.uda.model.question.QuestionOptional;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.impl.PracticeSingleChoiceRender;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;
import com.pelmetor.uda.ui.fragment.question.SingleChoiceFragment;
import com.pelmetor.uda.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class QuestionSingleChoice extends QuestionBase implements Question,
        QuestionOptional, Answerable<Integer> {

    protected static final String TAG = "QuestionSingleChoice";

    public QuestionSingleChoice(JSONObject jsonObject) {
        super(jsonObject);
    }

    public QuestionSingleChoice() {
    }

    @Override
    public int getAnswerSeq() {
        // getAnswer delegates here, so the correct answer is an option's sequence number, not an
        // index into the option list.
        return getInt("answer");
    }

    @Override
    public List<? extends QuestionOption> getOptionList() {
        // Parsed anew on every call, so each getUserAnswerAbstract run reparses the options.
        return jsonArrayToModelList("options", QuestionOption.class);
    }

    @Override
    public Fragment getFragment() {
        return SingleChoiceFragment.newInstance(this);
    }

    @Override
    public Fragment getPracticeFragment(int position, int displayMode) {
        return PracticeFragment.newInstance(position, displayMode);
    }

    @Override
    protected PracticeRender generatePracticeRender() {
        return new PracticeSingleChoiceRender();
    }

    @Override
    public Integer getAnswer() {
        return getAnswerSeq();
    }

    @Override
    public CharSequence getUserAnswerAbstract() {
        Integer answer = getUserAnswer();
        CharSequence result = null;
        // The result stays null when no user answer is set, when the option list is null or empty,
        // or when no option has a matching sequence. Example: user answer 2 with options of seq 1,
        // 2 and 3 returns the display text of the seq-2 option, and the scan stops there.
        if (answer != null) {

            List<? extends QuestionOption> options = getOptionList();

            if (options != null && options.size() > 0) {
                for (QuestionOption option : options) {
                    if (option.getSeq() == answer.intValue()) {
                        result = Utils.getDisplayText(option.getText());
                        break;
                    }
                }
            }
        }
        return result;
    }
}
