/*
 * Collects URL-encoded key=value pairs joined by "&" and appends them to a URL as a query string.
 */
package net;

import android.text.TextUtils;

import com.peldetro.common.base.string.WebViewStrings;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class QueryBuilder {
    private StringBuffer buffer;

    public QueryBuilder() {
        super();
        this.buffer = new StringBuffer();
    }

    private QueryBuilder appendParam(String key, String value) {
        try {
            // The "&" goes in before every pair except the first.
            if(this.buffer.length() > 0) {
                this.buffer.append('&');
            }

            // A null or empty value is sent as an empty value, giving "key=" with nothing after
            // it.
            if(TextUtils.isEmpty(value)) {
                value = "";
            }

            this.buffer.append(URLEncoder.encode(key, WebViewStrings.CHARSET)).append('=').append(URLEncoder.encode(value, WebViewStrings.CHARSET));
        }
        catch(Throwable ignored) {
        }

        return this;
    }

    public QueryBuilder appendAll(HashMap<String, String> params) {
        if(params != null) {
            // Entries with an empty key or null value are skipped; HashMap order is unspecified,
            // so pair order can vary.
            for(String key : params.keySet()) {
                if(!TextUtils.isEmpty(key) && params.get(key) != null) {
                    this.appendParam(key, params.get(key));
                }
            }
        }

        return this;
    }

    public QueryBuilder appendMap(Map<String, String> params) {
        if(params != null) {
            for(String key : params.keySet()) {
                if(!TextUtils.isEmpty(key) && params.get(key) != null) {
                    this.appendParam(key, params.get(key));
                }
            }
        }

        return this;
    }

    public String build(String url) {
        char separator = '?';
        if(url.contains("?")) {
            separator = '&';
        }

        return url + separator + this.toString();
    }

    public String toString() {
        return this.buffer.toString();
    }
}
