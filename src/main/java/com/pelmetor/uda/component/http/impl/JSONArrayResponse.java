/*
 * Reads the body as text through StringResponse and parses it as a JSONArray, treating an empty
 * body as "[]".
 */
package com.pelmetor.uda.component.http.impl;

import android.text.TextUtils;

import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.exception.ResponseException;

import org.json.JSONArray;

/**
 * JSONArray响应
 * <p/>
 * 返回值为空字符串时，使用默认值"[]"
 */
public class JSONArrayResponse extends Response<JSONArray> {

    public static final String DEFAULT_EMPTY_ARRAY_JSON_STR = "[]";

    @Override
    public JSONArray parseResponse() throws ResponseException {
        try {
            StringResponse stringResponse = new StringResponse();
            stringResponse.set(this);
            String resultString = stringResponse.parseResponse();
            // A null or empty body therefore yields an empty array rather than a parse error.
            if (TextUtils.isEmpty(resultString)) {
                resultString = DEFAULT_EMPTY_ARRAY_JSON_STR;
            }
            return new JSONArray(resultString);
        } catch (ResponseException e) {
            throw e;
        } catch (Exception e) {
            // ResponseExceptions from the string read pass through; JSON syntax errors and other
            // failures are wrapped, keeping their message.
            throw new ResponseException(e.getMessage(), e);
        }
    }

}
