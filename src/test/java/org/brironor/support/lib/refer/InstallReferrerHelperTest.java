/*
 * Checks that the install referrer helper reads the referrer and logs it. The test registers a
 * store package whose service component and bind intent filter resolve in Robolectric's package
 * manager, and binds that intent to an in-process IGetInstallReferrerService stub. It then calls
 * fetchInstallReferrer, runs the main looper, and looks for the stub's values in ShadowLog.
 */
package org.brironor.support.lib.refer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The install referrer is read from the Play Store's referrer service and logged.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerHelperTest {

    @Test
    public void referrerOfThePlayStoreIsReadAndLogged() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // The device's Play Store, as the referrer library looks for it.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The component and its filter on the bind action let the library's bind intent resolve to
        // this service.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Android tells a connection of a lost service only, not of its own unbind.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // When the app binds an intent with this action and component, Robolectric connects it to
        // the stub below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", "utm_source=store&utm_campaign=spring");
                        details.putLong("referrer_click_timestamp_seconds", 1700000000L);
                        details.putLong("install_begin_timestamp_seconds", 1700000100L);
                        return details;
                    }
                });

        InstallReferrerHelper.fetchInstallReferrer();
        // Runs the service connection and the logging that the fetch posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        String log = ShadowLog.getLogs().toString();
        // The helper logs each value under its own label: referrerUrl, clickts and installts.
        assertTrue(log, log.contains("referrerUrl: utm_source=store&utm_campaign=spring"));
        assertTrue(log, log.contains("clickts: 1700000000"));
        assertTrue(log, log.contains("installts: 1700000100"));
    }
}
