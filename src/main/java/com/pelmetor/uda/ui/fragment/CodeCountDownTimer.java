/*
 * Points the shared countdown at FindPasswordFragment's send-code controls. Each tick disables the
 * button and shows the seconds left, and the end re-enables it.
 */
package com.pelmetor.uda.ui.fragment;

/**
 * The resend countdown of FindPasswordFragment.
 */
class CodeCountDownTimer extends CountdownRunnable {

    CodeCountDownTimer(FindPasswordFragment fragment) {
        super(fragment);
    }

    /**
     * Only sets the count. The caller still has to call start to begin ticking.
     */
    void reset(int seconds) {
        setSeconds(seconds);
    }

    @Override
    protected void tick(int left) {
        ((FindPasswordFragment) fragment).disableSendCode();
        ((FindPasswordFragment) fragment).updateCountdown(left);
    }

    @Override
    protected void finish() {
        ((FindPasswordFragment) fragment).resetSendCode();
    }
}
