/*
 * Shows an animated coin reward count, posts a FinishActivityRunnable to run 2500 ms later, and
 * consumes back presses in the meantime.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelmetor.uda.R;

public class UCoinAnimateActivity extends BaseActivity {
    private TextView countView;
    private int count;
    private Animation animation;

    @Override
    protected void onBundleHandled(Bundle savedInstanceState,
                                   boolean activityWasRunning) {
        super.onBundleHandled(savedInstanceState, activityWasRunning);
        // Read from the intent even after recreation, with a default of 10. A count of 10 shows
        // "+10" on the first line and a fixed label on the second.
        count = getIntent().getIntExtra("count", 10);

        setContentView(R.layout.activity_ucoin);
        countView = (TextView) findViewById(R.id.count);
        countView.setText("+" + count + "\nU\u5e01");
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_ucoin);
        countView.startAnimation(animation);

        postDelayedTask(new FinishActivityRunnable(this), 2500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN ||
                super.onKeyDown(keyCode, event);
    }
}
