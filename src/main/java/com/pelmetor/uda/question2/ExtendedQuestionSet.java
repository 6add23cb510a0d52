/*
 * Question set that inherits the cached audio and question lists of AbstractQuestionSet and
 * changes only the viewer choice.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerAudioItem;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.PagerSpeakerItem;

import org.json.JSONObject;

public class ExtendedQuestionSet extends AbstractQuestionSet {

    public ExtendedQuestionSet() {
        super();
    }

    public ExtendedQuestionSet(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerItemBase pagerTextItem = null;
        // Modes 0 and 5 to 9 get a PagerSpeakerItem instead of the parent's PagerSpeakerTextItem;
        // 100001 to 100003 still get a PagerAudioItem, and other modes get null.
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                pagerTextItem = new PagerSpeakerItem();
                break;
            case 100001:
            case 100002:
            case 100003:
                pagerTextItem = new PagerAudioItem();
                break;
        }
        return pagerTextItem;
    }
}
