/*
 * Checks the splash activity. It plays the splash images from assets in name order, each for at
 * least two seconds, and then calls onSplashFinish. An empty sequence calls its finish action at
 * once.
 */
package com.ta2.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** A game's splash screen, as the library's caller writes it. */
    public static class GameSplash extends TSplashActivity {
        boolean finished;

        @Override
        public void onSplashFinish() {
            finished = true;
        }
    }

    @Test
    public void assetSplashesPlayInNameOrderThenFinish() throws Exception {
        long start = SystemClock.uptimeMillis();
        // setup takes the activity through create and resume, which starts the sequence; await
        // pumps the looper until the finish hook fires.
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        Host.await(() -> splash.finished);

        // Both splashes played in full, and the last one shown is the last by name.
        assertTrue(SystemClock.uptimeMillis() - start >= 2 * 2000);
        ImageView image = (ImageView) splash.layout.getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Alpha is masked off so only the RGB of the last image's first pixel is compared.
        assertEquals(0x1e3cdc, bitmap.getPixel(0, 0) & 0xffffff);
    }

    @Test
    public void anEmptySequenceFinishesAtOnce() {
        final boolean[] finished = {false};
        // With no images, play calls the finish action synchronously, so the flag is set before
        // play returns.
        new TSplash.TSplashSequence().play(null, () -> finished[0] = true);
        assertTrue(finished[0]);
    }
}
