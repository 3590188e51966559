/*
 * Calls the static native-facing stub as the game's C++ side would and checks the order of the
 * calls NativeSide records. Creating the activity first prepares the JNI environment, then reports
 * the channel config. Init, login, pay and exit results are posted to the main looper rather than
 * delivered inside the call.
 */
package com.ta2.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenleria.spartans.AppActivity;

import nativeside.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeStubTest {

    @Before
    public void setUp() throws Exception {
        Host.freshSignedProcessWithGateway();
    }

    @Test
    public void theGameActivityPreparesTheJniEnvBeforeTheChannelConfig() {
        Robolectric.buildActivity(AppActivity.class).create();
        // The config is reported with 0 and an empty string.
        assertEquals(Arrays.asList("onJniEnvPrepare", "onChannelConfig 0 "), NativeSide.calls);
    }

    @Test
    public void initLoginAndPayResultsArePostedToTheNativeSide() throws Exception {
        Robolectric.buildActivity(AppActivity.class).create();
        NativeSide.calls.clear();

        TNativeStub.initPluginChannel();
        // Nothing is recorded until the looper runs, which shows the init result is posted rather
        // than called inline.
        assertEquals(0, NativeSide.calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onInitSuccess"), NativeSide.calls);

        TNativeStub.login();
        Host.await(() -> NativeSide.calls.size() == 2);
        TBridge bridge = TBridge.getInstance();
        // The login callback carries the user id, access token, channel user id and channel token,
        // separated by single spaces.
        assertEquals(String.join(" ", "onLoginSuccess", bridge.getUserId(), bridge.getAccessToken(),
                bridge.getChannelUserId(), bridge.getChannelToken()), NativeSide.calls.get(1));

        // The role is submitted before paying; the channel payment is unpaid, so pay ends with
        // code 1.
        TNativeStub.submitData(2, "{\"server_id\":1,\"server_name\":\"S1\",\"role_id\":5,\"role_name\":\"Ajax\",\"role_level\":3,"
                + "\"vip_level\":0,\"free_token\":0,\"party_name\":\"\",\"role_create_time\":1,\"role_levelup_time\":1}");
        TNativeStub.pay("{\"product_id\":\"gem_300\",\"product_num\":1,\"cp_order_id\":\"cp-9\",\"cp_ext_data\":\"x\"}");
        Host.await(() -> NativeSide.calls.size() == 3);
        assertEquals("onPayFailed 1 unpaid", NativeSide.calls.get(2));

        TNativeStub.exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onGameExit", NativeSide.calls.get(3));
    }

    @Test
    public void switchAccountWithoutNativeSwitchingLogsOutThenIn() throws Exception {
        Robolectric.buildActivity(AppActivity.class).create();
        TNativeStub.initPluginChannel();
        TNativeStub.login();
        // Four calls: the JNI and config calls from create, then the init and login results.
        Host.await(() -> NativeSide.calls.size() == 4);
        NativeSide.calls.clear();

        // The native side has no account switching of its own here, so the switch arrives as a
        // logout followed by a fresh login success.
        TNativeStub.switchAccount();
        Host.await(() -> NativeSide.calls.size() == 2);
        assertEquals("onLogout", NativeSide.calls.get(0));
        assertEquals("onLoginSuccess", NativeSide.calls.get(1).split(" ")[0]);
    }
}
