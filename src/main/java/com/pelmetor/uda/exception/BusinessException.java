/*
 * Pairs a numeric error code with an optional message. getLocalizedMessage turns the code into
 * user-facing text through a code-to-string-resource table and falls back to the plain message
 * when the code has no positive resource id.
 */
package com.pelmetor.uda.exception;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;

import java.util.HashMap;
import java.util.Map;

public class BusinessException extends ResponseException {

	private static final long serialVersionUID = 1L;

	public final static String KEY_ERR_CODE = "error_code";

	public final static String KEY_ERR_MSG = "detail";

	/**
	 * Only code 1000 is registered, so any other code yields getMessage() from the superclass
	 * chain.
	 */
	private final static Map<Integer, Integer> ERRCODE_RESTING_MAP = new HashMap<Integer, Integer>();

	static {
		/** user login required */
		ERRCODE_RESTING_MAP.put(1000, R.string.login_required);
	}

	private int errorCode;

	public BusinessException(int errorCode) {
		this.errorCode = errorCode;
	}

	public BusinessException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getLocalizedMessage() {
		Integer resId = ERRCODE_RESTING_MAP.get(errorCode);
		// Both checks matter: an unmapped code gives null and a non-positive id is skipped, so
		// code 0 falls through to getMessage().
		if (resId != null && resId > 0) {
			return App.Instance().getResources().getString(resId);
		} else {
			return this.getMessage();
		}
	}
}
