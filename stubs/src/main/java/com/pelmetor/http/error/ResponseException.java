// Stand-in for the maker's HTTP library: a response with an error status and the server's text.
package com.pelmetor.http.error;

public class ResponseException extends com.pelmetor.net.error.HttpException {
    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
