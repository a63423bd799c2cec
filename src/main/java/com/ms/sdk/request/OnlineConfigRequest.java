/*
 * Fetches the online configuration on a named background thread and reports to the callback from
 * that thread. The URL is the mediation-specific init endpoint plus two global parameters, and the
 * query built from global and session parameters is both appended to that URL and passed to
 * ApiClient.send. A reply counts as success only when it is non-empty and its status code field
 * equals 200. The raw reply is then cached, and only its config data field reaches onSuccess.
 */
package com.ms.sdk.request;

import android.text.TextUtils;

import com.ms.sdk.MsSDK;
import com.ms.sdk.string.AdEventStrings;
import com.peldetro.common.base.string.BaseStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.AppInfoUtils;
import com.peldetro.common.base.utils.ThreadUtils;
import com.peldetro.common.tool.utils.StorageUtils;

import org.json.JSONObject;

import callback.RequestCallback;

import log.AdsLog;

import net.ApiClient;
import net.QueryBuilder;

/**
 * 在线配置请求
 *
 */
public class OnlineConfigRequest {

    /**
     * If onSuccess itself throws, the catch below also reports that to onError, so a callback can
     * see both calls.
     */
    public static void requestOnlineConfig(final RequestCallback<String> callback) {
        ThreadUtils.startNamedThread("th_getOnlineConfig", new Runnable() {

            @Override
            public void run() {
                try {
                    //发送请求
                    String url = InitUrlProvider.getInitUrl()
                            + AdEventStrings.CONFIG_QUERY_PREFIX + AnalyticsEventBuilder.globalParams.get(BaseStrings.REQUEST_KEY_PRIMARY)
                            + BaseStrings.QUERY_SEPARATOR + AnalyticsEventBuilder.globalParams.get(BaseStrings.REQUEST_KEY_SECONDARY);
                    // Global entries are appended before session entries.
                    String request = new QueryBuilder()
                            .appendMap(AnalyticsEventBuilder.globalParams)
                            .appendMap(AnalyticsEventBuilder.sessionParams).toString();
                    AdsLog.logDebugInfo("getOnlineConfig, request : " + request);
                    AdsLog.logDebugInfo("getOnlineConfig,     url : " + url);
                    // The same query string goes both into the URL and into the second argument.
                    String result = ApiClient.send(url + "&" + request, request,
                            AppInfoUtils.getRequestInfo(MsSDK.getContext()));
                    if (TextUtils.isEmpty(result)) {
                        Exception exception = new Exception("no online config");
                        callback.onError(exception);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when the field is missing or not numeric, so such a reply
                    // fails the 200 check.
                    int code = jsonObject.optInt(AdEventStrings.KEY_STATUS_CODE);
                    if (code != 200) {
                        Exception exception = new RuntimeException("app key wrong code: 403 status :" + code);
                        callback.onError(exception);
                        return;
                    }
                    // Caching comes only after the status check, so a rejected reply never
                    // overwrites the stored config.
                    StorageUtils.saveString(MsSDK.getContext(), AdEventStrings.ONLINE_CONFIG_CACHE_KEY, result);

                    // optString returns an empty string rather than null when the field is absent,
                    // so onSuccess can receive empty text.
                    String response = jsonObject.optString(AdEventStrings.KEY_CONFIG_DATA);
                    callback.onSuccess(response);

                } catch (Throwable e) {
                    // Anything thrown, including JSON parse failures and Errors, is wrapped in an
                    // Exception for onError.
                    callback.onError(new Exception(e));
                }
            }
        });
    }
}
