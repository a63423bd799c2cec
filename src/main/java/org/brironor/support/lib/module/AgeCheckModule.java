/*
 * Runs an age check through a checker created on first use and reports the outcome to Lua as JSON
 * on the "age_check_result" channel. startAgeCheck makes sure the checker exists, then calls
 * verify with a callback that routes into sendSuccessResult or sendFailureResult. notifySuccess
 * and notifyFailure let other code push the same two messages without running a check.
 */
package org.brironor.support.lib.module;

import android.content.Context;

import app.agecheck.AgeCallback;
import app.agecheck.AgeChecker;
import app.agecheck.GoogleAgeChecker;
import org.brironor.base.lib.utils.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AgeCheckModule {

    public static final String ageCheckTag = "LuaAgeCheck";
    public static final String ageCheckResultEvent = "age_check_result";
    /**
     * Null until initChecker runs; it is set at most once and reused afterwards.
     */
    public static AgeChecker checker;

    /**
     * 生成年龄检测组件
     */
    public static void initChecker() {
        Logger.info(ageCheckTag + " | buildAgeChecker build_platform:google");
        // The null guard keeps the first instance, so repeated checks reuse one GoogleAgeChecker.
        if (checker == null)
            checker = GoogleAgeChecker.getInstance();
    }

    public static void notifySuccess(int purposeCode, int ageRange) {
        sendSuccessResult(purposeCode, ageRange);
    }

    public static void notifyFailure(int errorCode, String message) {
        sendFailureResult(errorCode, message);
    }

    /**
     * 发送成功结果
     */
    public static void sendSuccessResult(int purposeCode, int ageRange) {
        try {
            JSONObject resultJson = new JSONObject();
            // Example payload: {"status":"success","code":purposeCode,"age":ageRange}.
            resultJson.put("status", "success");
            resultJson.put("code", purposeCode);
            resultJson.put("age", ageRange);
            LuaInvoke.doInvokeMessageToLua(ageCheckResultEvent, resultJson.toString());
        } catch (JSONException e) {
            // If building the success JSON fails, a failure with code -100 is sent instead, so Lua
            // still gets a reply on the same channel.
            sendFailureResult(-100, "Failed to build result JSON");
        }
    }

    /**
     * 发送失败结果
     */
    public static void sendFailureResult(int errorCode, String message) {
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("status", "fail");
            resultJson.put("code", errorCode);
            // A null message is replaced so the "msg" key is always present in failure results.
            resultJson.put("msg", message != null ? message : "Unknown error");
            LuaInvoke.doInvokeMessageToLua(ageCheckResultEvent, resultJson.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * 获取用户年龄信息
     */
    public static void startAgeCheck(Context context) {
        initChecker();
        // If no checker could be obtained, the method returns without sending any result.
        if (checker == null) return;
        checker.verify(context, new AgeCallback() {
            @Override
            public void onSuccess(int purposeCode, int ageRange) {
                sendSuccessResult(purposeCode, ageRange);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                sendFailureResult(errorCode, message);
            }
        });
    }
}
