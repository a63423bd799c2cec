/*
 * Drives MultiDownQueue against an in-process HttpServer on a loopback port that serves an
 * in-memory random byte array and honours both "bytes=a-b" and open-ended "bytes=a-" Range
 * headers. Each request's Range header is appended to ranges, so the tests can count and inspect
 * the requests the queue made. Recorder turns the DownCallback events into latches for the first
 * progress and for the end. The tests cover a download split into pieces, a server that ignores
 * ranges, and a paused download resumed by a fresh queue from the partial file.
 */
package org.brironor.base.lib.network.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloads through the queues from a loopback server that honours Range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadTest {
    private HttpServer server;
    /**
     * A cached pool lets the server answer several piece requests at once; it is shut down after
     * each test.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Set by each test before the queue starts; serve reads it for every response.
     */
    private byte[] data;
    /**
     * Handler threads append while the test thread reads, hence a copy-on-write list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /** When set, the first ranged request sends slowly until the gate opens, then breaks off. */
    private volatile CountDownLatch gate;
    /** Answers as a server that knows no ranges. */
    private volatile boolean noRanges;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", this::serve);
        server.setExecutor(pool); // pieces are served side by side
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // shutdownNow interrupts any handler still waiting on the gate, so no thread outlives the
        // test.
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String range = ex.getRequestHeaders().getFirst("Range");
            // String.valueOf turns a missing header into the text "null", so requests without
            // Range are still counted.
            ranges.add(String.valueOf(range));
            if (noRanges) {
                // The header is logged before being dropped, so the tests still see what the
                // client asked for.
                range = null; // the whole body, with a 200
            } else {
                ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            }
            int start = 0, end = data.length - 1;
            if (range != null) {
                // The -1 limit keeps a trailing empty part, so "bytes=500-" splits into "500" and
                // "" and se[1] always exists; with 1000 bytes of data that gives start 500, end
                // 999 and "bytes 500-999/1000".
                String[] se = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(se[0]);
                if (!se[1].isEmpty()) end = Math.min(end, Integer.parseInt(se[1]));
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            }
            // The declared length is the span end-start+1, for a 206 as well as for the full 200
            // body.
            ex.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
            OutputStream os = ex.getResponseBody();
            // The volatile field is read once, so the check and the throttled send use the same
            // latch.
            CountDownLatch g = gate;
            if (range != null && g != null) {
                // Cleared at once so only the first ranged request is throttled; the resumed
                // request is served in full.
                gate = null;
                // For 400 KiB from 0 the half point is 204799, so at most 25 chunks of 8192 bytes
                // (204800 bytes) go out 30 ms apart, ending early if the gate opens.
                for (int p = start; p < start + (end - start) / 2 && g.getCount() > 0; p += 8192) {
                    os.write(data, p, 8192);
                    os.flush();
                    Thread.sleep(30); // progress is reported by elapsed time (200 ms)
                }
                // The body then ends short of its declared length, which is how the client sees an
                // interrupted transfer.
                g.await(10, TimeUnit.SECONDS); // then close with the body unfinished
            } else {
                os.write(data, start, end - start + 1);
            }
            os.close();
        } catch (IOException | InterruptedException | RuntimeException e) {
            // the client went away (the size probe, or the interrupted run)
        } finally {
            // Closed in finally so a failed or abandoned exchange does not hold its connection.
            ex.close();
        }
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
    }

    /**
     * Records DownCallback events: end fires on success or failure, progressed on the first
     * positive progress report.
     */
    static class Recorder implements DownQueue.DownCallback {
        final CountDownLatch end = new CountDownLatch(1);
        final CountDownLatch progressed = new CountDownLatch(1);
        volatile String result;
        volatile long received;

        public void onDownStart(ResQuest r, long size) {}

        public void onReceive(ResQuest r, long size, long total, long speed) {
            if (size > 0) {
                // Keeps the largest size seen, so a smaller later report cannot lower it.
                received = Math.max(received, size);
                progressed.countDown();
            }
        }

        public void onDownSuccess(ResQuest r) {
            result = "success";
            end.countDown();
        }

        public void onDownFail(ResQuest r, Exception e, int code) {
            result = "fail " + code + " " + e;
            end.countDown();
        }

        void awaitSuccess() throws InterruptedException {
            // Bounded by 30 s so a stalled download fails the test instead of hanging it.
            assertTrue("download ended", end.await(30, TimeUnit.SECONDS));
            assertEquals("success", result);
        }
    }

    private ResQuest request(File file, Recorder cb, boolean single) {
        ResQuest r = new ResQuest();
        r.url = r.originalUrl = url();
        r.savepath = file.getAbsolutePath();
        // A size of -1 leaves the size unknown, so the queue first probes the server; the first
        // test counts that probe as one request.
        r.fileSize = -1;
        r.processCallback = cb;
        r.isSingleFile = single;
        r.isAutoDownNextOne = true;
        return r;
    }

    private MultiDownQueue queue() {
        // Each call builds a new queue, so the resume test restarts with no state held in memory.
        MultiDownQueue q = new MultiDownQueue();
        q.setAppContext(RuntimeEnvironment.getApplication());
        return q;
    }

    private File target() throws IOException {
        // The "sub" directory does not exist yet, so the download has to create it.
        return new File(Files.createTempDirectory("down").toFile(), "sub/f.bin.temp");
    }

    @Test
    public void multiPieceDownloadWritesEveryByte() throws Exception {
        data = new byte[10 * 1024 * 1024 + 4321]; // past 10 MB: two pieces
        new Random(1).nextBytes(data);
        File file = target();
        Recorder cb = new Recorder();
        queue().start(request(file, cb, false));
        cb.awaitSuccess();
        assertEquals(data.length, cb.received);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The message carries the logged headers to show which requests were made when the count
        // differs.
        assertEquals("probe + two pieces " + ranges, 3, ranges.size());
        // With 10490081 bytes the half point is 5245040, so the first piece asks for
        // "bytes=0-5245039".
        assertTrue(ranges.contains("bytes=0-" + (data.length / 2 - 1)));
    }

    @Test
    public void knownSizeFromAServerWithoutRangesIsFetchedOnce() throws Exception {
        noRanges = true;
        data = new byte[10 * 1024 * 1024 + 4321];
        new Random(2).nextBytes(data);
        File file = target();
        Recorder cb = new Recorder();
        ResQuest known = request(file, cb, false);
        // A known size skips the probe, so the only request is the download itself.
        known.fileSize = data.length;
        queue().start(known);
        cb.awaitSuccess();
        assertEquals(data.length, cb.received); // not each piece receiving the whole body
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The log holds the header the client sent, even though this server ignored it.
        assertEquals("one piece", Arrays.asList("bytes=0-"), ranges);
    }

    @Test
    public void interruptedDownloadResumesFromItsRecord() throws Exception {
        data = new byte[400 * 1024];
        new Random(3).nextBytes(data);
        File file = target();
        CountDownLatch g = new CountDownLatch(1);
        // Throttles the first ranged request so the download is still running when it is paused.
        gate = g;
        Recorder first = new Recorder();
        MultiDownQueue q = queue();
        ResQuest known = request(file, first, false);
        known.fileSize = data.length; // a known size: one open-ended piece
        q.start(known);
        // Waits for a real progress report before pausing, so the partial file and its record hold
        // some bytes.
        assertTrue(first.progressed.await(10, TimeUnit.SECONDS));
        q.pause();
        // Opened only after the pause, so the server breaks off a transfer the queue has already
        // stopped.
        g.countDown();

        Recorder again = new Recorder();
        // A fresh queue with an unknown size must find the earlier record on disk to resume.
        queue().start(request(file, again, false));
        again.awaitSuccess();
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        String last = ranges.get(ranges.size() - 1);
        // substring(6) skips "bytes=" and reads the start offset up to the dash.
        long from = Long.parseLong(last.substring(6, last.indexOf('-')));
        // The resume point lies past zero and no further than what the first run reported
        // received.
        assertTrue(last, from > 0 && from <= first.received);
        // A paused download reports neither success nor failure.
        assertEquals(null, first.result);
    }
}
