/*
 * Declares the four calls that yield an AuthToken: from credentials, by refreshing an existing
 * token, from a QQ binding together with the current token, or from a device id.
 */
package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.Credentials;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;

public interface ContentLoader {
    AuthToken requestPasswordToken( Credentials credentials ) throws ApiException2, NetworkException;

    AuthToken refreshToken( AuthToken token ) throws ApiException2, NetworkException;

    AuthToken loginWithQq( QqBinding binding, AuthToken currentToken ) throws ApiException2, NetworkException;

    AuthToken loginWithDeviceId( String deviceId ) throws ApiException2, NetworkException;
}
