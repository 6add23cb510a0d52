package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.AuthUser;
import com.pelmetor.uda.model.api.AccessToken;
import com.pelmetor.uda.model.api.AccessTokenTencent;

/**
 * Api for auth
 * 
 * 
 */

public interface AuthApi {
	/**
	 * These are names of configuration properties whose values are the token URL and client
	 * credentials. They are not the values themselves, so renaming a string needs the same rename
	 * in the configuration.
	 */
	public static final String KEY_URL_API_AUTH_TOKEN = "url.api.auth.token";
	public static final String KEY_CLIENT_ID = "id.api.auth.clientId";
	public static final String KEY_CLIENT_SECRET = "id.api.auth.clientSecret";
    public static final String KEY_URL_LOGIN_TENCENT = "url.api.user.login.tencent";

	public static final String TAG = "AuthApi";

	/**
	 * get access token
	 * 
	 * @return the access token
	 */
	public AccessToken getToken() throws NetworkException, ResponseException, InterruptedException;

    /**
     * get access token
     *
     * @return the access token
     */
    public AccessToken getToken(AuthUser authUser) throws NetworkException, ResponseException, InterruptedException;

    /**
     * Returns this app's AccessToken in exchange for a Tencent token. It throws the same checked
     * failures as the other getToken overloads.
     */
    public AccessToken getToken(AccessTokenTencent tencentToken) throws NetworkException, ResponseException, InterruptedException;

	/**
	 * clear token for auth. make api request a new token
	 */
	public void clearToken() throws StorageException;
}
