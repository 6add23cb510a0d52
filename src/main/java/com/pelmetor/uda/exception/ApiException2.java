/*
 * A ResponseException subtype that adds only the four standard constructors, so callers can catch
 * this case apart from other response errors.
 */
package com.pelmetor.uda.exception;

public class ApiException2 extends ResponseException {

    private static final long serialVersionUID = 1L;

    public ApiException2() {
    }

    public ApiException2(String message) {
        super(message);
    }

    public ApiException2(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException2(Throwable cause) {
        super(cause);
    }
}
