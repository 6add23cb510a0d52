/*
 * Base class for question pages that share the question_item layout. createView inflates the
 * layout, and initViews finds the title, stem, options and analysis views and adds a fresh
 * AnswerAnalysisView into the score area. The subclass's bindData then fills those views through
 * the protected setters and hiders here. Every field stays null until initViews runs, so these
 * helpers work only inside or after bindData. Option sequences map to letters with seq 1 as 'A'.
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
import com.pelmetor.uda.question.Category;
import com.pelmetor.uda.question.KnowledgePoint;
import com.pelmetor.uda.question.Option;
import com.pelmetor.uda.question.model.QuestionAnalysis;
import com.pelmetor.uda.question.model.QuestionSolution;
import com.pelmetor.uda.ui.pager.PagerItemBase;

import java.util.ArrayList;
import java.util.List;

public abstract class QuestionItemView extends PagerItemBase {
    TextView titleView;
    TextView stemView;
    LinearLayout optionsLayout;
    /**
     * Built in code rather than inflated; it receives the answer letters, analyses, tags and
     * stars.
     */
    AnswerAnalysisView answerArea;

    View analysisView;
	View rootView;

    protected abstract void bindData(Object itemData);


    @Override
	public View createView(LayoutInflater inflater, final ViewGroup container, Object itemData) {
		// The order matters: initViews sets the fields that bindData's setters use.
		rootView = inflater.inflate(R.layout.question_item, container, false);
		initViews();
		bindData(itemData);

		return rootView;
	}

    /**
     * The value passed in by subclasses is the question difficulty, handed straight through as the
     * star count.
     */
    protected void selectOption(int optionSeq){
        answerArea.setStarCount(optionSeq);
    }
    protected void setStem(CharSequence text){
        // An empty or null stem hides the view. Otherwise the app's rich text engine renders the
        // text instead of it being set as plain text.
        if(TextUtils.isEmpty(text)){
            stemView.setVisibility(View.GONE);
        }else{
            App.getInstance().getRichTextEngine().display(stemView, text);
        }
    }

    protected void setTitle(String title){
        if(titleView != null){
            // "[]" is treated like an empty title, so a stringified empty collection never shows
            // as a title.
            if(TextUtils.isEmpty(title) || "[]".equals(title)){
                titleView.setVisibility(View.GONE);
            }else{
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
    }

    /**
     * Builds the letter string from flagged options in list order: seq 1 gives 'A' and seq 3 gives
     * 'C', so flagged options 1 and 3 give "AC".
     */
    protected void setAnswerLetters(List options){
        if(options == null || options.size() == 0){
            hideAnswerLetters();
        }
        StringBuffer _answer = new StringBuffer("");
        for (Option option : (List<Option>)options) {
            if(option.isAnswer()){
                _answer.append((char) ('A' + option.getSeq() -1));
            }
        }
        answerArea.setAnswer(_answer.toString());
    }

    protected void showOptions(List options, int userAnswer) {

        // With no options, the layout keeps its current visibility and children.
        if(options == null || options.size() == 0) return;

        optionsLayout.setVisibility(View.VISIBLE);
        // Clearing the layout first keeps a rebind from duplicating option rows.
        optionsLayout.removeAllViews();
        LayoutInflater factory = (LayoutInflater) optionsLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each option gets a new question_item_option2 row with its letter and rich-text content.
		// The answer test comes before the user-answer test, so a correct user pick stays green
		// and only a wrong pick whose seq equals userAnswer turns red.
		for (Option option : (List<Option>)options) {
			View customView = factory.inflate(R.layout.question_item_option2, optionsLayout, false);
			TextView letterView = (TextView) customView.findViewById(R.id.option_letter);
			TextView contentView = (TextView) customView.findViewById(R.id.option_content);

			//将ABCD转化成答案
			letterView.setText((char) ('A' + option.getSeq() - 1) + ".");

			App.getInstance().getRichTextEngine().display(contentView,
                    option.getText());

			//改变答案颜色
			if (option.isAnswer()) {
				letterView.setTextColor(optionsLayout.getContext().getResources().getColor(R.color.green));
			}else if(option.getSeq() == userAnswer){
                letterView.setTextColor(optionsLayout.getContext().getResources().getColor(R.color.red));
            }
			optionsLayout.addView(customView);
		}
    }

    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.question_item_title);
        stemView = (TextView) rootView.findViewById(R.id.question_item_stem);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.option_content_area);
        analysisView = rootView.findViewById(R.id.question_item_analysis);
        // A new AnswerAnalysisView is added on each initViews call, built with the page's context
        // from getPage().
        answerArea = new AnswerAnalysisView(getPage().getContext());
        ((LinearLayout)rootView.findViewById(R.id.score_area)).addView(answerArea);
    }

    /**
     * Adds one analysis entry per solution. With several solutions the entries are numbered 1, 2,
     * …; a single solution gets index 0. For each solution, the texts, knowledge points and method
     * categories of all its analyses are merged, the texts are rendered into one sequence, and the
     * points and categories are reduced to name lists.
     */
    private void fillAnswers(AnswerAnalysisView analysisView, List solutions) {
        if(solutions == null || solutions.size() == 0){
            analysisView.hideAnalysis();
            return;
        }
        for(QuestionSolution _solution : (List<QuestionSolution>)solutions){
            // a single solution is shown without an index
            int splitIndex = solutions.indexOf(_solution) + 1;
            if(solutions.size() == 1){
                splitIndex = 0;
            }
            List<QuestionAnalysis> analyses = _solution.getAnalyses();
            List<CharSequence> analysisTexts = null;
            List<KnowledgePoint> knowledgePoints = null;
            List<Category> categories = null;
            if(analyses != null){
                for(QuestionAnalysis _analysis : analyses){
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
                // Starting from "" lets renderParts build the result by appending each text to
                // what has been rendered so far.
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

            String summaryText = _solution.getSolutionText();
            // Solution text that is empty or "[]" counts as absent, so no empty summary is shown.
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
            // The answer-text slot is null here: solutions from this path show only the analysis,
            // tags, summary and category names.
            analysisView.addAnalysis(splitIndex, null, analysisText, tags, summaryText, categoryNames);
        }
    }

    protected void showAnswer(List solutions, String analysis, List knowledges){
        // Without solutions, the plain analysis string and the names of the given knowledge points
        // form a single unnumbered entry at index 0.
        if(solutions == null ){
            List<String> tags = null;
            if(knowledges != null && knowledges.size() > 0){
                tags = new ArrayList<String>(knowledges.size());
                for(KnowledgePoint _point : (List<KnowledgePoint>)knowledges){
                    tags.add(_point.getName());
                }
            }

            answerArea.addAnalysis(0, null, analysis, tags, null, null);
            return;
        }
        fillAnswers(answerArea, solutions);
    }


    protected void setAnswerMedia(List points){
        // An empty or null list hides the tag row; otherwise only the point names are shown.
        if(points == null || points.size() == 0){
            hideAnswerMedia();
        }else{
            List<String> tags = new ArrayList<String>(points.size());
            for(KnowledgePoint _point : (List<KnowledgePoint>)points){
                tags.add(_point.getName());
            }
            answerArea.setTags(tags);
        }

    }

    protected void hideTitle(){
        if(titleView != null){
            titleView.setVisibility(View.GONE);
        }
    }

    protected void hideOptions(){
        optionsLayout.setVisibility(View.GONE);
    }

    protected void hideAnalysis(){
        analysisView.setVisibility(View.GONE);
    }

    protected void hideAnswerLetters(){
        answerArea.hideAnswer();
    }

    protected void hideAnswerMedia(){
        answerArea.hideTags();
    }

    protected void hideScore(){
        answerArea.hideStars();
    }
}
