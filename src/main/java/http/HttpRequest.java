/*
 * Builds one HttpURLConnection call through chained setters and sends it in execute(). The setters
 * only store values; nothing touches the network until execute(), which applies timeouts, method,
 * headers and cookie, writes the body and wraps the connection in an HttpResponse.
 */
package http;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * One HTTP call for HttpHelper: GET unless setMethod says otherwise; headers come as a JSON
 * object of names and values; the body is sent as UTF-8.
 */
public class HttpRequest {
    /**
     * Stays null until setUrl succeeds, so setUrl must be called before execute().
     */
    private URL url;
    private String method = "GET";
    private String headers;
    private String body;
    private String cookies;

    public static HttpRequest create() {
        return new HttpRequest();
    }

    /**
     * An unparsable URL throws here, so the error shows up while the request is built rather than
     * at execute().
     */
    public HttpRequest setUrl(String url) throws MalformedURLException {
        this.url = new URL(url);
        return this;
    }

    public HttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public HttpRequest setHeaders(String headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public HttpRequest setCookies(String cookies) {
        this.cookies = cookies;
        return this;
    }

    /**
     * The connect and read timeouts are each 15 seconds. Header text that is not a JSON object
     * makes execute() throw.
     */
    public HttpResponse execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        if (headers != null) {
            JSONObject json = new JSONObject(headers);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                // optString turns a non-string JSON value into its text, so {"X-Count": 3} sends
                // the header X-Count: 3.
                connection.setRequestProperty(name, json.optString(name));
            }
        }
        if (cookies != null) {
            // The Cookie header is set after the JSON headers, so it replaces any Cookie named in
            // them.
            connection.setRequestProperty("Cookie", cookies);
        }
        if (body != null) {
            // setDoOutput must come before getOutputStream. The try-with-resources closes the
            // stream, which sends the body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new HttpResponse(connection);
    }
}
