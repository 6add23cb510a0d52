/*
 * Shows a looping loading animation while a CourseInitTask runs on the app's task executor. It
 * reads practice mode, subject, course, lesson and module ids and the weak-summary flag from saved
 * state or the launching intent. The task is submitted once from onCreate and cancelled in
 * onDestroy. The animation runs only between onResume and onPause.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.TaskUtils;

import java.util.concurrent.Future;

public class CourseInitActivity extends BaseActivity{
    int practiceMode;
    private int subject;

    private Future loadTask;
    int courseId;
    int lessonId;
    int moduleId;
    boolean weakSummary = false;

    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence so recreation keeps the values. Note the practice mode
        // defaults to 1022 only from the intent; a bundle missing the key yields 0.
        if (savedInstanceState != null) {
            practiceMode = savedInstanceState.getInt("_practice_mode");
            subject = savedInstanceState.getInt("_subject");
            courseId = savedInstanceState.getInt("course_id", 0);
            lessonId = savedInstanceState.getInt("lesson_id", 0);
            moduleId = savedInstanceState.getInt("module_id", 0);
            weakSummary = savedInstanceState.getBoolean("is_weak_summary");
        } else {
            Intent intent = getIntent();
            practiceMode = intent.getIntExtra("_practice_mode", 1022);
            subject = intent.getIntExtra("_subject", 0);
            courseId = intent.getIntExtra("course_id", 0);
            lessonId = intent.getIntExtra("lesson_id", 0);
            moduleId = intent.getIntExtra("module_id", 0);
            weakSummary = intent.getBooleanExtra("is_weak_summary", false);
        }

        setContentView(R.layout.activity_init);
        View img = findViewById(R.id.iv_loading);
        // The layout's iv_loading background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable)img.getBackground();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load submitted in initData once the activity is gone.
        TaskUtils.cancel(loadTask, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        animationDrawable.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        animationDrawable.start();
    }

    private void initData() {
        CourseInitTask task = new CourseInitTask(this);
        // The Future is kept only so onDestroy can cancel it.
        loadTask = task.submit(getApp().getTaskExecutor());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onCreate, so a restored instance sees the same ids it was
        // launched with.
        outState.putBoolean("is_weak_summary", weakSummary);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_subject", subject);
        outState.putInt("course_id", courseId);
        outState.putInt("lesson_id", lessonId);
        outState.putInt("module_id", moduleId);
    }

}
