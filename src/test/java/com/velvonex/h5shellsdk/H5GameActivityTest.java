/*
 * Robolectric tests of H5GameActivity against a local platform server and the channel SDK
 * singleton, whose flags choose each outcome. Each test starts the server, launches the activity
 * through H5GameLaunch, and then checks the static init state, the WebView's last loaded URL, the
 * latest dialog or the SDK's log lines.
 */
package com.velvonex.h5shellsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.belsano.main.BELSANO;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** H5GameActivity's start, back key and lifecycle, as the host runs it. */
@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {
    /**
     * A fresh server for each test, bound to the port in the manifest's H5 address.
     */
    private HttpServer platform;

    @Before
    public void setUp() throws Exception {
        platform = H5GameLaunch.startPlatform();
    }

    @After
    public void tearDown() {
        platform.stop(0);
        // The SDK object is a process-wide singleton, so without this reset one test's flags would
        // carry into the next.
        BELSANO.getInstance().setInitFail(false);
        BELSANO.getInstance().setExitGame(false);
    }

    private static AlertDialog dialogSaying(String message) {
        // Only the most recent dialog is inspected, so the action that opens it must come just
        // before.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs the follow-up work that the click posted, such as dismissing
        // or finishing, before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startLoadsTheGameUrlThatThePlatformGives() throws Exception {
        H5GameActivity activity = H5GameLaunch.launch().get();
        // isInit is static; launch resets it and waits until the activity sets it again.
        assertEquals(H5GameActivity.INIT_SUCCESS, H5GameActivity.isInit);
        assertEquals("http://127.0.0.1:18731/game/1001/index.html?channel_id=2001", H5GameLaunch.page(activity).getLastLoadedUrl());
    }

    @Test
    public void startFailsWhenThePlatformRefusesOrIsAway() throws Exception {
        // Blanking JH_GAME_ID in the shadowed package makes the platform refuse, and the activity
        // logs the refusal under the SDK's tag.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).applicationInfo.metaData.putString("JH_GAME_ID", "");
        H5GameActivity activity = H5GameLaunch.launch().get();
        assertEquals(H5GameActivity.INIT_FAIL, H5GameActivity.isInit);
        assertNull(H5GameLaunch.page(activity).getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("JHSDK").stream().anyMatch(item -> item.msg.equals("content>>>missing game_id")));

        // With the server stopped, the second launch covers the case where no platform can be
        // reached at all.
        platform.stop(0);
        H5GameLaunch.launch();
        assertEquals(H5GameActivity.INIT_FAIL, H5GameActivity.isInit);
    }

    @Test
    public void channelInitFailureShowsDialogThatFinishes() throws Exception {
        // With this flag set, the SDK reports result 101 to its init listener.
        BELSANO.getInstance().setInitFail(true);
        H5GameActivity activity = H5GameLaunch.launch().get();
        assertEquals(H5GameActivity.INIT_FAIL, H5GameActivity.isInit);

        H5GameJsInterface page = (H5GameJsInterface) H5GameLaunch.page(activity).getJavascriptInterface("H5GameAndroid");
        // A page init after a failed start still gets an answer, with ret 0 and content given as
        // text.
        page.init("{\"params\":null,\"callback\":\"cb\"}");
        shadowOf(getMainLooper()).idle();
        assertEquals("javascript:cb({\"ret\":0,\"msg\":\"fail\",\"content\":\"{}\"})", H5GameLaunch.page(activity).getLastLoadedUrl());

        click(dialogSaying("初始化失败"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithoutSdkExitFlowAsksFirst() throws Exception {
        H5GameActivity activity = H5GameLaunch.launch().get();
        activity.onBackPressed();
        // Without the SDK's own exit flow, back opens a confirm dialog: its positive button
        // resumes play and its negative button quits.
        AlertDialog dialog = dialogSaying("确定要退出游戏吗?");
        assertEquals("继续游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Each back press opens a new dialog, so the latest one is fetched again.
        activity.onBackPressed();
        dialog = dialogSaying("确定要退出游戏吗?");
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithSdkExitFlowFinishes() throws Exception {
        // With the SDK's exit flow switched on, back finishes the activity without waiting on a
        // button.
        BELSANO.getInstance().setExitGame(true);
        H5GameActivity activity = H5GameLaunch.launch().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesSdkAndPage() throws Exception {
        ActivityController<H5GameActivity> controller = H5GameLaunch.launch();
        // Pausing tells the page through a javascript: URL; idling lets that queued load run.
        controller.pause();
        shadowOf(getMainLooper()).idle();
        assertEquals("javascript:mir_on_pause()", H5GameLaunch.page(controller.get()).getLastLoadedUrl());
        controller.stop().restart().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals("javascript:mir_on_resume()", H5GameLaunch.page(controller.get()).getLastLoadedUrl());
        controller.newIntent(new Intent());
        controller.get().onActivityResult(1, 2, null);

        List<String> sdk = ShadowLog.getLogsForTag(BELSANO.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
        // The first two entries come from setup inside launch, and the rest follow in the order
        // driven here. No destroy entry appears because the activity is never destroyed.
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult 1 2"), sdk);
    }

    @Test
    public void h5AddressIsTheManifestSetting() throws Exception {
        assertEquals("http://127.0.0.1:18731", H5GameLaunch.launch().get().getH5Address());
    }
}
