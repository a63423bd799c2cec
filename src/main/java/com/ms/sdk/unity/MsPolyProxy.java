/*
 * Finds the game Activity and the engine's message-sending method by reflection, and turns each
 * ProxyCallback event into a JSON string sent to a named game object and function. initSDKNative
 * stores the target names, finds an Activity through tryToGetGameActivity, and binds the base
 * proxy with polyProxyCallback. The lookup tries the engine player class first and the framework's
 * unpaused Activity second. sUnitySendMessageMethod and sUnityPlayerObject are set only by
 * ivokeUnityActivity, and the callback reads them and the stored names at send time. The privacy
 * methods map enum ordinals across the engine boundary and return early when no Activity can be
 * found.
 */
package com.ms.sdk.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.ms.sdk.MsSDK;
import com.ms.sdk.privacy.PrivacyManager;
import com.ms.sdk.string.AdEventStrings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import log.AdsLog;
import mediation.AdFlags;
import org.json.JSONObject;

public class MsPolyProxy extends MsBaseProxy {

    /**
     * Set together with sUnityPlayerObject in ivokeUnityActivity. While it is null,
     * polyProxyCallback only logs.
     */
    private static Method sUnitySendMessageMethod;//调用u3d的那个方法对象 the u3d method object to call
    private static Object sUnityPlayerObject;
    /**
     * Written by both AndroidUmp and initSDKNative. The last writer wins, and every later callback
     * message goes to that target.
     */
    private static String sGameObjectName;
    private static String sGameFunctionName;


    /**
     * 记录unity回调的对象和函数名，并请求用户授权
     * @param gameObjectName unity的class名称
     * @param gameFunctionName unity的class的function名称
     */
    public static void AndroidUmp(String gameObjectName, String gameFunctionName){
        // Overwrites any target stored by initSDKNative, then asks ConsentManager for consent.
        sGameObjectName = gameObjectName;
        sGameFunctionName = gameFunctionName;
        ConsentManager.getInstance().requestConsent();
    }


    /**
     * 设置隐私
     * @param ordinal PrivacyManager.AccessPrivacyNameEnum 的 值
     * @param ordinalOfStatus PrivacyManager.AccessPrivacyInfoStatusEnum 的 值
     */
    private static void setAccessPrivacyInfoStatus(int ordinal,int ordinalOfStatus){
        // Looks up an Activity only if none is held. Without one the method returns and nothing is
        // stored.
        tryToGetGameActivity();
        Context activity = MsBaseProxy.getActivity();
        if(activity == null) return;

        PrivacyManager.AccessPrivacyNameEnum name = PrivacyManager.nameFromOrdinal(ordinal);
        PrivacyManager.AccessPrivacyInfoStatusEnum status = PrivacyManager.statusFromOrdinal(ordinalOfStatus);
        if(name == null){
            unityLogi(TAG,"Fail to Call setAccessPrivacyInfoStatus, because unkonwn privacy");
        }
        // The ordinals were turned back into enums through PrivacyManager, and the SDK gets the
        // Application context rather than the Activity.
        MsSDK.setAccessPrivacyInfoStatus(activity.getApplicationContext(), name,status);
    }


    /**
     * name Privacy.AccessPrivacyNameEnum 的 ordinal
     * return Privacy.AccessPrivacyInfoStatusEnum 的 ordinal
     */
    public static int getAccessPrivacyInfoStatus(int name){
        // Always returns an int. It is the AccessPrivacyInfoStatusUnkown ordinal when no Activity
        // is found or the name ordinal is unknown, and otherwise the ordinal of the status the SDK
        // reports.
        tryToGetGameActivity();
        Context activity = MsBaseProxy.getActivity();
        if(activity == null){
            return PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown.ordinal();
        }
        PrivacyManager.AccessPrivacyNameEnum accissName = PrivacyManager.nameFromOrdinal(name);
        if(accissName == null){
            unityLogi(TAG,"Fail to Call setAccessPrivacyInfoStatus, because unkonwn privacy");
            return PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusUnkown.ordinal();
        }
        PrivacyManager.AccessPrivacyInfoStatusEnum status = MsSDK.getAccessPrivacyInfoStatus(activity.getApplicationContext(),accissName);
        return status.ordinal();
    }

