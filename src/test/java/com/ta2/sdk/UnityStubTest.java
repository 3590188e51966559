/*
 * Checks that the Unity stub sends each result to Unity under the UnityPlayer tag, addressed as
 * "object.method" with a JSON body of behaviour, error code and error message. Init, login and
 * logout go to the user callback given at init. Exit and pay go to the target passed with each
 * call.
 */
package com.ta2.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityStubTest {

    /** A Unity game built on the SDK. */
    public static class UnityGame extends TUnity3DActivity {
    }

    /**
     * Builds the expected line: the target, a space, then JSON with fields in fixed order; msg
     * goes in unescaped, so expected messages must not contain quotes.
     */
    private static String message(String target, String behaviour, int code, String msg) {
        return target + " {\"behaviour\":\"" + behaviour + "\",\"err_code\":" + code + ",\"err_msg\":\"" + msg + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        Host.freshSignedProcessWithGateway();
        Robolectric.buildActivity(UnityGame.class).create();
    }

    @Test
    public void eachResultReachesUnityAsJson() throws Exception {
        TUnity3DStub unity = TUnity3DStub.getInstance();
        unity.initPluginChannel("SDK", "OnUser");
        unity.login();
        // Login goes through the gateway, so the test waits for both the init and login messages
        // before logging out.
        Host.await(() -> Host.logs("UnityPlayer").size() == 2);
        unity.logout();
        // Exit is posted, so the looper is run once before the four messages are compared.
        unity.exit("SDK", "OnExit");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(
                message("SDK.OnUser", "calling_init", 0, ""),
                message("SDK.OnUser", "calling_login", 0, ""),
                message("SDK.OnUser", "calling_logout", 0, ""),
                message("SDK.OnExit", "calling_exit", 0, "")), Host.logs("UnityPlayer"));
    }

    @Test
    public void aFailureReachesUnityWithItsCodeAndMessage() throws Exception {
        // No login happens first, so the gateway refuses the pay with 2001, and the failure is
        // sent to the target given with pay.
        TUnity3DStub.getInstance().submitData(2, "{\"server_id\":1,\"server_name\":\"S1\",\"role_id\":5,\"role_name\":\"Ajax\","
                + "\"role_level\":3,\"vip_level\":0,\"free_token\":0,\"party_name\":\"\",\"role_create_time\":1,\"role_levelup_time\":1}");
        TUnity3DStub.getInstance().pay("Shop", "OnPay",
                "{\"product_id\":\"gem_60\",\"product_num\":1,\"cp_order_id\":\"cp-1\",\"cp_ext_data\":\"x\"}");
        Host.await(() -> Host.logs("UnityPlayer").size() == 1);

        assertEquals(message("Shop.OnPay", "calling_pay", 2001, "unknown user"), Host.logs("UnityPlayer").get(0));
    }
}
