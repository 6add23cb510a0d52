/*
 * Runs a full sign-in in the background. The constructor used decides the path: a QQ binding, a
 * phone and password, or else the device id. The chosen AuthService login stores a token, then the
 * profile is loaded and cached, and the user data is reset to hold the login type. onStart clears
 * WebView cookies first, and onSuccess publishes profile and account info, registers push alias
 * and tags, then calls the listener.
 */
package com.pelmetor.uda.api.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.api3.AuthService;
import com.pelmetor.uda.api3.CompletionListener;
import com.pelmetor.uda.component.ComponentUtils;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.Credentials;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.util.AppUtils;

class LoginTask extends BackgroundTask {

    final DataServiceImpl owner;
    private CompletionListener callback;
    private QqBinding token;
    /**
     * Replaced by the stored user data at the end of login; onSuccess hands it to the App.
     */
    private AccountInfo userInfo = new AccountInfo();
    private String username;
    private String password;

    public LoginTask(DataServiceImpl owner, CompletionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public LoginTask(DataServiceImpl owner, QqBinding token, CompletionListener callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }

    public LoginTask(DataServiceImpl owner, String phone, String password, CompletionListener callback) {
        this.owner = owner;
        this.username = phone;
        this.password = password;
        this.callback = callback;
    }

    @TargetApi(21)
    @Override
    public void onStart() {
        super.onStart();
        // API 21 and later remove cookies asynchronously with a callback; older versions need a
        // CookieSyncManager created before the removal and a sync after it.
        if (ComponentUtils.isAtLeastLollipop()) {
            CookieManager cm = CookieManager.getInstance();
            ValueCallback<Boolean> callback = new CookieRemovalCallback(this);
            cm.removeAllCookies(callback);
        } else {
            Context context = App.getInstance();
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void onSuccess(UserProfile result) {
        App.getInstance().setCurrentProfile(result);
        App.getInstance().setAccountInfo(userInfo);
        // The alias is the profile id, or "0" for a null profile; the single tag is the version
        // name with each dot made an underscore, so "x.y" becomes "x_y".
        AppUtils.setPushAliasAndTags(App.getInstance(),
                result == null ? String.valueOf(0) : String.valueOf(result.getId()),
                new String[]{AppUtils.getAppVersionName().replaceAll("[\\.]", "_")});
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return login();
    }

    public UserProfile login() throws ApiException2, NetworkException {
        UserProfile result = null;
        int loginType = 0;
        AuthService service = App.getInstance().getAuthService();
        // A binding takes priority over credentials; the device id is used only when neither is
        // present.
        if (token != null) {
            // login with tencent binding
            loginType = 2;
            service.login(token);
        } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // login with username
            loginType = 1;
            Credentials credentials = new Credentials();
            credentials.setUsername(username);
            credentials.setPassword(password);
            service.login(credentials);
        } else {
            // login with deviceId
            String id = App.getInstance().getDeviceStore().getDeviceId();
            // With no stored id, the settings API is asked for one from the IMEI and MAC address;
            // a still-empty id ends the login with NetworkException.
            if (TextUtils.isEmpty(id)) {
                id = App.getInstance().getSettingsApi().requestDeviceId(
                        App.getInstance().getDeviceInfo().getImei(),
                        App.getInstance().getDeviceInfo().getMacAddress());
            }
            if (TextUtils.isEmpty(id)) {
                throw new NetworkException("device id is empty");
            }
            // Saved before logging in, so later runs read it from device.data instead of asking
            // the server again.
            App.getInstance().getDeviceStore().saveDeviceId(id);
            service.login(id);
            loginType = 3;
        }
        result = owner.prefs.getUserProfile(0, 0);
        owner.repository.updateUserInfo(result);
        // Clearing drops earlier keys before login_type is written; UserInfoTask later rejects 0
        // or less and, for 2, needs a valid Tencent session.
        owner.repository.clearUserData();
        owner.repository.putUserData("login_type", Integer.valueOf(loginType));
        userInfo = owner.repository.getUserData();
        return result;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((UserProfile) data);
    }
}
