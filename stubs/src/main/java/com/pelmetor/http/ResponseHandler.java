// Stand-in for the maker's HTTP library: turns a successful (2xx) response body into the value
// RequestExecutor.execute returns.
package com.pelmetor.http;

import com.pelmetor.net.error.HttpException;

import java.io.IOException;

public interface ResponseHandler {
    Object handleResponse(int status, String body) throws IOException, HttpException;
}
