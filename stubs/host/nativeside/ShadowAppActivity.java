package nativeside;

import com.zenleria.spartans.AppActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Stand-in for the game's native (C++) side of AppActivity.commitLocation (see NativeSide). */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

    @Implementation
    protected static void commitLocation(double latitude, double longitude) {
        NativeSide.record("commitLocation", latitude, longitude);
    }
}
