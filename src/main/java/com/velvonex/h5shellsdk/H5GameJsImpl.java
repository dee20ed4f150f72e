/*
 * Implements the JavaScript bridge the page uses to reach the channel SDK. Most methods parse a
 * JSON string of the form {"params":..., "callback":...}, run the matching ChannelInterface call
 * on the activity's UI thread, and report back by evaluating callback(result) in the WebView.
 * makeCallbackParams wraps results as {ret, msg, content}, with ret 1 for success and 0 for
 * failure. Before any bridge call, the WebView given to setWebView must exist and have an Activity
 * as its context, because the methods cast that context or post to the view. init differs from the
 * rest: it blocks until H5GameActivity has a final init result.
 */
package com.velvonex.h5shellsdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.velvonex.h5shellsdk.utils.DeviceUtil;
import com.velvonex.h5shellsdk.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.cbinding.AccountActionListener;

/**
 * 通过注释看不同H5游戏js字段对应的sdk接口
 */
public class H5GameJsImpl extends H5GameJsInterface {

    /**
     * Builds the object handed to the page callback. For example, makeCallbackParams(1, null)
     * gives {"ret":1,"msg":"success","content":"{}"}, where content is the text {} rather than an
     * empty object; ret 0 gives msg fail.
     */
    private String makeCallbackParams(int ret, JSONObject jsonObject) {
        JSONObject callbackParams = new JSONObject();
        try {
            callbackParams.put("ret", ret);
            callbackParams.put("msg", ret != 0 ? "success" : "fail");
            callbackParams.put("content", jsonObject == null ? "{}" : jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("callbackParams = " + callbackParams);
        return callbackParams.toString();
    }

    /**
     * Returns the params field of the bridge argument, which buy and the upload methods parse
     * again as JSON; malformed input or a missing field prints the stack trace and returns null.
     */
    private String getParams(final String jsParams) {
        try {
            JSONObject obj = new JSONObject(jsParams);
            return obj.getString("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup for the callback field, which names the page function that onCallback invokes.
     */
    private String getCallback(final String jsParams) {
        try {
            JSONObject obj = new JSONObject(jsParams);
            return obj.getString("callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 调用JavaScript或HTML中的某个方法,供所有H5js接口回调调用
    private void onCallback(final String method, final String params) {
        // Posted to the WebView because bridge methods and channel callbacks can arrive on other
        // threads. With method cb and params {"ret":1}, the loaded URL is
        // javascript:cb({"ret":1}); each % becomes %25 so that URL decoding in loadUrl keeps
        // literal percent signs.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("js callback method = " + method + ", " + "params = " + params);
                String script = method + "(" + params + ")";
                mWebView.loadUrl("javascript:" + script.replace("%", "%25"));
            }
        });
    }

    // ------------------H5 call native method-------------------

    /**
     * 对应H5GameMobileSDK.init接口
     *
     * @param jsParams {"params":null, "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void init(final String jsParams) {
        LogUtil.d("h5 init " + H5GameActivity.isInit);
        LogUtil.d("h5 init Params = " + jsParams);
        // Blocks the calling bridge thread, checking every 100 ms, until H5GameActivity stores a
        // final result; an interrupt is only logged, and the loop keeps waiting.
        while (H5GameActivity.isInit == H5GameActivity.IS_NOT_INIT) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reports ret 1 for INIT_SUCCESS and ret 0 for INIT_FAIL to the page's callback.
        if (H5GameActivity.isInit == H5GameActivity.INIT_SUCCESS) {
            LogUtil.d("h5 init 成功");
            onCallback(getCallback(jsParams), makeCallbackParams(1, null));
        } else if (H5GameActivity.isInit == H5GameActivity.INIT_FAIL) {
            LogUtil.d("h5 init 失败");
            onCallback(getCallback(jsParams), makeCallbackParams(0, null));
        }
    }

    /**
     * 对应H5GameMobileSDK.login接口
     *
     * @param jsParams {"params":null, "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void login(final String jsParams) {
        LogUtil.d("h5 login Params = " + jsParams);
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Channel login signals success with retCode 0 and account data, which becomes
                // content; on failure no data is passed.
                ChannelInterface.login((Activity) mWebView.getContext(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        if (0 == retCode) {
                            LogUtil.d("h5 login 成功");
                            onCallback(getCallback(jsParams), makeCallbackParams(1, data));
                        } else {
                            LogUtil.d("h5 login 失败");
                            onCallback(getCallback(jsParams), makeCallbackParams(0, null));
                        }
                    }
                }, new AccountActionListener() {
                    // Separate from the login result: when the channel reports an account logout,
                    // the page function mir_float_logout is called with no arguments, since params
                    // is empty.
                    @Override
                    public void onAccountLogout() {
                        LogUtil.d("h5 onAccountLogout");
                        onCallback("mir_float_logout", "");
                    }
                });
            }
        });
    }

    /**
     * 对应H5GameMobileSDK.onLoginRsp接口
     *
     * @param jsParams {"params":null, "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void onLoginRsp(final String jsParams) {
        LogUtil.d("h5 onLoginRsp = " + getParams(jsParams));
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's params string is passed on as it is, without parsing.
                ChannelInterface.onLoginRsp(getParams(jsParams));
            }
        });
    }

    /**
     * 对应H5GameMobileSDK.logout接口
     *
     * @param jsParams {"params":null, "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void logout(final String jsParams) {
        LogUtil.d("h5 logout Params = " + jsParams);
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelInterface.logout((Activity) mWebView.getContext(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        // Logout, unlike login and buy, treats retCode 22 as success.
                        if (22 == retCode) {
                            LogUtil.d("h5 logout 成功");
                            onCallback(getCallback(jsParams), makeCallbackParams(1, null));
                        } else {
                            LogUtil.d("h5 logout 失败");
                            onCallback(getCallback(jsParams), makeCallbackParams(0, null));
                        }
                    }
                });
            }
        });
    }

    /**
     * 对应H5GameMobileSDK.buy接口
     * Value: "order_id", "role_uid", "role_name", "server_id", "product_name",
     * "product_id", "pay_info", "product_count", "real_pay_money", "notify_url"
     *
     * @param jsParams {"params":JSON.stringify(...), "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void buy(final String jsParams) {
        LogUtil.d("h5 buy Params = " + jsParams);
        try {
            // optString and optInt give an empty string or 0 for absent keys, so missing order
            // fields reach the channel as defaults instead of failing. Only unparsable params JSON
            // aborts the purchase, and then no callback is made.
            JSONObject data = new JSONObject(getParams(jsParams));
            final String orderId = data.optString("order_id");
            final String roleID = data.optString("role_uid");
            final String roleName = data.optString("role_name");
            final String serverId = data.optString("server_id");
            final String productName = data.optString("product_name");
            final String productID = data.optString("product_id");
            final String payInfo = data.optString("pay_info");
            final int productCount = data.optInt("product_count");
            final int realPayMoney = data.optInt("real_pay_money");
            final String notifyUrl = data.optString("notify_url");
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success is retCode 0. The channel's result data is not forwarded; the page
                    // only gets ret 1 or 0.
                    ChannelInterface.buy((Activity) mWebView.getContext(), orderId, roleID, roleName, serverId, productName,
                            productID, payInfo, productCount, realPayMoney, notifyUrl, new IDispatcherCb() {
                                @Override
                                public void onFinished(int retCode, JSONObject data) {
                                    if (0 == retCode) {
                                        LogUtil.d("h5 buy 成功");
                                        onCallback(getCallback(jsParams), makeCallbackParams(1, null));
                                    } else {
                                        LogUtil.d("h5 buy 失败");
                                        onCallback(getCallback(jsParams), makeCallbackParams(0, null));
                                    }
                                }
                            });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对应H5GameMobileSDK.uploadUserData接口
     * Key: "action"
     * Value: "server_id", "server_name", "role_id", "role_name", "role_level",
     * "vip_level", "balance", "party_name", "role_create_time", "role_update_time"
     *
     * @param jsParams {"params":JSON.stringify(...), "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void uploadUserData(final String jsParams) {
        LogUtil.d("h5 uploadUserData Params = " + jsParams);
        try {
            JSONObject data = new JSONObject(getParams(jsParams));
            final HashMap<String, Object> params = new HashMap<>();
            // Only actions 1, 2 and 3 are copied. Any other value, or none, leaves action out of
            // the map, while the role fields are still sent.
            switch (data.optInt("action")) {
                case 1:
                    params.put("action", 1);
                    break;
                case 2:
                    params.put("action", 2);
                    break;
                case 3:
                    params.put("action", 3);
                    break;
            }
            // Page field names are renamed to the channel's keys, for example server_id becomes
            // serverID; the two time fields keep their names.
            params.put("serverID", data.optString("server_id"));
            params.put("serverName", data.optString("server_name"));
            params.put("roleID", data.optString("role_id"));
            params.put("roleName", data.optString("role_name"));
            params.put("roleLevel", data.optString("role_level"));
            params.put("vipLevel", data.optString("vip_level"));
            params.put("balance", data.optString("balance"));
            params.put("partyName", data.optString("party_name"));
            params.put("role_create_time", data.optString("role_create_time"));
            params.put("role_update_time", data.optString("role_update_time"));
            LogUtil.d("uploadUserData = " + params);
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.uploadUserData((Activity) mWebView.getContext(), params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对应H5GameMobileSDK.uploadBuyData接口
     * Key: "action"
     * Value: "consume_coin", "consume_bind_coin", "remain_coin",
     * "remain_bind_coin", "item_count", "item_desc", "item_name"
     *
     * @param jsParams {"params":JSON.stringify(...), "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void uploadBuyData(final String jsParams) {
        LogUtil.d("h5 uploadPayData Params = " + jsParams);
        try {
            JSONObject data = new JSONObject(getParams(jsParams));
            final HashMap<String, Object> params = new HashMap<>();
            // Purchase data goes through the same ChannelInterface.uploadUserData call as role
            // data, marked by action 4 and upper-case keys; coin and count fields default to 0
            // when absent.
            params.put("action", 4);
            params.put("CONSUME_COIN", data.optInt("consume_coin"));
            params.put("CONSUME_BIND_COIN", data.optInt("consume_bind_coin"));
            params.put("REMAIN_COIN", data.optInt("remain_coin"));
            params.put("REMAIN_BIND_COIN", data.optInt("remain_bind_coin"));
            params.put("ITEM_COUNT", data.optInt("item_count"));
            params.put("ITEM_NAME", data.optString("item_name"));
            params.put("ITEM_DESC", data.optString("item_desc"));
            LogUtil.d("uploadBuyData = " + params);
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.uploadUserData((Activity) mWebView.getContext(), params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对应H5GameMobileSDK.getSdkInfo接口
     * "channel_id", "game_channel_id", "game_id"
     *
     * @return json string
     */
    @Override
    @JavascriptInterface
    public String getSdkInfo() {
        // Returns a value to the page directly instead of through a callback; it carries the same
        // three IDs that H5GameActivity signs when requesting the game URL.
        LogUtil.d("h5 getSdkInfo");
        JSONObject configParams = new JSONObject();
        try {
            configParams.put("channel_id", ChannelInterface.getChannelID());
            configParams.put("game_channel_id", ChannelInterface.getGameChannelId());
            configParams.put("game_id", SdkInfo.getInstance().getGameId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("getSdkInfo = " + configParams);
        return configParams.toString();
    }

    /**
     * 对应H5GameMobileSDK.getDevice接口
     *
     * @return 设备信息
     */
    @Override
    @JavascriptInterface
    public String getDevice() {
        Log.d("h5 getDevice");
        // Also returns directly; the device description comes from DeviceUtil using the WebView's
        // context.
        return DeviceUtil.getDevice(mWebView.getContext());
    }

    /**
     * 对应H5GameMobileSDK.getPlayerInfo接口
     *
     * @param jsParams {"params":null, "callback":"XXXXX"}
     */
    @Override
    @JavascriptInterface
    public void getPlayerInfo(final String jsParams) {
        ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelInterface.getPlayerInfo((Activity) mWebView.getContext(), new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        JSONObject configParams = new JSONObject();
                        try {
                            // Channel codes 41, 40 and 42 map to code 0, 1 and 2; any other code
                            // leaves code out. The callback always carries ret 1, so the page has
                            // to read code rather than ret.
                            if (retCode == 41) {
                                configParams.put("code", 0);
                            } else if (retCode == 40) {
                                configParams.put("code", 1);
                            } else if (retCode == 42) {
                                configParams.put("code", 2);
                            }
                            // data is included as given; if it is null, put removes the key
                            // instead of storing a null.
                            configParams.put("data", data);
                            onCallback(getCallback(jsParams), makeCallbackParams(1, configParams));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
