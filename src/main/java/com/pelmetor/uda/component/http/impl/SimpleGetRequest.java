/*
 * Sets up a GET request to the given URL with 5-second connect and read timeouts and no request
 * body.
 */
package com.pelmetor.uda.component.http.impl;

import com.pelmetor.uda.component.http.Request;

/**
 * 简单的Get请求
 */
public class SimpleGetRequest extends Request {

    public SimpleGetRequest(String url) {
        setUrl(url);
        setMethod("GET");
        setConnectTimeout(5 * 1000);// 设置5秒连接超时
        setReadTimeout(5 * 1000);
        setDoInput(true);
        setDoOutput(false);
    }

}
