// Stand-in for the maker's HTTP library: the net.error name of the authorization (HTTP 401)
// error, the one RequestExecutor throws.
package com.pelmetor.net.error;

public class HttpResponseException extends com.pelmetor.http.exception.FileUploadException {
    public HttpResponseException(String message) {
        super(message);
    }
}
