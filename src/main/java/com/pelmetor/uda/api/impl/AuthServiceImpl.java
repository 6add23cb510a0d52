/*
 * Holds the signed-in token in memory, backed by a TokenStore and obtained through a
 * ContentLoader; setApi and setStorage must be called before anything else. getToken loads the
 * stored token lazily on first use. Each login asks the loader for a token, stores it and then
 * caches it. refreshToken swaps the current token for a refreshed one, and clearToken drops the
 * token and both stored entries, all under one read-write lock.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api.ContentLoader;
import com.pelmetor.uda.api3.AuthService;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.Credentials;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.storage.TokenStore;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AuthServiceImpl implements AuthService {

    private TokenStore storage;
    private ContentLoader api;
    private AuthToken token;
    /**
     * Guards token: readers share getToken's fast path, while logins, refresh and clear hold the
     * write lock across the remote call and the storage update.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public void setApi(ContentLoader api) {
        this.api = api;
    }

    public void setStorage(TokenStore storage) {
        this.storage = storage;
    }

    @Override
    public AuthToken getToken() throws ApiResponseException {
        final Lock readLock = lock.readLock();
        readLock.lock();
        try {

            if (token != null) {
                return token;
            } else {
                // The read lock must be dropped first, because a ReentrantReadWriteLock cannot
                // upgrade a read lock to a write lock, and trying would block forever.
                readLock.unlock();
            }

            Lock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                // Checked again because another thread may have loaded the token between the
                // unlock and the write lock.
                if (token == null) {
                    token = storage.getBankerToken();
                }
                if (token == null) {
                    throw new ApiResponseException("local token does not exists");
                }
                return token;
            } finally {
                writeLock.unlock();
                // Re-taken so the outer finally's unlock stays paired with a held lock.
                readLock.lock();
            }

        } finally {
            readLock.unlock();
        }
    }

    @Override
    public AuthToken login(Credentials credentials) throws ApiException2, NetworkException {
        // The in-memory token and the stored token are cleared first. If requestPasswordToken
        // throws, no token is left behind, and getToken will throw.
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            token = null;
            storage.clearBankerToken();
            AuthToken mToken = api.requestPasswordToken(credentials);
            storage.setBankerToken(mToken);
            token = mToken;
            return token;
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public AuthToken login(QqBinding binding) throws ApiException2, NetworkException {
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // Unlike the other logins, nothing is cleared first; the current token, possibly still
            // null, goes to the loader with the binding.
            AuthToken mToken = api.loginWithQq(binding, token);
            storage.setBankerToken(mToken);
            storage.setTencentToken(binding);
            token = mToken;
            return token;
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public AuthToken login(String deviceId) throws ApiException2, NetworkException {
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            token = null;
            storage.clearBankerToken();
            AuthToken mToken = api.loginWithDeviceId(deviceId);
            storage.setBankerToken(mToken);
            token = mToken;
            return token;
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void refreshToken() throws ApiException2, NetworkException {
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // Called while holding the write lock; a ReentrantReadWriteLock lets the writer also
            // take the read lock, so this does not block.
            AuthToken mToken = getToken();
            mToken = api.refreshToken(mToken);
            storage.setBankerToken(mToken);
            token = mToken;
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public boolean isSessionActive(String s) {
        UserProfile profile = App.getInstance().getUserProfile();
        // True only when a profile is loaded and it has a phone or a QQ openid.
        return profile != null && (profile.hasPhone() || profile.hasQqOpenid());
    }

    @Override
    public void clearToken() {
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            token = null;
            storage.clearBankerToken();
            storage.clearTencentToken();
        } finally {
            writeLock.unlock();
        }
    }

}
