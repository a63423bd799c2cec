/*
 * Launcher activity that swaps the launcher entry once, guarded by a stored flag. switchIcon runs
 * after super.onCreate and sets the flag before touching any component, so later launches skip the
 * swap. When isExistLazyRes() is false, it disables itself, enables AppActivity and relaunches
 * into it; otherwise it disables AppActivity and stays the entry point.
 */
package org.cocos2dx.lua;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;

public class AppActivityLaunch extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void switchIcon() {
        boolean setIcon;
        // The store is initialized here, before the flag read, because switchIcon may run before
        // anything else has set it up.
        SpStore.init(this);
        setIcon = SpStore.getBoolean("did_set_home_icon2");
        Logger.log("AppActivityLaunch +++++++ switchIcon set icon2: " + setIcon);
        if (!setIcon) {
            SpStore.putBoolean2("did_set_home_icon2", true);//设置状态，后续不再交换
            // 获取包管理器
            PackageManager pm = getPackageManager();
            if (!isExistLazyRes()) {
                // 禁用AppActivityLaunch，启用AppActivity
                pm.setComponentEnabledSetting(new ComponentName(this, "org.cocos2dx.lua.AppActivityLaunch"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(this, "org.cocos2dx.lua.AppActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                // Inherited state is set and the static current-activity reference is cleared
                // before finish(), so nothing keeps pointing at this instance.
                restartApp = true;
                exitNow = true;
                AppActivity.curActivity = null;
                finish();//结束当前Activity
                // Opens the newly enabled AppActivity in a new task once this activity is
                // finishing.
                Intent intent = new Intent(getApplicationContext(),
                    AppActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Logger.log("AppActivityLaunch +++++++ 老用户，用原来的icon, 即禁用AppActivity");
                ComponentName componentName = new ComponentName(this, "org.cocos2dx.lua.AppActivity");
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

}
