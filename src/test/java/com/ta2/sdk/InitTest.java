/*
 * Checks channel init from a fresh process. With permissions granted, init succeeds at once and
 * hands the product id from the manifest metadata to the channel SDK. With permissions missing,
 * the activity asks for them and init waits for the answer, going ahead even when both are denied.
 * A login tried before init has finished is refused.
 */
package com.ta2.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final Host.Listener listener = new Host.Listener();

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void initReadsProductMetaDataWhenPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Host.GameActivity.class).create();
        TBridge.getInstance().initPluginChannel(listener);

        assertEquals(Arrays.asList("initSuccess"), listener.events);
        // The second channel SDK log line is the init call, carrying the product id.
        assertEquals(Arrays.asList("init ta2-demo-product"), Host.logs("QuickSDK").subList(1, 2));
    }

    @Test
    public void deniedPermissionAnswerStillLeadsToInit() {
        Host.GameActivity activity = Robolectric.buildActivity(Host.GameActivity.class).create().get();
        TBridge.getInstance().initPluginChannel(listener);
        // With no permissions granted, the activity asks for phone state and storage together, and
        // no init event fires until the answer arrives.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        assertEquals(0, listener.events.size());

        // Both permissions are denied, yet init still completes.
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("initSuccess"), listener.events);
    }

    @Test
    public void loginBeforeInitFails() {
        Robolectric.buildActivity(Host.GameActivity.class).create();
        // Permissions were never granted, so init is still waiting on the prompt when login is
        // called.
        TBridge.getInstance().initPluginChannel(listener);
        TBridge.getInstance().setAccountListener(listener);

        TBridge.getInstance().login();

        // Login fails at once with code -1 and the channel's message, without reaching the
        // gateway.
        assertEquals(Arrays.asList("loginFailed -1 请等待SDK初始化完成"), listener.events);
    }
}
