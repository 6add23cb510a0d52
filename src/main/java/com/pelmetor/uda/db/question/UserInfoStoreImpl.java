/*
 * Keeps the user's profile and account data as JSON strings under the keys user_info and user_data
 * in category 0 of the injected KeyValueStore. getUserInfo returns null when nothing usable is
 * stored, while getUserData always returns an AccountInfo, an empty one when the entry is missing
 * or unparseable. putUserData changes one field inside the stored user_data JSON through
 * KeyValueStore.put instead of rewriting the entry. setKeyValueStore must be called first.
 */
package com.pelmetor.uda.db.question;

import android.text.TextUtils;

import com.pelmetor.uda.profile.AccountInfo;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.storage.KeyValueStore;
import com.pelmetor.uda.storage.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoStoreImpl implements UserInfoStore {
    private KeyValueStore keyValueStore;

    @Override
    public UserProfile getUserInfo(int userId) {
        // The key is fixed, so userId does not select which entry is read.
        String json = keyValueStore.getString(0, "user_info");
        UserProfile info = null;
        // Only null is checked here; an empty string reaches JSONObject, throws, and yields null
        // through the catch.
        if (json != null) {
            try {
                info = UserProfile.create(new JSONObject(json));
            } catch (JSONException ex) {
            }
        }
        return info;
    }

    @Override
    public AccountInfo getUserData() {
        AccountInfo accountInfo;
        String json = keyValueStore.getString(0, "user_data");
        // isEmpty treats a missing entry and an empty one alike.
        if (TextUtils.isEmpty(json)) {
            accountInfo = new AccountInfo();
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                accountInfo = new AccountInfo(obj);
            } catch (JSONException e) {
                accountInfo = new AccountInfo();
            }
        }
        return accountInfo;
    }

    public void setKeyValueStore(KeyValueStore keyValueStore) {
        this.keyValueStore = keyValueStore;
    }

    @Override
    public void setUserInfo(UserProfile profile) {
        // profile must not be null here; updateUserInfo is the variant that accepts null.
        keyValueStore.putString(0, "user_info", profile.toJson());
    }

    @Override
    public void setUserData(AccountInfo accountInfo) {
        if (accountInfo == null) {
            keyValueStore.remove(0, "user_data");
        } else {
            keyValueStore.putString(0, "user_data", accountInfo.toJson());
        }
    }

    @Override
    public void putUserData(String key, Object val) {
        // key is passed as the node path, so only that part of the user_data JSON is replaced and
        // the rest of the stored object is kept.
        keyValueStore.put(0, "user_data", key, val);
    }

    @Override
    public void clearUserData() {
        keyValueStore.remove(0, "user_data");
    }

    @Override
    public void clearUserInfo(int userId) {
        // As in getUserInfo, userId does not affect which entry is removed.
        keyValueStore.remove(0, "user_info");
    }

    @Override
    public void updateUserInfo(UserProfile userInfo) {
        if (userInfo == null) {
            keyValueStore.remove(0, "user_info");
        } else {
            keyValueStore.putString(0, "user_info", userInfo.toJson());
        }
    }
}
