/*
 * Turns game analytics events, each a JSON object whose "ta_key" names the event, into
 * ThinkingAnalytics SDK calls. trackByTaKey picks a builder for the key. Each builder first pushes
 * super properties through setSuperProperties, then builds a fresh JSON object with renamed
 * fields, copies leftover fields with copyRemainingFields, adds shared user and device properties
 * with addCommonProperties, and calls track. All state is static: the SDK instance, the AB test
 * string, the platform id, the identifier count from initUserProperties, and buffered notification
 * clicks. Most builders use thinkingAnalyticsSDK without a null check, so initSDK must run first;
 * only notification clicks are buffered or retried until then.
 */
package org.brironor.sdk.logsdk;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDPresetProperties;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.sdk.firebase.FirebaseServiceManager;
import org.json.JSONObject;

public class ThinkData {
    /**
     * Filled by setABTestString or from the "ab" field of a remote config; sent as aly_ab_string.
     * Once it is non-empty, setRemoteConfig ignores further configs.
     */
    public static String abTestString = null;
    /**
     * is_test_user is written only after setIsTestUser has set this, and then as 1 or 0 taken from
     * testUserFlag.
     */
    public static boolean testUserSet = false;
    public static boolean testUserFlag = false;
    /**
     * Read once in initSDK and used only when isAmazon() is true, both as a profile property and
     * per event.
     */
    public static String amazonAid = "";
    /**
     * When true, trackByTaKey, login, loginout, logFcmNotification and onTraceByALY return without
     * sending anything.
     */
    public static boolean reportDisabled;
    /**
     * The value "z" selects the Amazon identifier path in isAmazon; setPlatformId ignores empty
     * values.
     */
    public static String platformId = "a";
    /**
     * Replayed through initAbTestString when initSDK runs. setABTestString clears it so that an
     * explicit AB string is not overwritten at init.
     */
    public static String remoteConfig = null;
    /**
     * Number of user identifiers found by the last initUserProperties run, from 0 to 3. Callers
     * re-run the collection while it is below 3.
     */
    public static int userIdCount = 0;
    /**
     * Null until initSDK. A second initSDK call returns early, so only one instance is ever
     * assigned.
     */
    public static ThinkingAnalyticsSDK thinkingAnalyticsSDK;
    public static String appPackageId;
    /**
     * Notification clicks received before initSDK. They are replayed and cleared by initSDK.
     */
    public static ArrayList<String> pendingNotifications = null;
    public static int appVersionCode;
    public static String hotVersion;

    public static int getUserIdCount() {
        return userIdCount;
    }

    public static String getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Returns the live buffer, which may be null if no click arrived before init.
     */
    public static ArrayList getPendingNotifications() {
        return pendingNotifications;
    }

    /**
     * Accepted only while no AB string is set. An explicit setABTestString, or an earlier config
     * that carried "ab", makes later configs ignored.
     */
    public static void setRemoteConfig(String remoteConfig) {
        if (TextUtils.isEmpty(abTestString)) {
            ThinkData.remoteConfig = remoteConfig;
            setAbTestFromJson(remoteConfig);
        }
    }

    public static JSONObject createEventObject() {
        return new JSONObject();
    }

    /**
     * app_package_id is skipped while appPackageId is still null, because putString drops null
     * values.
     */
    public static JSONObject buildBaseProperties() {
        JSONObject eventObj = createEventObject();
        putString(eventObj, "app_package_id", appPackageId);
        return eventObj;
    }

    /**
     * 由ta_key统一分发所有event
     *
     * @param event
     */
    public static void trackByTaKey(JSONObject event) {
        // optString returns "" for a missing key, so events without a ta_key are dropped together
        // with every event while reporting is disabled.
        String ta_key = event.optString("ta_key");
        if (TextUtils.isEmpty(ta_key) || reportDisabled) {
            return;
        }
        // Re-collects the user identifiers before each event until all three (Amazon id or GAID,
        // Aly token, AppsFlyer uid) have been found.
        if (userIdCount < 3) {
            initUserProperties();
        }
        if ("choose_machine".equals(ta_key)) {
            trackChooseMachine(event, ta_key);
        } else if ("leave_machine".equals(ta_key)) {
            trackLeaveMachine(event, ta_key);
        } else if ("spin".equals(ta_key)) {
            trackSpin(event, ta_key);
            // A spin whose "broke" field is non-empty is sent twice with the same payload: once as
            // "spin" and once as "go_broke".
            String broke = event.optString("broke");// 是否破产
            if (!TextUtils.isEmpty(broke)) {
                trackSpin(event, "go_broke");
            }
        } else if ("get_coins".equals(ta_key)) {
            trackGetCoins(event, ta_key);
        } else if ("ad_show".equals(ta_key)) {
            trackAdEvent(event, ta_key);
        } else if ("ad_video_show".equals(ta_key)) {
            trackAdEvent(event, ta_key);
        } else if ("ad_click".equals(ta_key)) {
            trackAdEvent(event, ta_key);
        } else if ("user_level_up".equals(ta_key)) {
            trackSimpleEvent(event, ta_key);
        } else if ("user_viplevel_up".equals(ta_key)) {
            trackVipLevelUp(event, ta_key);
        } else if ("get_misssion_reward".equals(ta_key)) {
            trackMissionReward(event, ta_key);
        } else if ("leave_store".equals(ta_key)) {
            trackLeaveStore(event, ta_key);
        } else if ("change_setting".equals(ta_key)) {
            trackSettingChange(event, ta_key);
        } else if ("sign_in".equals(ta_key)) {
            trackSignIn(event, ta_key);
        } else {
            trackGenericEvent(event, ta_key);
        }
    }

