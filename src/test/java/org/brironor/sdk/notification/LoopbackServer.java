package org.brironor.sdk.notification;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.graphics.Bitmap;

/** A loopback HTTP server for the tests: serves a PNG at /img.png and 200 elsewhere, and records each request URI. */
public class LoopbackServer {
    public final HttpServer server;
    /**
     * Written by server threads and read by the test thread, hence a copy-on-write list.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LoopbackServer() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port; url() reads the bound one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] out = exchange.getRequestURI().getPath().endsWith(".png") ? body : new byte[0];
            // A length of -1 tells HttpServer no body follows, which every non-PNG path gets.
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
