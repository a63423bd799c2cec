/*
 * Accumulates URL-encoded key=value pairs, joined by ampersands, into a query string that can be
 * read as is or appended to a base URL. Both map-adding methods skip entries with an empty key or
 * a null value, add pairs in the map's iteration order, and return the builder for chaining.
 */
package http;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FormBuilder {
    private StringBuffer buffer = new StringBuffer();

    /**
     * Empty or null values are written as "key="; encoding errors are swallowed.
     */
    private FormBuilder appendParam(String key, String value) {
        try {
            if (buffer.length() > 0) {
                buffer.append('&');
            }

            if (TextUtils.isEmpty(value)) {
                value = "";
            }

            buffer.append(
                    URLEncoder.encode(key, "UTF-8")).append('=').append(
                    URLEncoder.encode(value, "UTF-8"));
        } catch (Throwable ignore) {
        }
        return this;
    }

    public FormBuilder addParams(Map<String,String> map) {
        if (map != null) {
            for (String key: map.keySet()){
                if(TextUtils.isEmpty(key) || map.get(key) == null) {
                    continue;
                }
                appendParam(key, map.get(key));
            }
        }
        return this;
    }
    public FormBuilder addHashMapParams(HashMap<String,String> map) {
        if (map != null) {
            for (String key: map.keySet()){
                if(TextUtils.isEmpty(key) || map.get(key) == null) {
                    continue;
                }
                appendParam(key,map.get(key));
            }
        }

        return this;
    }

    /**
     * The joiner depends on an existing query: "/x" becomes "/x?k=v", while "/x?p=1" becomes
     * "/x?p=1&k=v".
     */
    public String buildUrl(String url) {
        return url + (url.contains("?") ? "&" : "?") + toString();
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
