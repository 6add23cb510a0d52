// Stand-in for the maker's HTTP library: the net name of com.pelmetor.http.HttpRequest.
package com.pelmetor.net;

public abstract class HttpRequest extends com.pelmetor.http.HttpRequest {
    protected HttpRequest(String method, String url) {
        super(method, url);
    }
}
