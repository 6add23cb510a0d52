// Stand-in for the Weibo SDK's IWeiboShareAPI.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();
}
