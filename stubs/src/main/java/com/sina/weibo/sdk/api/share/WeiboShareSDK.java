// Stand-in for the Weibo SDK's WeiboShareSDK: registering always succeeds (no Weibo app involved).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }
        };
    }
}
