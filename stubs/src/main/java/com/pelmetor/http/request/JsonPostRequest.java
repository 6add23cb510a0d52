// Stand-in for the maker's HTTP library: a POST of a JSON object or array.
package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

import java.nio.charset.StandardCharsets;

public class JsonPostRequest extends HttpRequest {
    private final Object json;

    public JsonPostRequest(String url, Object json) {
        super("POST", url);
        this.json = json;
        setHeader("Content-Type", "application/json; charset=UTF-8");
    }

    @Override
    public Body buildBody() {
        return bytes(String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }
}
