/*
 * Drives phone-number sign-up: the user asks for an SMS code, then submits phone, code and
 * password. A click on the code button validates the phone and runs a RegisterTask on the app's
 * task executor. That task calls back into sendSmsCode and, on success, starts the countdown held
 * in the countdown field. The submit button checks all three fields locally and passes them to the
 * account manager with this fragment as the ResultCallback, so onSuccess or onError ends the
 * loading state that submitRegistration began. onDestroy removes the countdown from the host
 * activity's handler.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.pelmetor.uda.api3.ResultCallback;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.util.Utils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    private TextView codeButton;
    private View submitButton;

    /**
     * Package-visible so RegisterTask can create it on first use and reuse it on later code
     * requests; it stays null until a code has been sent successfully.
     */
    CountdownRunnable countdown;

    public static Fragment newInstance() {
        return new RegisterFragment();
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public String getName() {
        return "RegisterFragment";
    }

    /**
     * Shows value through the register_code_countdown format string on the code button; the plain
     * label comes back only through enableCodeButton.
     */
    protected void updateCountdown(int value) {
        codeButton.setText(getResources().getString(R.string.register_code_countdown, value));
    }

    /**
     * Called by the account manager once registration succeeds: it records the event, opens
     * MainActivity and finishes the host with RESULT_OK, so a caller that started the host for a
     * result sees success.
     */
    @Override
    public void onSuccess(UserProfile result) {
        hideLoading();

        getApp().getStatistics().onRegistered(getActivity());

        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onError(Exception ex) {
        hideLoading();
        reportError(ex);
    }

    /**
     * Runs on the task executor through RegisterTask.doInBackground, so it may block; API and
     * network failures propagate to the task's onError.
     */
    protected void sendSmsCode(String phone) throws ApiException2, NetworkException {
        getApp().getAccountApi().sendRegisterCode(phone);
    }

    protected void registerAccount(String phone, String password, String code) {
        // The account manager takes the code before the password, so the arguments are passed in a
        // different order from this method's parameters.
        getApp().getAccountManager().register(phone, code, password, this);
    }

    protected void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_to_load", url);
        startActivity(intent);
    }

    /**
     * Checks the phone, then the code, then the password, and stops with a toast at the first
     * failure, so only one message shows per tap.
     */
    protected void submitRegistration() {
        String phone = ((EditText) this.getView().findViewById(R.id.et_phone)).getText().toString().trim();
        if (!phone.matches(Utils.REG_PHONE_NUM)) {
            Toast.makeText(getActivity(), R.string.error_phone_seems_wrong, Toast.LENGTH_SHORT).show();
        } else {
            String code = ((EditText) this.getView().findViewById(R.id.et_code)).getText().toString().trim();
            // Accepts one or more digits only: "0423" passes, while an empty field or "12a" is
            // rejected.
            if (!code.matches("^\\d+$")) {
                Toast.makeText(getActivity(), R.string.error_huyi_code_seems_wrong, Toast.LENGTH_SHORT).show();
            } else {
                EditText pwdField = (EditText) this.getView().findViewById(R.id.et_password);
                String pwd = pwdField.getText().toString().trim();
                // Length is counted after trimming and both bounds are inclusive: five characters
                // are rejected, six and fifteen are accepted, and sixteen are rejected.
                if (pwd.length() < 6 || pwd.length() > 15) {
                    Toast.makeText(getActivity(), getString(R.string.register_error_pwd_length, 6, 15), Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is dismissed before the loading indicator appears; hideLoading
                    // is left to onSuccess or onError.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pwdField.getWindowToken(), 0);
                    showLoading();
                    registerAccount(phone, pwd, code);
                }
            }
        }
    }

    protected void requestVerifyCode() {
        // The request is counted before validation, so a tap with an invalid phone still records
        // an event.
        getApp().getStatistics().onVerifyCodeRequested(getActivity(), 0);
        String phone = ((EditText) this.getView().findViewById(R.id.et_phone)).getText().toString().trim();
        if (!phone.matches(Utils.REG_PHONE_NUM)) {
            Toast.makeText(getActivity(), R.string.error_phone_seems_wrong, Toast.LENGTH_SHORT).show();
        } else {
            // Submit is enabled as soon as a valid phone is accepted, before the SMS send has
            // completed.
            submitButton.setEnabled(true);
            RegisterTask task = new RegisterTask(this, phone);
            // The returned future is not kept, so onDestroy has no handle to cancel this send.
            task.execute(getApp().getTaskExecutor());
        }
    }

    protected void disableCodeButton() {
        codeButton.setEnabled(false);
    }

    protected void enableCodeButton() {
        codeButton.setText(getResources().getString(R.string.register_get_code));
        codeButton.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any id not listed here are ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                finishActivity();
                break;
            case R.id.tv_license:
                openWebPage(getApp().getConfig("url.officialdocuments.license"));
                break;
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
            case R.id.btn_submit:
                submitRegistration();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().getStatistics().onRegisterOpened(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_register, container, false);

        codeButton = (TextView) view.findViewById(R.id.tv_get_code);
        codeButton.setOnClickListener(this);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.tv_license).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes any pending post of the countdown so it does not run after the fragment is
        // destroyed; if no code was ever sent, the field is null and there is nothing to remove.
        if (countdown != null) {
            getHostActivity().getHandler().removeCallbacks(countdown);
        }
    }
}
