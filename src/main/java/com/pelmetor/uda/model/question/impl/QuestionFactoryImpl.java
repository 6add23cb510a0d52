/*
 * Builds question models from JSON, from a JSON string or from a database cursor; the string and
 * cursor paths both funnel into create(JSONObject). The numeric "kind" field picks the concrete
 * class, and then every child in the tree is linked to its parent. createWithFilter also fills in
 * user answers from a "detail_questions" array. Where an answer is absent, it substitutes either
 * the correct answer or the NOT_ANSWERED marker, depending on the filter value.
 */
package com.pelmetor.uda.model.question.impl;

import android.database.Cursor;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionBase;
import com.pelmetor.uda.model.question.QuestionFactory;
import com.pelmetor.uda.model.question.QuestionParent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFactoryImpl extends QuestionFactory {

    public static final String KEY_DETAIL_QUESTIONS = "detail_questions";
    public static final String KEY_USER_ANSWERS = "user_answers";

    /**
     * Marker stored as a one-element array string, "[-100]", when filter 1 applies and no user
     * answer is given.
     */
    public static final int NOT_ANSWERED = -100;

    @Override
    public Question create(JSONObject json) {
        Question question = null;

        int kindId = json.optInt("kind");

        // optInt yields 0 for a missing or non-numeric kind, so such JSON produces null rather
        // than a QuestionNotDevelop.
        if (kindId <= 0) {
            return null;
        }

        // Two kinds map to the short-talk listening class; any positive kind not listed becomes
        // QuestionNotDevelop.
        switch (kindId) {
            case 1012:
            case 1025:
                question = new QuestionListenShortTalk(json);
                break;
            case 1014:
                question = new QuestionListenLongTalk(json);
                break;

            case 1020:
                question = new QuestionReading(json);
                break;
            case 1017:
                question = new QuestionSingleChoice(json);
                break;
            case 1047:
                question = new QuestionCloze(json);
                break;
            default:
                question = new QuestionNotDevelop(json);

        }
        if (question != null) {
            // Links children to their parent recursively; without this step a child's
            // getParentNode would return null.
            setQuestionRelation(question);
        }

        return question;
    }

    @Override
    public Question create(String jsonString) {
        Question result = null;
        try {
            JSONObject json = new JSONObject(jsonString);
            result = create(json);
        } catch (JSONException ignore) {
        }
        return result;
    }

    @Override
    public Question create(Cursor cursor) {
        // Reads the JSON from the CONTENT column of the current row, so the cursor must already be
        // positioned on a row.
        int columnIndex = cursor.getColumnIndex("CONTENT");
        String content = cursor.getString(columnIndex);
        return create(content);
    }

    @Override
    public Question createWithFilter(JSONObject json, int filter) {
        Question q = create(json);
        // Answers are applied only after create has built and linked the tree.
        setQuestionUserAnswerIfNecessary(q, json, filter);
        return q;
    }

    private void setQuestionRelation(Question question) {
        // Recursion stops at leaves and at nodes with a null or empty child list; each child must
        // also be a Question for the recursive cast to succeed.
        if (question != null && question instanceof TreeNode) {
            if (!((TreeNode) question).isLeaf()) {
                List<? extends TreeNode> list = ((TreeNode) question).getChildren();
                if (list != null && list.size() > 0) {
                    for (TreeNode node : list) {
                        node.setParentNode((TreeNode) question);
                        setQuestionRelation((Question) node);
                    }
                }
            }
        }

    }

    private void setQuestionUserAnswerIfNecessary(Question q, JSONObject json, int filter) {

        // Without a detail_questions key, the question is left untouched whatever the filter.
        if (!json.has(KEY_DETAIL_QUESTIONS)) return;

        JSONArray detailsJSONArray = json.optJSONArray(KEY_DETAIL_QUESTIONS);
        // An empty array treats q itself as the answered item: filter 2 stores the correct answer,
        // filter 1 stores NOT_ANSWERED, and other filters store nothing. Example: filter 2 with
        // correct answer 3 stores "[3]".
        if (detailsJSONArray.length() == 0) {
            if (q instanceof Answerable && filter == 2) {
                Answerable a = ((Answerable) q);
                a.setUserAnswers("[" + a.getAnswer() + "]");
            } else if (q instanceof Answerable && filter == 1) {
                Answerable a = ((Answerable) q);
                a.setUserAnswers("[" + NOT_ANSWERED + "]");
            }
        }

        Answerable childQuestion;
        int id;
        for (int i = 0; i < detailsJSONArray.length(); i++) {
            JSONObject detailJSON = detailsJSONArray.optJSONObject(i);
            id = detailJSON.optInt("id");
            // Each detail entry is matched to an item by its id, and unmatched ids are skipped. A
            // present user_answers array is stored as its JSON text, e.g. [2]. An absent one falls
            // back as in the empty case, and any other filter stores null.
            childQuestion = (Answerable) q.findItemById(id);
            if (childQuestion != null) {
                JSONArray userAnswersJSONArray = detailJSON.optJSONArray(KEY_USER_ANSWERS);
                String userAnswersString = null;
                if (userAnswersJSONArray == null) {
                    if (filter == 2) {
                        userAnswersString = "[" + childQuestion.getAnswer() + "]";
                    } else if (filter == 1) {
                        userAnswersString = "[" + NOT_ANSWERED + "]";
                    }
                } else {
                    userAnswersString = userAnswersJSONArray.toString();
                }
                childQuestion.setUserAnswers(userAnswersString);
            }
        }
        ((QuestionBase) q).set("filtered_count", detailsJSONArray.length() == 0 ? 1 : detailsJSONArray.length());

        // filtered_count is 1 for an empty detail array and otherwise the array length, e.g. 4
        // entries give 4. For parent questions, filter 1 then gives every child still lacking a
        // user answer its correct answer, wrapped as "[n]".
        if (q instanceof QuestionParent) {
            List<Question> items = (List<Question>) (List) ((QuestionParent) q).getChildren();
            Answerable item;
            for (int i = 0; items != null && i < items.size(); i++) {
                // Every child of a QuestionParent must be Answerable, or this cast throws
                // ClassCastException.
                item = (Answerable) items.get(i);
                if (item.getUserAnswers() == null && filter == 1) {
                    String userAnswerString = "[" + item.getAnswer() + "]";
                    item.setUserAnswers(userAnswerString);
                }
            }
        }
    }

}
