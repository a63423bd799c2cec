/*
 * Downloads files on request from Lua and reports each task to Lua as "file_down_callback" JSON
 * with the status start, update, success or fail. startDownload creates the shared instance on
 * first use. It then either stores the file under files/single_files, named by the MD5 of the URL
 * plus its extension, or writes it to a given path. Both routes queue a ResQuest that downloads
 * into a ".temp" file, which downCallback renames to the final path on success. On failure the
 * task is retried while the network is up, up to maxRetryTimes. While offline, failed tasks are
 * parked in pendingUrls/pendingQuests and restarted by networkCallback once connectivity returns.
 */
package org.brironor.support.lib.module;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.brironor.base.lib.network.down.DownQueue;
import org.brironor.base.lib.network.down.MultiDownQueue;
import org.brironor.base.lib.network.down.ResQuest;
import org.brironor.base.lib.network.monitor.GameNetWorkCallback;
import org.brironor.base.lib.network.monitor.GameNetWorkMonitor;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.LibUtils;
import org.brironor.base.lib.utils.NetUtils;
import org.json.JSONObject;

public class FileDownloader {
    /**
     * Runs the queued ResQuests; its concurrency limit follows maxConcurrentTasks.
     */
    public MultiDownQueue downQueue;
    /**
     * Offline-failed tasks keyed by originalUrl (or url when that is null); filled by onDownFail
     * and drained by networkCallback.
     */
    public ConcurrentHashMap<String, ResQuest> pendingQuests;
    /**
     * Same keys as pendingQuests, in failure order; it is used for de-duplication and as the
     * restart queue.
     */
    public Vector<String> pendingUrls;
    /**
     * True while networkCallback is registered with GameNetWorkMonitor, so registration and
     * removal each happen once.
     */
    public boolean networkWaiting;
    /**
     * Created by startDownload; the static setters act only after it exists.
     */
    public static FileDownloader instance = null;

    /**
     * Once a task's retryTimes reaches 5 in an online failure, it is reported as failed and
     * stopped instead of being re-queued.
     */
    public static final int maxRetryTimes = 5;
    /**
     * Static so that a value set before the instance exists is applied by the constructor.
     */
    public static int maxConcurrentTasks = 3;

    public FileDownloader() {
        downQueue = new MultiDownQueue();
        pendingQuests = new ConcurrentHashMap<String, ResQuest>(4);
        pendingUrls = new Vector<String>(4);
        // Zero or negative values leave the queue's own limit unchanged.
        if (maxConcurrentTasks > 0)
            downQueue.setMaxDowonTaskSize(maxConcurrentTasks);
    }

    public static String getFileExtension(String url) {
        int idx = url.lastIndexOf(".");
        return idx > 0 ? url.substring(idx + 1) : "";
    }

