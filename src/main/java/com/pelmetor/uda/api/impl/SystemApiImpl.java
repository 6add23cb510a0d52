/*
 * Wraps system-level endpoints: the update check, registration of a push device, and reading and
 * changing the user's push notification setting. Each method reads its URL from App configuration
 * and calls a request helper from BasicApiSupport. The update check is sent without an auth token
 * and turns a non-zero "error_code" into a BusinessException. The push setting calls go with the
 * user's token.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BasicApiSupport;
import com.pelmetor.uda.api.SystemApi;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.SystemInfo;
import com.pelmetor.uda.util.URLUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemApiImpl  extends BasicApiSupport implements SystemApi {
    /**
     * Configuration key of the update-check endpoint.
     */
    protected static final String KEY_SYS_CHECKUPDATE = "url.api.system.checkupdate";

    @Override
    public SystemInfo checkUpdate(int verCode) throws NetworkException, ResponseException, InterruptedException, BusinessException {
        String url = App.Instance().getConfig(KEY_SYS_CHECKUPDATE);
        String paramString = "version={version}&platform={platform}";
        // The version code and the fixed platform value "2" become query parameters, for example
        // "version=42&platform=2".
        paramString = paramString.replace("{version}", new  StringBuilder().append(verCode).toString())
                .replace("{platform}", "2");
        url = URLUtil.appendParams(url, paramString);

        // Sent without an Authorization header, unlike the push setting calls.
        JSONObject resp = httpGetJson(url);
        if (resp == null) {
            throw new ResponseException("nothing returned");
        }
        
        int errCode = resp.optInt("error_code");
        String errMsg = resp.optString("detail");
        // A missing "error_code" reads as 0 and counts as success.
        if (errCode != 0) {
            throw new BusinessException(errCode, errMsg);
        }
        
        SystemInfo info = new SystemInfo();
        info.setNeedUpdate(resp.optBoolean("upgrade", false));
        // The description and download URL are read only when "upgrade" is true; otherwise they
        // are left unset on the SystemInfo.
        if (info.isNeedUpdate()) {
            info.setUpdateInfo(resp.optString("description"));
            info.setUrl(resp.optString("download_url"));
        }
        
        return info;
    }

    @Override
    public void bindPushClient(int userId, String devId) throws NetworkException, ResponseException, InterruptedException, BusinessException {
        final String url = App.Instance().getConfig("url.api.system.bindDevice");

        Map<String, String> params = new HashMap<String, String>();
        // The app key sent is the configured auth client id.
        params.put("app_key", App.Instance().getConfig("id.api.auth.clientId"));
        params.put("user_id", new StringBuilder().append(userId).toString());
        params.put("device_id", new StringBuilder().append(devId).toString());
        
        // Sent without auth, and the response body is not used; errors surface only as thrown
        // exceptions.
        httpPostForJson(url, params);
    }

    @Override
    public boolean getPushStatus() throws NetworkException, ResponseException, InterruptedException, BusinessException {
        final String url = App.Instance().getConfig("url.api.system.setting.push.query");
        JSONObject json = httpGetJsonWithAuth(url);
        if (json != null) {
            // A missing "push_notification" field or a null response both count as push enabled.
            return json.optBoolean("push_notification", true);
        } else {
            return true;
        }
    }

    @Override
    public void setPushStatus(boolean on) throws NetworkException, ResponseException, InterruptedException, BusinessException {
        final String url = App.Instance().getConfig("url.api.system.setting.push.set");

        Map<String, String> params = new HashMap<String, String>();
        // The server receives the strings "on" or "off", not a boolean.
        params.put("push_notification", on ? "on" : "off");
        httpPostForJsonWithAuth(url, params);
    }

}