    /**
     * 初始化SDK，并记录unity回调的对象和函数名
     *
     */
    public static String initSDK(String sGameObjectName, String sGameFunctionName){
        // A plain alias, kept so the engine can call either name.
        return initSDKNative(sGameObjectName,sGameFunctionName);
    }
    public static String initSDKNative(String sGameObjectName, String sGameFunctionName){

        unityLogi(TAG,"iniSDK, sGameObjectName :"+sGameObjectName);
        unityLogi(TAG,"iniSDK, sGameFunctionName :"+sGameFunctionName);
        // The class-qualified assignment is needed because the parameters shadow these static
        // fields.
        MsPolyProxy.sGameObjectName = sGameObjectName;
        MsPolyProxy.sGameFunctionName = sGameFunctionName;
        // The lookup runs before the null check. The success string means an Activity was found
        // and bound, and the SDK init outcome arrives separately as a MS_Init_Complete message.
        tryToGetGameActivity();

        Activity activity = getActivity();
        if(activity != null){
            bindSDKWithPolyProxyCallback(activity,polyProxyCallback);
            return "---- unity ini MsSDK Susscess-----";
        }else {
            return "---- unity init MsSDK Fail-----";
        }
    }
    /**
     * Wraps each event as JSON under callbackMessageKeyFunctionName, the AdEventStrings msg key
     * and callbackMessageKeyParameter. Example: sendMessage("MS_Init_Complete","success","")
     * invokes the engine method with the stored object name, the stored function name and that
     * JSON string.
     */
    private static ProxyCallback polyProxyCallback = new ProxyCallback(){
        @Override
        public void sendMessage(String key, String msg, String value){
            if(sUnitySendMessageMethod != null){
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callbackMessageKeyFunctionName",key);
                    jsonObject.put(AdEventStrings.callbackMessageKeyMsg,msg);
                    jsonObject.put("callbackMessageKeyParameter",value);

                    String args = jsonObject.toString();
                    // Reflection errors are printed and swallowed, so a failed send never reaches
                    // the manager that raised the event.
                    sUnitySendMessageMethod.invoke(sUnityPlayerObject,sGameObjectName,sGameFunctionName,args);
                    unityLogi(TAG,AdEventStrings.callbackLogPrefix+args);
                }catch(Throwable e){
                    e.printStackTrace();
                }
            } else {
                // No Unity host was found: the dropped message is only logged.
                unityLogi(TAG, "not delivered: " + key + "|" + msg + "|" + value);
            }
        }
    };

    /**
     * True whenever any Activity is held, including one from the framework fallback, so it does
     * not show that an engine player was found.
     */
    public static boolean isUnityGame(){
        return getActivity() != null;
    }
    /**
     * 尝试获取unity的Activity
     */
    private static void ivokeUnityActivity() {
        // Works in three stages. First it reads the player class's named static Activity field.
        // Then it walks the held Activity's class chain for a field of the player type. Last it
        // searches that player object's declared methods for the send-message name. A stage that
        // finds nothing leaves the later fields null, and any Throwable skips the rest and is
        // printed.
        try {
            Class unityClass = Class.forName(AdEventStrings.Unity_Class_Unity_Player);
            Field field = unityClass.getDeclaredField(AdEventStrings.Unity_Class_Field_Activity);
            field.setAccessible(true);
            Object playView = null;
            Object unityObject = field.get(null);
            if (unityObject instanceof Activity) {
                setActivity((Activity) unityObject);
            } else {
                // Used when the named field is null or not an Activity. The first static field
                // whose type name matches is taken, and a null value from it is ignored by
                // setActivity.
                Field[] fs = unityClass.getDeclaredFields();
                if (fs != null) {
                    for (Field f : fs) {
                        String typeName = f.getType().getName();
                        if (typeName.equals(AdEventStrings.Unity_Class_Type_Activity)) {
                            f.setAccessible(true);
                            setActivity((Activity)f.get(null));
                            break;
                        }
                    }
                }
            }
            // Uses whatever Activity is now held, which may have been stored earlier rather than
            // read just above.
            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                Class actClz = currentActivity.getClass();
                // The break leaves only the field loop. The walk stops once a non-null player
                // has been found, so one found lower is kept.
                while (actClz != null && playView == null) {
                    // Exceptions are caught per class level, so one unreadable class does not stop
                    // the walk up to the superclasses.
                    try {
                        Field[] fields = actClz.getDeclaredFields();
                        if(fields != null){
                            for (Field f : fields) {
                                String typeName = f.getType().getName();
                                if (AdEventStrings.Unity_Class_Unity_Player.equals(typeName)) {//playView
                                    f.setAccessible(true);
                                    playView = f.get(currentActivity);
                                    break;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    actClz = actClz.getSuperclass();
                }
                if (playView != null) {
                    // getDeclaredMethods lists only methods declared on the player's runtime
                    // class. The first method with a matching name wins without checking
                    // parameters, and the callback later calls it with three String arguments.
                    Method methods[] = playView.getClass().getDeclaredMethods();
                    if(methods != null){
                    for (Method me : methods) {
                        if (me.getName().equals(AdEventStrings.Unity_Class_Field_UnitySendMessage)) {
                            sUnitySendMessageMethod = me;
                            sUnitySendMessageMethod.setAccessible(true);
                            sUnityPlayerObject = playView;
                            break;
                        }
                    }
                    }
                }
            }

            // The engine type is set only once the send method is found, and otherwise keeps its
            // earlier value.
            if (sUnitySendMessageMethod != null) {
                MsBaseProxy.setGameEngineType(11);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Revoking and granting both go through setAccessPrivacyInfoStatus for the GDPR entry, so they
     * do nothing when no Activity can be found.
     */
    public static void revokeConsent() {
        setAccessPrivacyInfoStatus(PrivacyManager.AccessPrivacyNameEnum.GDPR.ordinal(),
                PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusDenied.ordinal());
    }

    public static void showTestSuite(){
        tryToGetGameActivity();
        Context activity = MsBaseProxy.getActivity();
        // Branches are checked in order: the AppLovin mediation debugger, then a toast for a
        // mediation named "admob", then two broadcasts sent one after the other, set first and
        // show second.
        if(activity != null && AdFlags.isAppLovinMediation()){
            AppLovinSdk.getInstance(activity).showMediationDebugger();
        }else if(activity != null && AdFlags.getMediationName().equals("admob")){
            Toast.makeText(activity,"please use admob ad inspector!",Toast.LENGTH_SHORT).show();
        }
        else if(activity != null){
            Intent iron = new Intent("setIronSourceTestSuite");
            // setPackage limits each implicit broadcast to receivers in this app's own package.
            iron.setPackage(activity.getPackageName());
            activity.sendBroadcast(iron);
            Intent iron2 = new Intent("showIronSourceTestSuite");
            iron2.setPackage(activity.getPackageName());
            activity.sendBroadcast(iron2);
        }
    }

    /**
     * 去游戏引擎Activity
     */
    private static void tryToGetGameActivity(){
        // The lookup runs only when nothing is held, so an Activity that is already stored and
        // still reachable is never replaced here. The engine reflection goes first because it also
        // captures the send method.
        if(getActivity() == null){
            //尝试获取U3D的Activity
            ivokeUnityActivity();
            //尝试获取系统的Activity
            if(getActivity() == null){
                setActivity(getCurrentActivity());
            }
        }
    }

    /**
     * 游戏调用 用户授权
     */
    public static void grantConsent() {
        setAccessPrivacyInfoStatus(PrivacyManager.AccessPrivacyNameEnum.GDPR.ordinal(),
                PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted.ordinal());
    }

    /**
     *
     * debug log
     * @param TAG
     * @param msg
     */
    public static void unityLogi(String TAG,String msg){
        // Static methods are hidden rather than overridden, so calls through MsPolyProxy reach
        // this copy, and it behaves the same as the base one.
        AdsLog.logDebugInfo(TAG+msg);
    }
}
