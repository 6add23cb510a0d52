package com.pelmetor.uda.exception;

/** Base of the app's checked errors; its message is what handleError shows. */
public class AppException extends Exception {

    private static final long serialVersionUID = 1L;

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
