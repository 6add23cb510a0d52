// Stand-in for the Tencent QQ open SDK's UiError.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
