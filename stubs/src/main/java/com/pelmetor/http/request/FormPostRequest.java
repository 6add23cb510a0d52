// Stand-in for the maker's HTTP library: a POST of URL-encoded form fields (null values left out).
package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FormPostRequest extends HttpRequest {
    private final Map<String, ?> params;

    public FormPostRequest(String url, Map<String, ?> params) {
        this("POST", url, params);
    }

    protected FormPostRequest(String method, String url, Map<String, ?> params) {
        super(method, url);
        this.params = params;
        setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
    }

    @Override
    public Body buildBody() {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    sb.append(sb.length() > 0 ? "&" : "").append(encode(e.getKey()))
                            .append('=').append(encode(String.valueOf(e.getValue())));
                }
            }
        }
        return bytes(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
