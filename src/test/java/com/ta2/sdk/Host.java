package com.ta2.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.Signature;
import android.os.Looper;

import com.zenleria.spartans.LocationHelper;

import gateway.Gateway;

import nativeside.NativeSide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: a fresh process's channel state, the app's signing certificate,
 * and waiting on the main looper for callbacks.
 */
public class Host {

    /** A game built on the SDK, as the library's caller writes it. */
    public static class GameActivity extends TActivity {
    }

    /** Records what the game's listeners hear, in order. */
    public static class Listener implements TBridge.InitListener, TBridge.AccountListener,
            TBridge.UPayListener, TBridge.ExitListener {
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        public void onInitSuccess() { events.add("initSuccess"); }
        public void onInitFailed(int errCode, String errMsg) { events.add("initFailed " + errCode); }
        public void onLoginSuccess() { events.add("loginSuccess"); }
        public void onLoginFailed(int errCode, String errMsg) { events.add("loginFailed " + errCode + " " + errMsg); }
        public void onLogout() { events.add("logout"); }
        public void onSwitchAccountSuccess() { events.add("switchAccountSuccess"); }
        public void onPayFinish() { events.add("payFinish"); }
        public void onPayFailed(int errCode, String errMsg) { events.add("payFailed " + errCode + " " + errMsg); }
        public void onGameExit() { events.add("gameExit"); }
        public void onChannelConfirmExit() { events.add("channelConfirmExit"); }
        public void onChannelCancelExit() { events.add("channelCancelExit"); }
    }

    /** The channel singleton outlives a test under Robolectric: give it a new process's state. */
    public static void freshProcess() throws ReflectiveOperationException {
        TPluginChannel channel = TPluginChannel.getInstance();
        for (String flag : new String[]{"isTryInit", "isInit", "isNotify"}) {
            Field field = TPluginChannel.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(channel, false);
        }
        channel.init(null, null);
        channel.setLoginCallback(null);
        channel.setLogoutCallback(null);
        channel.user = new TUser();
        channel.order = new TOrder();
        TBridge.getInstance().setAccountListener(null);
        TUnity3DStub.getInstance().setUserCallback(null, null);
        TLog.closeLocalLog();
        Field havelocation = LocationHelper.class.getDeclaredField("havelocation");
        havelocation.setAccessible(true);
        havelocation.setBoolean(null, false);
        NativeSide.calls.clear();
        ShadowLog.clear();
    }

    /** A new process of a signed app whose permissions are granted, with the gateway up. */
    public static void freshSignedProcessWithGateway() throws Exception {
        freshProcess();
        signApp();
        Gateway.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Android gives every installed app a signing certificate; Robolectric's app has none. */
    public static void signApp() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("30820122a0030201")};
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
