/*
 * Base for editor screens that close by sliding a SwipeDismissLayout away instead of finishing at
 * once. onCreate is final: it calls the subclass's onInit, which must set a layout containing
 * R.id.swipe_layout, then wires the layout's dismiss listener and starts with the soft keyboard
 * hidden. A call to finish only runs onDismissing and starts the dismiss animation; the activity
 * really ends through finishDismissed.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.os.Bundle;
import android.view.WindowManager;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.widget.SwipeDismissLayout;

public abstract class SwipeDismissActivity extends BaseActivity {

    protected SwipeDismissLayout swipeLayout;

    /**
     * Hook for subclasses to hide their soft keyboard.
     */
    protected void hideInput() {
    }

    protected void onDismissing() {
    }

    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * Hook for subclasses to run once the window is ready, such as requesting focus and showing
     * the keyboard.
     */
    protected void onWindowReady() {
    }

    @Override
    public void finish() {
        onDismissing();
        // Starts the slide-out only; the activity stays alive until finishDismissed calls the real
        // finish.
        swipeLayout.dismiss();
    }

    /** Ends the activity once the swipe layout has slid away. */
    final void finishDismissed() {
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        // onInit runs before swipeLayout is looked up, so it is where the content view that holds
        // the swipe layout must be set.
        onInit(savedInstanceState);

        swipeLayout = (SwipeDismissLayout)findViewById(R.id.swipe_layout);
        swipeLayout.setOnDismissListener(new SwipeDismissHandler(this));

        // The keyboard stays hidden when the window opens; subclasses show it themselves in
        // onWindowReady.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
