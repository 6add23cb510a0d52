/*
 * Obtains, caches and persists OAuth2 access tokens for the API client. A password grant, an
 * openid-based external login exchange or a refresh-token request each yields an AccessToken,
 * which is kept in mCachedToken and saved through the AccessTokenDao. A read-write lock guards the
 * cached token: the argument-taking getToken methods and clearToken replace or drop it under the
 * write lock. The no-argument getToken serves a still-valid cached token under the read lock, and
 * otherwise switches to the write lock to reload the token from the DAO and refresh it if expired.
 * setAccessTokenDao must be called before any getToken or clearToken, since each of them uses the
 * DAO.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.AuthApi;
import com.pelmetor.uda.api.BasicApiSupport;
import com.pelmetor.uda.dao.AccessTokenDao;
import com.pelmetor.uda.exception.AuthException;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.AuthUser;
import com.pelmetor.uda.model.api.AccessToken;
import com.pelmetor.uda.model.api.AccessTokenTencent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class BankerOAuth2ApiImpl extends BasicApiSupport implements AuthApi{
    protected static final int MAX_REFRESH_TRY = 1;
    /**
     * Last token fetched, loaded or refreshed; null until the first fetch and again after
     * clearToken. It is assigned only while the write lock is held.
     */
    private AccessToken mCachedToken;
    private AccessTokenDao mTokenDao;
    // 执行线程间，"获取这件事"互斥。
    private ReadWriteLock mTokenFetchLock = new ReentrantReadWriteLock(false);

    public void setAccessTokenDao(AccessTokenDao tokenDao) {
        this.mTokenDao = tokenDao;
    }

    /**
     * 从服务器上获取访问信息。
     * 
     * @param user 登录用户
     */
    protected AccessToken getAccessTokenFromServer(AuthUser user) throws NetworkException, ResponseException,
            InterruptedException {

        // Captured before the POST, so the creation time stamped on the token is the moment the
        // request began rather than when the reply arrived.
        long start = System.currentTimeMillis();

        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", App.Instance().getConfig("id.api.auth.clientId"));
        params.put("client_secret", App.Instance().getConfig("id.api.auth.clientSecret"));
        // Password grant: the user's identity and password are sent together with the configured
        // client id and secret.
        params.put("grant_type", "password");
        params.put("username", user.getIdentity());
        params.put("password", user.getPassword());

        JSONObject resp = httpPostForJson(App.Instance().getConfig("url.api.auth.token"), params);
        try {
            AccessToken token = new AccessToken(resp);
            token.setCreateTime(start);
            return token;
        } catch (JSONException e) {
            // A reply that AccessToken cannot parse is reported as a ResponseException, so callers
            // see one error type for bad server data.
            throw new ResponseException(e);
        }
    }

    /**
     * 通过服务器刷新 Token。
     * 
     * @param refreshToken 刷新用的 token
     */
    protected AccessToken getAccessTokenByRefresh(String refreshToken) throws NetworkException, ResponseException,
            InterruptedException {
        long start = System.currentTimeMillis();

        Map<String, String> params = new HashMap<String, String>();
        // The refresh grant sends only the refresh token; getToken() uses the result to replace an
        // expired stored token.
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        JSONObject resp = httpPostForJson(App.Instance().getConfig("url.api.auth.token"), params);
        try {
            AccessToken token = new AccessToken(resp);
            token.setCreateTime(start);
            return token;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public AccessToken getToken(AuthUser user) throws NetworkException, ResponseException, InterruptedException {
        // If the server fetch throws, the assignment never happens, so the previous cached token
        // and the stored token are left unchanged.
        mTokenFetchLock.writeLock().lock();
        try {
            mCachedToken = getAccessTokenFromServer(user);
            mTokenDao.save(mCachedToken);
        } finally {
            mTokenFetchLock.writeLock().unlock();
        }
        return mCachedToken;
    }

    @Override
    public AccessToken getToken() throws NetworkException, ResponseException, InterruptedException {
        // Fast path: many threads may share the read lock while the cached token is present and
        // not expired.
        mTokenFetchLock.readLock().lock();

        try {
            if (mCachedToken != null && !mCachedToken.isExpired()) {
                return mCachedToken;
            }
            // The read lock must be released before the write lock is requested, because
            // ReentrantReadWriteLock does not upgrade and this thread would otherwise wait on
            // itself forever. Another thread may refresh in that gap, and reloading from the DAO
            // below picks up whatever it saved.
            mTokenFetchLock.readLock().unlock();
            mTokenFetchLock.writeLock().lock();
            try {
                mCachedToken = mTokenDao.get();
                if (mCachedToken == null) {
                    // Nothing persisted, for example after clearToken, leaves no refresh token to
                    // work with.
                    throw new AuthException("local cached token not found");
                }
                if (mCachedToken.isExpired()) {
                    // An expired stored token is exchanged for a new one through its refresh
                    // value, and the new token is saved so later loads start from it.
                    mCachedToken = getAccessTokenByRefresh(mCachedToken.getRefreshValue());
                    mTokenDao.save(mCachedToken);
                }
            } catch (AuthException e) {
                throw e;
            } catch (Exception e) {
                throw new AuthException(e);
            } finally {
                mTokenFetchLock.writeLock().unlock();
                // Retaking the read lock keeps the outer finally's unlock balanced on both the
                // success path and the exception path.
                mTokenFetchLock.readLock().lock();
            }
        } finally {
            mTokenFetchLock.readLock().unlock();
        }
        return mCachedToken;
    }

    @Override
    public AccessToken getToken(AccessTokenTencent tencentToken) throws NetworkException, ResponseException,
            InterruptedException {
        mTokenFetchLock.writeLock().lock();
        try {
            // Exchanges the external login token for an API token; the new token replaces the
            // cache and the stored copy, just as a password login does.
            mCachedToken = getTencentTokenFromServer(tencentToken);
            mTokenDao.save(mCachedToken);
        } catch (BusinessException e) {
            // A non-zero server error code is surfaced to callers as a ResponseException.
            throw new ResponseException(e);
        } finally {
            mTokenFetchLock.writeLock().unlock();
        }

        return mCachedToken;
    }

    protected AccessToken getTencentTokenFromServer(AccessTokenTencent tToken) throws NetworkException,
            ResponseException, InterruptedException, BusinessException {
        long start = System.currentTimeMillis();
        String url = App.Instance().getConfig("url.api.user.login.tencent");
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("openid", tToken.getOpenid());
        params.put("qq_access_token", tToken.getValue());
        // expires_in is sent as its decimal string form.
        params.put("expires_in", tToken.getExpiresIn()+"");
        // The configured client id doubles as the app_key for this endpoint.
        params.put("app_key", App.Instance().getConfig("id.api.auth.clientId"));

        JSONObject json = httpPostForJson(url, params);
        if (json == null) {
            throw new ResponseException("nothing returned");
        }
        // optInt returns 0 when error_code is missing or not numeric, so such a reply counts as
        // success and goes on to parsing.
        int errorCode = json.optInt("error_code");
        String errorMessage = json.optString("detail");
        if (errorCode != 0) {
            throw new BusinessException(errorCode, errorMessage);
        }
        try {
            AccessToken token = new AccessToken(json);
            token.setCreateTime(start);

            return token;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public void clearToken() throws StorageException {
        // Under the write lock, no getToken call can see the DAO cleared while the cache still
        // holds a token. If either DAO clear throws, mCachedToken keeps its old value.
        mTokenFetchLock.writeLock().lock();
        try {
            mTokenDao.clearToken();
            mTokenDao.clearTencentToken();
            mCachedToken = null;
        } finally {
            mTokenFetchLock.writeLock().unlock();
        }
    }
}
