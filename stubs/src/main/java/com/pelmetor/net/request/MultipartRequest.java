// Stand-in for the maker's HTTP library: the net name of the multipart request.
package com.pelmetor.net.request;

import java.util.Map;

public class MultipartRequest extends com.pelmetor.http.request.MultipartRequest {
    public MultipartRequest(String url, Map<String, ?> parts) {
        super(url, parts);
    }
}
