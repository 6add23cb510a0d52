/*
 * Turns a response body into a JSONArray whatever the status code, wrapping parse errors in an
 * IOException.
 */
package com.pelmetor.uda.component.http;

import com.pelmetor.http.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/** Parses a JSON array body; an empty body gives null. */
public class JsonArrayResponseHandler implements ResponseHandler {

    @Override
    public Object handleResponse(int status, String body) throws IOException {
        // A body of only whitespace counts as empty too, so "  " also gives null.
        if (body == null || body.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONArray(body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
