/*
 * Pager item for a question made of sub-questions parsed from its "questions" JSON array.
 * createView renders a combined stem, shows the first origin as the title, stores the page context
 * and the questions_area layout, and then calls addSubQuestions. That method adds one
 * AnswerAnalysisView per sub-question with the sub-question's answers and its solutions' analyses.
 * The parent's difficulty stars and related knowledge tags go only on the last of those views.
 * context and container must be set before addSubQuestions runs, because it reads both.
 */
package com.pelmetor.uda.ui.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.question.Category;
import com.pelmetor.uda.question.KnowledgePoint;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.answer.Analysis;
import com.pelmetor.uda.answer.TextAnswerList;
import com.pelmetor.uda.question.model.QuestionAnalysis;
import com.pelmetor.uda.question.model.QuestionSolution;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubQuestionGroupView extends PagerItemBase {
	/**
	 * Receives the per-sub-question views. createView's parameter of the same name shadows this
	 * field, hence the this.container assignment.
	 */
	LinearLayout container;
	Context context;

    private CharSequence buildStemText(BaseQuestion _question){
        // The raw stem is used directly as the starting sequence, and renderParts appends each
        // sub-question's text after a newline part.
        CharSequence stemText = _question.getStemText();
        List<Analysis> subQuestions = JsonModel.parseList(_question.getJSONArray("questions"), Analysis.class);
        if(subQuestions == null || subQuestions.size() == 0){
            return stemText;
        }

        for(Analysis _analysis : subQuestions){
            JSONArray questionTexts = _analysis.getJSONArray("question_text");
            int index = subQuestions.indexOf(_analysis);
            if(questionTexts != null && questionTexts.length() != 0){
                try{
                    // number each sub question text when there are several
                    if(questionTexts.getJSONObject(0) != null && subQuestions.size() > 1){
                        // With several sub-questions, each first text element is prefixed "(n) "
                        // from 1 on, changing the parsed JSON in place.
                        questionTexts.getJSONObject(0).put("text", "("+(index+1)+") "+questionTexts.getJSONObject(0).getString("text"));
                    }
                } catch(JSONException e){
                    // A first element that is not an object or has no "text" string skips that
                    // sub-question's text.
                    continue;
                }
                stemText = App.getInstance().getRichTextEngine().renderParts(
                        stemText, "{'type':'newline'}", questionTexts.toString());
            }
        }
        return stemText;
    }

    /**
     * Builds one entry from a plain analysis string plus knowledge point names; it has no answer
     * text, summary or categories.
     */
    private void addSimpleAnalysis(AnswerAnalysisView answerAnalysisView, int index, String analysis, List points){
        List<String> tags = null;
        if(points != null && points.size() != 0){
            tags = new ArrayList<String>(points.size());
            for(KnowledgePoint _point : (List<KnowledgePoint>)points){
                tags.add(_point.getName());
            }
        }

        answerAnalysisView.addAnalysis(index, null, analysis, tags, null, null);

    }

	/**
	 * Builds one entry for one solution. Each answer string is parsed as a JSON object into a
	 * single array, which the engine renders; empty answer lists are skipped. The analyses are
	 * merged into one rendered text with knowledge and category name lists, and the solution text
	 * becomes the summary unless it is empty or "[]".
	 */
	private void addAnalysisDetails(AnswerAnalysisView analysisView, int index, List answers, List analyses, CharSequence analysis) {
		if (analysisView == null) {
			return;
		}
        CharSequence answerText = null;
        if(answers != null && answers.size() > 0 ){
            JSONArray solutionsArray = new JSONArray();
            for(TextAnswerList _item : (List<TextAnswerList>)answers){
                List<String> _answers = _item.getAnswerTexts();
                if(_answers == null || _answers.size() == 0){
                    continue;
                }
                for(String _answer: _answers){
                    try{
                        // A string that fails to parse is dropped silently, so a solution whose
                        // strings all fail renders an empty array.
                        solutionsArray.put(new JSONObject(_answer));
                    }catch(JSONException e){
                    }
                }
            }
            answerText = App.getInstance().getRichTextEngine().renderArray(solutionsArray);
        }
        List<QuestionAnalysis> questionAnalysises = analyses;
        List<CharSequence> analysisTexts = null;
        List<KnowledgePoint> knowledgePoints = null;
        List<Category> categories = null;
        if(questionAnalysises != null){
            for(QuestionAnalysis _analysis : questionAnalysises){
                if(analysisTexts == null){
                    analysisTexts = new ArrayList<CharSequence>();
                }
                if(_analysis.getAnalysisText() != null){
                    analysisTexts.add(_analysis.getAnalysisText());
                }

                if(knowledgePoints == null){
                    knowledgePoints = new ArrayList<KnowledgePoint>();
                }
                if(_analysis.getKnowledges() != null){
                    knowledgePoints.addAll(_analysis.getKnowledges());
                }

                if(categories == null){
                    categories = new ArrayList<Category>();
                }

                if(_analysis.getMethods() != null){
                    categories.addAll(_analysis.getMethods());
                }
            }
        }
        CharSequence analysisText = null;
        if(analysisTexts != null && analysisTexts.size() != 0){
            // Starting from "" lets each renderParts call append to the text built so far.
            analysisText = "";
            for(CharSequence _text : analysisTexts){
                analysisText = App.getInstance().getRichTextEngine().renderParts(analysisText, _text);
            }
        }
        List<String> tags = null;
        if(knowledgePoints != null && knowledgePoints.size() != 0){
            tags = new ArrayList<String>(knowledgePoints.size());
            for(KnowledgePoint _point : knowledgePoints){
                tags.add(_point.getName());
            }
        }

        CharSequence summaryText = analysis;
        if(TextUtils.isEmpty(summaryText) || "[]".equals(summaryText)){
            summaryText = null;
        }
        List<String> categoryNames = null;
        if(categories != null && categories.size() != 0){
            categoryNames = new ArrayList<String>(categories.size());
            for(Category _category : categories){
                categoryNames.add(_category.getName());
            }
        }

        analysisView.addAnalysis(index, answerText, analysisText, tags, summaryText, categoryNames);
	}

    private void fillAnalysis(AnswerAnalysisView answerAnalysisView, Analysis subAnalysis) {
        List solutions = subAnalysis.getSolutions();
        // Null solutions fall back to the sub-question's own analysis string and knowledge points;
        // an empty list adds no entry at all.
        if(solutions == null ){
            addSimpleAnalysis(answerAnalysisView, 0, subAnalysis.getAnalysis(), subAnalysis.getKnowledgePoints());
            return;
        }
        for(QuestionSolution _solution : (List<QuestionSolution>)solutions){
            // One solution gets index 0 and is unnumbered; several get 1, 2, and so on.
            int splitIndex = solutions.indexOf(_solution) + 1;
            if(solutions.size() == 1){
                splitIndex = 0;
            }
            addAnalysisDetails(answerAnalysisView, splitIndex, _solution.getAnswers(), _solution.getAnalyses(), _solution.getSolutionText());
        }
    }

    private void addSubQuestions(BaseQuestion parentQuestion){
        List<Analysis> subQuestions = JsonModel.parseList(parentQuestion.getJSONArray("questions"),
                Analysis.class);
        // A null parse result adds no views, and an empty list likewise adds none.
        if(subQuestions == null){
            return;
        }

        for(final Analysis subQuestion : subQuestions){
            AnswerAnalysisView answerAnalysisView = new AnswerAnalysisView(context);
            // The zero-based position is set as the view's index only when there are two or more
            // sub-questions.
            if(subQuestions.size() > 1){
                answerAnalysisView.setIndex(subQuestions.indexOf(subQuestion));
            }

            // All parsable answer strings are gathered into one JSON array and passed as a string
            // in the answer_text colour; with no answers, the answer row is hidden.
            if(subQuestion.getAnswers() != null && subQuestion.getAnswers().size() !=0){
                List<TextAnswerList> answers = subQuestion.getAnswers();
                JSONArray answerArray = new JSONArray();
                for(TextAnswerList _item : answers){
                    List<String> _answers = _item.getAnswerTexts();
                    if(_answers == null ||  _answers.size() == 0){
                        continue;
                    }
                    for(String _answer: _answers){
                        try{
                            answerArray.put(new JSONObject(_answer));
                        }catch(JSONException e){
                        }
                    }

                }
                answerAnalysisView.setAnswerWithColor(answerArray.toString(), R.color.answer_text );
            }else{
                answerAnalysisView.hideAnswer();
            }

            fillAnalysis(answerAnalysisView, subQuestion);
            // difficulty and related knowledge are shown only under the last sub question
            if(subQuestions.indexOf(subQuestion) == subQuestions.size()-1 &&
                    parentQuestion.getDifficulty() != 0){
                // The star count is the parent's difficulty; a difficulty of 0 hides the stars
                // even on the last view.
                answerAnalysisView.setStarCount(parentQuestion.getDifficulty());
            }else{
                answerAnalysisView.hideStars();
            }

            if(subQuestions.indexOf(subQuestion) == subQuestions.size()-1 &&
                    parentQuestion.getRelatedKnowledges() != null &&
                    parentQuestion.getRelatedKnowledges().size() != 0){
                List<String> tags = null;
                // The guard above ensures the list is non-empty, so tags is created on the first
                // point and is never null when set.
                for(KnowledgePoint _point : (List<KnowledgePoint>)parentQuestion.getRelatedKnowledges()){
                    if(tags == null){
                        tags = new ArrayList<String>(parentQuestion.getRelatedKnowledges().size());
                    }
                    tags.add(_point.getName());
                }
                answerAnalysisView.setTags(tags);
            }else{
                answerAnalysisView.hideTags();
            }

            // Views are added in the order of the parsed sub-questions.
            container.addView(answerAnalysisView);
        }
    }

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Object itemData) {
		View _rootView = inflater.inflate(R.layout.sub_questions_item, container, false);

        Question _question = (Question)itemData;
		TextView textView = (TextView) _rootView.findViewById(R.id.sub_questions_stem);
        App.getInstance().getRichTextEngine().display(textView, buildStemText((BaseQuestion)_question));


        // Only the first origin is shown; an empty or null value hides the title view.
        String origin = (String)AppUtils.firstOrNull(_question.getOrigins());
        TextView view = (TextView)_rootView.findViewById(R.id.question_item_title);
        if(view != null){
            if(TextUtils.isEmpty(origin)){
                view.setVisibility(View.GONE);
            }else{
                App.getInstance().getRichTextEngine().display(view, origin);
            }
        }


        // Must come before addSubQuestions, which builds each AnswerAnalysisView with this
        // context.
        context = getPage().getContext();
		this.container = (LinearLayout)_rootView.findViewById(R.id.questions_area);
        addSubQuestions((BaseQuestion)_question);
		return _rootView;
	}
}
