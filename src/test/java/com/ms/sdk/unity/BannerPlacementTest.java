package com.ms.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Where the Unity layer puts banners (top/bottom windows, one placement each) and the notch rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerPlacementTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** The banner windows: every window but the activity's own. */
    private List<View> windows(Activity a) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>(wm.getViews());
        views.remove(a.getWindow().getDecorView());
        return views;
    }

    @Test
    public void containersHidingAndPlacementSwitch() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BannerController banners = new BannerController();
        banners.setActivity(a);
        banners.setListener(new UnityCallback() {
            @Override
            public void onEvent(String key, String msg, String value) {
                events.add(key + "|" + msg + "|" + value);
            }
        });

        // No top window yet: only the hidden flag is kept, and Unity hears it will be invisible.
        banners.hideBanner(0);
        assertEquals(List.of("|TopBanner will be invisible|"), events);

        // The first show makes the bottom window for its placement; a second placement not yet
        // loaded takes the window over with its own banner view.
        banners.showBanner("a", 1);
        assertEquals(1, windows(a).size());
        ViewGroup bottom = (ViewGroup) windows(a).get(0);
        assertEquals("a", bottom.getTag());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        banners.showBanner("b", 1);
        assertEquals("b", bottom.getTag());
        assertEquals(1, bottom.getChildCount());

        // With the window there, hiding goes through the view and reports the hidden event.
        events.clear();
        banners.hideBanner(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("||"), events);
        assertEquals(View.GONE, bottom.getChildAt(0).getVisibility());

        banners.removeBanner("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows(a).isEmpty());
    }

    @Test
    public void notchByPlatformThenByVendorBelowApi28() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // API 28+: the platform cutout decides; this display has none.
        assertFalse(NotchScreenHelper.hasNotch(a));
        assertTrue(NotchScreenHelper.isNotchChecked());
        assertEquals(0, NotchScreenHelper.getNotchHeight());

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            ShadowBuild.setManufacturer("samsung");
            assertFalse(NotchScreenHelper.hasNotch(a));
            ShadowBuild.setManufacturer("Xiaomi");
            assertFalse(NotchScreenHelper.hasNotch(a));
            ShadowSystemProperties.override("ro.miui.notch", "1");
            assertTrue(NotchScreenHelper.hasNotch(a));
            // The status bar height plus 5, at least 89.
            assertEquals(89, NotchScreenHelper.getNotchHeight());
            ShadowBuild.setManufacturer("OPPO");
            shadowOf(a.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
            assertTrue(NotchScreenHelper.hasNotch(a));
            assertEquals(80, NotchScreenHelper.getNotchHeight());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
