/*
 * Builds and runs one HttpURLConnection request. create() sets the defaults: GET, caching off, and
 * connect and read timeouts. Chained setters fill in the URL, method, body and headers. execute()
 * connects and hands the open connection to HttpResponse for reading. connect() applies every
 * field to a fresh connection, writes any body, and on a 3xx response may reconnect to the
 * Location target by calling itself.
 */
package net;

import android.text.TextUtils;

import com.peldetro.common.base.string.WebViewStrings;

import log.AdsLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequest {
    private HttpURLConnection connection;
    /**
     * Both timeouts are in milliseconds: 10 s to connect, 15 s to read.
     */
    private int connectTimeout = 10000;
    private String acceptHeader;
    private String body;
    private boolean redirected;
    private int readTimeout = 15000;
    private URL url;
    private String contentType;
    /**
     * addHeader keeps null values and empty names out; ConcurrentHashMap would reject the nulls.
     * Entries carry over to a redirect reconnect.
     */
    private Map<String, String> headers;
    private String method;
    private boolean useCaches;

    private HttpRequest() {
        super();
        this.useCaches = false;
        this.redirected = false;
        this.method = WebViewStrings.METHOD_GET;
        this.body = null;
        this.contentType = null;
        this.acceptHeader = null;
        this.headers = new ConcurrentHashMap<String, String>();
    }

    /**
     * Each call opens a new connection from the current fields, so after setUrl(location) the
     * redirect request repeats the same method, headers and body.
     */
    private void connect() throws Exception {
        try {
            this.connection = (HttpURLConnection)this.url.openConnection();
            this.connection.setConnectTimeout(this.connectTimeout);
            this.connection.setReadTimeout(this.readTimeout);
            this.connection.setUseCaches(this.useCaches);
            this.connection.setRequestMethod(this.method);
            // The platform follows ordinary redirects. The manual 3xx handling below covers ones
            // it leaves, such as a move from http to https.
            this.connection.setInstanceFollowRedirects(true);
            if(this.contentType != null) {
                this.connection.setRequestProperty(WebViewStrings.CONTENT_TYPE_HEADER, this.contentType);
            }

            if(this.headers != null && !this.headers.isEmpty()) {
                for(String key : this.headers.keySet()) {
                    this.connection.setRequestProperty(key, this.headers.get(key));
                }
            }

            // Output is enabled only for POST and turned off for GET and METHOD_NO_OUTPUT; any
            // other method keeps the connection default.
            if(!WebViewStrings.METHOD_GET.equals(this.method) && !WebViewStrings.METHOD_NO_OUTPUT.equals(this.method)) {
                if(WebViewStrings.METHOD_POST.equals(this.method)) {
                    this.connection.setDoOutput(true);
                }
            }
            else {
                this.connection.setDoOutput(false);
            }

            // Accept is set only alongside a body, defaulting to DEFAULT_ACCEPT when none was
            // given. The body is encoded with CHARSET and written before the response code is
            // read.
            if(this.body != null) {
                if(this.acceptHeader != null) {
                    this.connection.setRequestProperty(WebViewStrings.ACCEPT_HEADER, this.acceptHeader);
                }
                else {
                    this.connection.setRequestProperty(WebViewStrings.ACCEPT_HEADER, WebViewStrings.DEFAULT_ACCEPT);
                }

                OutputStream outputStream = this.connection.getOutputStream();
                outputStream.write(this.body.getBytes(WebViewStrings.CHARSET));
                outputStream.close();
            }

            // A single redirect is followed by reconnecting to the new location.
            if(this.connection.getResponseCode() >= 300 && this.connection.getResponseCode() < 400) {
                // Falls back to LOCATION_HEADER_ALT when the usual header is absent.
                String location = this.connection.getHeaderField(WebViewStrings.LOCATION_HEADER);
                if(TextUtils.isEmpty(location)) {
                    location = this.connection.getHeaderField(WebViewStrings.LOCATION_HEADER_ALT);
                }

                // The redirected flag allows one extra hop only. A second 3xx response, or one
                // from https to plain http, is handed back to the caller as is.
                if(!this.redirected && !TextUtils.isEmpty(location)
                        && !("https".equalsIgnoreCase(this.url.getProtocol())
                        && location.trim().regionMatches(true, 0, "http:", 0, 5))) {
                    this.redirected = true;
                    try {
                        // A failure while closing the old response stream is ignored, so the
                        // reconnect still happens.
                        this.connection.getInputStream().close();
                    }
                    catch(Exception ignored) {
                    }

                    this.connection.disconnect();
                    // A relative Location value fails in new URL with MalformedURLException, which
                    // the catch below wraps and rethrows.
                    this.setUrl(location);
                    this.connect();
                }
            }

            return;
        }
        catch(Throwable e) {
            AdsLog.logDebugMessage("makeConnection Exception: " + e);
            try {
                this.connection.disconnect();
            }
            catch(Throwable ignored) {
            }

            throw new Exception(e);
        }
    }

    public static HttpRequest create() {
        return new HttpRequest();
    }

    /**
     * setUrl must come first. The returned HttpResponse owns the connection, and its readBody
     * disconnects it.
     */
    public HttpResponse execute() throws Exception {
        if(this.url == null) {
            throw new IOException("URL is empty");
        }

        this.connect();
        return new HttpResponse(this.connection);
    }

    public HttpRequest setAcceptHeader(String acceptHeader) {
        this.acceptHeader = acceptHeader;
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public HttpRequest addHeader(String name, String value) {
        // Empty names and null values are skipped without notice; an empty value is still sent.
        if(!TextUtils.isEmpty(name) && value != null) {
            this.headers.put(name, value);
        }

        return this;
    }

    public HttpRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpRequest setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public HttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpRequest setUrl(String url) throws MalformedURLException {
        // Parsing happens here, so a bad URL fails at setUrl, before execute is reached.
        this.url = new URL(url);
        return this;
    }

    public HttpRequest setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
        return this;
    }
}
