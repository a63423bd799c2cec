package com.ms.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ms.sdk.receiver.MssdkReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import log.PrefsUtil;

/** The ad debug receiver, reached by broadcasts through its manifest declaration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MssdkReceiverTest {

    private String broadcast(Activity activity, Intent intent) {
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void testSuiteActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsSDK.setActivity(activity);
        String pkg = activity.getPackageName();

        // Asking to show before setting the flag, then after it: IronSource is never initialized
        // in this build (the mediation is AdMob).
        assertEquals("请先调用setIronSourceTestSuite",
                broadcast(activity, new Intent("showIronSourceTestSuite").setPackage(pkg)));
        assertEquals("ironsource debug模式会在下次重新打开游戏时候生效",
                broadcast(activity, new Intent("setIronSourceTestSuite").setPackage(pkg)));
        assertTrue(PrefsUtil.getBoolean(activity, "ironsource_test_suite"));
        assertEquals("ironsource还没有初始化完成",
                broadcast(activity, new Intent("showIronSourceTestSuite").setPackage(pkg)));
        // Any other action, sent to the receiver by name, follows the mediation type.
        assertTrue(broadcast(activity, new Intent("debug").setComponent(new ComponentName(pkg, MssdkReceiver.class.getName())))
                .startsWith("admob testsuite已经移除"));
    }
}
