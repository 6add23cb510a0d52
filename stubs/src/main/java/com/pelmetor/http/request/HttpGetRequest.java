// Stand-in for the maker's HTTP library: a GET request.
package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

public class HttpGetRequest extends HttpRequest {
    public HttpGetRequest(String url) {
        super("GET", url);
    }
}
