/*
 * Declares the bridge methods a page calls and holds the WebView that implementations post
 * callbacks to; INTERFACE_NAME keeps the bridge name as a constant.
 */
package com.velvonex.h5shellsdk;

import com.tencent.smtt.sdk.WebView;

/**
 * 定义和js交互的接口
 */
public abstract class H5GameJsInterface {
    public static final String INTERFACE_NAME = "H5GameAndroid";

    /**
     * Null until setWebView is called; in H5GameJsImpl, every method except getSdkInfo uses it.
     */
    protected WebView mWebView;

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    public abstract void init(String jsParams);

    public abstract void login(String jsParams);

    public abstract void onLoginRsp(String jsParams);

    public abstract void logout(String jsParams);

    public abstract void buy(String jsParams);

    public abstract void uploadUserData(String jsParams);

    public abstract void uploadBuyData(String jsParams);

    public abstract String getSdkInfo();

    public abstract String getDevice();

    public abstract void getPlayerInfo(String jsParams);
}
