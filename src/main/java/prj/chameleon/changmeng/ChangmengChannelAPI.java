/*
 * Forwards a channel dispatcher's account, payment, exit, role-report and activity-lifecycle calls
 * to the BELSANO singleton. Results come back asynchronously through the one NBResult listener
 * given in init. That listener turns the SDK's codes into dispatcher codes and hands them to the
 * callback saved by the call that started the operation. So init must run before the other calls.
 * Login, buy and exit must store their callback before the SDK reports the matching outcome. Role
 * data arrives as JSON and is flattened into a string map before it is submitted as server and
 * role events.
 */
package prj.chameleon.changmeng;

import android.app.Activity;
import android.content.Intent;

import com.ijunhai.sdk.common.util.Log;
import com.belsano.helper.NBPayInfo;
import com.belsano.helper.NBResult;
import com.belsano.helper.NBServerRoleSubmitTypes;
import com.belsano.main.BELSANO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

/**
 * Adapter from the channel dispatcher to BELSANO. One NBResult listener, registered in init, routes
 * every SDK outcome by result code to the callback stored by the matching call. The login, pay and
 * exit callbacks are only set when login, buy or exit runs.
 */
public class ChangmengChannelAPI extends SingleSDKChannelAPI.SingleSDK{
	/**
	 * Each of these is overwritten on every call that sets it, so only the latest caller gets the
	 * result.
	 */
	private IDispatcherCb loginCb;
	private IDispatcherCb payCb;
	private IDispatcherCb exitCb;

