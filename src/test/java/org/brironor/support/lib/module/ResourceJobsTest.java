/*
 * Runs the module's download, unzip, OBB and cache jobs through the same string entry point Lua
 * uses, and checks three things: files on disk, callback messages queued in
 * Cocos2dxLuaJavaBridge.SENT, and the requests seen by a local HttpServer. A test puts response
 * bodies into files, starts a job with lua(), then polls SENT with await() until the job's
 * callback arrives. serve() records each request's path and Range header in requests, so a test
 * can compare request counts to show that a cache or marker stopped a second download. heldPath
 * with release, and noRanges, let a test stall a body or make the server ignore ranges. start()
 * clears the downloader singletons and the mismatch flag, so each test starts from fresh job
 * state.
 */
package org.brironor.support.lib.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


import org.brironor.base.lib.network.monitor.GameNetWorkMonitor;
import org.brironor.support.lib.GameSupportLib;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Downloads, unzipping, OBB and cache as Lua calls them (GameSupportLib.protocolInvoke), against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceJobsTest {
    /**
     * Created for each test on a port the system picks; url() reads that port back.
     */
    private HttpServer server;
    /**
     * Maps a request path to its response body; a path with no entry gets a 404. Handler threads
     * read this map while the test thread writes to it.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** "path Range" of each request. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Bodies of requests for this path wait until the latch opens. */
    private volatile String heldPath;
    /** Answers as a server that knows no ranges. */
    private volatile boolean noRanges;
    /**
     * Opened once per test, either by the test that holds a body or by stop(), so a held handler
     * never waits out its full 20 s after the test ends.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private Context context;
    /**
     * Writable path from Cocos2dxHelper; tests build every job path by appending to it directly,
     * for example w + "down/".
     */
    private String w;

    @Before
    public void start() throws Exception {
        // Port 0 binds any free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        // Each exchange runs on its own pooled thread, so a body held for heldPath does not block
        // other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Dropping the instances makes the next job create fresh downloaders and queues rather
        // than reuse state from an earlier test in this JVM; deleteOnMismatch goes back to false
        // because one test turns it on through Lua.
        FileDownloader.instance = null;
        IconDownloader.instance = null;
        AssetDownManager.instance = null;
        AssetDownManager.deleteOnMismatch = false;
        // Setting up the activity starts the engine side that the Lua calls work against.
        context = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        GameSupportLib.setInvokeFunction(1);
        w = Cocos2dxHelper.getCocos2dxWritablePath();
        // Lets startup work finish, then clears its messages, so await() only finds messages
        // caused by the test.
        settle(300);
        Cocos2dxLuaJavaBridge.SENT.clear();
    }

    @After
    public void stop() {
        // Frees any handler still waiting on heldPath before the server is stopped with no grace
        // period.
        release.countDown();
        server.stop(0);
        GameNetWorkMonitor.getInstance().unbindConnectivity(context); // shared by every test of this JVM
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        // Recorded as "path range", for example "/r.bin bytes=50000-" or "/a.bin null" when no
        // Range header was sent.
        requests.add(path + " " + range);
        byte[] data = files.get(path);
        try {
            // A length of -1 tells HttpServer that the 404 has no body.
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            // With noRanges the Range header is ignored and Accept-Ranges is not sent, so the
            // client gets a full 200 response.
            if (noRanges) {
                range = null;
            } else {
                ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            }
            // Only the start offset is parsed, and any end is ignored: "bytes=50000-" gives 50000,
            // so a 120000-byte file is answered with 206 and the last 70000 bytes.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
            // The headers are already out at this point, so the client sees the response begin
            // while the body waits up to 20 s or until release opens.
            if (path.equals(heldPath)) {
                release.await(20, TimeUnit.SECONDS);
            }
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data, from, data.length - from);
            }
        } catch (IOException | InterruptedException e) {
            // the size probe hangs up early
        } finally {
            // Runs on every path, including the 404 and a write broken off by the client.
            ex.close();
        }
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String lua(String action, String param) {
        // Returns the entry point's immediate string answer; the job's later outcome arrives only
        // as messages in SENT.
        return GameSupportLib.protocolInvoke(action, param);
    }

    /**
     * Takes alternating keys and values; a value may be a JSONObject, which nests it, and an odd
     * count throws on the missing last value.
     */
    private static String json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o.toString();
    }

    /**
     * Each 50 ms step advances main-looper time, runs queued GL events, then sleeps for real so
     * download threads can progress; ms=300 gives 6 steps, and ms=120 gives 3.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Cocos2dxGLSurfaceView.drainEvents();
            Thread.sleep(50);
        }
    }

    /** Waits for, and takes, the first message to Lua function func whose text holds part. */
    private static String await(String func, String part) throws Exception {
        // Each entry's JSON starts after its first space; up to 400 polls with settle(50) between
        // them is about 20 s of sleep before the test fails. Removing the match lets a later await
        // on the same function find the next message instead of this one.
        for (int i = 0; i < 400; i++) {
            for (String s : Cocos2dxLuaJavaBridge.SENT) {
                JSONObject m = new JSONObject(s.substring(s.indexOf(' ') + 1));
                if (m.getString("func").equals(func) && m.getString("msg").contains(part)) {
                    Cocos2dxLuaJavaBridge.SENT.remove(s);
                    return m.getString("msg");
                }
            }
            settle(50);
        }
        // fail throws, so the null below is never returned.
        fail("no " + func + " with " + part + " in " + Cocos2dxLuaJavaBridge.SENT);
        return null;
    }

    private static String status(String s) {
        // Matches the compact form of the pair, with no space after the colon.
        return "\"status\":\"" + s + "\"";
    }

    /**
     * Takes alternating entry names and data; data may be a byte[] or a String written as UTF-8,
     * and entries are written in the order given.
     */
    private static byte[] zip(Object... nameAndData) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndData.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) nameAndData[i]));
                Object d = nameAndData[i + 1];
                out.write(d instanceof byte[] ? (byte[]) d : ((String) d).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String text(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // For a Byte, %02x gives two lowercase hex digits even when the byte is negative (-1
            // gives "ff"), so the digest is always 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] random(int size) {
        byte[] data = new byte[size];
        // Seeding with the size makes the same size always yield the same bytes, so a failing run
        // repeats exactly.
        new Random(size).nextBytes(data);
        return data;
    }

    /** Serves a hot-update project: its manifest at /{name}/project.manifest, version 2 in 2.zip. */
    private String project(String name, String packageUrl, String md5) throws Exception {
        // The manifest lists 2.zip with its size and the digest, which is computed from the
        // package when md5 is null and taken as given otherwise; packageUrl is a separate argument
        // so a test can point it at another host.
        byte[] pkg = zip("res/module/m.txt", "module 2");
        files.put("/" + name + "/2.zip", pkg);
        String manifest = url("/" + name + "/project.manifest");
        files.put("/" + name + "/project.manifest", json("packageUrl", packageUrl, "remoteManifestUrl", manifest,
                "version", "2", "assets", new JSONObject(json("2.zip", new JSONObject(json("md5", md5 != null ? md5 : md5(pkg), "size", pkg.length))))).getBytes());
        return manifest;
    }

    private String downProject(String manifest, String id) throws Exception {
        // down_path holds the downloaded zip, save_path receives the unzipped files, and
        // local_path is where the local manifest copy is written for the tests to read.
        return lua("sdk_asset_project_resources_down", json("url", manifest, "down_path", w + "down/", "save_path", w + id,
                "asset_id", id, "local_path", w + "res/local_manifest/" + id + "/project.manifest"));
    }

    @Test
    public void fileDownloadSavesTheFileAndTellsLua() throws Exception {
        byte[] data = random(150_000);
        files.put("/a.bin", data);
        // A relative by_path is resolved under the context's files directory, as the assertion
        // below shows.
        lua("sdk_file_resources_down", json("url", url("/a.bin"), "by_path", "dl/a.bin", "file_size", data.length));
        await("file_down_callback", status("success"));
        assertArrayEquals(data, Files.readAllBytes(new File(context.getFilesDir(), "dl/a.bin").toPath()));

        // The earlier download went by path, so a lookup by URL still answers "0"; after the
        // by_path "0" download below, the same lookup returns the saved file's path.
        assertEquals("0", lua("sdk_did_down_file_url", url("/a.bin")));
        lua("sdk_file_resources_down", json("url", url("/a.bin"), "by_path", "0"));
        await("file_down_callback", status("success"));
        assertArrayEquals(data, Files.readAllBytes(new File(lua("sdk_did_down_file_url", url("/a.bin"))).toPath()));
        int asked = requests.size();
        lua("sdk_file_resources_down", json("url", url("/a.bin"), "by_path", "0")); // cached: no second download
        await("file_down_callback", status("success"));
        // An unchanged request count shows the second URL download was served without a request.
        assertEquals(asked, requests.size());

        // The server answers 404 for this path, and the job must report fail.
        lua("sdk_file_resources_down", json("url", url("/none.bin"), "by_path", "dl/none.bin", "file_size", 10));
        await("file_down_callback", status("fail"));
    }

    @Test
    public void iconZipIsUnzippedWithItsMarker() throws Exception {
        files.put("/icons.zip", zip("icons/a.png", "A", "icons/b.png", "B"));
        String param = json("url", url("/icons.zip"), "down", w + "down/", "storage", w + "icons");
        lua("sdk_icon_resources_down", param);
        await("icon_down_callback", status("success"));
        // Entries keep their paths relative to storage, so the zip's icons/a.png ends up at
        // icons/icons/a.png.
        assertEquals("A", text(new File(w + "icons/icons/a.png")));
        assertEquals("B", text(new File(w + "icons/icons/b.png")));
        assertEquals("1", lua("sdk_did_down_icon_url", param));
        // Exactly one marker file named icon_resources_*.json must be left in storage.
        assertEquals(1, new File(w + "icons").list((d, n) -> n.startsWith("icon_resources_") && n.endsWith(".json")).length);

        int asked = requests.size();
        lua("sdk_icon_resources_down", param); // the marker answers without a download
        await("icon_down_callback", status("success"));
        assertEquals(asked, requests.size());
    }

    @Test
    public void hotUpdateProjectIsDownloadedCheckedAndUnzipped() throws Exception {
        String manifest = project("p", url("/p/"), null);
        downProject(manifest, "h");
        String done = await("asset_project_down_callback", status("success"));
        // The success message names the package it applied.
        assertTrue(done, done.contains("2.zip"));
        assertEquals("module 2", text(new File(w + "h/res/module/m.txt")));
        // The manifest written to local_path now carries the remote version.
        assertEquals("2", new JSONObject(text(new File(w + "res/local_manifest/h/project.manifest"))).getString("version"));

        downProject(manifest, "h"); // the local version is the newest: nothing to fetch
        await("asset_project_down_callback", status("success"));
        // Across both runs the package was requested only once.
        assertEquals(1, requests.stream().filter(r -> r.startsWith("/p/2.zip")).count());

        files.put("/asset.zip", zip("res/common/x.txt", "x"));
        // With save_path set to the writable path itself, the zip's res/common/x.txt lands in the
        // game's resource tree.
        lua("sdk_asset_resources_down", json("url", url("/asset.zip"), "down_path", w + "down/", "save_path", w, "asset_id", "a1"));
        await("asset_down_callback", status("success"));
        assertEquals("x", text(new File(w + "res/common/x.txt")));
    }

    @Test
    public void obbIsUnzippedIntoTheWritablePath() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        dir.mkdirs();
        // A one-byte main.0 file is the only OBB present at first; the job must report that no
        // usable OBB path exists.
        File old = new File(dir, "main.0." + context.getPackageName() + ".obb");
        Files.write(old.toPath(), new byte[] {1});
        assertEquals("", lua("obb_copy_main", ""));
        await("obb_unzip_fail", "obb path unexist");

        // main.1 carries a manifest under res/manifest; once unpacked, it must appear under
        // res/local_manifest.
        Files.write(new File(dir, "main.1." + context.getPackageName() + ".obb").toPath(), zip(
                "res/manifest/a/project.manifest", "{\"version\":\"3\"}", "res/common/o.txt", "from obb",
                "res/attach/y.version2", "v2", "res/themeResources/theme1/t.txt", "theme",
                "res/themeResources/local_manifest/theme1/project.manifest", "{\"version\":\"1\"}"));
        lua("obb_copy_main_end", "2");
        assertEquals("1", await("obb_copy_main_end", "")); // the obb's 3 is newer than 2
        lua("obb_copy_main", "");
        await("obb_unzip_success", "");
        assertEquals("from obb", text(new File(w + "res/common/o.txt")));
        // The manifest has moved from res/manifest/a to res/local_manifest/a.
        assertEquals("{\"version\":\"3\"}", text(new File(w + "res/local_manifest/a/project.manifest")));
        assertEquals("v2", text(new File(w + "res/attach/y.version2")));
        assertEquals("theme", text(new File(w + "res/themeResources/theme1/t.txt")));
        // The unpacked version "3" is recorded in res2/main.1.json, after which the check below
        // answers "0".
        assertEquals("3", text(new File(w + "res2/main.1.json")));
        lua("obb_copy_main_end", "2");
        assertEquals("0", await("obb_copy_main_end", "")); // done for this version code

        // Clearing runs with no callback to wait for, so the test settles before checking that
        // main.0 is removed and main.1 is kept.
        lua("obb_clear_main", "");
        settle(500);
        assertFalse(old.exists());
        assertTrue(new File(dir, "main.1." + context.getPackageName() + ".obb").exists());
    }

    @Test
    public void cacheClearAndManifestVersions() throws Exception {
        downProject(project("p", url("/p/"), null), "h");
        await("asset_project_down_callback", status("success"));
        // Created so the positive answer below can be seen removing it.
        new File(w + "res/common").mkdirs();
        // Reads version "2" from the local manifest that the download wrote.
        assertEquals("2", GameSupportLib.readLocalManifestVersion());
        GameSupportLib.loadCocosManifestVersion();
        assertEquals("2", GameSupportLib.localManifestVersion);

        GameSupportLib.showRestartDialogAsync(true);
        settle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog; the version stays readable.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertFalse(dialog.isShowing());
        assertEquals("2", GameSupportLib.readLocalManifestVersion());
        GameSupportLib.showRestartConfirm(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals(null, GameSupportLib.readLocalManifestVersion());
        assertFalse(new File(w + "res/common").exists());
    }

    @Test
    public void fallbackHostReplacesAnUnknownOne() throws Exception { // "sdk_res_fallback_replace"
        String port = ":" + server.getAddress().getPort();
        String manifest = project("f", "http://res.com.invalid" + port + "/f/", null);
        lua("sdk_res_fallback_replace", "{\"http://res.com.invalid\":\"127.0.0.1\"}");
        downProject(manifest, "f");
        await("asset_project_down_callback", status("success"));
        assertEquals("module 2", text(new File(w + "f/res/module/m.txt")));
    }

    @Test
    public void partialFileResumesFromItsLength() throws Exception {
        byte[] data = random(120_000);
        files.put("/r.bin", data);
        File target = new File(context.getFilesDir(), "dl/r.bin");
        target.getParentFile().mkdirs();
        // A .temp file next to the target holds the first 50000 bytes, as an interrupted download
        // would leave it.
        Files.write(new File(target.getPath() + ".temp").toPath(), java.util.Arrays.copyOf(data, 50_000));
        lua("sdk_file_resources_down", json("url", url("/r.bin"), "by_path", "dl/r.bin", "file_size", 0));
        await("file_down_callback", status("success"));
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        // The last request must start at the temp file's length, and the server then sends the
        // remaining 70000 bytes with 206.
        assertTrue(requests.toString(), requests.get(requests.size() - 1).startsWith("/r.bin bytes=50000-"));
    }

    @Test
    public void aLargeAssetFromAServerWithoutRangesArrivesWhole() throws Exception {
        noRanges = true;
        // 11 << 20 is 11534336 bytes; random bytes barely compress, so the zip stays above the
        // split size and must still arrive as one 200 body.
        byte[] big = random(11 << 20); // past 10 MB the download is split into pieces when it can be
        files.put("/big.zip", zip("big.bin", big));
        lua("sdk_asset_resources_down", json("url", url("/big.zip"), "down_path", w + "down/", "save_path", w + "big",
                "asset_id", "big", "noprogress", true));
        await("asset_down_callback", status("success"));
        assertArrayEquals(big, Files.readAllBytes(new File(w + "big/big.bin").toPath()));
    }

    @Test
    public void wrongMd5IsDeletedOnlyWhenLuaAsks() throws Exception {
        String manifest = project("m", url("/m/"), "00000000000000000000000000000000");
        downProject(manifest, "m1"); // by default a mismatch is only reported to analytics
        await("asset_project_down_callback", status("success"));
        assertEquals("module 2", text(new File(w + "m1/res/module/m.txt")));

        // Turns on deleteOnMismatch, which start() resets for the next test.
        lua("sdk_asset_delete_on_wrong_md5", "1");
        // A separate down2 directory and m2 target keep files from the first run out of the checks
        // below.
        lua("sdk_asset_project_resources_down", json("url", manifest, "down_path", w + "down2/", "save_path", w + "m2",
                "asset_id", "m2", "local_path", w + "res/local_manifest/m2/project.manifest"));
        String fail = await("asset_project_down_callback", status("fail"));
        assertTrue(fail, fail.contains("\"code\":" + AssetDownManager.CODE_MD5_MISMATCH));
        // A rejected package must leave no unzipped files and no zip in its download directory.
        assertFalse(new File(w + "m2/res").exists());
        assertEquals(0, new File(w + "down2").list((d, n) -> n.endsWith(".zip")).length);
    }

    @Test
    public void aBrokenZipFailsEachUnzippingJob() throws Exception {
        // The 9-byte body is served as-is, so every job that unzips it must fail.
        files.put("/bad.zip", "not a zip".getBytes());
        lua("sdk_icon_resources_down", json("url", url("/bad.zip"), "down", w + "down/", "storage", w + "icons"));
        await("icon_down_callback", status("fail"));
        // A failed unzip leaves no marker, so the icon lookup answers "0".
        assertEquals("0", lua("sdk_did_down_icon_url", json("url", url("/bad.zip"), "storage", w + "icons")));

        lua("sdk_asset_resources_down", json("url", url("/bad.zip"), "down_path", w + "down/", "save_path", w + "a", "asset_id", "a"));
        String fail = await("asset_down_callback", status("fail"));
        assertTrue(fail, fail.contains("\"code\":" + AssetDownManager.CODE_UNZIP_FAILED));

        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        dir.mkdirs();
        Files.write(new File(dir, "main.1." + context.getPackageName() + ".obb").toPath(), "not a zip".getBytes());
        lua("obb_copy_main", "");
        // The OBB failure message must carry zipcode:5.
        assertTrue(await("obb_unzip_fail", "").contains("zipcode:5"));
    }

    @Test
    public void withAutoNextOffAQueuedDownloadWaitsForResume() throws Exception {
        files.put("/one.zip", zip("one.txt", "1"));
        files.put("/two.zip", zip("two.txt", "2"));
        // one.zip's headers go out but its body waits for release, so it keeps the single download
        // slot busy.
        heldPath = "/one.zip";
        lua("sdk_icon_resources_max_down", "1");
        lua("sdk_icon_resources_down", json("url", url("/one.zip"), "down", w + "down/", "storage", w + "one"));
        // Waiting for start makes sure one.zip holds the slot before two.zip is queued.
        await("icon_down_callback", status("start"));
        lua("sdk_set_auto_down_next_icon", "0");
        lua("sdk_icon_resources_down", json("url", url("/two.zip"), "down", w + "down/", "storage", w + "two"));
        // Polls up to 100 times with settle(50) between, until two.zip appears in the queue.
        for (int i = 0; i < 100 && !IconDownloader.instance.downQueue.isExist(url("/two.zip")); i++) {
            settle(50);
        }
        assertTrue(IconDownloader.instance.downQueue.isExist(url("/two.zip")));
        release.countDown();
        await("icon_down_callback", "one.zip\",\"status\":\"success");
        // Gives a wrongly started download time to show up in requests.
        settle(500);
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("/two.zip")));

        lua("sdk_resume_auto_down_next_icon", "");
        await("icon_down_callback", "two.zip\",\"status\":\"success");
        assertEquals("2", text(new File(w + "two/two.txt")));
        // Sets the limit back to 8 so later tests do not run with a limit of 1.
        IconDownloader.setMaxDownloadTasks(8);
    }
}