    /**
     * Copies every field except the listed ones, all converted to strings. The excluded fields
     * come back in derived form through addCommonProperties. A field named the same as the event
     * key is also dropped.
     */
    public static void trackGenericEvent(JSONObject event, String key) {

        setSuperProperties(event);
        JSONObject taEvent = new JSONObject();

        String ta_key = key;

        for (Iterator<String> ab = event.keys(); ab.hasNext(); ) {
            String localKey = ab.next();
            if (!localKey.equals(ta_key)
                    && !localKey.equals("coins_amount")
                    && !localKey.equals("gems_amount")
                    && !localKey.equals("user_level")
                    && !localKey.equals("user_vip_level")
                    && !localKey.equals("theme_sid")
                    && !localKey.equals("machine_id")
                    && !localKey.equals("uid")
                    && !localKey.equals("ta_key")
                    && !localKey.equals("aly_key")
                    && !localKey.equals("is_broke")
            ) {
                // optString converts non-string values, so a numeric 12 is sent as the string
                // "12". copyRemainingFields, by contrast, keeps the original type.
                Object value = event.optString(localKey);
                putString(taEvent, localKey, (String) value);
            }
        }
        addCommonProperties(taEvent, event);

        thinkingAnalyticsSDK.track(key, taEvent);
    }

    /**
     * Copies each field of source into target unless it is in keysToExclude (which may be null) or
     * in the fixed list of fields that addCommonProperties writes. Values keep their JSON type,
     * and failures on single fields are skipped.
     */
    public static void copyRemainingFields(JSONObject source, JSONObject target, ArrayList<String> keysToExclude) {
        JSONObject taEventData = source;
        JSONObject dwEventData = target;

        for (Iterator<String> taIterator = taEventData.keys(); taIterator.hasNext(); ) {
            String key = taIterator.next();
            if ((keysToExclude == null || !keysToExclude.contains(key)) &&
                    !key.equals("coins_amount") &&
                    !key.equals("gems_amount") &&
                    !key.equals("user_level") &&
                    !key.equals("user_vip_level") &&
                    !key.equals("theme_sid") &&
                    !key.equals("machine_id") &&
                    !key.equals("uid") &&
                    !key.equals("ta_key") &&
                    !key.equals("aly_key") &&
                    !key.equals("is_broke")) {
                try {
                    putValue(dwEventData, key, taEventData.get(key));
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Appends the user, device and app properties shared by every event. With a null event it adds
     * nothing. For example, onLocalNotification's event then carries only type_id and noti_id.
     */
    public static void addCommonProperties(JSONObject eventObj, JSONObject event) {
        Object commonPropertyValue;

        if (event == null) {
            return;
        }
        // The value returned by the copier is stored under gems_amount. putValue skips it when it
        // is null.
        commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "coins_amount", eventObj, "coins_amount", "gems_amount");
        putValue(eventObj, "gems_amount", commonPropertyValue);

        Object userVipLevelValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "user_level", eventObj, "user_level", "user_vip_level");
        putValue(eventObj, "user_vip_level", userVipLevelValue);

        String uidValue = event.optString("uid");
        putString(eventObj, "uid", uidValue);

        String alyOid = AnalyticsLogger.getOpenId();
        putString(eventObj, "aly_oid", alyOid);

        putString(eventObj, "aly_ab_string", abTestString);
        // Written only after setIsTestUser has run, so users who were never flagged send no
        // is_test_user.
        if (testUserSet) {
            putLong(eventObj, "is_test_user", testUserFlag ? 1 : 0);
        }
        putString(eventObj, "oid", DeviceInfo.getOid());
        putLong(eventObj, "app_version_code", appVersionCode);
        putString(eventObj, "platform_id", platformId);
        // Amazon builds send user_aid when it is known. All other platforms send user_gaid when
        // DeviceInfo returns a non-empty value.
        if (isAmazon()) {
            if (!TextUtils.isEmpty(amazonAid)) {
                putString(eventObj, "user_aid", amazonAid);
            }
        } else {
            String gaid = DeviceInfo.getGaid(null);
            if (!TextUtils.isEmpty(gaid)) {
                putString(eventObj, "user_gaid", gaid);
            }
        }

        String aldToken = AnalyticsLogger.getUserId();
        if (!TextUtils.isEmpty(aldToken)) {
            putString(eventObj, "user_aly_token", aldToken);
        }
        String appsflyerToken = AppsFlyerManager.getAppsFlyerUid();
        if (!TextUtils.isEmpty(appsflyerToken)) {
            putString(eventObj, "user_appsflyer_token", appsflyerToken);
        }
        // The value returned for the machine fields is stored as "sid".
        commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "machine_id", eventObj, "machine_id", "theme_sid");
        putValue(eventObj, "sid", commonPropertyValue);
    }

    /**
     * Never returns null, so callers can concatenate the result directly.
     */
    public static String getAbTestString() {
        if (abTestString != null) {
            return abTestString;
        }
        return "";
    }

    public static String getTADeviceId() {
        if (thinkingAnalyticsSDK != null) {
            String deviceId = thinkingAnalyticsSDK.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
            return deviceId;
        } else {
            return "";
        }
    }

    public static String getTADistinctId() {
        if (thinkingAnalyticsSDK != null) {
            String distinctId = thinkingAnalyticsSDK.getDistinctId();
            if (distinctId == null) {
                distinctId = "";
            }
            return distinctId;
        } else {
            return "";
        }
    }

    /**
     * Returns the SDK preset properties as a JSON string. Once the stored ta_did_get_preset flag
     * is true, calls with false return "", while true always forces a fresh read. The flag is
     * stored only when a JSON object was actually obtained.
     */
    public static String getTAPreset(boolean b) {
        if (thinkingAnalyticsSDK != null) {
            if (!b && SpStore.getBoolean("ta_did_get_preset")) {
                return "";
            } else {
                TDPresetProperties presetProperties = thinkingAnalyticsSDK.getPresetProperties();
                if (presetProperties != null) {
                    JSONObject jsonObject = presetProperties.toEventPresetProperties();
                    if (jsonObject != null) {
                        SpStore.putBoolean2("ta_did_get_preset", true);
                        return jsonObject.toString();
                    }
                }
                return "";
            }
        } else {
            return "";
        }
    }

    public static void trackMissionReward(JSONObject event, String eventType) {

        setSuperProperties(event);
        JSONObject taEvent = new JSONObject();

        // The value returned by the copier is stored under mission_type.
        Object alyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "aly_i", taEvent, "mission_id", "aly_m");
        putValue(taEvent, "mission_type", alyValue);

        String missionRewardValue = event.optString("reward_list");
        putString(taEvent, "reward_list", missionRewardValue);

        // The finish time is the moment of tracking, formatted by Date.toString, not a value taken
        // from the event.
        Date date = new Date();
        String missionFinishTime = date.toString();
        putString(taEvent, "mission_finish_time", missionFinishTime);

        ArrayList<String> keysToExclude = new ArrayList<>(6);
        keysToExclude.add("aly_i");
        keysToExclude.add("aly_m");
        keysToExclude.add("reward_list");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");
        copyRemainingFields(event, taEvent, keysToExclude);

        addCommonProperties(taEvent, event);
        thinkingAnalyticsSDK.track(eventType, taEvent);
    }

