// Stand-in for the maker's common library: reads a value at a dotted path ("user.username") of a
// JSON object; array steps take an index.
package com.pelmetor.common;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static Object getByPath(JSONObject json, String path, Object defaultValue) {
        Object node = json;
        for (String step : path.split("\\.")) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(step);
            } else if (node instanceof JSONArray && step.matches("\\d+")) {
                node = ((JSONArray) node).opt(Integer.parseInt(step));
            } else {
                return defaultValue;
            }
        }
        return node == null || node == JSONObject.NULL ? defaultValue : node;
    }
}
