// Stand-in for the WeChat SDK's WXAPIFactory: a registered API accepts every request it is sent
// (no WeChat app is involved).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = appId == null || appId.equals(id);
                return registered;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return registered && req != null;
            }
        };
    }
}
