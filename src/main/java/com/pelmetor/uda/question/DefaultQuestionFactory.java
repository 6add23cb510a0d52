/*
 * Builds the concrete question object for a JSON payload from its numeric kind, then links
 * container items to their children. Input can arrive as a database cursor, a JSON string or a
 * parsed object, and each path funnels into parseJson. Kinds not listed produce an
 * UnknownQuestion. Bad or missing input produces null rather than an exception.
 */
package com.pelmetor.uda.question;

import android.database.Cursor;

import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.answer.ChoiceTextItem;
import com.pelmetor.uda.answer.RichItem;
import com.pelmetor.uda.answer.TextItem;
import com.pelmetor.uda.question2.ExtendedQuestionSet;
import com.pelmetor.uda.question2.QuestionGroup;
import com.pelmetor.uda.question2.Section;
import com.pelmetor.uda.question2.SimpleQuestionSet;
import com.pelmetor.uda.question.model.FillBlankQuestion;
import com.pelmetor.uda.question.model.MultiAnswerQuestion;
import com.pelmetor.uda.question.model.SingleChoiceQuestion;
import com.pelmetor.uda.data.question.group.GroupQuestion;
import com.pelmetor.uda.data.question.group.QuestionGroupList;
import com.pelmetor.uda.data.question.group.TextQuestion;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultQuestionFactory extends QuestionFactory {

    /**
     * Every target class is a BaseQuestion subtype, as the variable type requires. Related kinds
     * share a class: 7010, 7110 and 7210 all give a TextItem. Because of the default branch, a
     * positive kind never yields null.
     */
    private Question createByKind(int pKind, JSONObject pJsonObject) {
        BaseQuestion lQuestion;
        switch (pKind) {
            case 2000:
                lQuestion = new SingleChoiceQuestion(pJsonObject);
                break;
            case 2002:
                lQuestion = new MultiAnswerQuestion(pJsonObject);
                break;
            case 2006:
                lQuestion = new FillBlankQuestion(pJsonObject);
                break;
            case 7000:
            case 7100:
            case 7200:
                lQuestion = new RichItem(pJsonObject);
                break;
            case 7010:
            case 7110:
            case 7210:
                lQuestion = new TextItem(pJsonObject);
                break;
            case 7020:
            case 7120:
            case 7220:
                lQuestion = new ChoiceTextItem(pJsonObject);
                break;
            case 1014:
            case 1025:
                lQuestion = new SimpleQuestionSet(pJsonObject);
                break;
            case 1012:
                lQuestion = new ExtendedQuestionSet(pJsonObject);
                break;
            case 1017:
                lQuestion = new Section(pJsonObject);
                break;
            case 1020:
                lQuestion = new QuestionGroup(pJsonObject);
                break;
            case 1047:
                lQuestion = new com.pelmetor.uda.question2.BaseQuestion(pJsonObject);
                break;
            case 8000:
            case 8100:
            case 8200:
            case 8300:
                lQuestion = new GroupQuestion(pJsonObject);
                break;
            case 8010:
            case 8110:
            case 8210:
            case 8310:
                lQuestion = new QuestionGroupList(pJsonObject);
                break;
            case 8020:
            case 8120:
            case 8220:
            case 8320:
                lQuestion = new TextQuestion(pJsonObject);
                break;
            default:
                lQuestion = new UnknownQuestion(pJsonObject);
                break;
        }
        return lQuestion;
    }

    /**
     * Recursively wires a tree. Only non-selectable containers with a non-empty child list are
     * walked, and each child is given this node as parent and then processed itself. Children must
     * be both Container and Question, or the casts fail.
     */
    private void attachChildren(Question pQuestion) {
        if (pQuestion != null) {
            if (pQuestion instanceof Container && !((Container) pQuestion).isSelectable()) {
                List lChildren = ((Container) pQuestion).getChildren();
                if (lChildren != null && lChildren.size() > 0) {
                    // Only ParentQuestion records the count; other containers are still walked.
                    if (pQuestion instanceof ParentQuestion) {
                        ((ParentQuestion) pQuestion).setChildCount(lChildren.size());
                    }
                    for (Object loChild : lChildren) {
                        ((Container) loChild).setParent((Container) pQuestion);
                        attachChildren((Question) loChild);
                    }
                }
            }
        }
    }

    @Override
    public Question parseCursor(Cursor pQuestion) {
        // Expects the JSON text in the CONTENT column of the cursor's current row.
        return this.parseString(pQuestion.getString(pQuestion.getColumnIndex("CONTENT")));
    }

    @Override
    public Question parseString(String pQuestionJson) {
        Question lItem;
        try {
            lItem = this.parseJson(new JSONObject(pQuestionJson));
        } catch (JSONException lE) {
            // Malformed JSON is swallowed and reported as null.
            lItem = null;
        }
        return lItem;
    }

    @Override
    public Question parseJson(JSONObject pQuestionJson) {
        int lKey = pQuestionJson.optInt("kind");
        Question lQuestion;
        // optInt gives 0 for a missing or non-numeric kind, so such objects, and any kind at or
        // below zero, return null.
        if (lKey <= 0) {
            lQuestion = null;
        } else {
            lQuestion = this.createByKind(lKey, pQuestionJson);
            // Children are attached before returning, so callers receive a fully linked tree.
            this.attachChildren(lQuestion);
        }
        return lQuestion;
    }
}