	@Override
	public void init(Activity act, boolean debug, final IDispatcherCb cb) {
		Log.d("changmeng init");
		BELSANO.getInstance().init(act, new NBResult() {
			
			@Override
			public void onResult(int resultCode, Map<String, String> result) {
				Log.d("changmeng onResult, code = " + resultCode + ", result = " + result);
				// SDK codes are grouped by hundreds: 1xx init, 2xx login, 3xx pay, 4xx logout, 5xx
				// exit. A code ending in 0 is success and maps to dispatcher code 0. Failures map
				// to 4 for init and login and to 11 for pay. A logout failure and any unknown code
				// are only logged.
				switch (resultCode) {
					case 100:
						Log.d("changmeng init success");
						cb.onFinished(0, null);
						break;

					case 101:
						Log.d("changmeng init fail");
						cb.onFinished(4, null);
						break;
					case 200:
						Log.d("changmeng login success");
						// If the SDK result lacks pfUid or pfToken, the login response carries
						// null for that value.
						String uid = result.get("pfUid");
						String token = result.get("pfToken");
						UserInfo userInfo = new UserInfo();
						userInfo.uid = uid;
						userInfo.name = "name";
						userInfo.sessionID = token;
						JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name
								, userInfo.sessionID, mChannelId, false, "");
						loginCb.onFinished(0, jsonObject);
						Log.d("userInfo = " + userInfo);
						break;

					case 201:
						Log.d("changmeng login fail");
						loginCb.onFinished(4, null);
						break;
					case 300:
						Log.d("changmeng pay success");
						payCb.onFinished(0, null);
						break;
					case 301:
						payCb.onFinished(11, null);
						Log.d("changmeng pay fail");
						break;
					case 400:
						Log.d("changmeng logout success");
						// accountActionListener is not declared here. login passes it to
						// super.login, so a logout result before any login depends on that
						// superclass state.
						accountActionListener.onAccountLogout();
						break;
					case 401:
						Log.d("changmeng logout fail");
						break;
					case 500:
						Log.d("changmeng exit success");
						// exitCb is called only if building the JSON succeeds; on a JSONException
						// the exit result is just printed.
						try {
                            JSONObject cbJson = new JSONObject();
                            cbJson.put("msg", "退出游戏");
                            cbJson.put("content", 32);
                            cbJson.put("extra", "");
                            exitCb.onFinished(25, cbJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
						break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void login(Activity act, IDispatcherCb cb,
			IAccountActionListener accountActionListener) {
		Log.d("changmeng login");
		loginCb = cb;
		// loginCb is stored before the SDK login starts, so the 200/201 case can reach it.
		super.login(act, cb, accountActionListener);
		BELSANO.getInstance().login();
	}

	@Override
	public void logout(Activity act, IDispatcherCb cb) {
		Log.d("changmeng logout");
		// The logout callback is not kept; the outcome is reported through accountActionListener
		// in the 400 case.
		BELSANO.getInstance().logout();
	}

	@Override
	public void charge(Activity act, String orderId, String roleId,
			String roleName, String serverId, String currencyName, String payInfo,
			int rate, int realPayMoney, boolean allowUserChange,
			String notifyUrl, IDispatcherCb cb) {
	}

	@Override
	public void buy(Activity act, String orderId, String roleId,
			String roleName, String serverId, String productName, String productID,
			String payInfo, int productCount, int realPayMoney, String notifyUrl,
			IDispatcherCb cb) {
		Log.d("changmeng buy");
		payCb = cb;
		NBPayInfo nbPayInfo = new NBPayInfo();

		nbPayInfo.setCpOrderId(orderId);   //设置游戏订单号
		nbPayInfo.setGoodsId(productID); //设置商品id
		nbPayInfo.setGoodsDesc(payInfo);  //设置商品描述
		nbPayInfo.setOrderAmount(realPayMoney);  //设置具体金额

		nbPayInfo.setGoodsName(productName);  //设置商品名称
		nbPayInfo.setGoinNum(productCount);  //购买商品个数

		// The game order id is sent twice, as the CP order id and as the extra parameter.
		nbPayInfo.setCpExtra(orderId);  //设置扩展参数
		BELSANO.getInstance().pay(nbPayInfo);
	}

	@Override
	public void exit(Activity act, IDispatcherCb cb) {
		Log.d("changmeng exit");
		exitCb = cb;
		// When the SDK handles exit, the result arrives later as code 500 and reaches exitCb with
		// 25. Otherwise cb gets 26 at once.
		if (BELSANO.getInstance().isExitGame()) {
			BELSANO.getInstance().exit();
		} else {
			cb.onFinished(26, null);
		}
	}

	@Override
	public void uploadUserData(Activity context, JSONObject params) {
		super.uploadUserData(context, params);
		try {
			// A missing or non-numeric action throws JSONException, which is caught below, so
			// nothing is submitted.
			int action = params.getInt("action");
			// action 4 is not reported
			if (action != 4) {
				Map<String, String> info = new HashMap<String, String>();

				// All fields are read before any submit. A missing key such as serverName
				// therefore aborts the whole report instead of sending part of it.
				info.put("serverId", params.getString("serverID"));
				info.put("serverName", params.getString("serverName"));
				info.put("roleId", params.getString("roleID"));
				info.put("roleName", params.getString("roleName"));
				// An int level of 12 becomes the string "12".
				info.put("roleLevel", params.getInt("roleLevel") + "");
				info.put("roleCreateTime", String.valueOf(params.getLong("role_create_time")));//角色创建时间
				// userInfo is not declared in this class.
				info.put("cpUid", userInfo.uid);

				//进入游戏的情况需要提交 select_server enter_game select_role
				if (action == 1) {
					BELSANO.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.SELECT_SERVER, info);
					BELSANO.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.ENTER_GAME, info);
					BELSANO.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.SELECT_ROLE, info);
				} else if (action == 2) {
					BELSANO.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.CREATE_ROLE, info);
				} else {
					// Every action other than 1, 2 and 4 is reported as a level-up; for example, 3
					// leads here.
					BELSANO.getInstance().submitServerAndRole(NBServerRoleSubmitTypes.ROLE_LEVELUP, info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStart(Activity act) {
		// Each lifecycle hook runs the superclass handler first, then forwards the event to the
		// SDK.
		super.onStart(act);
		BELSANO.getInstance().onStart();
	}
	@Override
	public void onRestart(Activity act) {
		super.onRestart(act);
		BELSANO.getInstance().onRestart();
	}
	@Override
	public void onPause(Activity act) {
		super.onPause(act);
		BELSANO.getInstance().onPause();
	}
	@Override
	public void onResume(Activity act, IDispatcherCb callback) {
		super.onResume(act, callback);
		BELSANO.getInstance().onResume();
	}
	
	@Override
	public void onStop(Activity act) {
		super.onStop(act);
		BELSANO.getInstance().onStop();
	}
	@Override
	public void onDestroy(Activity act) {
		super.onDestroy(act);
		BELSANO.getInstance().onDestory();
	}
	@Override
	public void onNewIntent(Activity act, Intent intent) {
		super.onNewIntent(act, intent);
		BELSANO.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(Activity act, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(act, requestCode, resultCode, data);
		BELSANO.getInstance().onActivityResult(requestCode, resultCode, data);
	}

}
