// Stand-in for the maker's HTTP library: runs a request over HttpURLConnection. A 401 throws
// HttpResponseException (the token error); another status of 300 or more throws ResponseException
// with the status and the body's "error" or "detail" text; a 2xx body goes to the handler.
package com.pelmetor.http;

import android.util.Log;

import com.pelmetor.http.error.ResponseException;
import com.pelmetor.net.HttpConfig;
import com.pelmetor.net.error.HttpException;
import com.pelmetor.net.error.HttpResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class RequestExecutor {
    private final HttpConfig config;

    public RequestExecutor(HttpConfig config) {
        this.config = config;
    }

    public Object execute(HttpRequest request, ResponseHandler handler) throws IOException, HttpException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            c.setRequestMethod(request.method);
            c.setConnectTimeout(request.timeout);
            c.setReadTimeout(request.timeout);
            if (config != null) {
                config.configure(c);
            }
            for (Map.Entry<String, List<String>> e : request.headers.entrySet()) {
                for (String v : e.getValue()) {
                    c.addRequestProperty(e.getKey(), v);
                }
            }
            HttpRequest.Body body = request.body != null ? request.body : request.buildBody();
            if (body != null) {
                c.setDoOutput(true);
                OutputStream out = c.getOutputStream();
                try {
                    body.writeTo(out);
                } finally {
                    out.close();
                }
            }
            int status = c.getResponseCode();
            String text = read(status >= 400 ? c.getErrorStream() : c.getInputStream(), c.getContentType());
            if (HttpConfig.isDebug()) {
                Log.d("RequestExecutor", request.method + " " + request.url + " -> " + status);
            }
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new HttpResponseException(text);
            }
            if (status >= 300) {
                throw new ResponseException(status, errorText(text));
            }
            return handler.handleResponse(status, text);
        } finally {
            c.disconnect();
        }
    }

    private static String errorText(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return json.optString("error", json.optString("detail", body));
        } catch (JSONException e) {
            return body;
        }
    }

    private static String read(InputStream in, String contentType) throws IOException {
        if (in == null) {
            return "";
        }
        String charset = "UTF-8";
        int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        if (i >= 0) {
            charset = contentType.substring(i + 8).split(";")[0].trim();
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            return buf.toString(charset);
        } finally {
            in.close();
        }
    }
}
