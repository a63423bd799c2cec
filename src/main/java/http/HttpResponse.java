/*
 * Wraps one HttpURLConnection to give its status code or its body as a UTF-8 string. readBody
 * copies the input stream in 1 KB chunks and disconnects in its finally block, whether it succeeds
 * or throws.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.brironor.base.lib.utils.Logger;

public class HttpResponse {
    private HttpURLConnection connection;

    /**
     * A null connection is rejected here, so the other methods can dereference it.
     */
    public HttpResponse(HttpURLConnection connection) throws Exception {
        if (connection != null) {
            this.connection = connection;
        } else {
            throw new IOException("HttpURLConnection is null");
        }
    }

    public int getResponseCode() throws Exception{
        return connection.getResponseCode();
    }

    /**
     * Errors are printed and swallowed so that readBody's cleanup cannot replace its result.
     */
    public void disconnect(){
        try{
            connection.disconnect();
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public String readBody() throws Exception {
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        try {
            // HttpURLConnection throws here for error statuses, so those responses reach the
            // caller as an exception, not as a body.
            inputStream = connection.getInputStream();
            output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                int read = inputStream.read(buf);
                if (read == -1) {
                    break;
                }
                output.write(buf, 0, read);
            }
            // Decoding happens only after the whole stream is read, so multi-byte characters split
            // across chunks still decode correctly.
            return output.toString("UTF-8");
        } catch (Throwable e) {
            Logger.error("HttpResponse getBody Exception: " + e);
            e.printStackTrace();
            // The error is logged and rethrown unchanged; the finally block still closes the
            // streams and disconnects.
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
            }

            disconnect();
        }
    }
}
