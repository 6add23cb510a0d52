/*
 * Runs an adaptive learning session as a chain of stage fragments. The first launch reads practice
 * mode and subject from the intent and shows the init fragment. loadStage then moves to a stage:
 * stage 0 swaps in a step fragment directly, and later stages go through NextTaskLoader, which
 * calls back into replaceFragment or opens the result screen. Each fragment swap uses an animation
 * pair picked at random. Pressing back asks for confirmation before finishing.
 */
package com.pelmetor.uda.ui.activity.al;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.pelmetor.uda.ui.ConfirmDialogBuilder;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveInitFragment;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

import java.util.Random;

public class AdaptiveLearningActivity extends BaseActivity {
    
    /* package */int subject;
    /* package */int practiceMode;
    
    // enter animations first, the matching exit animations four places later
    private static int[] animations = new int[] { 2130968591, 2130968590, 2130968589,
            2130968588, 2130968592, 2130968593, 2130968594,
            2130968595 };
    /**
     * Index of the enter animation for the next swap; it always stays in 0 to 3, so animIndex + 4
     * stays inside the eight-entry array.
     */
    private int animIndex = 1;
    
    @Override
    protected void onBundleHandled(Bundle bundle, boolean recreate) {
        super.onBundleHandled(bundle, recreate);
        // Recreation skips all setup, because fields and fragments are not rebuilt in that case.
        if (!recreate) {
            enableListening();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            
            // A saved bundle restores the two values without adding a fragment; only a fresh start
            // adds the init fragment. The intent defaults are mode 8 and subject 0.
            if (bundle != null) {
                practiceMode = bundle.getInt("_practice_mode");
                subject = bundle.getInt("_subject");
            } else {
                Intent intent = getIntent();
                practiceMode = intent.getIntExtra("_practice_mode", 8);
                subject = intent.getIntExtra("_subject", 0);
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, AdaptiveInitFragment.newInstance(subject)).commit();
            }
        }
    }
    
    /**
     * Stage 0 has no earlier answer to submit, so it opens its step at once; other stages first
     * submit through NextTaskLoader on the serial executor, which runs loaders one after another.
     */
    public void loadStage(int stage) {
        getApp().getStatistics().trackStage(this, stage);
        if (stage == 0) {
            replaceFragment(AdaptiveStepFragment.newInstance(practiceMode, stage, subject));
        } else {
            new NextTaskLoader(this, stage).execute(getApp().getSerialExecutor());
        }
    }
    
    protected void replaceFragment(Fragment newFragment) {
        // Seeded from the clock each call, so two swaps in the same millisecond draw the same next
        // index.
        Random randomGenerator = new Random(System.currentTimeMillis());
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(animations[animIndex], animations[animIndex + 4])
                .replace(android.R.id.content, newFragment)
                .commitAllowingStateLoss();
        // Chooses the pair for the next swap. With animIndex 1, a draw of 2 sums to 3, so next
        // becomes (2+1)&0x11 = 1 and the loop ends with animIndex 1; with animIndex 0 and a draw
        // of 3, next becomes 4&0x11 = 0.
        int next = randomGenerator.nextInt(4);
        // skip index pairs that add up to 3
        while (animIndex + next == 3) {
            next = (next + 1) & 0x11;
        }
        animIndex = next;
    }
    
    /**
     * The cancel-labelled button keeps the session open and the ok-labelled button finishes it.
     * Returns true so the back key counts as handled.
     */
    public boolean showExitDialog() {
        new ConfirmDialogBuilder().setTitle(getString(2131427396))
                .setButtonMode(0)
                .setPositiveText(getString(android.R.string.cancel))
                .setNegativeText(getString(android.R.string.ok))
                .setNegativeListener(new FinishOnClickListener(this))
                .build(this).show();
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is intercepted; all other keys take the normal path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return showExitDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_subject", subject);
        outState.putInt("_practice_mode", practiceMode);
    }
    
}
