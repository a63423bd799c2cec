/*
 * Calls GameSupportLib.protocolInvoke with the notification command names and checks the strings
 * it returns. It also checks the permission requests and activity starts that Robolectric's
 * ShadowActivity records for the Cocos2dxActivity built before each test.
 */
package org.brironor.base.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.brironor.support.lib.GameSupportLib;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Notification permission status and the settings actions, as Lua calls them.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh activity per test means its recorded permission requests and started intents
        // begin empty.
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    @Test
    public void statusAnswersOne() {
        // POST_NOTIFICATIONS has not been granted in this setup.
        assertEquals("1", GameSupportLib.protocolInvoke("sdk_notifaction_status", ""));
    }

    @Test
    public void settingAsksForThePermissionFirstThenOpensSettings() {
        ShadowActivity shadow = shadowOf(activity);
        // The first call asks for the permission and still answers "1".
        assertEquals("1", GameSupportLib.protocolInvoke("sdk_notifaction_setting", ""));
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, shadow.getLastRequestedPermission().requestedPermissions);
        // Asked before and no rationale to show: the system dialog is blocked, so Settings opens.
        assertEquals("1", GameSupportLib.protocolInvoke("sdk_notifaction_setting", ""));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Once the permission is granted, the same command answers "0" instead of asking or
        // opening Settings.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals("0", GameSupportLib.protocolInvoke("sdk_notifaction_setting", ""));
    }

    @Test
    public void settingDirectAndLuaCallOpenTheAppsSettings() {
        assertEquals("1", GameSupportLib.protocolInvoke("sdk_notifaction_setting_direct", ""));
        GameSupportLib.openNotifyPermissionSetting(activity);
        // Two intents are queued, one from the protocol call and one from the direct call, and
        // each must open this app's details page.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
            assertEquals("package:" + activity.getPackageName(), started.getDataString());
        }
    }
}
