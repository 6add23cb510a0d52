/*
 * Drives a once-a-second countdown on the host activity's handler. The caller sets the seconds,
 * and start then runs the first tick at once. Each run calls tick with the current count and
 * reposts itself until the count reaches 0, then calls finish. Subclasses replace tick and finish
 * to drive other fragments' controls.
 */
package com.pelmetor.uda.ui.fragment;

/**
 * Counts the SMS-code button down once a second on the host's handler, then re-enables it.
 */
class CountdownRunnable implements Runnable {

    final BaseFragment fragment;
    private int seconds;

    CountdownRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Removing pending posts first keeps a second start from running two chains at once. The count
     * is not reset here, so setSeconds must come first.
     */
    void start() {
        fragment.getHostActivity().getHandler().removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        // Stops the chain once the fragment has no view, so nothing touches a destroyed screen. In
        // that case finish is not called.
        if (fragment.getView() == null) {
            return;
        }
        // Example: starting at 3 calls tick(3), tick(2) and tick(1) a second apart, then finish
        // about a second later. Starting at 0 calls finish at once.
        if (seconds > 0) {
            tick(seconds--);
            fragment.getHostActivity().getHandler().postDelayed(this, 1000);
        } else {
            finish();
        }
    }

    /**
     * The default ticks and finish cast to RegisterFragment, so any other fragment needs a
     * subclass that overrides both, as CodeCountDownTimer does.
     */
    protected void tick(int left) {
        ((RegisterFragment) fragment).disableCodeButton();
        ((RegisterFragment) fragment).updateCountdown(left);
    }

    protected void finish() {
        ((RegisterFragment) fragment).enableCodeButton();
    }
}
