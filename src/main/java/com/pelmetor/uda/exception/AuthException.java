/*
 * A ResponseException subtype with only the standard constructors; catching it by type singles out
 * this failure among response errors.
 */
package com.pelmetor.uda.exception;

public class AuthException extends ResponseException {

    private static final long serialVersionUID = 1L;

    public AuthException() {
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
