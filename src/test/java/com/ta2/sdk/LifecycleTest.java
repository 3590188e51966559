/*
 * Checks that the application class is TApplication and that it forwards attach and create to the
 * channel. Each kind of game activity (the plain one, the Cocos-based game and the Unity one) must
 * forward its six lifecycle steps, in order, to the channel SDK.
 */
package com.ta2.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenleria.spartans.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void theApplicationReachesTheChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TApplication);
        // The first two lines under the bridge's tag are the application's attach and create, in
        // that order.
        assertEquals(Arrays.asList("onApplicationAttachBaseContext", "onApplicationCreate"), Host.logs("quick-tsdk").subList(0, 2));
    }

    @Test
    public void eachGameActivityForwardsItsLifecycleToTheChannelSdk() throws Exception {
        List<Class<? extends Activity>> games = Arrays.asList(
                Host.GameActivity.class, AppActivity.class, UnityStubTest.UnityGame.class);
        for (Class<? extends Activity> game : games) {
            // All three activity classes run in one test, so state and logs are reset before each
            // one.
            Host.freshProcess();
            Robolectric.buildActivity(game).create().start().resume().pause().stop().destroy();
            List<String> calls = Host.logs("QuickSDK");
            // Init lines are dropped so that only the lifecycle forwarding is compared.
            calls.removeIf(call -> call.startsWith("init "));
            assertEquals(game.getSimpleName(),
                    Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), calls);
        }
    }
}
