// Stand-in for the maker's HTTP library: base of its errors. The http.exception and net.error
// names of the same errors subclass these, so RequestExecutor throws one object every name catches.
package com.pelmetor.http.error;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
