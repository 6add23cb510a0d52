// Stand-in for the maker's HTTP library: the authorization (HTTP 401) error.
package com.pelmetor.http.error;

public class FileUploadException extends com.pelmetor.net.error.HttpException {
    public FileUploadException(String message) {
        super(message);
    }
}
