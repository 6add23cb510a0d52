/*
 * Keeps an in-memory tally of named events. Each public method maps its call to one event name and
 * bumps that name's count, and getCount reads a tally back. Counts live only in this object's map
 * and start from zero for each new instance.
 */
package com.pelmetor.uda.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one analytics object (callers reached it as getAnalytics, getStats, getTracker,
 * getEventTracker and getEventDispatcher): each screen event, and each screen's resume and
 * pause, is counted by name. The analytics service these counts went to is not rebuilt.
 */
public class Statistics {

    /**
     * Maps an event name to its number of calls; a name appears only after it is first counted.
     */
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    /**
     * Synchronized together with getCount, so increments from different threads don't lose
     * updates. A missing entry counts as zero, so the first call stores 1.
     */
    private synchronized void count(String event) {
        Integer n = counts.get(event);
        counts.put(event, n == null ? 1 : n + 1);
    }

    /**
     * Returns 0 for a name never counted, rather than null.
     */
    public synchronized int getCount(String event) {
        Integer n = counts.get(event);
        return n == null ? 0 : n;
    }

    /**
     * The context and screen are ignored, so every screen's resume adds to the one "resume" tally;
     * unregister does the same for "pause".
     */
    public void register(Context context, Object screen) { count("resume"); }
    public void unregister(Context context, Object screen) { count("pause"); }

    /**
     * The kind is appended to the name, so trackEvent(ctx, 4) counts under "event_4", a tally
     * apart from "event_create" and "event_saved".
     */
    public void trackEvent(Context context, int kind) { count("event_" + kind); }
    public void onLoginOpened(Context context, Object session) { count("login_opened"); }
    public void onLoginSucceeded(Context context) { count("login_succeeded"); }
    public void onRegisterOpened(Context context) { count("register_opened"); }
    public void onRegistered(Context context) { count("registered"); }
    public void onVerifyCodeRequested(Context context, int kind) { count("verify_code_" + kind); }
    public void onSmsRequested(Context context, int kind) { count("sms_" + kind); }
    public void onUserRestored(Context context, Object profile) { count("user_restored"); }
    public void onUserLoaded(Context context, Object profile) { count("user_loaded"); }
    public void onMainDestroyed(Context context) { count("main_destroyed"); }
    public void onLessonDetailCreated(Context context) { count("lesson_detail"); }
    public void onSectionPagerCreated(Context context) { count("section_pager"); }
    public void trackGainCreate(Context context) { count("gain_create"); }
    public void trackPlanOpen(Context context) { count("plan_open"); }
    public void trackPlanSaved(Context context) { count("plan_saved"); }
    public void trackEventCreate(Context context) { count("event_create"); }
    public void trackEventSaved(Context context) { count("event_saved"); }
    public void trackStage(Context context, int stage) { count("stage_" + stage); }
    public void onAdaptiveInitOpened(Context context) { count("adaptive_init"); }
    public void onAdaptivePracticeStarted(Context context) { count("adaptive_started"); }
    public void onAdaptiveResultOpened(Context context) { count("adaptive_result"); }
    public void onSubjectChanged(Context context) { count("subject_changed"); }
    public void onEventToggled(Context context) { count("event_toggled"); }
    public void trackActivity(Context context) { count("activity"); }
    /**
     * Only the mode enters the name, so these four methods merge calls that differ only in subject
     * or type: trackLoadStart(ctx, 1, 2, 3) and trackLoadStart(ctx, 5, 6, 3) both count
     * "load_start_3".
     */
    public void trackLoadStart(Context context, int subject, int type, int mode) { count("load_start_" + mode); }
    public void trackLoadEnd(Context context, int subject, int type, int mode) { count("load_end_" + mode); }
    public void trackReview(Context context, int subject, int type, int mode) { count("review_" + mode); }
    public void trackPracticeOpen(Context context, int subject, int type, int mode) { count("practice_open_" + mode); }
    public void markUserCenterOpened(Context context) { count("ucenter_opened"); }
}
