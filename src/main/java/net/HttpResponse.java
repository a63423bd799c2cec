/*
 * Wraps an open HttpURLConnection and reads its whole response body as text. readBody copies the
 * input stream in 1 KB chunks and decodes it with CHARSET. It then closes both streams and
 * disconnects, so the connection is released after the first read. Read failures yield an empty
 * string instead of an exception.
 */
package net;

import com.peldetro.common.base.string.WebViewStrings;

import log.AdsLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    private HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) throws Exception {
        super();
        // A null connection is rejected up front, so the other methods need no null checks.
        if(connection == null) {
            throw new IOException("HttpURLConnection is null");
        }

        this.connection = connection;
    }

    public void disconnect() {
        try {
            this.connection.disconnect();
        }
        catch(Throwable ignored) {
        }
    }

    public String readBody() throws Exception {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String ret;
        try {
            // getInputStream throws for HTTP error statuses of 400 and above, so such responses
            // end in the catch and yield an empty string.
            inputStream = this.connection.getInputStream();
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while(true) {
                int readNum = inputStream.read(buffer);
                if(readNum == -1) {
                    break;
                }

                byteArrayOutputStream.write(buffer, 0, readNum);
            }

            // Decoding only after all bytes are collected keeps multi-byte characters that
            // straddle two 1024-byte chunks intact.
            ret = byteArrayOutputStream.toString(WebViewStrings.CHARSET);
        }
        catch(Throwable e) {
            try {
                AdsLog.logDebugMessage("getBody Exception: " + e);
            }
            finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch(Exception ignored) {
                    }
                }

                if(byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    }
                    catch(Exception ignored) {
                    }
                }

                this.disconnect();
            }
            // Callers cannot tell a failed read from an empty body.
            return "";
        }

        try {
            inputStream.close();
        }
        catch(Exception ignored) {
        }

        try {
            byteArrayOutputStream.close();
        }
        catch(Exception ignored) {
        }

        this.disconnect();
        return ret;
    }

    public int getStatusCode() throws Exception {
        return this.connection.getResponseCode();
    }
}
