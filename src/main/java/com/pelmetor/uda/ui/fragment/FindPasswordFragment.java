/*
 * Password-reset screen: the user enters a mobile number, asks for a verification code, then
 * submits the number, the code and a new password. Sending a code validates the number and starts
 * a SendCodeTask. Submitting validates all three fields, hides the keyboard and starts a
 * ResetPasswordTask; both tasks run on the app's task executor. The protected helpers set the
 * send-code button's text and enabled state for a countdown, and onDestroy removes any pending
 * countdown runnable from the host handler.
 */
package com.pelmetor.uda.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.util.Utils;

public class FindPasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-visible. onDestroy removes it from the host's handler when it is non-null.
     */
    CodeCountDownTimer countdownRunnable;
    private View submitButton;
    private TextView sendCodeButton;

    public static Fragment newInstance() {
        return new FindPasswordFragment();
    }

    private void closePage() {
        getActivity().finish();
    }

    @Override
    public String getName() {
        return "FindPasswordFragment";
    }

    protected void updateCountdown(int seconds) {
        // The seconds value fills the placeholder in resend_code_text; for example, 42 gives that
        // string with 42 substituted.
        String text = getResources().getString(R.string.resend_code_text, seconds);
        this.sendCodeButton.setText(text);
    }

    protected void submit() {
        View rootView = getView();
        EditText mobileNumberEdit = (EditText) rootView.findViewById(R.id.mobile_number);
        String mobileNumber = mobileNumberEdit.getText().toString().trim();
        // Checks run in the order number, code, password. The first failure shows its toast and
        // returns, so later fields are not checked.
        if (!mobileNumber.matches(Utils.REG_PHONE_NUM)) {
            Toast.makeText(getActivity(), R.string.mobile_malformat, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText verificationCodeEdit = (EditText) rootView.findViewById(R.id.verification_code);
        String verificationCode = verificationCodeEdit.getText().toString().trim();
        // Only one or more digits pass. An empty code fails, and so does "12 34", because trimming
        // leaves the inner space.
        if (!verificationCode.matches("^\\d+$")) {
            Toast.makeText(getActivity(), R.string.verification_code_malformat, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText newPasswordEdit = (EditText) rootView.findViewById(R.id.new_password);
        String newPassword = newPasswordEdit.getText().toString().trim();
        // Length is counted after trimming, over the inclusive range 6 to 15: "abc12" (5
        // characters) is rejected and "abc123" (6) passes.
        if (newPassword.length() < 6 || newPassword.length() > 15) {
            Toast.makeText(getActivity(), getString(R.string.password_malformat_2, 6, 15), Toast.LENGTH_SHORT).show();
            return;
        }
        // The literal is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), 0);
        ResetPasswordTask task = new ResetPasswordTask(this, mobileNumber, newPassword, verificationCode);
        task.execute(getApp().getTaskExecutor());
    }

    protected void sendCode() {
        EditText mobileNumberEdit = (EditText) getView().findViewById(R.id.mobile_number);
        String mobileNumber = mobileNumberEdit.getText().toString().trim();
        if (mobileNumber.matches(Utils.REG_PHONE_NUM)) {
            // The submit button is enabled as soon as a well-formed number starts a code request,
            // before that request completes.
            this.submitButton.setEnabled(true);
            SendCodeTask task = new SendCodeTask(this, mobileNumber);
            task.execute(getApp().getTaskExecutor());
        } else {
            Toast.makeText(getActivity(), R.string.mobile_malformat, Toast.LENGTH_SHORT).show();
        }
    }

    protected void disableSendCode() {
        this.sendCodeButton.setEnabled(false);
    }

    protected void resetSendCode() {
        this.sendCodeButton.setText(getResources().getString(R.string.send_code));
        this.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                closePage();
                return;
            case R.id.send_code:
                sendCode();
                return;
            case R.id.confirm:
                submit();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.find_password, container, false);
        this.sendCodeButton = (TextView) rootView.findViewById(R.id.send_code);
        this.sendCodeButton.setOnClickListener(this);
        this.submitButton = rootView.findViewById(R.id.confirm);
        this.submitButton.setOnClickListener(this);
        View closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.countdownRunnable != null) {
            // Removes any pending post of the countdown runnable from the host's handler, so it
            // does not run after the fragment is destroyed.
            getHostActivity().getHandler().removeCallbacks(this.countdownRunnable);
        }
    }
}