    public static void startDownload(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject obj = new JSONObject(json);
            String url = obj.optString("url");
            if (instance == null)
                instance = new FileDownloader();
            String savePath = obj.optString("by_path");
            // optString returns "" for a missing key, so a missing by_path matches neither branch
            // and nothing is downloaded. "0" selects the cached single-file mode, and any path of
            // two or more characters selects downloadToPath.
            if (savePath == null || savePath.equals("0")) {
                instance.downloadSingleFile(url);
            } else if (savePath.length() > 1) {
                // optInt yields 0 when file_size is absent.
                int size = obj.optInt("file_size");
                instance.downloadToPath(url, savePath, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path of the cached file, or the sentinel "0" when there is no
     * extension, hashing fails, or the file is missing or empty. It uses the same name scheme that
     * downloadSingleFile writes to.
     */
    public static String getCachedFilePath(String url) {
        String ext = getFileExtension(url);
        if (TextUtils.isEmpty(ext)) return "0";
        String fileName;
        try { fileName = LibUtils.textOfMd5(url); } catch (Exception e) { return "0"; }
        File f = new File(Cocos2dxActivity.getContext().getFilesDir(), "single_files/" + fileName + "." + ext);
        return (f.exists() && f.length() > 0) ? f.getAbsolutePath() : "0";
    }

    public static void resumeDownloads() {
        if (instance != null && instance.downQueue != null) {
            // Auto-advance is re-enabled before resuming, so the queue keeps moving on to its next
            // task.
            instance.downQueue.setAutoDownNextTask(true);
            instance.downQueue.resume();
        }
    }

    public static void setAutoDownload(boolean enabled) {
        if (instance != null && instance.downQueue != null)
            instance.downQueue.setAutoDownNextTask(enabled);
    }

    public static void setMaxConcurrentTasks(int max) {
        // Only values from 1 to 99 are accepted; anything else is ignored without error.
        if (max > 0 && max < 100) {
            maxConcurrentTasks = max;
            if (instance != null)
                instance.downQueue.setMaxDowonTaskSize(max);
        }
    }

    public final void downloadSingleFile(final String url) {
        if (getFileExtension(url) == null) return;
        BaseThreadHelper.runInDownloadThreadPool(new DelayedTask(new Runnable() {
            public void run() {
                ResQuest resQuest = new ResQuest();
                // ok stays true only for an already cached file. In that case no request is queued
                // and resQuest.url stays null, so the final check reports success without
                // downloading.
                boolean ok = true;
                String cached = FileDownloader.getCachedFilePath(url);
                if (!"0".equals(cached)) {
                    Log.i("DownFile", "file is exist");
                } else {
                    ok = false;
                    // A URL that is not a valid URI is reported as failed at once, before any file
                    // work.
                    try { new URI(url); } catch (URISyntaxException e) { resQuest.originalUrl = resQuest.url = url; addTaskResult(resQuest, ok); return; }
                    String fileName;
                    try { fileName = LibUtils.textOfMd5(url) + "." + getFileExtension(url); } catch (Exception e) { resQuest.originalUrl = resQuest.url = url; addTaskResult(resQuest, ok); return; }
                    File dir = new File(Cocos2dxActivity.getContext().getFilesDir(), "single_files");
                    if (!dir.exists()) dir.mkdirs();
                    // Data lands in the .temp file and is renamed on success, so getCachedFilePath
                    // never returns a partly written file.
                    File tempFile = new File(dir, fileName + ".temp");
                    // If the temp path is a directory, nothing is queued, url stays null, and the
                    // final check reports failure.
                    if (!tempFile.isDirectory()) {
                        File finalFile = new File(dir, fileName);
                        resQuest.savepath = tempFile.getAbsolutePath();
                        resQuest.finalPath = finalFile.getAbsolutePath();
                        resQuest.fileSize = -1;
                        resQuest.originalUrl = resQuest.url = url;
                        resQuest.processCallback = downCallback;
                        resQuest.isSingleFile = true;
                        resQuest.isAutoDownNextOne = true;
                        downQueue.setAppContext(Cocos2dxActivity.getContext());
                        downQueue.addDownResQuest(resQuest);
                    }
                }
                // A null url means nothing was queued (cached or skipped), so the result is sent
                // directly; otherwise the queue is started.
                if (resQuest.url == null) { resQuest.originalUrl = resQuest.url = url; addTaskResult(resQuest, ok); }
                else downQueue.start();
            }
        }));
    }

    public final void downloadToPath(final String url, final String targetPath, final int expectedSize) {
        BaseThreadHelper.runInDownloadThreadPool(new DelayedTask(new Runnable() {
            public void run() {
                ResQuest resQuest = new ResQuest();
                boolean ok = false;
                try { new URI(url); } catch (URISyntaxException e) { resQuest.originalUrl = resQuest.url = url; addTaskResult(resQuest, ok); return; }
                File target;
                // Paths starting with "/" are used as given. Others are resolved under the app
                // files dir, for example "img/a.png" is saved via "img/a.png.temp" there.
                if (targetPath.startsWith("/")) target = new File(targetPath);
                else target = new File(Cocos2dxActivity.getContext().getFilesDir(), targetPath);
                File parent = target.getParentFile();
                if (!parent.exists()) parent.mkdirs();
                File tempFile = new File(parent, target.getName() + ".temp");
                resQuest.savepath = tempFile.getAbsolutePath();
                resQuest.finalPath = target.getAbsolutePath();
                resQuest.fileSize = expectedSize;
                resQuest.originalUrl = resQuest.url = url;
                resQuest.processCallback = downCallback;
                resQuest.isSingleFile = true;
                resQuest.isAutoDownNextOne = true;
                downQueue.setAppContext(Cocos2dxActivity.getContext());
                downQueue.addDownResQuest(resQuest);
                if (resQuest.url == null) { resQuest.originalUrl = resQuest.url = url; addTaskResult(resQuest, ok); }
                else downQueue.start();
            }
        }));
    }


    /**
     * All three reporters key their messages by originalUrl, falling back to url, so every message
     * for one task carries the same "url" value.
     */
    public final void addTaskResult(ResQuest task, boolean value) {
        try {
            String url = task.originalUrl != null ? task.originalUrl : task.url;
            JSONObject obj = new JSONObject();
            obj.put("url", url);
            obj.put("status", value ? "success" : "fail");
            LuaInvoke.doInvokeMessageToLua("file_down_callback", obj.toString());
        } catch (Exception ignored) {}
    }

    public final void prepareDownTask(ResQuest task, long totalSize) {
        try {
            String url = task.originalUrl != null ? task.originalUrl : task.url;
            JSONObject obj = new JSONObject();
            obj.put("url", url);
            obj.put("status", "start");
            // Reports the size handed to onDownStart as total_size.
            obj.put("total_size", totalSize);
            LuaInvoke.doInvokeMessageToLua("file_down_callback", obj.toString());
        } catch (Exception ignored) {}
    }

    public final void refreshProcess(ResQuest task, long current, long total) {
        try {
            String url = task.originalUrl != null ? task.originalUrl : task.url;
            JSONObject obj = new JSONObject();
            obj.put("url", url);
            obj.put("status", "update");
            obj.put("down_size", current);
            obj.put("total_size", total);
            LuaInvoke.doInvokeMessageToLua("file_down_callback", obj.toString());
        } catch (Exception ignored) {}
    }

    public DownQueue.DownCallback downCallback = new DownQueue.DownCallback() {
        @Override
        public void onDownSuccess(ResQuest task) {
            // Clears the offline entries for this URL in case the task had been parked before
            // succeeding.
            if (!pendingUrls.isEmpty()) {
                pendingUrls.remove(task.originalUrl != null ? task.originalUrl : task.url);
                pendingQuests.remove(task.originalUrl != null ? task.originalUrl : task.url);
            }
            File finalFile = new File(task.finalPath);
            // Any existing final file is deleted first so the rename can take its place. The
            // result of renameTo is what gets reported as success or failure.
            if (finalFile.exists()) finalFile.delete();
            File tempFile = new File(task.savepath);
            boolean success = tempFile.renameTo(finalFile);
            Log.i("down path ===> ", finalFile.getAbsolutePath());
            addTaskResult(task, success);
        }

        @Override
        public void onDownFail(ResQuest task, Exception e, int stauts) {
            // While online, the task is retried or given up on; while offline, it is parked until
            // the network callback fires.
            if (NetUtils.isNetworkAvailable(Cocos2dxActivity.getContext())) {
                if (task.retryTimes >= maxRetryTimes) {
                    // Giving up also unregisters the network listener if it was registered.
                    if (networkWaiting) {
                        networkWaiting = false;
                        GameNetWorkMonitor.getInstance().removeNetworkCallback(networkCallback);
                    }
                    addTaskResult(task, false);
                    downQueue.stopTask(task.originalUrl != null ? task.originalUrl : task.url);
                } else {
                    // The retried task goes back into the queue, which is only started when it is
                    // below its concurrent-task limit.
                    task.retryTimes++;
                    downQueue.setAppContext(Cocos2dxActivity.getContext());
                    downQueue.addDownResQuest(task);
                    if (!downQueue.isFullDowningTaks()) downQueue.start();
                }
            } else {
                // The network listener is registered once, no matter how many tasks fail offline.
                if (!networkWaiting) {
                    networkWaiting = true;
                    GameNetWorkMonitor.getInstance().addNetworkCallback(networkCallback);
                }
                String url = task.originalUrl != null ? task.originalUrl : task.url;
                // De-duplicated by URL, so a second offline failure for the same URL keeps the
                // first task.
                if (!pendingUrls.contains(url)) {
                    pendingUrls.add(url);
                    pendingQuests.put(url, task);
                }
            }
        }

        @Override
        public void onReceive(ResQuest task, long downSize, long totalSize, long speed) {
            // Progress is sent only when the total size is known and the task does not ignore
            // progress.
            if (totalSize > 0 && !task.ingoreProgress)
                refreshProcess(task, downSize, totalSize);
        }

        @Override
        public void onDownStart(ResQuest task, long fileSize) {
            prepareDownTask(task, fileSize);
        }
    };

    public GameNetWorkCallback networkCallback = new GameNetWorkCallback() {
        public void onNetWorkChanged(boolean connected, boolean wifi) {
            // Restarting is handed to the download pool only when there is something parked.
            if (connected && !pendingUrls.isEmpty()) {
                BaseThreadHelper.runInDownloadThreadPool(new Runnable() {
                    public void run() {
                        // Drains parked tasks in order while the network stays up. Each task's
                        // retryTimes is reset, so it gets the full set of retries again.
                        while (NetUtils.isNetworkAvailable(Cocos2dxActivity.getContext()) && !pendingUrls.isEmpty()) {
                            String url = pendingUrls.remove(0);
                            ResQuest task = pendingQuests.remove(url);
                            // Clears any leftover map entries once the list is empty, keeping the
                            // two collections in step.
                            if (pendingUrls.isEmpty()) pendingQuests.clear();
                            if (task != null) {
                                task.retryTimes = 0;
                                downQueue.setAppContext(Cocos2dxActivity.getContext());
                                downQueue.start(task);
                            }
                        }
                    }
                }, 1500);
            }
        }
    };
}
