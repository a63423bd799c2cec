/*
 * Static helpers for HTTP calls and host handling. All GET and POST calls go through one request
 * method, which returns the body text or an empty string on failure. A host table loaded from JSON
 * lets rewriteHost swap a URL's host and switch it to plain http. A fixed host list decides the
 * http fallback check. The last failure is kept in shared static state.
 */
package http;

import android.text.TextUtils;
import android.util.Log;

import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.brironor.base.lib.utils.Logger;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Entries starting with "*." match the bare suffix and any subdomain; other entries need an
     * exact match.
     */
    private static final List<String> trustedHosts = Arrays.asList("trusted-host.example");
    /**
     * Captured at class load, before trustAllCertificates replaces the default, so the installed
     * verifier can still delegate to it.
     */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Null until loadHostMappings first parses its JSON.
     */
    private static  Map<String,String> hostMappings;
    private static String lastError;

    public static boolean strictHosts;
    /**
     * Must be true for shouldFallbackToHttp to return true.
     */
    public static boolean sslFallback;
    public static boolean sslEnabled;

    /**
     * A malformed URL gives an empty host, which rewriteHost treats as no match.
     */
    private static String extractHost(String urlString) {
        try {
            return new URL(urlString).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLastError() {
        return lastError;
    }

    public static boolean hasHostMappings() {
        return hostMappings != null && !hostMappings.isEmpty();
    }

    public static String get(String url, String headers) {
        return request("get", url, headers, null, null);
    }

    public static String postData(String url, String headers,  String body) {
        return request("post", url, headers, body, null);
    }

    public static String postWithHeaders(String url, String headers, String body, String cookies) {
        return request("post", url, headers, body, cookies);
    }

    /**
     * Only the exact string "post" changes the method. Headers, body and cookies are each skipped
     * when null or empty. Any failure returns "", so an empty response looks like an error unless
     * getLastError is checked.
     */
    private static String request(String method, String url, String headers, String body, String cookies) {
        try {
            HttpRequest request = HttpRequest.create().setUrl(url);
            if (method.equals("post")) {
                request.setMethod("POST");
            }

            if (!TextUtils.isEmpty(headers)) {
                request.setHeaders(headers);
            }

            if (!TextUtils.isEmpty(body)) {
                request.setBody(body);
            }


            if (!TextUtils.isEmpty(cookies)) {
                request.setCookies(cookies);
            }

            return request.execute().readBody();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Logger.error("httpSend UnknownHostException: " + e);
        } catch (Throwable e) {
            lastError = "" + e;
            e.printStackTrace();
            Logger.error("httpSend Throwable: " + e);
        }
        return "";
    }

    /**
     * Sets process-wide defaults for later HttpsURLConnections. The context gets null key and
     * trust managers, so the platform defaults apply. Exceptions are logged and swallowed.
     */
    public static void trustAllCertificates() throws Exception {
        try {
            Log.e("URLConnection ", "doTrustToCertificates start");

            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    // This only prints a warning; the platform verifier always makes the decision.
                    if (!isTrustedHost(hostname) && !hostname.equalsIgnoreCase(session.getPeerHost())) {
                        System.out.println("Warning: URL host '" + hostname + "' is different to SSLSession host '" + session.getPeerHost() + "'.");
                    }
                    return platformHostnameVerifier.verify(hostname, session);
                }
            });

            Log.e("URLConnection ", "doTrustToCertificates end");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("URLConnection exception", e.toString());
        }
    }

    public static String toHttpUrl(String url) {
        if (url != null && url.startsWith("https://")) {
            return "http://" + url.substring(8);
        }

        return url;
    }

    /**
     * With the entry "*.b.c", the hosts "b.c" and "a.b.c" match, but "xb.c" does not, because the
     * suffix check needs the dot.
     */
    public static boolean isTrustedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        for (String entry : trustedHosts) {
            if (entry.startsWith("*.")) {
                String suffix = entry.substring(2);
                if (host.equals(suffix) || host.endsWith("." + suffix)) {
                    return true;
                }
            } else if (host.equals(entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only hosts containing ".com" are considered. A matching key swaps the host and switches the
     * URL to http. Otherwise the URI comes back unchanged.
     */
    public static String rewriteHost(String uri) {
        if (hostMappings != null) {
            String host = extractHost(uri);

            if(host != null && !host.isEmpty() && host.contains(".com")) {
                for (String myHost:  hostMappings.keySet()){
                    if(host.equals(myHost)) {
                        return toHttpUrl(uri.replaceAll(host, hostMappings.get(myHost)));
                    }
                }
            }
        }
        return uri;
    }

    public static void setLastError(String newError) {
        lastError = newError;
    }

    /**
     * Each successful parse replaces the whole table; a parse failure keeps the previous one. Keys
     * lose any scheme prefix so they compare with URL.getHost results.
     */
    public static void loadHostMappings(String hostss) {
        try {
            JSONObject hostObject = new JSONObject(hostss);
            Iterator<String> keys = hostObject.keys();
            hostMappings = new HashMap<>(4);
            while (keys.hasNext()) {
                String key = keys.next();
                String value = hostObject.optString(key);
                if (key.startsWith("http://")) {
                    key = key.substring(7);
                } else if (key.startsWith("https://")) {
                    key = key.substring(8);
                }
                hostMappings.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A malformed URL is logged and gives false; the https check runs only when sslFallback is on.
     */
    public static boolean shouldFallbackToHttp(String url){
        if (sslFallback && url.startsWith("https://")) {
            try {
                return isTrustedHost(new URL(url).getHost());
            } catch (Exception e) {
                Logger.error("Error parsing URL for SSL fallback check: " + e.getMessage());
                return false;
            }
        }
        return false;
    }
}
