package com.pelmetor.uda.exception;

/** An error the server reported, with its code and detail. */
public class ApiException extends NetworkException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
