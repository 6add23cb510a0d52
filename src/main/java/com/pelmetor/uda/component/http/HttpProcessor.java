/*
 * Runs one blocking HTTP exchange over HttpURLConnection for a Request and fills a Response.
 * process rewrites the URL, opens and configures the connection from the request, and adds common
 * headers, then the request's own. It then lets the request write its body and hands the status,
 * headers and body or error stream to the response for parsing. Cancellation is checked before
 * connecting and again after the body is written. By default no common headers are added and the
 * URL is used unchanged; the protected methods are hooks that subclasses can replace.
 */
package com.pelmetor.uda.component.http;

import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class HttpProcessor {

	private static final String TAG = "HttpProcessor";
	
	public static final String UA_CHROME = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.101 Safari/537.36";

	/**
	 * Throws InterruptedException when the request is cancelled, NetworkException wrapping any
	 * IOException, and a RuntimeException for a null request or a malformed URL.
	 */
	public void process(Request req, Response resp) throws NetworkException, ResponseException, InterruptedException {
		if(req == null) {
			throw new RuntimeException("request cannot be null");
		}
		req.checkCancelled();
		HttpURLConnection conn = null;
		OutputStream out = null;
		String finalUrl = urlRewrite(req.getUrl());
		try {
			conn = openConnection(finalUrl);
			setConnectionProperties(conn, req);
			// Request headers are set after the common ones, so a request header with the same
			// name replaces the common value through setRequestProperty.
			addCommonHeaders(conn);
			addRequestHeaders(req, conn);
			if(req.isDoOutput()) {
				out = conn.getOutputStream();
				req.setOutput(out);
				req.doOutput();
				// The stream is closed before the response is read and set to null, so the finally
				// block has nothing left to close.
				IoUtils.closeQuietly(out);
				out = null;
			}
			req.checkCancelled();
			processResponse(conn, req, resp);
		} catch (MalformedURLException e) {
			throw new RuntimeException("request url is invalid:" + finalUrl);
		} catch (IOException e) {
			throw new NetworkException(e);
		} finally {
			IoUtils.closeQuietly(out);
			IoUtils.disconnect(conn);
		}
	}

	protected HttpURLConnection openConnection(String finalUrl) throws MalformedURLException, IOException {
		return (HttpURLConnection)new URL(finalUrl).openConnection();
	}

	protected void setConnectionProperties(HttpURLConnection conn, Request req) throws ProtocolException {
		conn.setRequestMethod(req.getMethod());
		conn.setConnectTimeout(req.getConnectTimeout());
		conn.setReadTimeout(req.getReadTimeout());
		conn.setDoInput(req.isDoInput());
		conn.setDoOutput(req.isDoOutput());
	}

	protected void addRequestHeaders(Request req, HttpURLConnection conn) {
		Map<String, String> headers = req.getHeaders();
		if(headers == null || headers.isEmpty()) {
			return;
		}
		Set<String> keySet = headers.keySet();
		for(String key : keySet) {
			conn.setRequestProperty(key, headers.get(key));
		}
	}

	protected void processResponse(HttpURLConnection conn, Request req, Response resp) throws IOException, ResponseException, InterruptedException {
		int responseCode = conn.getResponseCode();
		// getResponseCode returns -1 when the reply is not valid HTTP, and this is treated as a
		// network failure.
		if(responseCode == -1) {
			throw new IOException("cannot obtain responseCode");
		}
		// Without doInput or a response object, the status is still checked but no body or error
		// stream is read.
		if(req.isDoInput() && resp != null) {
			resp.setRelatedRequest(req);
			resp.setStatus(responseCode);
			resp.setHeaders(conn.getHeaderFields());
			InputStream in = null;
			try {
				// Only 2xx codes are parsed into data. Any other code passes the error stream to
				// parseError, whose base version throws ResponseException, so process then fails.
				if(responseCode >= 200 && responseCode <= 299) {
					in = conn.getInputStream();
					resp.setInput(in);
					Object data = resp.parseResponse();
					resp.setData(data);
				} else {
					in = conn.getErrorStream();
					resp.setError(in);
					resp.parseError();
				}
			} finally {
				IoUtils.closeQuietly(in);
			}
		}
	}
	
	protected void addCommonHeaders(HttpURLConnection conn) {
	}

	protected String urlRewrite(String origUrl) {
		return origUrl;
	}

}
