/*
 * Shows the practice pages of a course module as CoursePracticeFragment instances, using
 * practiceMode, subject and showFragment from AdaptiveLearningActivity. restoreState reads the ids
 * and displays the current page. After that first display, any non-zero page goes through
 * CoursePracticeLoadTask instead of being built directly. Exit confirmation picks its message and
 * listener by the weak-summary flag, and activity results are forwarded to the current fragment's
 * result handler.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.ActivityResultData;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.ui.AlertDialogBuilder;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.fragment.practice.CoursePracticeFragment;

public class CoursePracticeActivity extends AdaptiveLearningActivity {
    /**
     * Starts true so the first switchToPage, called from restoreState, always builds the fragment
     * directly; restoreState clears it right after.
     */
    boolean initialized = true;
    boolean resultPending = false;
    private int currentIndex;
    int courseId;
    int lessonId;
    int moduleId;
    String title;
    boolean weakSummary = false;
    CoursePracticeFragment practiceFragment = null;

    // Reports the practice result of the current course module
    private void submitResult(PracticeResult result) throws RequestException, ResponseException {
        getApp().getCourseService().submitPracticeResult(courseId, lessonId, moduleId, result);
    }

    @Override
    public void switchToPage(int idx) {
        // The index is recorded before branching, so onSaveInstanceState saves the requested page
        // even while it is still being loaded by the task.
        currentIndex = idx;
        // Example: restored on page 3, the fragment is built directly. A later switchToPage(4)
        // submits a load task, while switchToPage(0) still builds the fragment directly.
        if (idx != 0 && !initialized) {
            new CoursePracticeLoadTask(this, idx).submit(getApp().getTaskExecutor());
        } else {
            practiceFragment = CoursePracticeFragment.newInstance(practiceMode, idx, subject, title);
            showFragment(practiceFragment);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("arg_curr_idx");
            courseId = savedInstanceState.getInt("course_id");
            lessonId = savedInstanceState.getInt("lesson_id");
            moduleId = savedInstanceState.getInt("module_id");
            title = savedInstanceState.getString("title");
            weakSummary = savedInstanceState.getBoolean("is_weak_summary");
        } else {
            Intent intent = getIntent();
            currentIndex = intent.getIntExtra("arg_curr_idx", 0);
            courseId = intent.getIntExtra("course_id", 0);
            lessonId = intent.getIntExtra("lesson_id", 0);
            moduleId = intent.getIntExtra("module_id", 0);
            title = intent.getStringExtra("title");
            weakSummary = intent.getBooleanExtra("is_weak_summary", false);
        }
        // The page must be shown before initialized is cleared; reversing these two lines would
        // send a restored non-zero page through the load task.
        switchToPage(currentIndex);
        initialized = false;
    }

    @Override
    public boolean confirmExit() {
        if (weakSummary) {
            new AlertDialogBuilder().setMessage(getString(R.string.course_practice_exit_hint_weak)).setIcon(0)
                    .setNegativeText(getString(android.R.string.cancel)).setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new WeakSummaryExitListener(this)).create(this).show();
        } else {
            new AlertDialogBuilder().setMessage(getString(R.string.course_practice_exit_hint_normal)).setIcon(0)
                    .setNegativeText(getString(android.R.string.cancel)).setPositiveText(getString(android.R.string.ok))
                    .setPositiveListener(new PracticeExitListener(this)).create(this).show();
        }

        // Always reports the exit as handled. Whether the activity actually leaves is decided
        // later by the dialog's positive listener.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // practiceFragment is assigned only on the direct branch of switchToPage, so results
        // arriving before any fragment was built there are dropped.
        if (practiceFragment != null) {
            ActivityResultData result = new ActivityResultData();
            // The request code, result code and data are wrapped so the fragment's handler
            // receives them as one object.
            result.set(requestCode, resultCode, data);
            if (practiceFragment.getResultHandler() != null) {
                practiceFragment.getResultHandler().handleResult(result);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_weak_summary", weakSummary);
        // Keys match those read in restoreState.
        outState.putInt("arg_curr_idx", currentIndex);
        outState.putInt("course_id", courseId);
        outState.putInt("lesson_id", lessonId);
        outState.putInt("module_id", moduleId);
        outState.putString("title", title);
    }
}
