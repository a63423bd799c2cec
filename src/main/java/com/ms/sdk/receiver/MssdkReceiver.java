/*
 * Handles debug broadcasts once the SDK has a context. The action setIronSourceTestSuite only
 * persists a flag. The action showIronSourceTestSuite opens the IronSource test suite, but only
 * once that flag is set and IronSource init has finished. Any other action opens the debugging aid
 * for the configured mediation type.
 */
package com.ms.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.IronSource;
import com.ms.sdk.MsSDK;
import com.ms.sdk.adapter.networkInit.IronsourceInitManager;
import com.ms.sdk.managerad.settings.AdSettings;

import log.PrefsUtil;

import mediation.AdFlags;

/**
 * 广播接收器 接收广播协议做对应的事情
 *
 */
public class MssdkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(AdSettings.getVersion(), "onReceive: has been executed ");

        if (MsSDK.getContext() == null) {
            Toast.makeText(context, "还没有初始化mssdk", Toast.LENGTH_SHORT).show();
            return;
        }

		// The flag is only saved here; the toast tells the user it takes effect the next time the
		// game is opened.
		if (intent.getAction().equals("setIronSourceTestSuite")) {
			PrefsUtil.putBoolean(context, "ironsource_test_suite", true);
			Toast.makeText(context, "ironsource debug模式会在下次重新打开游戏时候生效", Toast.LENGTH_LONG).show();
			return;
		}

        // Needs the saved flag first and finished IronSource init second; each missing step ends
        // with a toast instead of a launch.
        if (intent.getAction().equals("showIronSourceTestSuite")) {
			if(PrefsUtil.getBoolean(context, "ironsource_test_suite")){
				if(!IronsourceInitManager.getInstance().isMgrInited()) {
					Toast.makeText(context, "ironsource还没有初始化完成", Toast.LENGTH_LONG).show();
					return;
				}
				IronSource.launchTestSuite(context);
				return;
			}
			Toast.makeText(context, "请先调用setIronSourceTestSuite", Toast.LENGTH_LONG).show();
			return;
        }

		// Any other action lands here: for max it opens AppLovin's mediation debugger with the
		// SDK's stored context, and for admob it only shows a toast pointing to ad inspector.
		if(AdFlags.getMediationType().equals("max")){
			AppLovinSdk.getInstance(MsSDK.getContext()).showMediationDebugger();
		}else if(AdFlags.getMediationType().equals("admob")){
			Toast.makeText(context, "admob testsuite已经移除,请添加设备gaid到admob白名单，然后使用ad inspector进行广告接入查看", Toast.LENGTH_LONG).show();
		}
		// This is a separate if, not an else-if; for ironsource it behaves exactly like
		// setIronSourceTestSuite.
		if(AdFlags.getMediationType().equals("ironsource")){
			PrefsUtil.putBoolean(context, "ironsource_test_suite", true);
			Toast.makeText(context, "ironsource debug模式会在下次重新打开游戏时候生效", Toast.LENGTH_LONG).show();
		}
    }
}
