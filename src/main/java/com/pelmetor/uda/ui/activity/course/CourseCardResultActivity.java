/*
 * Shows a course module result by passing the intent's course_module_result and title extras to a
 * CourseCardResultFragment placed in the content view.
 */
package com.pelmetor.uda.ui.activity.course;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseFragmentActivity;
import com.pelmetor.uda.ui.fragment.course.CourseCardResultFragment;

public class CourseCardResultActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the earlier fragment and
        // adding again would stack a duplicate.
        if (savedInstanceState == null) {
            String moduleResult = getIntent().getStringExtra("course_module_result");
            String title = getIntent().getStringExtra("title");
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    CourseCardResultFragment.newInstance(moduleResult, title)).commit();
        }
    }
}
