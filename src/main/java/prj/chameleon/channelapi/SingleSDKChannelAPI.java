/*
 * Base class that every channel implementation extends. Subclasses supply init, logout, charge,
 * buy and exit, while login, the login reply and the player query are handled here through shared
 * fields. login only records the account listener, onLoginRsp turns a verified reply into
 * userInfo, and getPlayerInfo reads that userInfo back. The user-data hook and each lifecycle hook
 * do nothing unless a subclass overrides them.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public abstract static class SingleSDK {
        /**
         * Written by ChannelInterface.onCreate from manifest meta-data.
         */
        protected String mChannelId;
        /**
         * Null until a reply with code 0 arrives; a later reply with a non-zero code leaves the
         * previous player in place.
         */
        protected UserInfo userInfo;
        protected IAccountActionListener accountActionListener;

        public abstract void init(Activity act, boolean debug, IDispatcherCb cb);

        public void login(Activity act, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            // A subclass that overrides login needs this call, or its own assignment, to keep the
            // listener.
            this.accountActionListener = accountActionListener;
        }

        // 游戏服务器验证登录后的回包: {"code":0,"loginInfo":{"uid":…,"name":…,"token":…}}
        public void onLoginRsp(String loginRsp) {
            try {
                JSONObject rsp = new JSONObject(loginRsp);
                if (rsp.getInt("code") == 0) {
                    JSONObject loginInfo = rsp.getJSONObject("loginInfo");
                    // The UserInfo is filled locally and assigned last, so a reply missing any
                    // field throws before userInfo changes and the old value stays.
                    UserInfo info = new UserInfo();
                    info.uid = loginInfo.getString("uid");
                    info.name = loginInfo.getString("name");
                    info.sessionID = loginInfo.getString("token");
                    userInfo = info;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public abstract void logout(Activity act, IDispatcherCb cb);

        public abstract void charge(Activity act, String orderId, String roleId, String roleName, String serverId,
                                    String currencyName, String payInfo, int rate, int realPayMoney,
                                    boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void buy(Activity act, String orderId, String roleId, String roleName, String serverId,
                                 String productName, String productID, String payInfo, int productCount,
                                 int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void exit(Activity act, IDispatcherCb cb);

        // 40: 已登录, 带uid和name; 41: 未登录
        public void getPlayerInfo(Activity act, IDispatcherCb cb) {
            if (userInfo == null) {
                // The data argument is null in this case, so callbacks must cope with a missing
                // JSONObject.
                cb.onFinished(41, null);
                return;
            }
            JSONObject player = new JSONObject();
            try {
                player.put("uid", userInfo.uid);
                player.put("name", userInfo.name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cb.onFinished(40, player);
        }

        public void uploadUserData(Activity act, JSONObject params) {
        }

        public void onStart(Activity act) {
        }

        public void onRestart(Activity act) {
        }

        public void onPause(Activity act) {
        }

        /**
         * ChannelInterface always passes null as the callback.
         */
        public void onResume(Activity act, IDispatcherCb callback) {
        }

        public void onStop(Activity act) {
        }

        public void onDestroy(Activity act) {
        }

        public void onNewIntent(Activity act, Intent intent) {
        }

        public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        }
    }
}
