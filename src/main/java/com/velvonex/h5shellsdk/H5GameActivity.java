/*
 * Hosts an HTML5 game in a single full-screen WebView and forwards each lifecycle event, new
 * intent and activity result to ChannelInterface. On create it initialises the channel layer. If
 * that succeeds, it posts a signed JSON request whose reply carries the game URL, which the
 * WebView then loads. The outcome is kept in the static isInit flag, which H5GameJsImpl.init polls
 * and which gates the mir_on_resume and mir_on_pause calls into the page. Back presses go through
 * the channel's exit flow, and destroying the activity ends the whole process.
 */
package com.velvonex.h5shellsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.ijunhai.sdk.common.util.TimeUtil;
import com.velvonex.h5shellsdk.utils.DeviceUtil;
import com.velvonex.h5shellsdk.utils.LogUtil;
import com.velvonex.h5shellsdk.utils.MapUtil;
import com.velvonex.h5shellsdk.utils.UrlInfo;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

public class H5GameActivity extends Activity {
    /**
     * Values of isInit: IS_NOT_INIT until a result is known, then INIT_SUCCESS or INIT_FAIL.
     */
    public static final int IS_NOT_INIT = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;

    /**
     * Static so the JS bridge can read it without a reference to the activity; the init callbacks
     * write it and H5GameJsImpl.init reads it in a polling loop. Nothing here resets it to
     * IS_NOT_INIT, but onDestroy ends the process, so a fresh launch starts again at IS_NOT_INIT.
     */
    public static int isInit = IS_NOT_INIT;

    private WebView mH5GameWebview;

