/*
 * Contract for stored user profile and account data; putUserData changes one field of the account
 * data, and UserInfoStoreImpl's getUserData never returns null.
 */
package com.pelmetor.uda.storage;

import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.UserProfile;

public interface UserInfoStore {
    AccountInfo getUserData();

    void putUserData(String key, Object value);

    void setUserInfo(UserProfile profile);

    UserProfile getUserInfo(int userId);

    void setUserData(AccountInfo accountInfo);

    void clearUserData();

    void updateUserInfo(UserProfile userInfo);

    void clearUserInfo(int userId);
}
