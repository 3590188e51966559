/*
 * Checks the game activity's reports to the native side. Location comes from the network provider,
 * with GPS disabled. A last-known fix is committed once and no updates are asked for. Without one,
 * updates are requested until the first fix arrives and are then removed. Connectivity broadcasts
 * reach the engine helper as network-type notices.
 */
package com.zenleria.spartans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ta2.sdk.Host;

import nativeside.NativeSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        // freshProcess clears LocationHelper's static havelocation flag, so a fix committed by an
        // earlier test does not suppress this one.
        Host.freshProcess();
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is off and network is on, so any listener must be registered on the network
        // provider.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Keeps only the location commits, because NativeSide also records the activity's JNI and
     * config calls.
     */
    private List<String> commits() {
        List<String> commits = new ArrayList<>();
        for (String call : NativeSide.calls) {
            if (call.startsWith("commitLocation")) {
                commits.add(call);
            }
        }
        return commits;
    }

    @Test
    public void aLastKnownLocationIsCommittedOnceAndNoUpdatesAreAsked() {
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(37.07, 22.43));
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Pausing and resuming again must neither commit a second time nor register an update
        // listener.
        game.pause().resume();

        assertEquals(Arrays.asList("commitLocation 37.07 22.43"), commits());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void updatesAreAskedOnlyUntilTheFirstFix() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Without a last-known fix, exactly one listener is registered, on the network provider.
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

        locations.simulateLocation(fix(37.97, 23.72));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("commitLocation 37.97 23.72"), commits());
        // The first fix both commits the location and removes the listener.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        game.pause().resume();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    /**
     * A negative type clears the active network; the broadcast is followed by a looper run so the
     * receiver has handled it before returning.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkTypeChangesReachTheNativeSide() {
        Robolectric.buildActivity(AppActivity.class).setup();
        network(-1);
        network(ConnectivityManager.TYPE_WIFI);
        network(ConnectivityManager.TYPE_MOBILE);
        network(ConnectivityManager.TYPE_MOBILE);

        // Trace: no network logs nothing, wifi logs 1, mobile logs 2, and the repeated mobile logs
        // nothing, so only a change of type is reported.
        assertEquals(Arrays.asList("nativeNotifyConnectState 1", "nativeNotifyConnectState 2"), Host.logs("Cocos2dxHelper"));
    }
}
