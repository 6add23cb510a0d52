// Stand-in for the Tencent QQ open SDK's Tencent client: login and share complete at once on the
// main looper, with an open id and access token made here; no QQ app or server is involved.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN = 7776000L;

    private String openId;
    private String accessToken;
    private long expiresAt;

    /**
     * appId and context are ignored in this stub, whereas the Tencent SDK's createInstance ties
     * the client to the given app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (openId == null) {
            openId = newId();
        }
        setAccessToken(newId(), String.valueOf(EXPIRES_IN));
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0).put("openid", openId).put("access_token", accessToken)
                    .put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, json);
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        return login(fragment.getActivity(), scope, listener);
    }

    /**
     * params are ignored and the listener gets an empty JSON object, whereas the Tencent SDK
     * passes params on to QQ for the share.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /** Login and share never leave the app here, so no activity result carries one. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
