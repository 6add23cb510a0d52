/*
 * Persists sign-in tokens as JSON strings in category 0 of the injected KeyValueStore, with one
 * key per provider: token_banker, token_tencent and token_weibo. Setters write the token's JSON,
 * or remove the key when given null. Getters parse it back and return null when the entry is
 * missing, empty or not valid JSON. setKeyValueStore must be called before the other methods,
 * since each of them dereferences the store.
 */
package com.pelmetor.uda.db.question;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.storage.KeyValueStore;
import com.pelmetor.uda.storage.TokenStore;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenStoreImpl implements TokenStore {
    /**
     * Set through setKeyValueStore and null until then.
     */
    private KeyValueStore keyValueStore;

    @Override
    public AuthToken getBankerToken() {
        String str = keyValueStore.getString(0, "token_banker");
        AuthToken token = null;
        // TextUtils.isEmpty catches both null and "", so neither reaches the JSON parser.
        if (!TextUtils.isEmpty(str)) {
            try {
                token = new AuthToken(new JSONObject(str));
            } catch (JSONException ignore) {
            }
        }
        return token;
    }

    @Override
    public void setWeiboToken(Oauth2AccessToken token) {
        if (token == null) {
            keyValueStore.remove(0, "token_weibo");
            return;
        }
        JSONObject json;
        try {
            // uid, token and expiry are copied by hand under the same names that getWeiboToken
            // reads back.
            json = new JSONObject();
            json.put("uid", token.getUid());
            json.put("access_token", token.getToken());
            json.put("expires_in", token.getExpiresTime());
            keyValueStore.putString(0, "token_weibo", json.toString());
        } catch (JSONException e) {
            // If building the JSON fails, the old entry is removed rather than left in place.
            keyValueStore.remove(0, "token_weibo");
        }
    }

    public void setKeyValueStore(KeyValueStore keyValueStore) {
        this.keyValueStore = keyValueStore;
    }

    @Override
    public void setBankerToken(AuthToken token) {
        if (token == null) {
            // Passing null has the same effect as clearBankerToken.
            keyValueStore.remove(0, "token_banker");
        } else {
            keyValueStore.putString(0, "token_banker", token.toJson());
        }
    }

    @Override
    public void setTencentToken(QqBinding token) {
        if (token == null) {
            keyValueStore.remove(0, "token_tencent");
        } else {
            keyValueStore.putString(0, "token_tencent", token.toJson());
        }
    }

    @Override
    public QqBinding getTencentToken() {
        String str = keyValueStore.getString(0, "token_tencent");
        QqBinding token = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                token = new QqBinding(new JSONObject(str));
            } catch (JSONException ignore) {
            }
        }
        return token;
    }

    @Override
    public Oauth2AccessToken getWeiboToken() {
        String str = keyValueStore.getString(0, "token_weibo");
        Oauth2AccessToken token = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                // optString and optLong fill missing fields with "" and 0 instead of throwing, so
                // a partial entry still yields a token; only text that is not a JSON object gives
                // null.
                Oauth2AccessToken parsed = new Oauth2AccessToken();
                JSONObject json = new JSONObject(str);
                parsed.setUid(json.optString("uid"));
                parsed.setToken(json.optString("access_token"));
                parsed.setExpiresTime(json.optLong("expires_in"));
                token = parsed;
            } catch (JSONException ignore) {
            }
        }
        return token;
    }

    @Override
    public void clearBankerToken() {
        keyValueStore.remove(0, "token_banker");
    }

    @Override
    public void clearTencentToken() {
        keyValueStore.remove(0, "token_tencent");
    }
}
