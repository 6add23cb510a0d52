// Stand-in for the maker's HTTP library: a POST request with an empty body.
package com.pelmetor.http.request;

import com.pelmetor.http.HttpRequest;

public class SimpleRequest extends HttpRequest {
    public SimpleRequest(String url) {
        super("POST", url);
    }

    @Override
    public Body buildBody() {
        return bytes(new byte[0]);
    }
}
