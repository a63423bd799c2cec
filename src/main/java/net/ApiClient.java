/*
 * Sends GET or POST requests through HttpRequest and returns the response body as text, or an
 * empty string when anything fails. When a request throws UnknownHostException, sendRequest asks
 * resolveHost for a URL with the host swapped for a cached IP. If it gets one, it repeats the
 * request against that IP with a Host header. resolveHost fills the shared hostCache from a JSON
 * lookup service. Failures and resolution outcomes are sent as analytics events, each throttled to
 * once per 24 hours by timestamps kept in preferences.
 */
package net;

import android.text.TextUtils;

import com.peldetro.common.ProxyCallback;
import com.peldetro.common.base.string.WebViewStrings;
import com.peldetro.common.base.utils.AnalyticsEventBuilder;
import com.peldetro.common.base.utils.PrefsUtils;

import log.AdsLog;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {
    private static final Pattern IP_PATTERN = Pattern.compile("(\\d*)\\.(\\d*)\\.(\\d*)\\.(\\d*)");
    /**
     * Maps each known domain to its last resolved IP, with an empty value meaning not yet
     * resolved. Keys are fixed by the static block, and entries are never cleared, so an IP stays
     * in use for the life of the process.
     */
    private static final Map<String, String> hostCache = new ConcurrentHashMap<>();

    static {
        // Domain values are read once at class load, so later changes to Domains fields do not
        // reach the cache.
        hostCache.put(WebViewStrings.PRESET_HOST_FIRST, "");
        hostCache.put(WebViewStrings.PRESET_HOST_SECOND, "");
        hostCache.put(WebViewStrings.PRESET_HOST_THIRD, "");
        hostCache.put(Domains.statHost, "");
        hostCache.put(WebViewStrings.PRESET_HOST_FOURTH, "");
        hostCache.put(WebViewStrings.PRESET_HOST_FIFTH, "");
        hostCache.put(WebViewStrings.PRESET_HOST_SIXTH, "");
        hostCache.put(Domains.reportHost, "");
        hostCache.put(Domains.reportAdsHost, "");
        hostCache.put(Domains.confCnHost, "");
        hostCache.put(Domains.confHost, "");
    }

    public ApiClient() {
        super();
    }

    // Returns the URL with a cached IP in place of its host; otherwise queries and caches the IP and returns an empty string.
    private static String resolveHost(String url) {
        // ConcurrentHashMap iteration order is unspecified, so a URL containing two keys could
        // match either; a URL containing none returns an empty string without any lookup.
        for(String domain : hostCache.keySet()) {
            if(!url.contains(domain)) {
                continue;
            }

            if(!TextUtils.isEmpty(hostCache.get(domain))) {
                return url.replace(domain, hostCache.get(domain));
            }

            String dnsQueryUrl = buildDnsQueryUrl(domain);
            try {
                String response = HttpRequest.create().setUrl(dnsQueryUrl).execute().readBody();
                if(!TextUtils.isEmpty(response)) {
                    JSONObject responseJson = new JSONObject(response);
                    if(responseJson.has(WebViewStrings.JSON_KEY_RECORDS)) {
                        JSONArray ipArray = responseJson.getJSONArray(WebViewStrings.JSON_KEY_RECORDS);
                        if(ipArray != null && ipArray.length() > 0) {
                            int i = 0;
                            while(i < ipArray.length()) {
                                JSONObject ip = ipArray.optJSONObject(i);
                                String ipType = ip.optString(WebViewStrings.JSON_KEY_RECORD_TYPE);
                                // Only records whose type equals RECORD_TYPE_IP are considered,
                                // and the first whose data passes IP_PATTERN is cached; the break
                                // ends the scan there.
                                if(WebViewStrings.RECORD_TYPE_IP.equals(ipType)) {
                                    String ipAddr = ip.optString(WebViewStrings.JSON_KEY_RECORD_DATA);
                                    if(IP_PATTERN.matcher(ipAddr).matches()) {
                                        // 86400000 ms is 24 hours, so the resolved event is sent
                                        // at most once a day per domain. The cache update below
                                        // happens every time, whether or not the event is sent.
                                        if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_HOST_RESOLVED_PREFIX + domain) > 86400000L) {
                                            PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_HOST_RESOLVED_PREFIX + domain, System.currentTimeMillis());
                                            HashMap<String, String> hostData = new HashMap<>();
                                            hostData.put(WebViewStrings.PARAM_HOST, domain);
                                            hostData.put(WebViewStrings.PARAM_IP, ipAddr);
                                            AnalyticsEventBuilder.create().setEventName(WebViewStrings.EVENT_HOST_RESOLVED).addHashMapParams(hostData).flush();
                                        }

                                        hostCache.put(domain, ipAddr);
                                        break;
                                    }
                                }
                                ++i;
                            }
                        }
                    }
                }
            }
            catch(Throwable e) {
                // Lookup errors share one timestamp across all domains, so at most one such event
                // is tracked per 24 hours.
                if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_RESOLVE_ERROR_TIME) > 86400000L) {
                    PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_RESOLVE_ERROR_TIME, System.currentTimeMillis());
                    AnalyticsEventBuilder.create().trackEvent(WebViewStrings.MSG_RESOLVE_ERROR + e.getMessage());
                }
            }

            // Runs after both success and failure; the unresolved event fires only when the cache
            // is still empty, throttled per domain.
            if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_HOST_UNRESOLVED_PREFIX + domain) > 86400000L && TextUtils.isEmpty(hostCache.get(domain))) {
                PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_HOST_UNRESOLVED_PREFIX + domain, System.currentTimeMillis());
                HashMap<String, String> hostData = new HashMap<>();
                hostData.put(WebViewStrings.PARAM_HOST, domain);
                AnalyticsEventBuilder.create().setEventName(WebViewStrings.EVENT_HOST_UNRESOLVED).addHashMapParams(hostData).flush();
            }

            // Only the first matching domain is handled, and the method then returns an empty
            // string even if the lookup just filled the cache.
            break;
        }

        return "";
    }

    /**
     * Any method string other than REQUEST_TYPE_POST keeps HttpRequest's default method. An HTTP
     * error status does not reach these catch blocks, because readBody handles its own read
     * failures by returning an empty string.
     */
    private static String sendRequest(String method, String url, String body, String contentType, String acceptHeader) {
        try {
            HttpRequest request = HttpRequest.create().setUrl(url);
            if(method.equals(WebViewStrings.REQUEST_TYPE_POST)) {
                request.setMethod(WebViewStrings.METHOD_POST);
            }

            if(!TextUtils.isEmpty(body)) {
                request.setBody(body);
            }

            if(!TextUtils.isEmpty(contentType)) {
                request.setContentType(contentType);
            }

            // The Accept value only takes effect when a body is set, since HttpRequest applies it
            // together with the body.
            if(!TextUtils.isEmpty(acceptHeader)) {
                request.setAcceptHeader(acceptHeader);
            }

            return request.execute().readBody();
        }
        catch(UnknownHostException e) {
            AdsLog.logDebugMessage("httpSend url: " + url);
            AdsLog.logDebugMessage("httpSend Exception: " + e);
            // The extracted host keys the per-host throttle and becomes the Host header on the
            // retry.
            String host = ApiClient.extractHost(url);
            if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_UNKNOWN_HOST_PREFIX + host) > 86400000L) {
                PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_UNKNOWN_HOST_PREFIX + host, System.currentTimeMillis());
                AnalyticsEventBuilder.create().trackEvent(WebViewStrings.MSG_UNKNOWN_HOST + url + " " + e.getMessage());
                HashMap<String, String> map = new HashMap<>();
                map.put(WebViewStrings.PARAM_DOMAIN, host);
                AnalyticsEventBuilder.create().setEventName(WebViewStrings.EVENT_UNKNOWN_HOST).addHashMapParams(map).flush();
            }

            // Retry against the resolved IP, passing the original host in a header.
            String ipUrl = ApiClient.resolveHost(url);
            // On the first unknown-host failure for a domain the cache is still empty, so
            // resolveHost only performs the lookup and this check fails. The IP retry applies from
            // the next such failure on.
            if(!TextUtils.isEmpty(ipUrl)) {
                try {
                    ipUrl = ipUrl.replace(WebViewStrings.RESOLVED_URL_OLD_PART, WebViewStrings.RESOLVED_URL_NEW_PART);
                    HttpRequest httpReq = HttpRequest.create().setUrl(ipUrl);
                    if(method.equals(WebViewStrings.REQUEST_TYPE_POST)) {
                        httpReq.setMethod(WebViewStrings.METHOD_POST);
                    }

                    if(!TextUtils.isEmpty(body)) {
                        httpReq.setBody(body);
                    }

                    if(!TextUtils.isEmpty(contentType)) {
                        httpReq.setContentType(contentType);
                    }

                    httpReq.addHeader(WebViewStrings.HOST_HEADER, host);
                    // The retry carries no Accept value, and its failure is only reported; control
                    // then falls through to the empty-string return.
                    return httpReq.execute().readBody();
                }
                catch(Throwable e1) {
                    if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_IP_REQUEST_ERROR_TIME) > 86400000L) {
                        PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_IP_REQUEST_ERROR_TIME, System.currentTimeMillis());
                        AnalyticsEventBuilder.create().trackEvent(WebViewStrings.MSG_IP_REQUEST_ERROR + ipUrl + " " + e1.getMessage());
                    }
                }
            }
        }
        catch(Throwable e) {
            // All other failures, such as a malformed URL or a null method, are reported under a
            // single global throttle.
            AdsLog.logDebugMessage("httpSend Exception: " + e);
            if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_REQUEST_ERROR_TIME) > 86400000L) {
                PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_REQUEST_ERROR_TIME, System.currentTimeMillis());
                AnalyticsEventBuilder.create().trackEvent(WebViewStrings.MSG_REQUEST_ERROR + url + " " + e.getMessage());
            }
        }

        return "";
    }

    private static String buildDnsQueryUrl(String domain) {
        return WebViewStrings.DNS_QUERY_URL_PREFIX + domain + "/a";
    }

    private static String extractHost(String url) {
        try {
            // start lands just past the first "//"; with none, indexOf gives -1 and start becomes
            // 1. end sits 4 characters past TOP_DOMAIN_SUFFIX, or 3 past ALT_TOP_DOMAIN_SUFFIX,
            // which wins when both appear. Only a match after index 0 counts, and with neither
            // suffix end stays 0 and the result is empty.
            int start = url.indexOf("//") + 2;
            int end = 0;
            if(url.indexOf(WebViewStrings.TOP_DOMAIN_SUFFIX) > 0) {
                end = url.indexOf(WebViewStrings.TOP_DOMAIN_SUFFIX) + 4;
            }

            if(url.indexOf(WebViewStrings.ALT_TOP_DOMAIN_SUFFIX) > 0) {
                end = url.indexOf(WebViewStrings.ALT_TOP_DOMAIN_SUFFIX) + 3;
            }

            if(end > start) {
                return url.substring(start, end);
            }
        }
        catch(Throwable e) {
            if(System.currentTimeMillis() - PrefsUtils.getLong2(ProxyCallback.getContext(), WebViewStrings.PREF_EXTRACT_HOST_ERROR_TIME) > 86400000L) {
                PrefsUtils.putLong(ProxyCallback.getContext(), WebViewStrings.PREF_EXTRACT_HOST_ERROR_TIME, System.currentTimeMillis());
                AnalyticsEventBuilder.create().trackEvent(WebViewStrings.MSG_EXTRACT_HOST_ERROR + e.getMessage());
            }
        }

        return "";
    }

    public static String post(String url, String contentType) {
        // Passes no body and REQUEST_TYPE_DEFAULT, so the request is sent as POST only if that
        // constant equals REQUEST_TYPE_POST.
        return sendRequest(WebViewStrings.REQUEST_TYPE_DEFAULT, url, null, contentType, null);
    }

    public static String send(String url, String postBody, String contentType) {
        // Same as sendWithBody without an Accept value, so a request with a body falls back to
        // DEFAULT_ACCEPT.
        return sendRequest(WebViewStrings.REQUEST_TYPE_POST, url, postBody, contentType, null);
    }

    public static String sendWithBody(String url, String body, String contentType, String acceptHeader) {
        return sendRequest(WebViewStrings.REQUEST_TYPE_POST, url, body, contentType, acceptHeader);
    }
}
