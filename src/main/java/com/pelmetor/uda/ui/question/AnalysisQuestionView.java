/*
 * Builds the answer-and-analysis page for a question. The stem is rendered with each
 * sub-question's text appended, numbered when there is more than one. Then one AnswerAnalysisView
 * is added per sub-question from its "questions" JSON, each showing that sub-question's answer and
 * its solutions. Difficulty stars and the question's related knowledge tags appear only on the
 * last sub-question's view. createView must set the context and container fields before
 * addQuestionViews runs, because that method builds views with the one and adds them to the other.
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
import com.pelmetor.uda.question.model.MultiAnswerQuestion;
import com.pelmetor.uda.question.model.QuestionAnalysis;
import com.pelmetor.uda.question.model.QuestionSolution;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisQuestionView extends PagerItemBase {

    /**
     * Both fields are assigned in createView and read by addQuestionViews, so they are valid only
     * after createView has stored them.
     */
    Context context;
    LinearLayout analysisContainer;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object data) {

        View view = inflater.inflate(R.layout.questions_answer_analysis, container, false);
        Question question = (Question) data;
        TextView stemTV = (TextView) view.findViewById(R.id.tv_f);
        App.getInstance().getRichTextEngine()
                .display(stemTV, buildQuestionText((BaseQuestion) question));

        // Unlike the stem, the origin label is rendered as rich text, and a missing tv_kind view
        // is tolerated.
        String label = (String) AppUtils.firstOrNull(question.getOrigins());
        TextView tv = (TextView) view.findViewById(R.id.tv_kind);
        if (tv != null) {
            if (TextUtils.isEmpty(label)) {
                tv.setVisibility(View.GONE);
            } else {
                App.getInstance().getRichTextEngine().display(tv, label);
            }
        }

        // This must come before addQuestionViews, which constructs AnswerAnalysisView instances
        // with this context and appends them to this container.
        context = getPage().getContext();
        analysisContainer = (LinearLayout) view.findViewById(R.id.answer_container);

        addQuestionViews((BaseQuestion) question);
        return view;
    }

    /**
     * Starts from the stem and, for each sub-question with non-empty question_text, appends a
     * newline part and then that text array. With two or more sub-questions, the first text part
     * is prefixed in place, so the second sub-question's text begins "(2) ". A JSONException from
     * a non-object first element or a missing "text" key skips that sub-question entirely.
     */
    private CharSequence buildQuestionText(BaseQuestion question) {

        CharSequence content = question.getStemText();

        List<Analysis> questions = JsonModel.parseList(question.getArray("questions"),
                Analysis.class);

        if (questions != null && questions.size() != 0) {
            for (Analysis analysis : questions) {

                JSONArray questionTextArray = analysis.getArray("question_text");
                int order = questions.indexOf(analysis);
                if (questionTextArray != null && questionTextArray.length() != 0) {

                    try {
                        if (questionTextArray.getJSONObject(0) != null && questions.size() > 1) {
                            JSONObject obj = questionTextArray.getJSONObject(0);
                            obj.put("text",
                                    "(" + (order + 1) + ") "
                                            + questionTextArray.getJSONObject(0).getString("text"));
                        }
                    } catch (JSONException e) {
                        // skip this sub-question
                        continue;
                    }
                    content = App.getInstance().getRichTextEngine()
                            .renderParts(content, "{'type':'newline'}", questionTextArray.toString());
                }
            }
        }
        return content;
    }

    /**
     * Produces one analysis row per solution. The row label is the 1-based position, except that a
     * lone solution gets 0 so no label is shown; three solutions get 1, 2, 3. Within a solution,
     * the texts, knowledge points and methods of all its analyses are merged. A null or empty list
     * hides the whole analysis section.
     */
    private void addAnalysisItems(AnswerAnalysisView v, List<QuestionSolution> items) {

        if (items != null && items.size() != 0) {
            for (QuestionSolution item : items) {

                int index = items.indexOf(item);
                index += 1;

                if (items.size() == 1) {
                    index = 0;
                }

                List<QuestionAnalysis> analysisGroup = item.getAnalyses();

                List<KnowledgePoint> tags = null;
                List<CharSequence> analysisTexts = null;
                List<Category> solutionSteps = null;

                if (analysisGroup != null) {

                    for (QuestionAnalysis analysis : analysisGroup) {

                        if (analysisTexts == null) {
                            analysisTexts = new ArrayList<CharSequence>();
                        }

                        if (analysis.getAnalysisText() != null) {
                            analysisTexts.add(analysis.getAnalysisText());
                        }

                        if (tags == null) {
                            tags = new ArrayList<KnowledgePoint>();
                        }
                        if (analysis.getKnowledges() != null) {
                            tags.addAll(analysis.getKnowledges());
                        }

                        if (solutionSteps == null) {
                            solutionSteps = new ArrayList<Category>();
                        }
                        if (analysis.getMethods() != null) {
                            solutionSteps.addAll(analysis.getMethods());
                        }
                    }
                }

                CharSequence textAnalysis = null;
                if (analysisTexts != null && analysisTexts.size() != 0) {

                    // Texts are chained with renderParts starting from an empty sequence, so
                    // several analyses of one solution render as one block.
                    CharSequence textAnalysisContent = "";
                    for (CharSequence t : analysisTexts) {
                        textAnalysisContent = App.getInstance().getRichTextEngine()
                                .renderParts(textAnalysisContent, t);
                    }
                    textAnalysis = textAnalysisContent;
                }

                List<CharSequence> tagName = null;
                if (tags != null && tags.size() != 0) {
                    tagName = new ArrayList<CharSequence>(tags.size());
                    for (KnowledgePoint kp : tags) {
                        tagName.add(kp.getName());
                    }
                }

                CharSequence solutionStepContent = item.getSolutionText();
                if (!TextUtils.isEmpty(solutionStepContent) && "[]".equals(solutionStepContent)) {
                }

                List<CharSequence> methodNames = null;
                if (solutionSteps != null && solutionSteps.size() != 0) {
                    methodNames = new ArrayList<CharSequence>(solutionSteps.size());
                    for (Category kp : solutionSteps) {
                        methodNames.add(kp.getName());
                    }
                }

                // The title argument is always null here, so the title container in each row stays
                // hidden.
                v.addAnalysis(index, null, textAnalysis, tagName, solutionStepContent, methodNames);
            }
        } else {
            v.hideAnalysis();
        }
    }

    /**
     * Only a null list ends early; an empty list simply adds no views.
     */
    private void addQuestionViews(BaseQuestion question) {

        List<Analysis> questions = JsonModel.parseList(question.getArray("questions"),
                Analysis.class);
        if (questions == null) {
            return;
        }
        for (Analysis analysis : questions) {

            AnswerAnalysisView v = new AnswerAnalysisView(context);

            // Numbering is shown only when there are several sub-questions, so a single
            // sub-question carries no "(1)" label.
            if (questions.size() > 1) {
                v.setIndex(questions.indexOf(analysis));
            }

            if (analysis.getAnswers() == null || analysis.getAnswers().size() == 0) {
                v.hideAnswer();
            } else {
                List<TextAnswerList> answers = analysis.getAnswers();

                // Multi-answer questions join each list's answer_text through renderParts. Other
                // questions parse every answer text as a JSON object, silently drop any that fail
                // to parse, and render the surviving objects as one array.
                if (question instanceof MultiAnswerQuestion) {

                    CharSequence content = "";
                    for (TextAnswerList ansList : answers) {
                        content = App.getInstance().getRichTextEngine()
                                .renderParts(content, ansList.getString("answer_text"));
                    }

                    // content starts as an empty sequence, so it is null only if renderParts
                    // itself returns null.
                    if (content != null) {
                        v.setAnswer(content);
                    } else {
                        v.hideAnswer();
                    }
                } else {
                    JSONArray jsonObjects = new JSONArray();

                    for (TextAnswerList ansList : answers) {
                        List<String> optionJsons = ansList.getAnswerTexts();
                        if (optionJsons == null || optionJsons.size() == 0) {
                            continue;
                        }

                        for (String option : optionJsons) {
                            try {
                                jsonObjects.put(new JSONObject(option));
                            } catch (JSONException e) {
                            }
                        }
                    }
                    v.setAnswer(App.getInstance().getRichTextEngine().renderArray(jsonObjects));
                }
            }

            List<QuestionSolution> list = analysis.getSolutions();

            addAnalysisItems(v, list);

            // 确定星星的位置
            if (questions.indexOf(analysis) == (questions.size() - 1) && question.getDifficulty() != 0) {
                v.setStarCount(question.getDifficulty());
            } else {
                v.hideStars();
            }

            // 确定总体的tag的位置
            if (questions.indexOf(analysis) == (questions.size() - 1)
                    && question.getRelatedKnowledges() != null
                    && question.getRelatedKnowledges().size() != 0) {
                List<CharSequence> tags = null;
                for (KnowledgePoint kp : (List<KnowledgePoint>) question.getRelatedKnowledges()) {
                    if (tags == null) {
                        tags = new ArrayList<CharSequence>(question.getRelatedKnowledges().size());
                    }
                    tags.add(kp.getName());
                }
                v.setTags(tags);
            } else {
                v.hideTags();
            }
            // Views are appended in sub-question order, so the container lists them in the same
            // order as the stem numbering.
            analysisContainer.addView(v);
        }
    }
}