    /**
     * Meta-data key that getH5Address reads from the application manifest.
     */
    private static final String H5_ADDRESS = "JH_H5_ADDRESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("onCreate");
        super.onCreate(savedInstanceState);
        // The channel layer receives onCreate before its init call in initVariable.
        ChannelInterface.onCreate(this);
        QbSdk.initX5Environment(getApplicationContext(), null);
        // initView must run before initVariable, because the request callbacks load the game URL
        // into mH5GameWebview.
        initView();
        initVariable();
        initListener();
        Log.d("DeviceUtil.getDevice(this) = " + DeviceUtil.getDevice(this));
    }

    @Override
    protected void onRestart() {
        LogUtil.d("onRestart");
        super.onRestart();
        ChannelInterface.onRestart(this);
    }

    @Override
    protected void onStart() {
        LogUtil.d("onStart");
        super.onStart();
        ChannelInterface.onStart(this);
    }

    @Override
    protected void onResume() {
        hideBottomUIMenu();
        LogUtil.d("onResume");
        super.onResume();
        ChannelInterface.onResume(this);
        // Runs only after INIT_SUCCESS, which is set right after the game URL is passed to
        // loadUrl, so the page is never called before the game has been requested.
        if (isInit == INIT_SUCCESS) {
            // post queues the script on the WebView's thread instead of loading it inline during
            // the lifecycle call.
            mH5GameWebview.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("javascript:mir_on_resume()");
                    mH5GameWebview.loadUrl("javascript:mir_on_resume()");
                }
            });
        }
        mH5GameWebview.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.d("onPause");
        super.onPause();
        ChannelInterface.onPause(this);
        if (isInit == INIT_SUCCESS) {
            mH5GameWebview.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("javascript:mir_on_pause()");
                    mH5GameWebview.loadUrl("javascript:mir_on_pause()");
                }
            });
        }
        mH5GameWebview.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d("onStop");
        super.onStop();
        ChannelInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();
        ChannelInterface.onDestroy(this);
        mH5GameWebview.destroy();
        // Ends the process after cleanup, so all static state, including isInit, goes with it; the
        // finish calls from the dialogs and the exit flow end up here.
        System.exit(0);
    }

    // 隐藏虚拟按键，并且全屏
    protected void hideBottomUIMenu() {
        // API 12 to 18 get hidden navigation and fullscreen; API 19 and above also get
        // IMMERSIVE_STICKY, so the bars hide again after a swipe; API 11 and below get nothing.
        // onResume calls this every time, re-applying flags the system may have cleared.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The WebView is the whole content view; no layout file is used.
        mH5GameWebview = new H5GameWebview(this);
        setContentView(mH5GameWebview);
        LogUtil.d("mH5GameWebview = " + mH5GameWebview);
    }

    private void initVariable() {
        LogUtil.d("init");

        // Channel init reports ret 0 on success; any other value shows a blocking dialog and sets
        // INIT_FAIL.
        ChannelInterface.init(this, true, new IDispatcherCb() {
            @Override
            public void onFinished(int ret, JSONObject jsonObject) {
                if (0 == ret) {
                    LogUtil.d("init 初始化成功");
                    // TreeMap keeps keys sorted, so MapUtil.getSign sees channel_id,
                    // game_channel_id, game_id, time in that order; sign is added afterwards and
                    // so is not part of its own input.
                    Map<String, Object> params = new TreeMap<>();
                    params.put("channel_id", ChannelInterface.getChannelID());
                    params.put("game_id", SdkInfo.getInstance().getGameId());
                    params.put("game_channel_id", ChannelInterface.getGameChannelId());
                    params.put("time", TimeUtil.unixTime());
                    params.put("sign", MapUtil.getSign(params));
                    LogUtil.d("GET_H5GAME_URL params = " + params);
                    // The map, now including sign, is sent as a UTF-8 JSON body.
                    StringEntity stringEntity = new StringEntity(new Gson().toJson(params), "utf-8");
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.post(H5GameActivity.this, UrlInfo.getGetH5gameUrl(), stringEntity, "application/json", new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            LogUtil.d("response = " + response);
                            try {
                                // The server signals success with ret 1, and the game URL is read
                                // from content.game_url. A missing key throws JSONException, which
                                // also ends in INIT_FAIL.
                                if (1 == response.getInt("ret")) {
                                    Log.d("请求成功");
                                    String gameUrl = response.getJSONObject("content").getString("game_url");
                                    mH5GameWebview.loadUrl(gameUrl);
                                    // Set only after loadUrl has been called, so by the time the
                                    // polling in H5GameJsImpl.init sees INIT_SUCCESS, the game URL
                                    // is already loading.
                                    isInit = INIT_SUCCESS;
                                } else {
                                    Log.d("content>>>" + response.getString("content"));
                                    isInit = INIT_FAIL;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                isInit = INIT_FAIL;
                            }
                        }

                        // Both failure overloads set INIT_FAIL, whether the error body parsed as
                        // JSON or only as text, so a waiting init call is released either way.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Log.d("请求失败");
                            isInit = INIT_FAIL;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.d("请求失败");
                            isInit = INIT_FAIL;
                        }
                    });
                } else {
                    LogUtil.d("init 初始化失败");
                    // The dialog cannot be cancelled, and its only button finishes the activity.
                    showInitFailedDialog();
                    isInit = INIT_FAIL;
                }
            }
        });
    }

    private void initListener() {
    }

    /**
     * Returns the manifest meta-data value under JH_H5_ADDRESS as a string. If the key is absent
     * but other meta-data exists, String.valueOf turns the missing value into the text "null". If
     * the lookup throws, for example when there is no meta-data bundle at all, it returns a real
     * null.
     */
    public String getH5Address() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(appInfo.metaData.get(H5_ADDRESS));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameId meta-data not found: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("onNewIntent");
        super.onNewIntent(intent);
        ChannelInterface.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The channel decides how exit is shown. Code 25 means it showed its own exit UI and
        // reports the choice in content. Code 26 means it did not, so showExitDialog is shown
        // instead. Any other code is ignored.
        ChannelInterface.exit(this, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                switch (retCode) {
                    case 25:
                        LogUtil.d("channel has exit ui");
                        // A missing content field defaults to 33, the keep-playing case, so the
                        // game closes only on an explicit other value.
                        int exitChoice = data.optInt("content", 33);
                        if (exitChoice == 33) {
                            //继续游戏
                        } else {
                            //退出游戏
                            finish();
                        }
                        break;
                    case 26:
                        //渠道没有退出界面，SDK弹出退出框
                        LogUtil.d("channel has not exit ui");
                        showExitDialog();
                        break;
                }
            }
        });
    }

    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finish leads to onDestroy, which exits the process.
                finish();
            }
        }).setMessage("确定要退出游戏吗?").create().show();
    }

    private void showInitFailedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancellable, so back or an outside tap cannot dismiss it and leave the user in a
        // game that has no URL.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setMessage("初始化失败").create().show();
    }
}
