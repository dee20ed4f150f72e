/*
 * Tests each call the game page can make on the exposed JavaScript object once the activity has
 * started. A request is a JSON envelope with "params" and a callback name. Answers come back as a
 * javascript:cb(...) URL loaded into the WebView, and role and pay events appear as SDK log lines.
 * Flags on the SDK singleton choose the login and pay outcomes and are reset after each test.
 */
package com.velvonex.h5shellsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import com.belsano.main.BELSANO;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The game page's calls on H5GameAndroid, once H5GameActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class H5GameJsImplTest {
    /**
     * Envelope with null params and callback "cb", for calls that take no input.
     */
    private static final String NO_PARAMS = "{\"params\":null,\"callback\":\"cb\"}";
    /**
     * Role fields in the page's snake_case naming, spliced into uploadUserData params.
     */
    private static final String ROLE = "\"server_id\":\"s1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
            + "\"role_level\":\"3\",\"role_create_time\":\"1700000000\"";

    private HttpServer platform;
    private ShadowWebView webview;
    private H5GameJsImpl page;

    @Before
    public void setUp() throws Exception {
        platform = H5GameLaunch.startPlatform();
        webview = H5GameLaunch.page(H5GameLaunch.launch().get());
        // The same object the WebView exposes to the page, cast so tests can call it directly.
        page = (H5GameJsImpl) webview.getJavascriptInterface(H5GameJsInterface.INTERFACE_NAME);
    }

    @After
    public void tearDown() {
        platform.stop(0);
        BELSANO.getInstance().setLoginFail(false);
        BELSANO.getInstance().setPaid(false);
    }

    private static String params(String json) {
        return "{\"params\":" + json + ",\"callback\":\"cb\"}";
    }

    private String loaded() {
        // An answer may arrive through the main looper, so the looper is idled before the URL is
        // read.
        shadowOf(getMainLooper()).idle();
        return webview.getLastLoadedUrl();
    }

    private JSONObject answer() throws Exception {
        String url = loaded();
        // The whole URL serves as the failure message, so a wrong shape shows what was loaded.
        assertTrue(url, url.startsWith("javascript:cb(") && url.endsWith(")"));
        // Strips the "javascript:cb(" prefix and the closing parenthesis, leaving the JSON answer.
        return new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
    }

    private List<String> submitted() {
        // Only role events are kept; lifecycle and pay lines share the same tag.
        return ShadowLog.getLogsForTag(BELSANO.TAG).stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("submitServerAndRole")).collect(Collectors.toList());
    }

    @Test
    public void initAnswersSuccessOnceStarted() {
        page.init(NO_PARAMS);
        // content is a JSON string holding an empty object, not a nested object.
        assertEquals("javascript:cb({\"ret\":1,\"msg\":\"success\",\"content\":\"{}\"})", loaded());
    }

    @Test
    public void loginAnswersChannelAccountThenSdkLogoutReachesPage() throws Exception {
        page.login(NO_PARAMS);
        JSONObject answer = answer();
        assertEquals(1, answer.getInt("ret"));
        JSONObject account = answer.getJSONObject("content");
        // The SDK gives a guest id with a "guest_" prefix and a new token on each login.
        assertTrue(account.getString("uid").startsWith("guest_"));
        assertEquals("name", account.getString("name"));
        assertTrue(account.getString("session").length() > 0);
        assertEquals("2001", account.getString("channel"));

        // A logout started by the SDK (result 400) reaches the page through the listener stored at
        // login.
        BELSANO.getInstance().logout();
        assertEquals("javascript:mir_float_logout()", loaded());
    }

    @Test
    public void loginRefusedAnswersFail() throws Exception {
        BELSANO.getInstance().setLoginFail(true);
        page.login(NO_PARAMS);
        assertEquals(0, answer().getInt("ret"));
    }

    @Test
    public void logoutReachesPageThroughLoginListener() {
        // Logging in first stores the account listener that carries the logout to the page.
        page.login(NO_PARAMS);
        page.logout(NO_PARAMS);
        assertEquals("javascript:mir_float_logout()", loaded());
    }

    @Test
    public void loginReplyUidIsCpUidOfEnterGameEvents() {
        // Only a reply with code 0 sets the player, whose uid is then sent as cpUid.
        page.onLoginRsp(params("{\"code\":0,\"loginInfo\":{\"uid\":\"u1\",\"name\":\"Ann\",\"token\":\"t1\"}}"));
        page.uploadUserData(params("{\"action\":1," + ROLE + "}"));
        List<String> submitted = submitted();
        // Action 1 yields three events in this fixed order, each carrying every role field renamed
        // to camelCase.
        assertEquals(3, submitted.size());
        String[] types = {"SELECT_SERVER", "ENTER_GAME", "SELECT_ROLE"};
        for (int i = 0; i < 3; i++) {
            assertTrue(submitted.get(i), submitted.get(i).startsWith("submitServerAndRole " + types[i] + " {"));
            for (String field : new String[]{"cpUid=u1", "serverId=s1", "serverName=S1", "roleId=r1", "roleName=Hero",
                    "roleLevel=3", "roleCreateTime=1700000000"}) {
                assertTrue(submitted.get(i), submitted.get(i).contains(field));
            }
        }
    }

    @Test
    public void roleDataActionChoosesEventAndIncompleteDataSubmitsNothing() {
        page.onLoginRsp(params("{\"code\":0,\"loginInfo\":{\"uid\":\"u1\",\"name\":\"Ann\",\"token\":\"t1\"}}"));
        // Action 2 gives CREATE_ROLE and 3 gives ROLE_LEVELUP. A missing action, a missing
        // role_level and buy data each submit nothing, which leaves two events.
        page.uploadUserData(params("{\"action\":2," + ROLE + "}"));
        page.uploadUserData(params("{\"action\":3," + ROLE + "}"));
        page.uploadUserData(params("{" + ROLE + "}"));
        page.uploadUserData(params("{\"action\":1," + ROLE.replace("\"role_level\":\"3\",", "") + "}"));
        page.uploadBuyData(params("{\"consume_coin\":5,\"remain_coin\":10,\"item_count\":1,\"item_name\":\"gem\"}"));
        List<String> submitted = submitted();
        assertEquals(2, submitted.size());
        assertTrue(submitted.get(0).startsWith("submitServerAndRole CREATE_ROLE"));
        assertTrue(submitted.get(1).startsWith("submitServerAndRole ROLE_LEVELUP"));
    }

    @Test
    public void buyHandsOrderToSdkAndAnswersWhetherPaid() throws Exception {
        // Order fields map onto the pay info: order_id fills both cpOrderId and cpExtra, pay_info
        // fills goodsDesc, real_pay_money fills orderAmount and product_count fills goinNum.
        String order = params("{\"order_id\":\"o1\",\"product_id\":\"p1\",\"product_name\":\"Gems\","
                + "\"pay_info\":\"60 gems\",\"product_count\":2,\"real_pay_money\":6}");
        page.buy(order);
        // The SDK reports 301 unless setPaid is on, so the first buy answers ret 0 and the second
        // answers ret 1.
        assertEquals(0, answer().getInt("ret"));
        assertEquals("pay NBPayInfo{cpOrderId=o1, goodsId=p1, goodsDesc=60 gems, orderAmount=6, goodsName=Gems, goinNum=2,"
                + " cpExtra=o1}", ShadowLog.getLogsForTag(BELSANO.TAG).get(ShadowLog.getLogsForTag(BELSANO.TAG).size() - 1).msg);

        BELSANO.getInstance().setPaid(true);
        page.buy(order);
        assertEquals(1, answer().getInt("ret"));
    }

    @Test
    public void sdkInfoIsManifestIds() {
        // The comparison is on exact text, so key order and spacing in the JSON must match.
        assertEquals("{\"channel_id\":\"2001\",\"game_channel_id\":\"3001\",\"game_id\":\"1001\"}", page.getSdkInfo());
    }

    @Test
    public void deviceDescribesThisDevice() throws Exception {
        JSONObject device = new JSONObject(page.getDevice());
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.RELEASE, device.getString("os_version"));
        // Only the width-x-height shape is checked, since the sizes depend on the emulated
        // display.
        assertTrue(device.getString("screen").matches("\\d+x\\d+"));
    }

    @Test
    public void playerInfoKnowsPlayerOnlyAfterVerifiedLoginReply() throws Exception {
        page.getPlayerInfo(NO_PARAMS);
        // content.code is 0 while no player is known.
        assertEquals(0, answer().getJSONObject("content").getInt("code"));

        // A reply with a non-zero code sets no player, so the answer is still 0.
        page.onLoginRsp(params("{\"code\":1,\"loginInfo\":{\"uid\":\"u1\",\"name\":\"Ann\",\"token\":\"t1\"}}"));
        page.getPlayerInfo(NO_PARAMS);
        assertEquals(0, answer().getJSONObject("content").getInt("code"));

        page.onLoginRsp(params("{\"code\":0,\"loginInfo\":{\"uid\":\"u1\",\"name\":\"Ann\",\"token\":\"t1\"}}"));
        page.getPlayerInfo(NO_PARAMS);
        JSONObject content = answer().getJSONObject("content");
        assertEquals(1, content.getInt("code"));
        assertEquals("u1", content.getJSONObject("data").getString("uid"));
        assertEquals("Ann", content.getJSONObject("data").getString("name"));
    }
}
