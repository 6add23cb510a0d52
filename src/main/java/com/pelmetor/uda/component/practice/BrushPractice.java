/*
 * Specialises the presenter with the brush layout, a background submission on the app's task
 * executor, and a confirm dialog on back.
 */
package com.pelmetor.uda.component.practice;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.ConfirmDialogBuilder;

/** Timed practice over the stored set; submit sends every answer and opens the result screen. */
public class BrushPractice extends PracticePresenter {
    public BrushPractice(FragmentActivity activity, int mode, int practiceType, int subject, String title) {
        super(activity, mode, practiceType, subject, title);
    }

    @Override
    protected int getLayout() {
        return R.layout.practice_brush_doing;
    }

    @Override
    protected void onSubmit() {
        // A new SubmitTask is made for each press; it shows a loading dialog and, on success,
        // replaces this screen with the result screen.
        new SubmitTask(this).execute(App.getInstance().getTaskExecutor());
    }

    /** Leaving midway asks first. */
    @Override
    public boolean onBackPressed() {
        // The positive button carries the cancel label and only dismisses, while the negative one
        // carries OK and finishes the activity.
        new ConfirmDialogBuilder().setTitle(activity.getString(R.string.practice_exit_confirm))
                .setButtonMode(0)
                .setPositiveText(activity.getString(android.R.string.cancel))
                .setNegativeText(activity.getString(android.R.string.ok))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .build(activity).show();
        // Returning true consumes the back press, so the activity stays open until the dialog's OK
        // is pressed.
        return true;
    }
}
