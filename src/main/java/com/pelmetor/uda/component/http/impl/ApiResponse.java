/*
 * Base for API responses: turns HTTP error statuses and error codes in the body into exceptions,
 * then hands the body text to a subclass parser. parseError maps status 400 to BusinessException
 * 1003, 401 to AuthException and any other status to ResponseException. parseResponse reads the
 * body through a StringResponse, rejects a nonzero error_code, then calls parseData on the same
 * text.
 */
package com.pelmetor.uda.component.http.impl;

import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.exception.AuthException;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.util.IoUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Api返回的json数据
 */
public abstract class ApiResponse<T> extends Response<T> {

    protected abstract T parseData(String respString) throws Exception;

    @Override
    public void parseError() throws ResponseException, InterruptedException {
        int respCode = getStatus();
        String errDetail = null;
        try {
            // A read failure is swallowed, leaving errDetail null.
            errDetail = IoUtils.readText(getError());
        } catch (IOException e) {
        }
        if (respCode == 400) {
            // 业务错误采用HTTP 400返回，错误信息在json的error字段中，例如：
            // { "error": "..."}
            try {
                // An error body that is not a JSON object falls to the catch, and its raw text
                // becomes the message.
                JSONObject json = new JSONObject(errDetail);
                String errMsg = json.optString("error");
                throw new BusinessException(1003, errMsg);
            } catch (JSONException e) {
                throw new BusinessException(1003, errDetail);
            }

        } else if (respCode == 401) {
            throw new AuthException();
        }
        // Reached for any status other than 400 and 401.
        throw new ResponseException(errDetail);
    }

    @Override
    public T parseResponse() throws ResponseException, InterruptedException {
        StringResponse stringResponse = new StringResponse();
        // The body is read once through a StringResponse set from this response, and that text
        // serves both the error_code check and parseData.
        stringResponse.set(this);
        String respString = stringResponse.parseResponse();
        try {
            JSONObject json = new JSONObject(respString);
            // optInt gives 0 when error_code is absent, so a body like {"data":1} passes, while
            // {"error_code":2004,"detail":"x"} throws BusinessException 2004 with message x.
            int errCode = json.optInt("error_code");
            if (errCode != 0) {
                // 业务错误码取响应体中的error_code，错误信息取detail，例如：
                // {"error_code":2004,"detail":"..."}
                throw new BusinessException(errCode, json.optString("detail"));
            }
        } catch (JSONException e) {
            // 不是json对象时，假定成功
        }
        try {
            // InterruptedException and ResponseException from parseData propagate unchanged; any
            // other exception is wrapped in a ResponseException.
            return parseData(respString);
        } catch (InterruptedException e) {
            throw e;
        } catch (ResponseException e) {
            throw e;
        } catch (Exception e) {
            throw new ResponseException(e);
        }
    }

}
