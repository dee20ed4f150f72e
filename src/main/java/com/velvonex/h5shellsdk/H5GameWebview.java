/*
 * Subclass of the Tencent X5 WebView set up to host an H5 game page. Both constructors log whether
 * the X5 engine extension is present, then run the same initSetting. That setup registers a
 * JavaScript bridge bound to this view and enables JavaScript, DOM storage, app cache and database
 * storage under the app's files directory. It also hides scrolling, turns on remote debugging only
 * in debuggable builds, and relaxes mixed-content rules on Lollipop and later.
 */
package com.velvonex.h5shellsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.velvonex.h5shellsdk.utils.LogUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5GameWebview extends WebView {

    public H5GameWebview(Context context) {
        super(context);
        if (getX5WebViewExtension() != null) {
            LogUtil.d("X5");
        } else {
            LogUtil.d("webview");
        }
        initSetting();
    }

    public H5GameWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getX5WebViewExtension() != null) {
            LogUtil.d("X5");
        } else {
            LogUtil.d("webview");
        }
        initSetting();
    }

    private void initSetting() {
        // The bridge gets a reference to this view before it is exposed to page scripts under the
        // name INTERFACE_NAME.
        H5GameJsInterface h5GameJsInterface = new H5GameJsImpl();
        h5GameJsInterface.setWebView(this);
        //注册JavaScript接口
        addJavascriptInterface(h5GameJsInterface, H5GameJsInterface.INTERFACE_NAME);
        WebSettings settings = getSettings();
        // 把文本的webkit排列变成单列
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setAppCacheEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 是否支持JavaScript调用
        settings.setJavaScriptEnabled(true);
        // 把JavaScript对于window的请求全部允许
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否启用存储以及如何收集存储，对应Html5的DOM Storage
        settings.setDomStorageEnabled(true);
        // Resolves to the app's private files directory plus "/cache/".
        String appCachePath = getContext().getFilesDir().getAbsolutePath()
                + "/cache/";
        settings.setAppCachePath(appCachePath);
        // 1024 * 1024 * 20 = 20,971,520 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 20);//设置大小为20M
        settings.setAppCacheEnabled(true);
        //设置数据库缓存路径
        String databasePath = getContext().getFilesDir().getAbsolutePath()
                + "/db/";
        settings.setDatabasePath(databasePath);
        // 数据库缓存启用
        settings.setDatabaseEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());

        // Scroll bars, scroll-container resizing and over-scroll effects are all switched off, so
        // the game view does not scroll or bounce.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            // The FLAG_DEBUGGABLE bit is set only for debuggable builds, so release builds never
            // enable WebView remote debugging. The static call affects every system WebView in the
            // process.
            if ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Compatibility mode lets HTTPS pages load some HTTP subresources. The constant exists
        // only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