    public static void trackSignIn(JSONObject event, String eventType) {
        setSuperProperties(event);
        JSONObject taEvent = new JSONObject();

        String duraion = event.optString("duraion");
        putString(taEvent, "duraion", duraion);
        // A missing keep_sign_in_days gives optInt 0, so the property is sent as the string "0".
        String continueDay = String.valueOf(event.optInt("keep_sign_in_days"));
        putString(taEvent, "keep_sign_in_days", continueDay);

        ArrayList<String> keysToExclude = new ArrayList<>(4);
        keysToExclude.add("duraion");
        keysToExclude.add("keep_sign_in_days");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");
        copyRemainingFields(event, taEvent, keysToExclude);

        addCommonProperties(taEvent, event);
        thinkingAnalyticsSDK.track(eventType, taEvent);
    }

    public static void trackChooseMachine(JSONObject event, String eventType) {

        // Besides the event, the chosen machine's id and name are written to the user profile with
        // user_set, so they change on every choice.
        setSuperProperties(event);

        // 记录last_machine_id
        JSONObject machineIdObj = new JSONObject();
        String machineIdValue = event.optString("machine_id");
        putString(machineIdObj, "last_machine_id", machineIdValue);
        thinkingAnalyticsSDK.user_set(machineIdObj);

        // 记录last_machine_name
        JSONObject machineNameObj = new JSONObject();
        String machineNameValue = event.optString("machine_name");
        putString(machineNameObj, "last_machine_name", machineNameValue);
        thinkingAnalyticsSDK.user_set(machineNameObj);

        JSONObject eventObj = new JSONObject();

        Object commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "machine_id", eventObj, "machine_id", "machine_name");
        putValue(eventObj, "machine_name", commonPropertyValue);

        String isFirstValue = event.optString("is_first");
        putString(eventObj, "is_first", isFirstValue);
        // A missing machine_degree is sent as 0. machine_index goes through optDouble and a long
        // cast, so 3.7 becomes 3 and a missing value (NaN) becomes 0.
        long machineDegreeValue = event.optInt("machine_degree");
        putLong(eventObj, "machine_degree", machineDegreeValue);
        String machine_type = event.optString("machine_type");
        putString(eventObj, "machine_type", machine_type);
        long machineIndexValue = (long) event.optDouble("machine_index");
        putLong(eventObj, "index", machineIndexValue);

        String machineVer = event.optString("machine_ver");
        putString(eventObj, "machine_version", machineVer);

        // machine_index is not excluded, so its raw value is also copied under its own name next
        // to the truncated "index".
        ArrayList<String> keysToExclude = new ArrayList<>(10);
        keysToExclude.add("machine_id");
        keysToExclude.add("machine_name");
        keysToExclude.add("is_first");
        keysToExclude.add("machine_degree");
        keysToExclude.add("machine_type");
        keysToExclude.add("machine_ver");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");
        copyRemainingFields(event, eventObj, keysToExclude);

