package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.Credentials;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;

/**
 * Every call here yields an AuthToken and reports failure only through ApiException2 or
 * NetworkException, never through a null token.
 */
public interface ContentLoader {
    AuthToken loadContent( Credentials credentials ) throws ApiException2, NetworkException;

    AuthToken loadContentFor( AuthToken token ) throws ApiException2, NetworkException;

    AuthToken loadContentWith( QqBinding binding, AuthToken token ) throws ApiException2, NetworkException;

    AuthToken loadContentByUrl( String url ) throws ApiException2, NetworkException;
}
