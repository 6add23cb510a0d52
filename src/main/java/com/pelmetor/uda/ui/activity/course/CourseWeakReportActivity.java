/*
 * Shows a weak-item report for a course module: weak and total counts, a cover image, a title, a
 * hint and a list backed by WeakReportAdapter. A button starts a new practice through
 * CourseInitActivity. Loading is driven by the needsLoad flag. onCreate sets it, onStart submits a
 * WeakReportLoadTask and clears it, and startPractice sets it again so the report is reloaded when
 * the user returns. showReport fills the views from a WeakReport.
 */
package com.pelmetor.uda.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.course.WeakReport;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.TaskUtils;

import java.util.concurrent.Future;

public class CourseWeakReportActivity extends BaseActivity implements View.OnClickListener{
    private int practiceMode;
    private int subject;

    private TextView weakCountView;
    private TextView totalCountView;
    private ImageView coverImage;
    private TextView titleView;
    private TextView hintView;
    private ListView listView;
    private TextView practiceButton;
    View footerView;

    int courseId;
    int lessonId;
    private int moduleId;
    private boolean weakSummary = false;
    /**
     * Not used for display here; it is only carried through saved state and forwarded to
     * CourseInitActivity.
     */
    private boolean coursePurchased = false;
    private Future loadTask;
    /**
     * Set by onCreate and startPractice, consumed by onStart, so a load happens on first start and
     * after each return from a practice, but not on every start.
     */
    private boolean needsLoad = false;
    private WeakReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent; the intent path defaults the practice mode to 1022,
        // the bundle path to 0.
        if (savedInstanceState != null) {
            practiceMode = savedInstanceState.getInt("_practice_mode");
            subject = savedInstanceState.getInt("_subject");
            courseId = savedInstanceState.getInt("course_id", 0);
            lessonId = savedInstanceState.getInt("lesson_id", 0);
            moduleId = savedInstanceState.getInt("module_id", 0);
            weakSummary = savedInstanceState.getBoolean("is_weak_summary");
            coursePurchased = savedInstanceState.getBoolean("course_is_purchased");
        } else {
            Intent intent = getIntent();
            practiceMode = intent.getIntExtra("_practice_mode", 1022);
            subject = intent.getIntExtra("_subject", 0);
            courseId = intent.getIntExtra("course_id", 0);
            lessonId = intent.getIntExtra("lesson_id", 0);
            moduleId = intent.getIntExtra("module_id", 0);
            weakSummary = intent.getBooleanExtra("is_weak_summary", false);
            coursePurchased = intent.getBooleanExtra("course_is_purchased", false);
        }

        setContentView(R.layout.activity_weak_report);

        findViewById(R.id.back).setOnClickListener(this);
        weakCountView = (TextView)findViewById(R.id.weak_count);
        totalCountView = (TextView)findViewById(R.id.total_count);
        coverImage = (ImageView)findViewById(R.id.cover);
        titleView = (TextView)findViewById(R.id.txt_title);
        hintView = (TextView)findViewById(R.id.hint);
        listView = (ListView)findViewById(R.id.list);
        practiceButton = (TextView)findViewById(R.id.btn_practice);
        footerView = findViewById(R.id.footer_view);

        practiceButton.setOnClickListener(this);

        // The load is left to onStart rather than started here, so the first load and the reload
        // after practice share one path.
        needsLoad = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskUtils.cancel(loadTask, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_weak_summary", weakSummary);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_subject", subject);
        outState.putInt("course_id", courseId);
        outState.putInt("lesson_id", lessonId);
        outState.putInt("module_id", moduleId);
        outState.putBoolean("course_is_purchased", coursePurchased);
    }

    /**
     * A null report leaves every view as it was.
     */
    private void showReport(WeakReport course) {
        if (course != null) {
            weakCountView.setText(String.valueOf(course.getWeakCount()));
            totalCountView.setText(String.valueOf(course.getTotalCount()));

            // Copies the app's default image options but shows default_book while loading, on
            // failure and for an empty URL, so the cover is never blank.
            DisplayImageOptions opts = new DisplayImageOptions.Builder()
                    .cloneFrom(getApp().getDefaultDisplayOptions())
                    .showImageOnLoading(R.drawable.default_book)
                    .showImageOnFail(R.drawable.default_book)
                    .showImageForEmptyUri(R.drawable.default_book)
                    .build();

            getApp().getImageLoader().displayImage(course.getCoverUrl(), coverImage, opts);
            titleView.setText(course.getTitle());
            // The total count fills the hint's format placeholder; a report with 12 items formats
            // 12 into it.
            hintView.setText(String.format(getString(R.string.course_weak_report_hint), course.getTotalCount()));

            // The adapter is created once and reused on reloads; setData then replaces its items.
            if (adapter == null) {
                adapter = new WeakReportAdapter(this);
                listView.setAdapter(adapter);
            }

            adapter.setData(course.getItems());

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (needsLoad) {
            // Any earlier load is cancelled before a new one is submitted, so only the latest
            // Future is kept and cancelled in onDestroy.
            TaskUtils.cancel(loadTask, true);
            WeakReportLoadTask task = new WeakReportLoadTask(this);
            loadTask = task.submit(getApp().getTaskExecutor());
            needsLoad = false;
        }
    }

    private void startPractice() {
        Intent it = new Intent(this, CourseInitActivity.class);
        // Always passes practice mode 1022 rather than this activity's practiceMode. The subject
        // is not forwarded, so CourseInitActivity falls back to 0.
        it.putExtra("_practice_mode", 1022);
        it.putExtra("course_id", courseId);
        it.putExtra("lesson_id", lessonId);
        it.putExtra("module_id", moduleId);
        it.putExtra("course_is_purchased", coursePurchased);
        it.putExtra("is_weak_summary", weakSummary);
        startActivity(it);

        // Marks the report stale so the onStart that follows the return from practice reloads it.
        needsLoad = true;
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_practice:
                startPractice();
                break;
        }
    }
}
