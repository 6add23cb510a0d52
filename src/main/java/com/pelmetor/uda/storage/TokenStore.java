/*
 * Contract for storing, reading and clearing sign-in tokens for three providers; in
 * TokenStoreImpl, passing null to a setter removes that provider's entry.
 */
package com.pelmetor.uda.storage;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.model.auth.QqBinding;

public interface TokenStore {
    AuthToken getBankerToken();
    void setWeiboToken(Oauth2AccessToken token);
    void setBankerToken(AuthToken token);
    void setTencentToken(QqBinding token);
    QqBinding getTencentToken();
    Oauth2AccessToken getWeiboToken();
    void clearBankerToken();
    void clearTencentToken();
}
