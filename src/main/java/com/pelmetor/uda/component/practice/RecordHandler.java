package com.pelmetor.uda.component.practice;

import android.os.Handler;

/** The ticker a PracticeSource records its answer time with. */
public class RecordHandler extends HandlerTicker {
    public RecordHandler(Handler handler, int interval) {
        super(handler, interval);
    }
}
