/*
 * Contract for a platform SDK integration: it receives an SdkCallback, lifecycle hooks and
 * activity results, and commands for login, payment, events, customer service, user center and
 * permissions. Most commands take their arguments as one String. Role data, language and debug
 * mode are also passed as strings.
 */
package org.brironor.sdk;

import android.content.Context;
import android.content.Intent;

public interface SdkDelegate {
    /**
     * Gives the implementation the SdkCallback it reports results through.
     */
    void setCallback(SdkCallback callback);
    void init(Context context);
    void login(String param);
    void pay(String param);
    void trackEvent(String param);
    void setUserInfo(String key, String value);
    void onResume();
    void onPause();
    void onDestroy();
    String getUserId();
    String getSdkVersion();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String getConfigValue(String configKey);

    void sendEvent(String key, String eventName, String values);

    void openCustomerService(String param);

    void openUserCenter(String param);

    void requestPermission(String param);

     /**
      * 提交角色数据
      * @param playerPartyId 角色ID
      * @param roleName 角色名称
      * @param professionName 职业名称
      * @param power 战力值
      */
    void submitRoleData(String playerPartyId,String roleName,String professionName,String power);

    /**
     * 设置语言
     * @param language 语言
     */
    void setLanguage(String language);

    /**
     * 设置debug模式
     * @param debugInfo debug信息
     */
    void setDebugMode(String debugInfo);
}
