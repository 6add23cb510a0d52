/*
 * Opens the erratum screen for one question, passing its target id, kind and item type as intent
 * extras.
 */
package com.pelmetor.uda.component;

import android.app.Activity;
import android.content.Intent;

import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.activity.ErratumSubmitActivity;

/** The question's second action in its more-menu: report an erratum. */
public class QuestionActions {

    /**
     * Nothing is checked here, so the screen receives whatever the question's getters return.
     */
    public void handle(Activity activity, Question question) {
        Intent intent = new Intent(activity, ErratumSubmitActivity.class);
        intent.putExtra("arg_target_id", question.getTargetId());
        intent.putExtra("arg_target_kind", question.getKind());
        intent.putExtra("arg_target_type", question.getItemType());
        activity.startActivity(intent);
    }
}
