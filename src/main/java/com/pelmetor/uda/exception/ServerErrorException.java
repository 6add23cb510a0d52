package com.pelmetor.uda.exception;

import com.pelmetor.net.error.HttpException;

/** A 2xx reply whose body carries the server's error_code and detail. */
public class ServerErrorException extends HttpException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ServerErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
