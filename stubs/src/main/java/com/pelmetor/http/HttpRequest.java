// Stand-in for the maker's HTTP library (com.pelmetor.http): a request's method, URL, headers,
// timeout and body, run by RequestExecutor.
package com.pelmetor.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HttpRequest {

    /** A request body, written when the request is sent. */
    public interface Body {
        void writeTo(OutputStream out) throws IOException;
    }

    final String method;
    final String url;
    final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
    int timeout = 20000;
    Body body;

    protected HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.remove(name);
        addHeader(name, value);
    }

    public void addHeader(String name, String value) {
        if (!headers.containsKey(name)) {
            headers.put(name, new ArrayList<String>());
        }
        headers.get(name).add(value);
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    protected static Body bytes(final byte[] data) {
        return new Body() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(data);
            }
        };
    }

    /** The body this request sends when none was set; null for none. */
    public Body buildBody() {
        return null;
    }
}