        addCommonProperties(eventObj, event);
        thinkingAnalyticsSDK.track(eventType, eventObj);
    }

    public static void trackLeaveMachine(JSONObject event, String eventType) {

        setSuperProperties(event);
        JSONObject eventObj = new JSONObject();

        Object commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "machine_id", eventObj, "machine_id", "machine_name");
        putValue(eventObj, "machine_name", commonPropertyValue);
        long machineDegreeValue = event.optInt("machine_degree");
        putLong(eventObj, "machine_degree", machineDegreeValue);

        Object machineVersionValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "machine_type", eventObj, "machine_type", "machine_ver");
        putValue(eventObj, "machine_version", machineVersionValue);
        // "1" gives true and any other non-empty value gives false. An absent first_spin leaves
        // is_first_enter_machine out.
        String isFirst = event.optString("first_spin");
        if (!TextUtils.isEmpty(isFirst)) {
            boolean equals = isFirst.equals("1");
            putBoolean(eventObj, "is_first_enter_machine", equals);
        }

        Object durValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "dur", eventObj, "duraion", "dur");
        putValue(eventObj, "duration", durValue);

        // enter_time is in seconds and scaled to milliseconds for Date, so 1.5 becomes 1500 ms. A
        // missing value is NaN and fails the > 0 test, as do zero and negatives, so none of them
        // sends enter_machine_time.
        double enterTime = event.optDouble("enter_time");
        if (enterTime > 0) {
            enterTime = enterTime * 1000;
            Date date = new Date((long) enterTime);
            String string = date.toString();
            putString(eventObj, "enter_machine_time", string);
        }

        String spinTimes = event.optString("spin_times");
        putString(eventObj, "spin_times", spinTimes);

        ArrayList<String> keysToExclude = new ArrayList<>(14);
        keysToExclude.add("machine_id");
        keysToExclude.add("machine_name");
        keysToExclude.add("machine_type");
        keysToExclude.add("machine_degree");
        keysToExclude.add("machine_type");
        keysToExclude.add("machine_ver");
        keysToExclude.add("first_spin");
        keysToExclude.add("enter_time");
        keysToExclude.add("dur");
        keysToExclude.add("spin_times");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");
        copyRemainingFields(event, eventObj, keysToExclude);

        addCommonProperties(eventObj, event);
        thinkingAnalyticsSDK.track(eventType, eventObj);
    }

    /**
     * Unlike the other machine builders, no leftover fields are copied. Only the fields mapped
     * here plus the common properties are sent.
     */
    public static void trackSpin(JSONObject event, String eventType) {
        setSuperProperties(event);

        JSONObject eventObj = new JSONObject();

        Object machineName = ThinkDataFieldCopier.putAndGetThinkDataField(event, "machine_id", eventObj, "machine_id", "machine_name");
        putValue(eventObj, "machine_name", machineName);
        long machineDegree = event.optInt("machine_degree");
        putLong(eventObj, "machine_degree", machineDegree);

        Object machineVersion = ThinkDataFieldCopier.putAndGetThinkDataField(event, "machine_type", eventObj, "machine_type", "machine_ver");
        putValue(eventObj, "machine_version", machineVersion);
        String firstSpin = event.optString("first_spin");
        if (!TextUtils.isEmpty(firstSpin)) {
            boolean isFirstEnterMachine = firstSpin.equals("1");
            putBoolean(eventObj, "is_first_enter_machine", isFirstEnterMachine);
        }

        Object maxSpinValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "conf_id", eventObj, "conf_id", "is_max_spin");
        putValue(eventObj, "is_max_spin", maxSpinValue);
        Object spinTimesValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "result", eventObj, "result", "spin_times");
        putValue(eventObj, "spin_times", spinTimesValue);
        Object totalCoins = ThinkDataFieldCopier.putAndGetThinkDataField(event, "use_coin_total", eventObj, "use_coin_total", "get_coin_total");
        putValue(eventObj, "get_coin_total", totalCoins);
        Object isLucky = ThinkDataFieldCopier.putAndGetThinkDataField(event, "is_lucky", eventObj, "is_lucky", "spin_id");
        putValue(eventObj, "spin_id", isLucky);

        addCommonProperties(eventObj, event);
        thinkingAnalyticsSDK.track(eventType, eventObj);
    }

    /**
     * Sends no event-specific fields. The payload is only the common properties, the same as
     * trackSimpleEvent.
     */
    public static void trackVipLevelUp(JSONObject event, String eventType) {
        setSuperProperties(event);
        JSONObject eventObj = new JSONObject();
        addCommonProperties(eventObj, event);
        thinkingAnalyticsSDK.track(eventType, eventObj);
    }

    /**
     * When reporting is enabled, a click is sent at once if the SDK exists. Otherwise it is held
     * until initSDK replays it.
     */
    public static void logFcmNotification(String jsonString) {
        if (reportDisabled) {
            return;
        } else if (thinkingAnalyticsSDK != null) {
            trackNotificationClick(jsonString);
        } else {
            try {
                // The buffer is created on first use and is read only by initSDK.
                if (pendingNotifications == null) {
                    pendingNotifications = new ArrayList<>(2);
                }
                pendingNotifications.add(jsonString);
            } catch (Exception exception) {
            }
        }
    }

    public static void login(JSONObject event, Context context) {
        if (reportDisabled) {
            return;
        }
        // Identifiers are always re-collected on login, whatever userIdCount is.
        initUserProperties();
        trackLogin(event, context);
        String userCreate = event.optString("new_user");
        if (!TextUtils.isEmpty(userCreate)) {
            // Only new_user "1" adds a user_create event, which is sent after user_login.
            if (userCreate.equals("1")) {
                trackUserCreate(event);
            }
        }
    }

    public static void loginout() {
        if (reportDisabled) {
            return;
        }
        // The object built here is not used; only the bare user_logout event is tracked before the
        // SDK logout.
        buildBaseProperties();
        thinkingAnalyticsSDK.track("user_logout");
        thinkingAnalyticsSDK.logout();
    }

    public static void onLocalNotification(final String jsonStr) {
        try {
            if (thinkingAnalyticsSDK == null) {
                Logger.log("onLocalNotification thinkingAnalyticsSDK is null ");
                // Re-schedules itself every 2 seconds for as long as the SDK is null, with no
                // limit on attempts.
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(2 * 1000L).setTask(new Runnable() {
                    @Override
                    public void run() {
                        onLocalNotification(jsonStr);
                    }
                }));
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            String NotificationType = "3";
            map.put("type_id", NotificationType);
            if (jsonStr != null) {
                map.put("noti_id", jsonStr);
            }
            // 不记录setSuperProperties
            onTraceByALY(null, "notification_click", map);
        } catch (Exception e) {
            Logger.log("onLocalNotification Exception " + e);
        }
    }

    /**
     * Returns silently when the SDK is null or reporting is disabled. A null map sends the bare
     * event name with no properties.
     */
    public static void onTraceByALY(JSONObject event, String eventType, HashMap<String, String> eventDataMap) {
        if (thinkingAnalyticsSDK == null) {
            return;
        }
        if (reportDisabled) {
            return;
        }
        if (event != null) {
            setSuperProperties(event);
        }
        if (ThinkData.userIdCount < 3) {
            initUserProperties();
        }
        if (eventDataMap != null) {
            JSONObject json = new JSONObject();

            Iterator<Map.Entry<String, String>> iterator = eventDataMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                putString(json, key, value);
            }
            addCommonProperties(json, event);
            thinkingAnalyticsSDK.track(eventType, json);
        } else {
            thinkingAnalyticsSDK.track(eventType);
        }
    }

    public static void setABTestString(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Clearing remoteConfig makes initSDK's initAbTestString(remoteConfig) a no-op, so the
        // value set here is not replaced by a config's "ab" field.
        remoteConfig = null;
        abTestString = str;
        if (str != null && thinkingAnalyticsSDK != null && !TextUtils.isEmpty(str)) {
            JSONObject jSONObject1 = new JSONObject();
            putString(jSONObject1, "aly_ab_string", abTestString);
            thinkingAnalyticsSDK.user_setOnce(jSONObject1);
        }
    }

    public static void setDisableReport(boolean reportDisabled) {
        ThinkData.reportDisabled = reportDisabled;
        // A count of 2 or 3 drops to 1, which is below 3, so the next trackByTaKey or onTraceByALY
        // call re-runs initUserProperties.
        if (userIdCount >= 2) {
            userIdCount = 1;
        }
    }

    public static void setHotVersion(String ver) {
        if (!TextUtils.isEmpty(ver)) {
            hotVersion = ver;
        }
    }

    public static void setIsTestUser(boolean z) {
        testUserSet = true;
        testUserFlag = z;
    }

    public static void setPlatformId(String platformidString) {
        if (!TextUtils.isEmpty(platformidString)) {
            platformId = platformidString;
        }
    }

    /**
     * Does not check reportDisabled and adds no common properties. When the SDK is null the event
     * is discarded rather than retried.
     */
    public static void traceLuaException(String msg, String msg_ext, String inter_free_storage, String total_storage) {
        JSONObject event = new JSONObject();
        putString(event, "msg", msg);
        putString(event, "msg_ext", msg_ext);
        putString(event, "inter_free_storage", inter_free_storage);
        putString(event, "total_storage", total_storage);
        putString(event, "platform_id", platformId);
        putString(event, "hot_ver", hotVersion);

        String ta_key = "lua_exp";
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.track(ta_key, event);
        }

    }

    public static void traceLuaInitUseTime(long useTime) {
        JSONObject event = new JSONObject();
        // The elapsed time is sent as a string in the generic "msg" field, so 250 becomes "250".
        String s = String.valueOf(useTime);
        putString(event, "msg", s);
        putString(event, "platform_id", platformId);

        String ta_key = "lua_init_use_time";
        if (thinkingAnalyticsSDK != null) {
            thinkingAnalyticsSDK.track(ta_key, event);
        }

    }

    public static void logNotificationClick(final String jsonStr) {

        trackNotificationClick(jsonStr);
    }

    /**
     * Builds app_package_id plus the common properties from the current event and hands them to
     * the SDK as super properties, so they follow the latest event's values. A null event is a
     * no-op, but the SDK must already exist.
     */
    public static void setSuperProperties(JSONObject event) {
        if (event == null) {
            return;
        }
        JSONObject commonEvent = buildBaseProperties();
        addCommonProperties(commonEvent, event);
        thinkingAnalyticsSDK.setSuperProperties(commonEvent);
    }

    public static void trackGetCoins(JSONObject event, String eventType) {

        setSuperProperties(event);

        JSONObject json = new JSONObject();
        // Each copier return value is re-stored under a new name: the first under get_entrance,
        // the second under goods_product_id and the third under gems_amount.
        Object commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "aly_c", json, "get_amount", "aly_e");
        putValue(json, "get_entrance", commonPropertyValue);
        commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "price", json, "price", "ta_pid");
        putValue(json, "goods_product_id", commonPropertyValue);

        Object coinsAmount = ThinkDataFieldCopier.putAndGetThinkDataField(event, "coins_amount", json, "total_amount", "gems_amount");
        putValue(json, "gems_amount", coinsAmount);

        ArrayList<String> keysToExclude = new ArrayList<>(8);
        keysToExclude.add("aly_c");
        keysToExclude.add("aly_e");

        keysToExclude.add("price");
        keysToExclude.add("ta_pid");
        keysToExclude.add("coins_amount");
        keysToExclude.add("gems_amount");

        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");

        copyRemainingFields(event, json, keysToExclude);
        addCommonProperties(json, event);
        thinkingAnalyticsSDK.track(eventType, json);

    }

    public static void trackNotificationClick(final String jsonStr) {
        try {
            if (thinkingAnalyticsSDK == null) {
                // While the SDK is null, the same JSON string is retried every 2 seconds without
                // limit. The click is parsed only once the SDK exists.
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(2 * 1000L).setTask(new Runnable() {
                    @Override
                    public void run() {
                        trackNotificationClick(jsonStr);
                    }
                }));
            } else {
                JSONObject event = new JSONObject(jsonStr);
                String notIdBackUp = event.optString("noti_id");
                long id = 0;
                String notificationType = "3";
                // Without noti_id, the type becomes "1", the numeric "id" is used when it is
                // positive, and a non-empty noti_source replaces the type. For example,
                // {"id":42,"noti_source":"5"} sends type_id "5" and noti_id "42". A noti_id
                // present in the JSON keeps type "3".
                if (TextUtils.isEmpty(notIdBackUp)) {
                    notificationType = "1";
                    id = event.optLong("id");
                    if (id > 0) {
                        notIdBackUp = String.valueOf(id);
                    }

                    String type = event.optString("noti_source");
                    if (!TextUtils.isEmpty(type)) {
                        notificationType = type;
                    }
                }
                // A click with neither noti_id nor a positive id is dropped. Malformed JSON is
                // swallowed by the catch below.
                if (!TextUtils.isEmpty(notIdBackUp)) {
                    JSONObject json = new JSONObject();
                    putString(json, "type_id", notificationType);
                    putString(json, "noti_id", notIdBackUp);
                    String actionId = event.optString("action_id");
                    putString(json, "action_id", actionId);
                    String type = event.optString("type");
                    putString(json, "type", type);

                    addCommonProperties(json, event);
                    thinkingAnalyticsSDK.track("notification_click", json);
                }
            }
        } catch (Exception exception) {
        }
    }

    public static void initAbTestFromJson(JSONObject properties) {
        initAutoTrack(properties);
    }

    /**
     * Sends only the common properties and discards the event's own fields; user_level_up is
     * routed here.
     */
    public static void trackSimpleEvent(JSONObject event, String eventType) {

        setSuperProperties(event);
        JSONObject json = new JSONObject();
        addCommonProperties(json, event);
        thinkingAnalyticsSDK.track(eventType, json);
    }

    public static void trackSettingChange(JSONObject event, String eventType) {

        setSuperProperties(event);

        JSONObject taEventJson = new JSONObject();
        // The value returned for setting_id is re-stored under entrance.
        Object commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "setting_id", taEventJson, "setting_id", "entrance");
        putValue(taEventJson, "entrance", commonPropertyValue);
        String soundValue = event.optString("sound");
        putString(taEventJson, "sound", soundValue);

        ArrayList<String> keysToExclude = new ArrayList<>(6);
        keysToExclude.add("setting_id");
        keysToExclude.add("entrance");
        keysToExclude.add("sound");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");

        copyRemainingFields(event, taEventJson, keysToExclude);
        addCommonProperties(taEventJson, event);
        thinkingAnalyticsSDK.track(eventType, taEventJson);
    }

    public static JSONObject createInitProperties() {

        JSONObject properties = initUserProperties();
        return properties;
    }

    public static boolean isAmazon() {
        return platformId != null && platformId.equals("z");
    }

    /**
     * Pushes the given properties as super properties, enables install, start, end and crash
     * auto-tracking, and records platform_id once on the profile.
     */
    public static void initAutoTrack(JSONObject commonEvent) {
        setSuperProperties(commonEvent);
        ArrayList<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        thinkingAnalyticsSDK.enableAutoTrack(eventTypeList);

        JSONObject userSetObj = new JSONObject();

        putString(userSetObj, "platform_id", platformId);

        thinkingAnalyticsSDK.user_setOnce(userSetObj);
    }

    public static void initAbTestString(String abTestString) {
        setAbTestFromJson(abTestString);
    }

    /**
     * Runs once: later calls return at once because the instance is already set. The device values
     * are read before createInitProperties, which uses amazonAid and calls the SDK directly.
     */
    public static void initSDK(Context context, String serverUrl, String appId) {
        if (thinkingAnalyticsSDK != null) {
            return;
        }
        amazonAid = DeviceInfo.getAmazonAid(context);
        appVersionCode = DeviceInfo.getVersionCode(context);
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
        appPackageId = DeviceInfo.getPackageName(context);
        JSONObject properties = createInitProperties();

        // When not all three identifiers were found, the rest of the setup moves to a background
        // task that retries the collection. Auto-track, the AB string and the notification replay
        // all wait for it.
        if (userIdCount < 3) {
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                @Override
                public void run() {

                    JSONObject properties = null;
                    int i = 0;
                    // Runs at most three attempts and stops early once userIdCount reaches 3. It
                    // sleeps 100 ms after each failed attempt, including the last, so the wait is
                    // at most about 300 ms.
                    while (i++ < 3) {
                        properties = createInitProperties();
                        if (userIdCount >= 3) {
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException exception) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    if (properties != null) {

                        initAutoTrack(properties);
                    }
                    // Applies a config stored by setRemoteConfig before init. It is null after
                    // setABTestString, in which case nothing changes.
                    ThinkData.initAbTestString(remoteConfig);
                    try {
                        // Replays clicks buffered by logFcmNotification before the SDK existed,
                        // then empties the buffer so each is sent once. Both init branches
                        // replay them.
                        if (pendingNotifications != null && !pendingNotifications.isEmpty()) {
                            for (String str : pendingNotifications) {
                                trackNotificationClick(str);
                            }
                            pendingNotifications.clear();
                        }
                    } catch (Exception exception) {
                    }
                }
            }));
        } else {
            // All identifiers were found at once, so auto-track, the AB string and the
            // notification replay run synchronously on the calling thread.
            initAutoTrack(properties);
            initAbTestString(remoteConfig);
            try {
                if (pendingNotifications != null && !pendingNotifications.isEmpty()) {
                    for (String str : pendingNotifications) {
                        trackNotificationClick(str);
                    }
                    pendingNotifications.clear();
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Each put helper skips an empty key and swallows JSON errors. putString and putValue also
     * skip null values, so absent fields are left out rather than sent as null.
     */
    public static void putLong(JSONObject jsonObject, String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception exception) {
        }
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception exception) {
        }
    }

    public static void putValue(JSONObject jsonObject, String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception exception) {
        }
    }

    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception exception) {
        }
    }


    /**
     * Takes the "ab" field of the config JSON. A config without "ab" sets abTestString to "",
     * while invalid JSON leaves it unchanged. The value is written to the profile only when it is
     * non-empty and the SDK exists.
     */
    public static void setAbTestFromJson(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                abTestString = json.optString("ab");
                if (abTestString != null && thinkingAnalyticsSDK != null && !TextUtils.isEmpty(abTestString)) {
                    JSONObject obj = new JSONObject();
                    putString(obj, "aly_ab_string", abTestString);
                    thinkingAnalyticsSDK.user_setOnce(obj);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Resets userIdCount and counts the identifiers found, writing each once to the profile and
     * into the returned object. For example, a GAID and an Aly token present with no AppsFlyer uid
     * gives a count of 2, so callers run it again later. Needs a non-null SDK.
     */
    public static JSONObject initUserProperties() {

        JSONObject json = new JSONObject();

        userIdCount = 0;
        if (isAmazon()) {
            if (!TextUtils.isEmpty(amazonAid)) {
                JSONObject properties = new JSONObject();
                putString(properties, "user_aid", amazonAid);
                putString(json, "user_aid", amazonAid);
                thinkingAnalyticsSDK.user_setOnce(properties);
            }
            // On Amazon the count goes up even when amazonAid is empty, unlike the GAID branch
            // below.
            userIdCount++;

        } else {
            String gaid = DeviceInfo.getGaid(null);
            if (!TextUtils.isEmpty(gaid)) {
                JSONObject properties = new JSONObject();
                putString(properties, "user_gaid", gaid);
                putString(json, "user_gaid", gaid);
                thinkingAnalyticsSDK.user_setOnce(properties);
                userIdCount++;
            }
        }

        String alyUserId = AnalyticsLogger.getUserId();
        if (!TextUtils.isEmpty(alyUserId)) {
            JSONObject properties = new JSONObject();
            putString(properties, "user_aly_token", alyUserId);
            putString(json, "user_aly_token", alyUserId);
            thinkingAnalyticsSDK.user_setOnce(properties);
            userIdCount++;
        }
        String appsFlyerUid = AppsFlyerManager.getAppsFlyerUid();
        if (!TextUtils.isEmpty(appsFlyerUid)) {
            JSONObject properties = new JSONObject();
            putString(properties, "user_appsflyer_token", appsFlyerUid);
            putString(json, "user_appsflyer_token", appsFlyerUid);
            thinkingAnalyticsSDK.user_setOnce(properties);
            userIdCount++;
        }
        if (!TextUtils.isEmpty(abTestString)) {
            JSONObject obj = new JSONObject();
            putString(obj, "aly_ab_string", abTestString);
            putString(json, "aly_ab_string", abTestString);
            thinkingAnalyticsSDK.user_setOnce(obj);
        }
        JSONObject setOnceObj = new JSONObject();
        if (testUserSet) {
            putLong(setOnceObj, "is_test_user", testUserFlag ? 1 : 0);
            putLong(json, "is_test_user", testUserFlag ? 1 : 0);
        }
        // Sent even when empty, that is, when setIsTestUser was never called.
        thinkingAnalyticsSDK.user_setOnce(setOnceObj);

        return json;
    }

    /**
     * account_create_time is written with user_setOnce at the moment of this call. The value
     * returned for cid is re-stored as "source".
     */
    public static void trackUserCreate(JSONObject event) {

        setSuperProperties(event);

        JSONObject userSetParam = new JSONObject();
        String accountCreateTime = new Date().toString();
        putString(userSetParam, "account_create_time", accountCreateTime);
        thinkingAnalyticsSDK.user_setOnce(userSetParam);

        JSONObject param = new JSONObject();
        Object commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "cid", param, "channel", "login_type");
        putValue(param, "source", commonPropertyValue);

        addCommonProperties(param, event);
        thinkingAnalyticsSDK.track("user_create", param);
    }

    public static void trackAdEvent(JSONObject event, String eventType) {
        setSuperProperties(event);

        JSONObject eventObj = new JSONObject();
        // The value returned for ad_id is stored as ad_type, and the one for ad_type as
        // ad_income_single. The event's "dur" becomes watch_duration.
        Object adId = ThinkDataFieldCopier.putAndGetThinkDataField(event, "ad_id", eventObj, "ad_id", "aly_i");
        putValue(eventObj, "ad_type", adId);
        Object adType = ThinkDataFieldCopier.putAndGetThinkDataField(event, "ad_type", eventObj, "ad_type", "ad_income");
        putValue(eventObj, "ad_income_single", adType);
        String onWatchTime = event.optString("dur");
        putString(eventObj, "watch_duration", onWatchTime);

        ArrayList<String> keysToExclude = new ArrayList<>(8);
        keysToExclude.add("ad_id");
        keysToExclude.add("aly_i");
        keysToExclude.add("ad_type");
        keysToExclude.add("dur");
        keysToExclude.add("ad_income");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");

        copyRemainingFields(event, eventObj, keysToExclude);
        addCommonProperties(eventObj, event);
        thinkingAnalyticsSDK.track(eventType, eventObj);
    }

    public static void trackLeaveStore(JSONObject event, String eventType) {

        setSuperProperties(event);

        JSONObject taEventData = new JSONObject();
        Object commonPropertyValue = ThinkDataFieldCopier.putAndGetThinkDataField(event, "duraion", taEventData, "duraion", "duraion");
        putValue(taEventData, "duration", commonPropertyValue);
        // enter_store_time is in seconds. Only NaN (missing or non-numeric) is skipped, so unlike
        // enter_time in trackLeaveMachine, zero or negative values are still formatted.
        double time = event.optDouble("enter_store_time");
        if (!Double.isNaN(time)) {
            time = time * 1000;
            Date newTime = new Date((long) time);
            String newTimeString = newTime.toString();
            putString(taEventData, "enter_store_time", newTimeString);
        }

        ArrayList<String> keysToExclude = new ArrayList<>(6);

        keysToExclude.add("duraion");
        keysToExclude.add("duraion");
        keysToExclude.add("enter_store_time");
        keysToExclude.add("aly_key");
        keysToExclude.add("ta_key");

        copyRemainingFields(event, taEventData, keysToExclude);
        addCommonProperties(taEventData, event);
        thinkingAnalyticsSDK.track(eventType, taEventData);
    }


    /**
     * Overwrites last_login_time on every login, while platform_id and channel_id are written only
     * once. user_login is tracked before the SDK and Firebase receive the uid, and those two calls
     * happen only when uid is non-empty.
     */
    public static void trackLogin(JSONObject event, Context context) {

        setSuperProperties(event);
        String uid = event.optString("uid");

        JSONObject lastLoginTime = new JSONObject();
        String time = new Date().toString();
        putString(lastLoginTime, "last_login_time", time);
        thinkingAnalyticsSDK.user_set(lastLoginTime);

        JSONObject platformId = new JSONObject();
        putString(platformId, "platform_id", ThinkData.platformId);
        thinkingAnalyticsSDK.user_setOnce(platformId);

        JSONObject channelId = new JSONObject();
        String cid = event.optString("cid");
        putString(channelId, "channel_id", cid);
        thinkingAnalyticsSDK.user_setOnce(channelId);

        JSONObject keepChannelId = new JSONObject();
        String keepCid = event.optString("cid");
        putString(keepChannelId, "channel_id", keepCid);

        JSONObject login = new JSONObject();
        addCommonProperties(login, event);
        thinkingAnalyticsSDK.track("user_login", login);
        if (!TextUtils.isEmpty(uid)) {
            thinkingAnalyticsSDK.login(uid);
            FirebaseServiceManager.setUserId2(uid, context);
        }
    }
}
