/*
 * Implements the settings API: device id registration, book categories, the push notification
 * switch, ask logging and banners, each against a URL taken from App configuration. Most calls go
 * through the inherited fetch and post helpers. requestDeviceId and logAsk build form requests
 * themselves; requestDeviceId signs its parameters into an XAuth header, while logAsk sends the
 * session's Authorization header.
 */
package com.pelmetor.uda.api2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelmetor.http.exception.FileUploadException;
import com.pelmetor.http.exception.HttpException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.uda.App;
import com.pelmetor.uda.api.BaseApiClient;
import com.pelmetor.uda.api.SettingsApi;
import com.pelmetor.uda.component.http.JsonResponseHandler;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ServerErrorException;
import com.pelmetor.uda.model.Banner;
import com.pelmetor.uda.model.BookCategory;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemApiClient extends BaseApiClient implements SettingsApi {
    /**
     * Sends imei, mac and the current time as form fields and returns the reply's device_id
     * string. A null reply returns null, and a reply without device_id returns an empty string.
     */
    @Override
    public String requestDeviceId(String imei, String mac) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.device.id.get");
        Map param = new HashMap();
        // A null imei or mac becomes an empty string, so both the form and the signed string
        // always carry all three values.
        if (imei == null) {
            imei = "";
        }
        if (mac == null) {
            mac = "";
        }
        param.put("imei", imei);
        param.put("mac", mac);
        // The millisecond time is both sent and signed, so the signed string changes from one
        // request to the next.
        String time = System.currentTimeMillis() + "";
        param.put("time", time);
        // the XAuth header is computed over the sorted parameter values joined by '&'
        List list = new ArrayList();
        list.add(imei);
        list.add(mac);
        list.add(time);
        // The values sort as strings; for example, imei "35", mac "ab" and time "123" order as
        // "123", "35", "ab" and join to 123&35&ab.
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (int n = list.size(); i < n; n = n) {
            if (i > 0) {
                sb.append("&");
            }
            sb.append((String) list.get(i));
            i++;
        }
        String signed = AppUtils.signWithPrivateKey(sb.toString());
        FormPostRequest ir = new FormPostRequest(url, param);
        ir.addHeader("XAuth", signed);
        JsonResponseHandler handler = new JsonResponseHandler();
        // Only IOException and HttpException are caught; an HttpException becomes a
        // NetworkException that keeps the original as its cause.
        try {
            JSONObject json = (JSONObject) getExecutor().execute(ir, handler);
            return json != null ? json.optString("device_id") : null;
        } catch (IOException e) {
            throw new ApiException2(e);
        } catch (HttpException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Returns null when fetchArray returns null. Otherwise it returns the categories in array
     * order, dropping elements that BookCategory.fromJson turns into null.
     */
    @Override
    public List getBookCategories(int subject) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.book.type.list");
        url = UrlUtils.appendQuery(url, "subject=" + subject);

        JSONArray array = fetchArray(url, 1);
        List models = null;
        if (array != null) {
            models = new ArrayList();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = array.optJSONObject(i);
                BookCategory bookCategory = BookCategory.fromJson(json);
                if (bookCategory != null) {
                    models.add(bookCategory);
                }
            }
        }
        return models;
    }

    /**
     * Sends push_notification as the string "on" or "off" through the inherited postForm.
     */
    @Override
    public void setPushEnabled(boolean enabled) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.system.setting.push.set");
        Map map = new HashMap();
        map.put("push_notification", enabled ? "on" : "off");
        postForm(url, map);
    }

    /**
     * Reports enabled when the reply is null or has no boolean push_notification.
     */
    @Override
    public boolean isPushEnabled() throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.system.setting.push.query");
        JSONObject json = fetchObject(url);
        boolean enabled = true;
        if (json != null) {
            enabled = json.optBoolean("push_notification", enabled);
        }
        return enabled;
    }

    /**
     * Posts the query id with the session's Authorization header and ignores the reply body.
     * Executor failures map to the same exceptions as in the question client.
     */
    @Override
    public void logAsk(int queryId) throws ApiException2, NetworkException {
        String url = App.getInstance().getConfig("url.api.log.ask");
        Map param = new HashMap(1);
        param.put("query_id", String.valueOf(queryId));
        FormPostRequest ir = new FormPostRequest(url, param);
        ir.addHeader("Authorization", getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            getExecutor().execute(ir, handler);
        } catch (IOException e) {
            throw new ApiException2(e);
        } catch (FileUploadException e) {
            throw new ApiResponseException(e);
        } catch (ServerErrorException e) {
            throw new ApiException(e.getCode(), e.getMessage());
        } catch (HttpException e) {
            throw new NetworkException();
        }
    }

    /**
     * Always returns a list, which is empty when fetchArray returns null. The installed package's
     * versionCode is sent with platform 2, and version 0 is sent if the package lookup fails.
     */
    @Override
    public List getBanners() throws ApiException2, NetworkException {
        Context context = App.getInstance();
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        String url = App.getInstance().getConfig("url.api.system.banner.get");
        url = UrlUtils.appendQuery(url, String.format("version=%d&platform=%d", versionCode, 2));
        JSONArray array = fetchArray(url, 0);
        List result = new ArrayList();
        if (array != null) {
            int n = array.length();
            for (int i = 0; i < n; i++) {
                JSONObject param = array.optJSONObject(i);
                Banner banner = null;
                // An element whose Banner constructor throws JSONException is left out of the
                // result.
                try {
                    banner = new Banner(param);
                } catch (JSONException e) {
                }
                if (banner != null) {
                    result.add(banner);
                }
            }
        }
        return result;
    }
}
