/*
 * Login screen offering phone-and-password login, Tencent QQ login, registration and password
 * recovery. Both login paths go through the app's account manager with this fragment as
 * CompletionListener, keeping one Future in loginFuture. A successful login or registration opens
 * an optional pending intent and finishes the activity. The pending intent travels as a URI string
 * in the arguments and in saved state, and is parsed back in onCreate.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.FindPasswordActivity;
import com.pelmetor.uda.ui.activity.RegisterActivity;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.Utils;

import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener, CompletionListener {

    /**
     * The in-flight login request, if any. It is used to block duplicate password logins, to
     * replace a running request on QQ login, and to cancel on destroy.
     */
    private Future loginFuture;

    /**
     * Started after login when not null. It stays null when no URI was given or the URI failed to
     * parse.
     */
    private Intent pendingIntent;

    public static Fragment newInstance(String pendingIntentUri) {
        Fragment frag = new LoginFragment();
        // No Bundle is set for an empty URI, which is why onCreate checks getArguments for null.
        if (!TextUtils.isEmpty(pendingIntentUri)) {
            Bundle bundle = new Bundle();
            bundle.putString("pending_intent", pendingIntentUri);
            frag.setArguments(bundle);
        }
        return frag;
    }

    /**
     * Reads and trims both fields, then checks in order: empty account, phone number pattern,
     * empty password, and length 6 to 15. The first failed check shows its toast and stops; for
     * example, a trimmed password of 5 characters gets the length message filled with 6 and 15.
     */
    private void loginWithPassword() {
        View view = getView();
        EditText accountTv = (EditText) view.findViewById(R.id.account);
        String account = accountTv.getText().toString();
        if (account == null) {
            account = "";
        } else {
            account = account.trim();
        }

        EditText pwdTv = (EditText) view.findViewById(R.id.password);
        String password = pwdTv.getText().toString();
        if (password == null) {
            password = "";
        } else {
            password = password.trim();
        }

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(getActivity(), R.string.msg_invalid_empty_account,
                    Toast.LENGTH_SHORT).show();
        } else if (!account.matches(Utils.REG_PHONE_NUM)) {
            Toast.makeText(getActivity(), R.string.msg_invalid_mobilephone,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.msg_invalid_empty_pwd,
                    Toast.LENGTH_SHORT).show();
        } else if (password == null || password.length() < 6 || password.length() > 15) {
            String message = getResources().getString(R.string.msg_invalid_pwd_length, 6, 15);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } else {
            // 隐藏软键盘
            InputMethodManager inputMgr = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(pwdTv.getWindowToken(), 0);
            // 点太快，会创建两个登录任务
            if (loginFuture == null || loginFuture.isDone()) {
                showLoading();
                // The manager reports back through this fragment's onSuccess or onError.
                loginFuture = getApp().getAccountManager().login(account, password, this);
            }
        }
    }

    @Override
    public String getName() {
        return "LoginFragment";
    }

    protected void loginWithQq(JSONObject qqJson) {
        try {
            QqBinding binding = new QqBinding(qqJson);
            binding.setTimestamp(System.currentTimeMillis());
            // Unlike the password path, a QQ login replaces a running request instead of being
            // ignored.
            if (loginFuture != null && !loginFuture.isDone()) {
                loginFuture.cancel(true);
                loginFuture = null;
            }
            showLoading();
            loginFuture = getApp().getAccountManager().loginWithQq(binding, this);
        } catch (JSONException err) {
            // Thrown when the QQ response cannot be turned into a binding. In that case no request
            // is made and the loading state was never shown.
            Toast.makeText(getActivity(), "QQ登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        hideLoading();
        getApp().getStatistics().onLoginSucceeded(getActivity());
        if (pendingIntent != null) {
            startActivity(pendingIntent);
        }
        getActivity().finish();
    }

    @Override
    public void onError(Exception ex) {
        hideLoading();
        reportError(ex);
    }

    /**
     * Any ApiResponseException is shown as a wrong-credentials toast; other errors fall through to
     * the base handling.
     */
    @Override
    public void reportError(Exception ex) {
        // 用户名密码错误
        if (ex instanceof ApiResponseException) {
            Toast.makeText(getActivity(), "用户名密码不正确", Toast.LENGTH_SHORT).show();
        } else {
            super.reportError(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the registration screen started from onClick. A successful
            // registration is handled like a login, without the statistics call.
            switch(requestCode) {
                case 1:
                    if (pendingIntent != null) {
                        startActivity(pendingIntent);
                    }
                    getActivity().finish();
                    break;
                default:
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                startActivityForResult(
                        new Intent(getActivity(), RegisterActivity.class), 1);
                break;
            case R.id.login:
                loginWithPassword();
                break;
            case R.id.weixin_login:
                // Starts the Tencent client login with scope all. The result arrives in
                // QqLoginListener, which calls loginWithQq.
                getApp().getTencentClient().login(getActivity(), "all", new QqLoginListener(this));
                break;
            case R.id.password_forget:
                startActivity(new Intent(getActivity(), FindPasswordActivity.class));
                break;
            case R.id.back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pendingIntentUri = null;
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                pendingIntentUri = getArguments().getString("pending_intent");
            }
        } else {
            // After recreation the URI comes only from saved state, which holds it only when a
            // pending intent had been parsed.
            pendingIntentUri = savedInstanceState.getString("pending_intent");
        }
        if (!TextUtils.isEmpty(pendingIntentUri)) {
            try {
                pendingIntent = Intent.parseUri(pendingIntentUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException err) {
                // 忽略
            }
        }
        getApp().getStatistics().onLoginOpened(getActivity(), getApp().getTokenStore());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.login).setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.weixin_login).setOnClickListener(this);
        view.findViewById(R.id.password_forget).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingIntent = null;
        // Any unfinished login request is cancelled along with the fragment.
        AppUtils.cancelFuture(loginFuture, true);
        loginFuture = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (pendingIntent != null) {
            // Written with the same URI scheme that onCreate parses, so the pending intent
            // survives recreation.
            savedInstanceState.putString("pending_intent", pendingIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
    }
}
