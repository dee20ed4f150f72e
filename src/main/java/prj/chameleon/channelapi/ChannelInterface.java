/*
 * Static entry point to the channel SDK. onCreate reads the channel ids from manifest meta-data,
 * creates the single channel implementation, gives it the channel id and loads SdkInfo. Every
 * other method forwards to that one instance. onCreate must therefore run first, because each
 * forwarder dereferences channelAPI; the ids it read stay available through the two getters.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;

import java.util.HashMap;

import org.json.JSONObject;

import prj.chameleon.changmeng.ChangmengChannelAPI;

public class ChannelInterface {
    private static final String CHANNEL_ID = "JH_CHANNEL_ID";
    private static final String GAME_CHANNEL_ID = "JH_GAME_CHANNEL_ID";

    /**
     * Set on each onCreate; a second onCreate replaces the instance and, with it, any player the
     * old one held.
     */
    private static SingleSDKChannelAPI.SingleSDK channelAPI;
    private static String channelId;
    private static String gameChannelId;

    public static void onCreate(Activity act) {
        try {
            // If the package lookup fails, both ids keep their earlier values (null on first use),
            // and the method still builds the channel API.
            Bundle metaData = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // valueOf turns numeric meta-data into text, so 2001 becomes "2001"; an absent key
            // becomes "null".
            channelId = String.valueOf(metaData.get(CHANNEL_ID));
            gameChannelId = String.valueOf(metaData.get(GAME_CHANNEL_ID));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("channel meta-data not found: " + e.getMessage());
        }
        channelAPI = new ChangmengChannelAPI();
        // This direct write to a protected field compiles because this class shares the base
        // class's package.
        channelAPI.mChannelId = channelId;
        // SdkInfo is loaded here, so its getters return values only after onCreate.
        SdkInfo.getInstance().readMetaData(act);
    }

    public static String getChannelID() {
        return channelId;
    }

    public static String getGameChannelId() {
        return gameChannelId;
    }

    public static void init(Activity act, boolean debug, IDispatcherCb cb) {
        channelAPI.init(act, debug, cb);
    }

    public static void login(Activity act, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        channelAPI.login(act, cb, accountActionListener);
    }

    public static void onLoginRsp(String loginRsp) {
        channelAPI.onLoginRsp(loginRsp);
    }

    public static void logout(Activity act, IDispatcherCb cb) {
        channelAPI.logout(act, cb);
    }

    public static void buy(Activity act, String orderId, String roleId, String roleName, String serverId,
                           String productName, String productID, String payInfo, int productCount,
                           int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        channelAPI.buy(act, orderId, roleId, roleName, serverId, productName, productID, payInfo, productCount,
                realPayMoney, notifyUrl, cb);
    }

    public static void uploadUserData(Activity act, HashMap<String, Object> params) {
        // The HashMap becomes a JSONObject with the same keys and values.
        channelAPI.uploadUserData(act, new JSONObject(params));
    }

    public static void getPlayerInfo(Activity act, IDispatcherCb cb) {
        channelAPI.getPlayerInfo(act, cb);
    }

    public static void exit(Activity act, IDispatcherCb cb) {
        channelAPI.exit(act, cb);
    }

    public static void onRestart(Activity act) {
        channelAPI.onRestart(act);
    }

    public static void onStart(Activity act) {
        channelAPI.onStart(act);
    }

    public static void onResume(Activity act) {
        // No callback is passed, so the implementation's resume hook receives null.
        channelAPI.onResume(act, null);
    }

    public static void onPause(Activity act) {
        channelAPI.onPause(act);
    }

    public static void onStop(Activity act) {
        channelAPI.onStop(act);
    }

    public static void onDestroy(Activity act) {
        channelAPI.onDestroy(act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        channelAPI.onNewIntent(act, intent);
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        channelAPI.onActivityResult(act, requestCode, resultCode, data);
    }
}
