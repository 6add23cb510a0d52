/*
 * Parses an API body into a JSONObject once ApiResponse has checked its error_code field.
 */
package com.pelmetor.uda.component.http.impl;

import org.json.JSONObject;

/**
 * 解析Api返回的json数据
 */
public class ApiJSONResponse extends ApiResponse<JSONObject> {

    @Override
    protected JSONObject parseData(String respString) throws Exception {
        return new JSONObject(respString);
    }

}
