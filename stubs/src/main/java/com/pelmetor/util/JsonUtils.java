// Stand-in for the maker's util library: writes a value at a dotted path of a JSON object or
// array (index steps), making the missing objects on the way; a null node starts a new object.
package com.pelmetor.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Object putPath(Object node, String path, Object value) {
        Object root = node != null ? node : new JSONObject();
        Object cur = root;
        String[] steps = path.split("\\.");
        try {
            for (int i = 0; i < steps.length; i++) {
                boolean last = i == steps.length - 1;
                Object next = last ? value : get(cur, steps[i]);
                if (!last && !(next instanceof JSONObject || next instanceof JSONArray)) {
                    next = new JSONObject();
                }
                if (cur instanceof JSONArray) {
                    ((JSONArray) cur).put(Integer.parseInt(steps[i]), next);
                } else {
                    ((JSONObject) cur).put(steps[i], next);
                }
                cur = next;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(path, e);
        }
        return root;
    }

    private static Object get(Object node, String step) {
        return node instanceof JSONArray ? ((JSONArray) node).opt(Integer.parseInt(step)) : ((JSONObject) node).opt(step);
    }
}
