// Stand-in for the maker's HTTP library: the net.error name of HttpException, and the type that
// RequestExecutor.execute declares.
package com.pelmetor.net.error;

public class HttpException extends com.pelmetor.http.exception.HttpException {
    public HttpException(String message) {
        super(message);
    }
}
