/*
 * Holds one HTTP reply as HttpProcessor fills it in: the status, the headers, the body or error
 * stream and the request that produced it. It also provides the parsing hooks that subclasses
 * override. By default parseResponse returns null and parseError throws ResponseException with the
 * status and any error text. The streams are set just before these calls and closed by the caller
 * right after them, so parsing must finish reading inside them. An optional Listener can be given
 * progress updates.
 */
package com.pelmetor.uda.component.http;

import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Response<T> {
	
	public static final int DEFAULT_BUFFER_SIZE = 10 * 1024; //10 KB 
	
	private int mStatus;
	private Map<String, List<String>> mHeaders;
	private int mBufferSize;
	private InputStream mInput;
	private InputStream mError;
	private List<String> mInterceptorNameList;
	private Request mRelatedRequest;
	private T mData;
	private Listener mListener;
	
	public Response() {
		setBufferSize(DEFAULT_BUFFER_SIZE);
	}
	
	public T get() {
		return mData;
	}
	
	public void setData(T data) {
		this.mData = data;
	}
	
	/**
	 * Appends to the key's value list, creating the map and list on first use; repeated calls keep
	 * every value in call order.
	 */
	public void setHeader(String key, String value) {
		if(mHeaders == null) {
			mHeaders = new HashMap<String, List<String>>();
		}
		if(mHeaders.get(key) == null) {
			mHeaders.put(key, new LinkedList<String>());
		}
		mHeaders.get(key).add(value);
	}
	
	public void setHeaders(Map<String, List<String>> headers) {
		this.mHeaders = headers;
	}
	
	public Map<String, List<String>> getHeaders() {
		return mHeaders;
	}
	
	/**
	 * Returns only the first value, or null when there are no headers, the key is absent or its
	 * list is empty.
	 */
	public String getHeaderField(String key) {
		String s = null;
		if(mHeaders != null) {
			List<String> values = mHeaders.get(key);
			if(values != null && values.size() >= 1) {
				s = values.get(0);
			}
		}
		return s;
	}
	
	/**
	 * Scans the Content-Type parameters, e.g. "text/html; charset=utf-8" yields "UTF-8"; without a
	 * charset parameter it returns the platform default charset name.
	 */
	public String getCharset() {
		String contentType = getHeaderField("Content-Type");
		if(contentType != null && contentType.indexOf("charset=") >= 0) {
			String[] params = contentType.split(";");
			for(String nv : params) {
				String[] tmp = nv.trim().split("=");
				if(tmp != null && tmp.length == 2 && "charset".equals(tmp[0])) {
					return tmp[1].toUpperCase(Locale.getDefault());
				}
			}
		}
		return Charset.defaultCharset().name();
	}
	
	public void setBufferSize(int bufferSize) {
		this.mBufferSize = bufferSize;
	}
	
	/**
	 * Zero or negative sizes fall back to DEFAULT_BUFFER_SIZE (10 KB).
	 */
	public int getBufferSize() {
		return mBufferSize <= 0 ? DEFAULT_BUFFER_SIZE : mBufferSize;
	}
	
	public void setStatus(int status) {
		this.mStatus = status;
	}
	
	public int getStatus() {
		return mStatus;
	}
	
	public void setInput(InputStream input) {
		this.mInput = input;
	}
	
	public InputStream getInput() {
		return this.mInput;
	}
	
	public InputStream getError() {
		return this.mError;
	}
	
	public void setError(InputStream error) {
		this.mError = error;
	}
	
	/**
	 * Each name is stored once, in the order it was first added.
	 */
	public void addInterceptor(String name) {
		if(mInterceptorNameList == null) {
			mInterceptorNameList = new LinkedList<String>();
		}
		if(!mInterceptorNameList.contains(name)) {
			mInterceptorNameList.add(name);
		}
	}
	
	public List<String> getInterceptorNameList() {
		return this.mInterceptorNameList;
	}

	/**
	 * Copies status, buffer size, headers, streams and related request, but not data, interceptors
	 * or listener; the header map and streams are shared with the other response, not duplicated.
	 */
	public void set(Response<?> resp) {
		if(resp != null) {
			setStatus(resp.getStatus());
			setBufferSize(resp.getBufferSize());
			setHeaders(resp.getHeaders());
			setInput(resp.getInput());
			setError(resp.getError());
			setRelatedRequest(resp.getRelatedRequest());
		}
	}

	public void setRelatedRequest(Request req) {
		mRelatedRequest = req;
	}
	
	public Request getRelatedRequest() {
		return mRelatedRequest;
	}
	
	/**
	 * Thread.interrupted clears the thread's interrupt flag when it returns true.
	 */
	protected void checkCancelled() throws InterruptedException {
		if((mRelatedRequest != null && mRelatedRequest.isCancelled()) 
				|| Thread.interrupted()) {
			throw new InterruptedException("response cancelled because request had been cancelled");
		}
	}
	
	public T parseResponse() throws ResponseException, InterruptedException {
		return null;
	}
	
	public void parseError() throws ResponseException, InterruptedException {
		// If reading the error text fails, the IOException is ignored and errorDetail stays null;
		// the ResponseException is thrown either way.
		String errorDetail = null;
		if(mError != null) {
			try {
				errorDetail = IoUtils.readText(mError);
			} catch (IOException e) {}
		}
		throw new ResponseException(String.format("response code = %d, errorDetail = %s", getStatus(), errorDetail));
	}
	
	public void setListener(Listener listener) {
		this.mListener = listener;
	}
	
	protected Listener getListener() {
		return mListener;
	}
	
	
	public static interface Listener {
		void onProgressChanged(Response<?> response, float progress);
	}

}
