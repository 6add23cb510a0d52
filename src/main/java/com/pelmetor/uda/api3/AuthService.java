package com.pelmetor.uda.api3;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.Credentials;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;

/**
 * Contract for obtaining, replacing and dropping the banker token; implementations keep it both in
 * memory and in persistent storage.
 */
public interface AuthService {

    // get local token
    // throw exception if local token does not exists
    AuthToken getToken() throws ApiResponseException;

    // api3 login with credentials
    AuthToken login(Credentials credentials) throws ApiException2, NetworkException;

    // api3 login with device id
    AuthToken login(String deviceId) throws ApiException2, NetworkException;

    // api3 login with tencent token binding
    AuthToken login(QqBinding binding) throws ApiException2, NetworkException;

    // api3 refresh banker token
    void refreshToken() throws ApiException2, NetworkException;

    // check if session is active
    boolean isSessionActive(String token);

    /**
     * Drops the token so later getToken calls throw until a new login succeeds.
     */
    void clearToken();
}
