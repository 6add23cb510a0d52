/*
 * Review page for a question that may hold sub-questions. createView renders a stem made of the
 * main stem followed by each sub-question's text, binds the title and choices through
 * QuestionBinder, and makes the actions area clickable. A click opens SingleQuestionReviewActivity
 * with session details from the page. Radio changes are forwarded to QuestionBinder and followed
 * by a refresh. The question field is set in createView and cleared in release.
 */
package com.pelmetor.uda.ui.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.PracticeSource;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.answer.Analysis;
import com.pelmetor.uda.ui.activity.practice.SingleQuestionReviewActivity;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.QuestionBinder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ReviewQuestionView extends PagerItemBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

    private Question question;
    private CharSequence buildStemText(BaseQuestion _question){
        String tag = _question.getStemText();
        // Rendering from "" turns the raw stem into the engine's CharSequence before the
        // sub-question parts are appended.
        CharSequence stemText = App.getInstance().getRichTextEngine().renderParts(
                "", tag);
        List<Analysis> subQuestions = JsonModel.parseList(_question.getJSONArray("questions"), Analysis.class);
        if(subQuestions == null || subQuestions.size() == 0){
            return stemText;
        }

        // Each sub-question's text array is appended after a newline part. With two or more
        // sub-questions, its first element's text gets a "(n) " prefix counting from 1, so the
        // second reads "(2) ...". The prefix is written into the parsed JSON object itself.
        for(Analysis _analysis : subQuestions){
            JSONArray questionTexts = _analysis.getJSONArray("question_text");
            int index = subQuestions.indexOf(_analysis);
            if(questionTexts != null && questionTexts.length() != 0){
                try{
                    // number each sub question text when there are several
                    if(questionTexts.getJSONObject(0) != null && subQuestions.size() > 1){
                        questionTexts.getJSONObject(0).put("text", "("+(index+1)+") "+questionTexts.getJSONObject(0).getString("text"));
                    }
                } catch(JSONException e){
                    // If the first element is not an object or has no "text" string, the
                    // sub-question is skipped, and its text is not appended.
                    continue;
                }
                stemText = App.getInstance().getRichTextEngine().renderParts(
                        stemText, "{'type':'newline'}", questionTexts.toString());
            }
        }
        return stemText;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object itemData) {
        View _rootView = inflater.inflate(R.layout.review_question_item, container, false);
        question = (Question)itemData;

        QuestionBinder.bindTitle(_rootView, question);

        QuestionBinder.bindHint(_rootView, question.getKindName(), buildStemText((BaseQuestion)question));

        QuestionBinder.bindChoices(_rootView, (Markable)itemData, this, true);
        _rootView.findViewById(R.id.actions_area).setOnClickListener(this);
        return _rootView;
    }

    @Override
    public void release() {
        question = null;
        super.release();
    }

    protected void openReview(Context ctx){
        PracticeSession component = getPage();
        // Without a page there is no session to read, so nothing opens.
        if(component == null){
            return;
        }

        Intent reviewIntent = null;
        reviewIntent = new Intent(ctx, SingleQuestionReviewActivity.class);


        // the first path segment holds the question index
        String p = getHost().getPath();
        // Leading slashes are stripped so that splitting on "/" puts the index first, e.g. "/4/x"
        // gives "4".
        while(p.startsWith("/")){
            p = p.substring(1);
        }
        reviewIntent.putExtra("_subject", component.getSubject());
        // A mode of 8 selects one of two practice-mode constants and takes the index from the page
        // cast to PracticeSource; any other mode uses the path index.
        reviewIntent.putExtra("_practice_mode", component.getMode() == 8
                ? 100003 : 100001);
        reviewIntent.putExtra("_practice_type", component.getPracticeType());
        reviewIntent.putExtra("_practice_title", component.getTitle());
        // The path is parsed even when the mode is 8, so the first segment must be numeric or
        // parseInt throws NumberFormatException.
        int _index = Integer.parseInt(p.split("[/]")[0]);
        reviewIntent.putExtra("_index", component.getMode() == 8 ?
                ((PracticeSource)component).getIndex() : _index);
        ctx.startActivity(reviewIntent);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        QuestionBinder.addIndexCallback(this, checkedId);
        scheduleRefresh();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Only the actions area is registered with this listener, so any other id falls
            // through with no action.
            case R.id.actions_area:
                openReview(view.getContext());
                break;
        }                
    }
}
