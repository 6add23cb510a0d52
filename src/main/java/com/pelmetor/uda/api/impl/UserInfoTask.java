/*
 * Restores the signed-in user in the background for DataServiceImpl.loadCachedUser. fetchUser
 * loads the profile for the stored subject id, uses the cache on API or network errors, and
 * refreshes the token once on ApiResponseException. With no profile it wipes cached data and
 * tokens, and throws. It then checks the stored login type. Both outcomes reach the ItemCallback,
 * null meaning failure.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.AuthService;
import com.pelmetor.uda.api3.ItemCallback;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.util.AppUtils;

class UserInfoTask extends BackgroundTask {

    final DataServiceImpl owner;
    private ItemCallback callback;
    private AccountInfo userInfo;

    public UserInfoTask(DataServiceImpl owner, ItemCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onSuccess(final UserProfile profile) {
        App.getInstance().setCurrentProfile(profile);
        App.getInstance().setAccountInfo(userInfo);
        AppUtils.setPushAliasAndTags(
                App.getInstance(),
                profile == null ? String.valueOf(0) : String.valueOf(profile.getId()),
                new String[]{AppUtils.getAppVersionName().replaceAll("[\\.]", "_")});
        if (callback != null) {
            callback.onItem(profile);
        }
    }

    @Override
    public void onError(Exception e) {
        // Only ApiResponseException, which each of fetchUser's own failure paths throws, clears
        // the App's profile and account info; the push alias is reset to "0" for any error.
        if (e instanceof ApiResponseException) {
            App.getInstance().setCurrentProfile((UserProfile) null);
            App.getInstance().setAccountInfo((AccountInfo) null);
        }
        AppUtils.setPushAliasAndTags(
                App.getInstance(),
                String.valueOf(0),
                new String[]{AppUtils.getAppVersionName().replaceAll("[\\.]", "_")});
        if (callback != null) {
            callback.onItem(null);
        }
    }

    @Override
    public Object doInBackground() throws ApiResponseException {
        return fetchUser();
    }

    public UserProfile fetchUser() throws ApiResponseException {
        AuthService service = App.getInstance().getAuthService();
        UserProfile result = null;
        int userId = owner.repository.getUserData().getSubjectId();
        try {
            result = owner.prefs.getUserProfile(0, userId);
        } catch (ApiException2 e) {
            // fall back to cached user info
            result = owner.repository.getUserInfo(0);
        } catch (ApiResponseException e) {
            // token error
            // refresh and try again
            try {
                // One refresh and one retry only; if either throws, result becomes null and the
                // session is wiped below.
                service.refreshToken();
                result = owner.prefs.getUserProfile(0, userId);
            } catch (Exception e2) {
                result = null;
            }
        } catch (NetworkException e) {
            // fall back to cached user info
            result = owner.repository.getUserInfo(0);
        }
        // Null here covers a failed refresh and a cache lookup that returned null after an API or
        // network error.
        if (result == null) {
            owner.repository.clearUserInfo(0);
            owner.repository.clearUserData();
            service.clearToken();
            throw new ApiResponseException("cannot get user info");
        }
        owner.repository.setUserInfo(result);

        int loginType = owner.repository.getUserData().getLoginType();

        // LoginTask writes login_type as 1, 2 or 3; anything at or below 0 fails, although the
        // profile has already been cached above.
        if (loginType <= 0) {
            throw new ApiResponseException("login type missed");
        }

        // Type 2 is the QQ login, so the Tencent client's session must still be valid.
        if (loginType == 2) {
            if (!App.getInstance().getTencentClient().isSessionValid()) {
                throw new ApiResponseException("tencent session invalid");
            }
        }

        userInfo = owner.repository.getUserData();

        return result;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((UserProfile) data);
    }

}
