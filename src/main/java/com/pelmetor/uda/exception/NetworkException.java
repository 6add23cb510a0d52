/*
 * Checked AppException subtype with the standard constructors; ApiException and
 * ApiResponseException extend it, so one catch of it covers both.
 */
package com.pelmetor.uda.exception;

public class NetworkException extends AppException {

    private static final long serialVersionUID = 1L;

    public NetworkException() {
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
