/*
 * Helpers shared by the activity and page tests. They start the platform server, launch the
 * activity and wait for its start to settle, and find its WebView's shadow. The start test uses
 * them to print the outcome and replay page calls.
 */
package com.velvonex.h5shellsdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.belsano.main.BELSANO;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebView;

import h5platform.H5PlatformServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: Robolectric hosts H5GameActivity as a device would, with the H5 platform stand-in
 * listening where the manifest's JH_H5_ADDRESS points. With -Dcalls=FILE it then plays the game
 * page: each line "method json" is called on the registered H5GameAndroid object.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameLaunch {

    static HttpServer startPlatform() throws Exception {
        // The port comes from the manifest's H5 address, so the activity's requests reach this
        // server.
        Object address = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_META_DATA).metaData.get("JH_H5_ADDRESS");
        return H5PlatformServer.start(URI.create(String.valueOf(address)).getPort());
    }

    static ActivityController<H5GameActivity> launch() throws InterruptedException {
        // isInit is static and outlives an earlier launch; without this reset the wait below would
        // end at once.
        H5GameActivity.isInit = H5GameActivity.IS_NOT_INIT;
        ActivityController<H5GameActivity> controller = Robolectric.buildActivity(H5GameActivity.class).setup();
        // Polls up to 200 times with 50 ms sleeps, about 10 s, idling the main looper each round
        // so that posted callbacks can run. The controller is returned even if init never settles,
        // and the caller checks isInit.
        for (int i = 0; i < 200 && H5GameActivity.isInit == H5GameActivity.IS_NOT_INIT; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return controller;
    }

    static ShadowWebView page(Activity activity) {
        // The game WebView is the first child of the content view; its wrapper's getView gives the
        // platform WebView that Robolectric can shadow.
        WebView webview = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf((android.webkit.WebView) webview.getView());
    }

    @Test
    public void start() throws Exception {
        HttpServer platform = startPlatform();
        try {
            ShadowWebView page = page(launch().get());
            System.out.println("isInit = " + (H5GameActivity.isInit == H5GameActivity.INIT_SUCCESS ? "INIT_SUCCESS" : "INIT_FAIL"));
            System.out.println("game url = " + page.getLastLoadedUrl());
            Object js = page.getJavascriptInterface(H5GameJsInterface.INTERFACE_NAME);
            String calls = System.getProperty("calls");
            for (String line : calls == null ? new String[0] : Files.readAllLines(Paths.get(calls)).toArray(new String[0])) {
                // The line splits at the first space only, so "login {...}" gives the method name
                // and the whole JSON with its spaces kept; a line with no space calls the
                // no-argument method.
                String[] call = line.trim().split(" ", 2);
                if (call[0].isEmpty()) {
                    continue;
                }
                // The URL and log count are taken before the call, so only what this call changed
                // is reported.
                String before = page.getLastLoadedUrl();
                int logged = ShadowLog.getLogsForTag(BELSANO.TAG).size();
                Object returned = call.length > 1 ? js.getClass().getMethod(call[0], String.class).invoke(js, call[1])
                        : js.getClass().getMethod(call[0]).invoke(js);
                shadowOf(getMainLooper()).idle();
                String loaded = page.getLastLoadedUrl();
                // A returned value is printed first; otherwise a newly loaded URL; a call that
                // reloads the same URL reports nothing.
                System.out.println(call[0] + " -> " + (returned != null ? returned
                        : loaded != null && !loaded.equals(before) ? loaded : "(nothing back)"));
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BELSANO.TAG).subList(logged, ShadowLog.getLogsForTag(BELSANO.TAG).size())) {
                    System.out.println("    BELSANO " + item.msg);
                }
            }
        } finally {
            // Stopping the server here frees the port even when a call throws.
            platform.stop(0);
        }
    }
}
