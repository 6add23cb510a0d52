// Stand-in for the maker's HTTP library: the http.exception name of FileUploadException.
package com.pelmetor.http.exception;

public class FileUploadException extends com.pelmetor.http.error.FileUploadException {
    public FileUploadException(String message) {
        super(message);
    }
}
