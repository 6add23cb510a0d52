/*
 * Thin exception layer over AppException; the constructors forward a message, a cause or both to
 * the matching superclass constructor and add no state.
 */
package com.pelmetor.uda.exception;

public class ResponseException extends AppException {

	private static final long serialVersionUID = 1L;

	public ResponseException() {
	}

	public ResponseException(String detailMessage) {
		super(detailMessage);
	}

	public ResponseException(String detailMessage, Throwable t) {
		super(detailMessage, t);
	}

	public ResponseException(Throwable cause) {
		super(cause);
	}
}
