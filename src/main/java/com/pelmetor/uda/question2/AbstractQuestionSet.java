/*
 * Base for question sets that carry an audio list and child questions in their JSON. Both lists
 * are parsed on first request and kept in fields, so later calls return the same list; the viewer
 * is a speaker-text pager in modes 0 and 5 to 9 and an audio pager in 100001 to 100003.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.AudioQuestion;
import com.pelmetor.uda.ui.pager.PagerAudioItem;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.PagerSpeakerTextItem;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractQuestionSet extends com.pelmetor.uda.question.ParentQuestion {
    private List audios;

    private List questions;

    public AbstractQuestionSet() {

    }

    public AbstractQuestionSet(JSONObject jsonObject) {
        super(jsonObject);
    }

    public List getAudios() {
        // A null parse result is not cached, so the next call parses again.
        if (audios == null) {
            audios = jsonArrayToModelList("audios", AudioQuestion.class);

        }
        return audios;
    }


    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerItemBase pagerTextItem = null;
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                pagerTextItem = new PagerSpeakerTextItem();
                break;
            case 100001:
            case 100002:
            case 100003:
                pagerTextItem = new PagerAudioItem();
                break;
        }
        return pagerTextItem;
    }

    @Override
    public List getChildren() {
        // getChildren and loadQuestions share the cached field, so either call fills it for the
        // other.
        if (questions == null) {
            loadQuestions();
        }
        return questions;
    }

    public List loadQuestions() {
        if (questions == null) {
            questions = jsonArrayToModelList("questions", Question.class);
        }
       return questions;
    }
}
