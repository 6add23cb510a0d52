// Stand-in for the maker's HTTP library: the http.exception name of HttpException.
package com.pelmetor.http.exception;

public class HttpException extends com.pelmetor.http.error.HttpException {
    public HttpException(String message) {
        super(message);
    }
}
