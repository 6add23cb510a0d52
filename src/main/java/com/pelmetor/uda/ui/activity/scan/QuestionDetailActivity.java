/*
 * Opens a single question. It packs the kind, id, preview_url and question_id extras into a JSON
 * object, with defaults 0, 0 and -1 for the ints. It hands that object to the app's question
 * factory and adds the fragment of the parsed question to the content view.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        if (savedInstanceState == null) {
            JSONObject question = new JSONObject();
            try {
                // A missing question_id extra becomes -1, while a missing kind or id becomes 0.
                question.put("kind", getIntent().getIntExtra("kind", 0)).put("id", getIntent().getIntExtra("id", 0))
                        .put("preview_url", getIntent().getStringExtra("preview_url"))
                        .put("question_id", getIntent().getIntExtra("question_id", -1));
            } catch (JSONException e) {
                // The keys are fixed literals, so the checked exception is rethrown unchecked
                // rather than handled.
                throw new IllegalStateException(e);
            }
            // An unknown kind leaves the screen without any fragment. Recreation skips this block
            // because the restored fragment is kept.
            Question parsed = getApp().getQuestionFactory().parseJson(question);
            if (parsed != null) {
                Fragment fragment = parsed.getFragment();
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment,
                        "QuestionFragment").commit();
            }
        }
    }

}
