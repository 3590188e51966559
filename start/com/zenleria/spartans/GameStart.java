/*
 * Runs one scripted session as a single Robolectric test. The gateway must be up and the app
 * signed before the launcher activity is built. The permission answer comes after the prompt the
 * activity raises. Location and network are supplied next, and their engine log lines are printed.
 * The native calls then follow in order: init, login, role submission, pay, account switch and
 * exit. Each step waits on the main looper for its result.
 */
package com.zenleria.spartans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ta2.sdk.Host;
import com.ta2.sdk.TNativeStub;

import gateway.Gateway;

import nativeside.NativeSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The game's start on this machine: starts the gateway stand-in, then runs the game under
 * Robolectric as Android would, TApplication first, then the activity of the manifest's launcher
 * intent. It plays the host's part (answers the permission prompt, gives a location fix and a
 * network change) and calls TNativeStub as the game's C++ side would; the stand-in of that side
 * prints each native callback as "native ...".
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void run() throws Exception {
        // Gateway and signing come before the activity is built, the same order
        // Host.freshSignedProcessWithGateway uses.
        Gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        Host.signApp();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Only the network provider is enabled, so the simulated network fix below reaches the
        // location listener.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // The start activity is taken from the manifest's launch intent rather than named; the
        // cast requires it to be AppActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppActivity game = (AppActivity) Robolectric.buildActivity(start, launch).setup().get();

        // Permissions were not granted beforehand, so the activity prompted. The script grants
        // them on the application and then delivers the answer with the same request code. The two
        // GRANTED entries match the two permissions the activity asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.07);
        fix.setLongitude(22.43);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the looper lets the location listener and the connectivity receiver handle their
        // input before the engine's lines are printed.
        shadowOf(Looper.getMainLooper()).idle();
        for (String call : Host.logs("Cocos2dxHelper")) {
            System.out.println("engine " + call);
        }

        TNativeStub.initPluginChannel();
        TNativeStub.login();
        // Init and login are posted, so the wait pumps the looper until any login result arrives,
        // success or failure.
        Host.await(() -> NativeSide.calls.stream().anyMatch(call -> call.startsWith("onLogin")));
        // The role is submitted before pay so that the order carries the role's data.
        TNativeStub.submitData(2, "{\"server_id\":1,\"server_name\":\"Sparta\",\"role_id\":7,\"role_name\":\"Leonidas\","
                + "\"role_level\":12,\"vip_level\":1,\"free_token\":30,\"party_name\":\"Spartans\","
                + "\"role_create_time\":1700000000,\"role_levelup_time\":1700000000}");
        TNativeStub.pay("{\"product_id\":\"gem_60\",\"product_num\":1,\"cp_order_id\":\"cp-1\",\"cp_ext_data\":\"start\"}");
        Host.await(() -> NativeSide.calls.stream().anyMatch(call -> call.startsWith("onPay")));
        // The call count is taken first so the wait covers the two calls the switch adds, a logout
        // and a new login.
        int before = NativeSide.calls.size();
        TNativeStub.switchAccount();
        Host.await(() -> NativeSide.calls.size() >= before + 2);
        TNativeStub.exit();
        // Exit is posted, so the run waits until gameExit has been recorded.
        Host.await(() -> NativeSide.calls.contains("onGameExit"));
    }
}
