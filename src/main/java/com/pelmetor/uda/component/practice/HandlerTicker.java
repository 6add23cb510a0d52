/*
 * Reposts itself on the handler each interval while running, adding the interval to its elapsed
 * total and then calling the listener.
 */
package com.pelmetor.uda.component.practice;

import android.os.Handler;

/** Counts time on a handler while started, calling its listener every interval. */
public class HandlerTicker implements Runnable {
    private final Handler handler;
    private final int interval;
    private Runnable listener;
    private long elapsed;
    private boolean running;

    public HandlerTicker(Handler handler, int interval) {
        this.handler = handler;
        this.interval = interval;
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void start() {
        // Guards against posting twice, which would double the counting rate.
        if (!running) {
            running = true;
            handler.postDelayed(this, interval);
        }
    }

    public void stop() {
        // Removes the pending tick, so time within an unfinished interval is lost: with a 1000 ms
        // interval, stopping 900 ms after a tick adds nothing.
        running = false;
        handler.removeCallbacks(this);
    }

    /** Milliseconds counted so far. */
    public long getElapsed() {
        return elapsed;
    }

    @Override
    public void run() {
        if (running) {
            elapsed += interval;
            if (listener != null) {
                listener.run();
            }
            handler.postDelayed(this, interval);
        }
    }
}
