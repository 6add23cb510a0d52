/*
 * Reads the body text through StringResponse and parses it as a JSONObject; unlike
 * JSONArrayResponse, an empty body is an error here.
 */
package com.pelmetor.uda.component.http.impl;

import android.text.TextUtils;

import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.exception.ResponseException;

import org.json.JSONObject;

/**
 * JSONObject响应
 */
public class JSONResponse extends Response<JSONObject> {

    @Override
    public JSONObject parseResponse() throws ResponseException {
        try {
            StringResponse stringResponse = new StringResponse();
            stringResponse.set(this);
            String resultString = stringResponse.parseResponse();
            if (TextUtils.isEmpty(resultString)) {
                // The first catch rethrows this exception unchanged, while parse failures are
                // wrapped with their message kept.
                throw new ResponseException("empty string cannot convert to json");
            }
            return new JSONObject(resultString);
        } catch (ResponseException e) {
            throw e;
        } catch (Exception e) {
            throw new ResponseException(e.getMessage(), e);
        }
    }

}
