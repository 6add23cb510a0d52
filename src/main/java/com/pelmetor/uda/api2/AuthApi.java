/*
 * Exchanges credentials for an AuthToken against the configured auth endpoints: the password
 * grant, the refresh-token grant, login by device id and login with a QQ binding. Each method
 * builds a form map, adding the configured client id (and the client secret in the first three),
 * and posts it. Two of them run the request through getExecutor() and map its errors themselves,
 * while refreshToken and loginWithDeviceId hand the post to postFormUnauthenticated. The JSON
 * reply is turned into an AuthToken, and a JSONException while doing so becomes a
 * NetworkException.
 */
package com.pelmetor.uda.api2;

import android.text.TextUtils;

import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.error.ResponseException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.uda.App;
import com.pelmetor.uda.Constant;
import com.pelmetor.uda.api.BaseApiClient;
import com.pelmetor.uda.api.ContentLoader;
import com.pelmetor.uda.component.http.JsonResponseHandler;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ServerErrorException;
import com.pelmetor.uda.model.Credentials;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthApi extends BaseApiClient implements ContentLoader {
	
	@Override
	public AuthToken requestPasswordToken(Credentials credentials) throws ApiException2,
			NetworkException {
		// The password grant and refreshToken post to the same token URL and differ only in
		// grant_type and the credential fields.
		final String loginUrl = App.getInstance().getConfig("url.api.auth.token");
		final Map<String, String> formData = new HashMap<String, String>();
		formData.put("client_id", App.getInstance().getConfig("id.api.auth.clientId"));
		formData.put("client_secret", App.getInstance().getConfig("id.api.auth.clientSecret"));
		formData.put("grant_type", "password");
		formData.put("username", credentials.getUsername());
		formData.put("password", credentials.getPassword());
		
		final FormPostRequest request = new FormPostRequest(loginUrl, formData);
		final JsonResponseHandler handler = new JsonResponseHandler();
		final JSONObject object;
		try {
			// Catch clauses are tried in order, so ResponseException and ServerErrorException are
			// matched before the general HttpException branch and keep their code and message in
			// an ApiException; IOException becomes ApiException2.
			object = (JSONObject) getExecutor().execute(request, handler);
		} catch (IOException e) {
			throw new ApiException2(e);
		} catch (ResponseException e) {
			throw new ApiException(e.getCode(), e.getMessage());
		} catch (ServerErrorException e) {
			throw new ApiException(e.getCode(), e.getMessage());
		} catch (HttpException e) {
			throw new NetworkException(e);
		}
		try {
			// A reply that is not a valid token object fails here and is reported as a
			// NetworkException rather than as an API error.
			final AuthToken token = new AuthToken(object);
			return token;
		} catch (JSONException e) {
			throw new NetworkException(e);
		}
	}

	@Override
	public AuthToken refreshToken(AuthToken token) throws ApiException2,
			NetworkException {
		// A missing token or an empty refresh value is rejected before any request is built, so no
		// call is made without a refresh token.
		if (token == null || TextUtils.isEmpty(token.getRefreshToken())) {
			throw new ApiResponseException("refresh value dose not exist");
		}
		final String refreshUrl = App.getInstance().getConfig("url.api.auth.token");
		final Map<String, String> formData = new HashMap<String, String>();
		formData.put("client_id", App.getInstance().getConfig("id.api.auth.clientId"));
		formData.put("client_secret", App.getInstance().getConfig("id.api.auth.clientSecret"));
		formData.put("grant_type", "refresh_token");
		formData.put("refresh_token", token.getRefreshToken());
		// Failures from the post are raised by postFormUnauthenticated itself, and this method
		// only converts the parsed reply.
		JSONObject object = postFormUnauthenticated(refreshUrl, formData);
		AuthToken auth = null;
		try {
			auth = new AuthToken(object);
		} catch (JSONException e) {
			throw new NetworkException(e);
		}
		return auth;
		
	}
	
	@Override
	public AuthToken loginWithDeviceId(String deviceId) throws ApiException2,
			NetworkException {
		// Empty or null ids fail fast with a NetworkException, so the server never sees a blank
		// device_id.
		if (TextUtils.isEmpty(deviceId)) {
			throw new NetworkException("device id is invalid");
		}
		final String loginUrl = App.getInstance().getConfig("url.api.device.login");
		final Map<String, String> formData = new HashMap<String, String>();
		formData.put("platform", String.valueOf(Constant.PLATFORM_ANDROID));
		formData.put("client_id", App.getInstance().getConfig("id.api.auth.clientId"));
		formData.put("client_secret", App.getInstance().getConfig("id.api.auth.clientSecret"));
		formData.put("device_id", deviceId);
		final JSONObject object = postFormUnauthenticated(loginUrl, formData);
		AuthToken token = null;
		try {
			// A null reply yields a null token instead of an exception, so callers must check the
			// result.
			token = object == null ? null : new AuthToken(object);
		} catch (JSONException e) {
			throw new NetworkException(e);
		}
		return token;
	}

	@Override
	public AuthToken loginWithQq(QqBinding binding, AuthToken currentToken)
			throws ApiException2, NetworkException {
		if (binding == null) {
			throw new NetworkException("tencent token is null");
		}
		final String url = App.getInstance().getConfig("url.api.user.login.tencent");
		// The client id is sent under the key app_key here, not client_id as in the other grants.
		final Map<String, String> params = new HashMap<String, String>(4);
		params.put("openid", binding.getOpenId());
		params.put("qq_access_token", binding.getAccessToken());
		// The expiry number is concatenated into a string because the form map holds only strings,
		// e.g. 7776000 becomes "7776000".
		params.put("expires_in", "" + binding.getExpiresIn());
		params.put("app_key", App.getInstance().getConfig("id.api.auth.clientId"));
		
		final FormPostRequest request = new FormPostRequest(url, params);
		// The Authorization header is added only when a current token is passed, and without one
		// the request goes out with no Authorization header.
		if (currentToken != null) {
			request.addHeader("Authorization", currentToken.getAuthorization());
		}
		
		final JsonResponseHandler handler = new JsonResponseHandler();
		JSONObject object = null;
		try {
			object = (JSONObject) getExecutor().execute(request, handler);
		} catch (IOException e) {
			throw new ApiException2(e);
		} catch (ResponseException e) {
			throw new ApiException(e.getCode(), e.getMessage());
		} catch (ServerErrorException e) {
			throw new ApiException(e.getCode(), e.getMessage());
		} catch (HttpException e) {
			throw new NetworkException(e);
		}
		
		try {
			return new AuthToken(object);
		} catch (JSONException e) {
			throw new NetworkException(e);
		}
	}

}
