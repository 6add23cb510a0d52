package com.pelmetor.uda.model.practice;

import com.pelmetor.uda.component.practice.PagerItem;

/** An item a practice page shows; it builds the page for the session. */
public interface AnswerItem {
    PagerItem createViewer(PracticeSession session);
}
