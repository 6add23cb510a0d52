/*
 * Parses an API body that ApiResponse has already checked for a nonzero error_code into a
 * JSONArray.
 */
package com.pelmetor.uda.component.http.impl;

import org.json.JSONArray;

/**
 * 解析Api返回的json数据
 */
public class ApiJSONArrayResponse extends ApiResponse<JSONArray> {

    @Override
    protected JSONArray parseData(String respString) throws Exception {
        return new JSONArray(respString);
    }

}
