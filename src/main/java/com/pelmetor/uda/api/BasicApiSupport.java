/*
 * Holds an HttpProcessor and an AuthApi supplied through setters, and gives subclasses helpers
 * that build a GET or POST request, pass it with a new response object to the processor, and
 * return the response's JSON. The WithAuth helpers first take a token from the AuthApi and put its
 * header string in the Authorization header. setNetProcessor must therefore be called before any
 * helper, and setAuthApi before the WithAuth ones. Form-map POSTs and all WithAuth helpers read
 * through ApiJSONResponse or ApiJSONArrayResponse, while plain GETs and the string-body POST use
 * JSONResponse.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.component.http.HttpProcessor;
import com.pelmetor.uda.component.http.Request;
import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.component.http.impl.ApiJSONArrayResponse;
import com.pelmetor.uda.component.http.impl.ApiJSONResponse;
import com.pelmetor.uda.component.http.impl.JSONResponse;
import com.pelmetor.uda.component.http.impl.SimpleGetRequest;
import com.pelmetor.uda.component.http.impl.SimplePostRequest;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasicApiSupport {
	@SuppressWarnings("unused")
	private static final String TAG = "BasicApiSupport";
	/**
	 * Shared by every helper below; it stays null until setNetProcessor is called.
	 */
	private HttpProcessor mApiNetProcessor;
	private AuthApi mAuthApi;

	public void setNetProcessor(HttpProcessor processor) {
		this.mApiNetProcessor = processor;
	}

	protected HttpProcessor getNetProcessor() {
		return this.mApiNetProcessor;
	}

	public void setAuthApi(AuthApi authApi) {
		this.mAuthApi = authApi;
	}

	protected AuthApi getAuthApi() {
		return this.mAuthApi;
	}

	protected JSONObject httpGetJson(String url) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimpleGetRequest(url);
		JSONResponse resp = new JSONResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}

	/**
	 * The params are encoded into the URL by appendQuery before the GET request is built.
	 */
	protected JSONObject httpGetJson(String url, Map<String, String> params) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimpleGetRequest(appendQuery(url, params));
		JSONResponse resp = new JSONResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}

	private static String appendQuery(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A null value becomes an empty string, so the pair is sent as "key=" rather than
				// failing in encode.
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime must support UTF-8, so this checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	protected JSONObject httpPostForJson(String url, Map<String, String> params) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimplePostRequest(url, params);
		Response<JSONObject> resp = new ApiJSONResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}
	
	/**
	 * Here the string is passed to SimplePostRequest as the body, unlike the map overload, and it
	 * is read with JSONResponse rather than ApiJSONResponse.
	 */
	protected JSONObject httpPostForJson(String url,String params) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimplePostRequest(url, params);
		JSONResponse resp = new JSONResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}


	protected JSONObject httpGetJsonWithAuth(String url) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimpleGetRequest(url);
		// A token is requested for each call, and any exception from getToken propagates before
		// the request is sent.
		req.setHeader("Authorization", this.getAuthApi().getToken().getAuthHeaderString());
		Response<JSONObject> resp = new ApiJSONResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}

	protected JSONArray httpGetJSONArrayWithAuth(String url) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimpleGetRequest(url);
		req.setHeader("Authorization", this.getAuthApi().getToken().getAuthHeaderString());
		Response<JSONArray> resp = new ApiJSONArrayResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}

	protected JSONArray httpPostForJsonArrayWithAuth(String url, Map<String, String> params) throws NetworkException, ResponseException,
			InterruptedException {
		Request req = new SimplePostRequest(url, params);
		req.setHeader("Authorization", this.getAuthApi().getToken().getAuthHeaderString());
		Response<JSONArray> resp = new ApiJSONArrayResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}

	protected JSONObject httpPostForJsonWithAuth(String url, Map<String, String> params) throws NetworkException, ResponseException, InterruptedException {
		Request req = new SimplePostRequest(url, params);
		req.setHeader("Authorization", this.getAuthApi().getToken().getAuthHeaderString());
		Response<JSONObject> resp = new ApiJSONResponse();
		this.getNetProcessor().process(req, resp);

		return resp.get();
	}

}
