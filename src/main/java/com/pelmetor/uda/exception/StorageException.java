/*
 * Checked AppException subtype with only the standard message and cause constructors; it is a
 * sibling of NetworkException, not a kind of it.
 */
package com.pelmetor.uda.exception;

public class StorageException extends AppException {

    private static final long serialVersionUID = 1L;

    public StorageException() {
    }

    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }

    public StorageException(Throwable cause) {
        super(cause);
    }
}
