/*
 * A NetworkException subtype with only the standard message and cause constructors, so a catch of
 * NetworkException or AppException also catches it.
 */
package com.pelmetor.uda.exception;

public class ApiResponseException extends NetworkException {

    private static final long serialVersionUID = 1L;

    public ApiResponseException() {
    }

    public ApiResponseException(String message) {
        super(message);
    }

    public ApiResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiResponseException(Throwable cause) {
        super(cause);
    }
}
