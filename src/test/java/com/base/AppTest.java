/*
 * Runs the app under Robolectric from its application start through the splash, privacy and game
 * activities. It then calls MsgProxy.unityToNative as Unity would and checks the text it returns,
 * what the com.quicksdk classes received, and which messages went back to Unity, as Host reports
 * them. The channel's own screens are played by calling the notifiers that QuickSDK keeps public,
 * and payment outcomes by Payment.setPaid.
 */
package com.base;

import static com.base.message.MsgProxy.unityToNative;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.base.message.MsgCMD;
import com.base.utils.PermissionTask;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.sdk.RealApplication;
import com.sdk.RealSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.Host;

/** Each job of the app, from its own start, with the stand-ins of Unity, the channel and the game server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String CAMERA = "android.permission.CAMERA";
    private static final String AUDIO = "android.permission.RECORD_AUDIO";

    @Test
    public void appStartRegistersTheChannelSdk() {
        // Expects BaseSDK.Instance to be the channel SDK as soon as the application exists, before
        // any activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof RealApplication);
        assertTrue(BaseSDK.Instance instanceof RealSDK);
    }

    @Test
    public void splashShowsWhiteThenOpensPrivacy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Moves the main looper's clock two seconds ahead, so work the splash posted with a delay
        // of up to that runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BasePrivacyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyAgreeOpensGameAndDisagreeLeaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasePrivacyActivity.class);
        Activity agreed = Host.launch(intent).get();
        agreed.findViewById(R.id.agree).performClick();
        assertEquals(BaseActivity.class.getName(),
                shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        // A second instance from the same intent; Disagree must finish it without starting
        // anything, and Agree must have finished the first.
        Activity refused = Host.launch(intent).get();
        refused.findViewById(R.id.disagree).performClick();
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertTrue(agreed.isFinishing() && refused.isFinishing());
    }

    @Test
    public void gameActivityHandsItsLifecycleToTheChannel() throws Exception {
        ActivityController<BaseActivity> game = Host.startGame();
        // Called directly with request code 7 and no data; the expected log line "onActivityResult
        // 7" shows the code reached the channel.
        game.get().onActivityResult(7, Activity.RESULT_OK, null);
        game.newIntent(new Intent()).pause().stop().destroy();
        // The first two lines come from the channel's application and its init, before the
        // activity events that BasePlugins forwards in order.
        assertEquals(Arrays.asList("application setup", "init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY", "onCreate",
                "onStart", "onResume", "onActivityResult 7", "onNewIntent", "onPause", "onStop", "onDestroy"),
                ShadowLog.getLogsForTag("QuickSDK").stream().map(item -> item.msg).collect(Collectors.toList()));
        // The activity is not in landscape here, so the channel must have been told false.
        assertFalse(QuickSDK.getInstance().landscape);
    }

    @Test
    public void backKeyReachesUnity() throws Exception {
        Host.startGame().get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Unity is expected to get APP_ON_BACKPRESSED with empty data.
        assertEquals("{}", Host.unity(MsgCMD.APP_ON_BACKPRESSED).toString());
    }

    @Test
    public void appCommandsAnswerFromAndroid() throws Exception {
        BaseActivity game = Host.startGame().get();
        // A fixed ANDROID_ID makes the UDID answer predictable.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // 35 is the SDK level this Robolectric run reports.
        assertEquals("{\"value\":35}", unityToNative(MsgCMD.APP_GET_SDK_VERSION, "{}"));
        assertTrue(new JSONObject(unityToNative(MsgCMD.APP_GET_AVAILABLE_STORAGE_BYTE, "{}")).getLong("value") > 0);
        assertEquals("{\"value\":\"a1b2\"}", unityToNative(MsgCMD.APP_GET_UDID, "{}"));
        assertEquals("{\"value\":0}", unityToNative(MsgCMD.APP_GET_NOTCH_HEIGHT, "{}"));
        // org.json writes each / as \/ in the text, which is why the path ending is escaped.
        assertTrue(unityToNative(MsgCMD.APP_GET_FILE_PATH, "{}").endsWith("dataDir\\/files\"}"));
        String camera = "{\"permission\":\"" + CAMERA + "\"}";
        assertEquals("{\"value\":false}", unityToNative(MsgCMD.APP_HAS_USER_PERMISSIONS, camera));
        // Granting on the shadow application flips the same check from false to true.
        shadowOf(game.getApplication()).grantPermissions(CAMERA);
        assertEquals("{\"value\":true}", unityToNative(MsgCMD.APP_HAS_USER_PERMISSIONS, camera));
        assertEquals("{\"value\":\"quick\"}", unityToNative(MsgCMD.SDK_GET_NAME, "{}"));
    }

    @Test
    public void idsWithoutHandlerAreLoggedAndIgnored() throws Exception {
        Host.startGame();
        // Each answer is {} since none of these ids puts anything. APP_CONSUME_PURCHASE has no
        // case in onAppCommand, and an id handed to the SDK is warned about under the SDK's own
        // tag, not MsgProxy's, which the count of two depends on.
        assertEquals("{}", unityToNative(5, "{}"));
        assertEquals("{}", unityToNative(MsgCMD.APP_CONSUME_PURCHASE, "{}"));
        assertEquals("{}", unityToNative(MsgCMD.SDK_SWITCH, "{}"));
        assertEquals(2, ShadowLog.getLogsForTag("MsgProxy").size());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void permissionResultsReachUnityAndResumeRechecks() throws Exception {
        ActivityController<BaseActivity> game = Host.startGame();
        // Asks for both permissions; the answer comes later through the activity's result
        // callback.
        unityToNative(MsgCMD.APP_REQUEST_USER_PERMISSIONS, "{\"permissions\":[\"" + CAMERA + "\",\"" + AUDIO + "\"]}");
        assertEquals(PermissionTask.REQUEST_CODE, shadowOf(game.get()).getLastRequestedPermission().requestCode);
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so CAMERA is reported granted and
        // AUDIO, the last message, denied.
        game.get().onRequestPermissionsResult(PermissionTask.REQUEST_CODE, new String[] {CAMERA, AUDIO}, new int[] {0, -1});
        assertEquals("{\"permission\":\"" + AUDIO + "\",\"granted\":false}",
                Host.unity(MsgCMD.APP_ON_REQUEST_USER_PERMISSIONS).toString());
        shadowOf(game.get().getApplication()).grantPermissions(CAMERA, AUDIO);
        // The first resume reports only AUDIO's change to granted, since CAMERA was already told
        // granted. The second resume finds nothing new, giving three messages in all.
        game.pause().resume().pause().resume();
        assertEquals("{\"permission\":\"" + AUDIO + "\",\"granted\":true}",
                Host.unity(MsgCMD.APP_ON_REQUEST_USER_PERMISSIONS).toString());
        assertEquals(3, ShadowLog.getLogsForTag("Unity").size());
    }

    /**
     * The assertions below expect amount 1050 at ratio 100 to reach the channel as "10.0" and
     * "10", so the remainder of 50 is dropped.
     */
    private static final String PAY = "{\"AppPayAmount\":1050,\"AppPayRatio\":100,\"AppPayProductID\":\"gem\","
            + "\"AppPayOrderID\":\"A1\",\"SdkUserID\":\"u1\"}";

    @Test
    public void loginReachesUnityAfterTheServerAgrees() throws Exception {
        Host.startGame();
        unityToNative(MsgCMD.SDK_LOGIN, "{}");
        // awaitUnity, since the login answer arrives only after the game server's reply through
        // HttpTask.
        JSONObject user = Host.awaitUnity(MsgCMD.SDK_ON_LOGIN);
        assertEquals("quick:" + user.getString("SdkUserID"), user.getJSONObject("LoginData").getString("account"));
    }

    @Test
    public void cancelledLoginReachesUnityAsLogout() throws Exception {
        Host.startGame();
        // Plays the channel's login screen being closed; the SDK is expected to report it to Unity
        // as a logout.
        QuickSDK.getInstance().loginNotifier.onCancel();
        assertNotNull(Host.unity(MsgCMD.SDK_ON_LOGOUT));
    }

    @Test
    public void accountSwitchLogsInTheNewAccount() throws Exception {
        Host.startGame();
        // A switched account is expected to end as an SDK_ON_LOGIN carrying the new account's
        // name.
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "second", "t2"));
        assertEquals("second", Host.awaitUnity(MsgCMD.SDK_ON_LOGIN).getString("SdkUserName"));
    }

    @Test
    public void submitHandsTheRoleToTheChannel() throws Exception {
        Host.startGame();
        // AppUserID is sent as a number and expected back as the string "1001". vipLevel is never
        // submitted and is expected as "0", matching getSubmitInt's default.
        unityToNative(MsgCMD.SDK_SUBMIT, "{\"AppServerID\":\"7\",\"AppUserID\":1001,\"AppRoleGender\":\"1\"}");
        Map<String, String> role = User.getInstance().roleInfo;
        assertEquals("7", role.get("serverID"));
        assertEquals("1001", role.get("gameRoleID"));
        assertEquals("女", role.get("gameRoleGender"));
        assertEquals("0", role.get("vipLevel"));
    }

    @Test
    public void paidOrderReachesUnity() throws Exception {
        Host.startGame();
        unityToNative(MsgCMD.SDK_SUBMIT, "{\"AppServerID\":\"7\"}");
        // Payment answers success only while paid is true; the finally resets it because Payment
        // is a single static instance.
        Payment.getInstance().setPaid(true);
        try {
            unityToNative(MsgCMD.SDK_PAY, PAY);
            assertNotNull(Host.awaitUnity(MsgCMD.SDK_ON_PAY));
        } finally {
            Payment.getInstance().setPaid(false);
        }
        Map<String, String> order = Payment.getInstance().orderInfo;
        assertEquals("10006-A1", order.get("cpOrderID"));
        assertEquals("10.0", order.get("amount"));
        JSONObject received = new JSONObject(order.get("extrasParams"));
        assertEquals("10", received.getString("amount"));
        assertEquals("7", received.getString("serverid"));
    }

    @Test
    public void refusedOrUnpaidOrdersDoNotReachUnity() throws Exception {
        Host.startGame();
        // Cleared first because Payment keeps the last order it was given.
        Payment.getInstance().orderInfo = null;
        unityToNative(MsgCMD.SDK_SUBMIT, "{\"AppServerID\":\"7\"}");
        // With an empty SdkUserID, the order is expected never to reach Payment.
        unityToNative(MsgCMD.SDK_PAY, PAY.replace("u1", ""));
        Host.awaitUnity(0);
        assertNull(Payment.getInstance().orderInfo);

        // This order reaches Payment, but paid is false, so the channel answers onFailed and Unity
        // must get no SDK_ON_PAY.
        unityToNative(MsgCMD.SDK_PAY, PAY);
        Host.awaitUnity(0);
        assertNotNull(Payment.getInstance().orderInfo);
        assertNull(Host.unity(MsgCMD.SDK_ON_PAY));
    }

    @Test
    public void logoutAndExitReachUnity() throws Exception {
        Host.startGame();
        unityToNative(MsgCMD.SDK_LOGOUT, "{}");
        assertNotNull(Host.unity(MsgCMD.SDK_ON_LOGOUT));
        // QuickSDK.isShowExitDialog is false in this setup, and the exit is still expected to
        // reach Unity.
        unityToNative(MsgCMD.SDK_EXIT, "{}");
        assertNotNull(Host.unity(MsgCMD.SDK_ON_EXIT));
    }
}
