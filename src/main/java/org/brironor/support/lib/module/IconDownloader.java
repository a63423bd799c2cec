/*
 * Downloads zipped icon packs requested from Lua, unpacks each one into a storage folder and
 * reports start, progress and result to Lua as JSON under icon_down_callback. The static entry
 * points create one shared instance on first use. enqueueDownload checks the paths and the cache
 * marker on a worker thread, then hands a ResQuest to a MultiDownQueue whose events arrive in the
 * inner callback class. Failed quests are retried with a growing delay while the network is up.
 * While it is down they are parked in pendingUrls and pendingQuests, keyed by original URL, and a
 * network callback resumes them one at a time.
 */
package org.brironor.support.lib.module;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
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
import org.brironor.base.lib.utils.FileCopyHelper;
import org.brironor.base.lib.utils.LibUtils;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NetUtils;
import org.brironor.base.lib.utils.ZipExtractor;
import org.json.JSONObject;

public class IconDownloader {
    /**
     * Shared instance created by startDownload on first use; the other static entry points do
     * nothing until it exists.
     */
    public static IconDownloader instance;

    /**
     * Cap on concurrent downloads, applied to each new queue when positive; setMaxDownloadTasks
     * changes it only for values 1 to 99.
     */
    public static int defaultMaxTasks = 8;

    /**
     * Retries allowed per quest while online; resumePendingQueue resets the count to zero for a
     * parked quest.
     */
    public final static int maxRetryTimes = 5;

    /**
     * True while networkCallback is registered, so the callback is not added twice and is removed
     * once no parked quests remain.
     */
    public boolean waitingForNetwork;

    /*
     * 下载回调
     * */
    private class _DowCallback implements DownQueue.DownCallback {
        /**
         * Picks one of three outcomes. While online, under the retry limit and with a status other
         * than 404 or 401, the quest is requeued after computeRetryDelay. While online otherwise,
         * it is reported failed and stopped. While offline, it is parked until the network
         * returns. Example: a third plain timeout sets retryTimes to 3 and waits 3000 ms.
         */
        @Override
        public void onDownFail(ResQuest quest, Exception e, int resCode) {
            Context actContext = Cocos2dxActivity.getContext();
            boolean availNet = NetUtils.isNetworkAvailable(actContext);
            if (availNet) {
                // The count is checked before it is incremented, so a quest gets up to five
                // retries. The failure seen with retryTimes already 5, or any 404 or 401 response,
                // falls through to the final failure.
                boolean hasNext = quest.retryTimes < maxRetryTimes && resCode != 404 && resCode != 401;
                if (hasNext) {
                    quest.retryTimes++;
                    long delay = computeRetryDelay(e, quest.retryTimes);
                    BaseThreadHelper.runInWorkThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                downQueue.setAppContext(Cocos2dxActivity.getContext());
                                downQueue.addDownResQuest(quest);
                                // The queue is started only when it has a free slot; otherwise the
                                // requeued quest waits in it.
                                boolean isfulldown = downQueue.isFullDowningTaks();
                                if (!isfulldown) {
                                    downQueue.start();
                                }
                            } catch (Exception ex) {
                                Logger.logError("LuaIconDown 重试时发生异常: " + ex);
                            }
                        }
                    }, delay);
                    return;
                }

                // The network callback is only needed while quests wait offline, so it is removed
                // here once none are left, before the final failure is reported.
                if (waitingForNetwork && pendingUrls.isEmpty()) {
                    waitingForNetwork = false;
                    GameNetWorkMonitor.getInstance().removeNetworkCallback(networkCallback);
                }
                sendResultMessage(quest, false);
                // The task is stopped under the same key the quest was reported under, the
                // original URL when set.
                downQueue.stopTask(quest.originalUrl != null ? quest.originalUrl : quest.url);
            } else {
                if (!waitingForNetwork) {
                    waitingForNetwork = true;
                    GameNetWorkMonitor.getInstance().addNetworkCallback(networkCallback);
                }
                // The original URL keys both pending collections, so a quest that fails offline
                // several times is parked only once.
                String qid = quest.originalUrl != null ? quest.originalUrl : quest.url;
                if (!pendingUrls.contains(qid)) {
                    pendingUrls.add(qid);
                    pendingQuests.put(qid, quest);
                }
            }
        }

        @Override
        public void onDownStart(ResQuest quest, long totalSize) {
            sendStartMessage(quest, totalSize);
        }

        @Override
        public void onDownSuccess(ResQuest quest) {
            // The isEmpty check skips both removals in the usual case where nothing was parked.
            if (!pendingUrls.isEmpty()) {
                pendingUrls.remove(quest.originalUrl != null ? quest.originalUrl : quest.url);
                pendingQuests.remove(quest.originalUrl != null ? quest.originalUrl : quest.url);
            }
            boolean isok = false;
            // The storage folder must exist before unpacking; if it cannot be created, the quest
            // is reported failed without unzipping.
            if (!TextUtils.isEmpty(quest.finalPath)) {
                File folder = new File(quest.finalPath);
                if (!folder.exists()) {
                    if (folder.isFile()) {
                        folder.getAbsolutePath();
                        sendResultMessage(quest, false);
                        return;
                    }
                    if (!folder.mkdirs()) {
                        folder.getAbsolutePath();
                        sendResultMessage(quest, false);
                        return;
                    }
                }
            }
            // Only RESULT_UNZIPPED goes on to the marker check. Any other result reports failure.
            int result = ZipExtractor.unzip(quest.savepath, quest.finalPath);
            if (result == ZipExtractor.RESULT_UNZIPPED) {
                // The marker is the icon_resources_<md5>.json name set in enqueueDownload, which
                // isIconCached and later enqueue calls test. If the archive did not contain it, a
                // file holding "ok" is written.
                File dst = new File(quest.finalPath, quest.name);
                if (!dst.exists()) {
                    try {
                        FileCopyHelper.writeText("ok", dst);
                    } catch (Exception e) {
                    }
                }
                // Success rests on the marker existing after the write attempt, so a write whose
                // exception was ignored reports failure.
                isok = dst.exists();
                File src = new File(quest.savepath);
                // The downloaded zip is deleted only after success, so it stays on disk when
                // unpacking fails.
                if(isok && src.exists()) {
                    src.delete();
                }
            }
            sendResultMessage(quest, isok);
        }

        @Override
        public void onReceive(ResQuest quest, long recvLen, long totalLen, long speed) {
            // Progress is sent only when the total size is known and the caller did not ask to
            // skip it.
            if (totalLen > 0 && !quest.ingoreProgress) {
                sendProgressMessage(quest, recvLen, totalLen);
            }
        }
    }

    /**
     * One callback object, shared by every quest this instance queues.
     */
    public DownQueue.DownCallback downCallback = new _DowCallback();

    /**
     * Returns the base delay times retryCount, capped at 10 seconds; the exception type and
     * message choose the base. A connection-abort SocketException on retry 2 gives 6000 ms. An
     * UnknownHostException on retry 6 would give 12000 and is capped to 10000. Any other exception
     * type keeps the 500 ms base. A null exception on retry 3 returns 1500 without the cap.
     */
    public final long computeRetryDelay(Exception e, int retryCount) {
        long baseDelay = 500; // 默认 0.5 秒
        if(e != null){
            if (e instanceof SocketTimeoutException) {
                String msg = e.getMessage();
                if (msg != null && msg.contains("SSL handshake")) {
                    baseDelay = 2_000; // SSL 握手超时，间隔 2 秒
                } else {
                    baseDelay = 1_000; // 网络请求超时，间隔 1 秒
                }
            } else if (e instanceof SocketException) {
                String msg = e.getMessage();
                baseDelay = (msg != null && msg.contains("connection abort")) ? 3_000 : 1_500;
            } else if (e instanceof UnknownHostException) {
                baseDelay = 2_000; // 域名解析失败
            }
        }else{
            return retryCount * 500L;
        }

        // 限制最大延迟
        long maxDelay = 10 * 1000; // 10 秒
        return Math.min(baseDelay * retryCount, maxDelay);
    }

    /**
     * The three senders each build JSON keyed by the original URL and pass it to Lua under
     * icon_down_callback; JSON and invoke errors are swallowed, so reporting never throws into the
     * download callbacks.
     */
    public final void sendStartMessage(ResQuest quest, long totalSize) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("url", quest.originalUrl != null ? quest.originalUrl : quest.url);
            obj.put("status", "start");
            obj.put("total_size", totalSize);
            LuaInvoke.doInvokeMessageToLua("icon_down_callback", obj.toString());
        } catch (Exception e) {
        }
    }

    public final void sendProgressMessage(ResQuest quest, long recvLen, long totalLen) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("url", quest.originalUrl != null ? quest.originalUrl : quest.url);
            obj.put("status", "update");
            obj.put("down_size", recvLen);
            obj.put("total_size", totalLen);
            LuaInvoke.doInvokeMessageToLua("icon_down_callback", obj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * This is the only message a caller gets for a request that enqueueDownload rejects or finds
     * already cached.
     */
    public final void sendResultMessage(ResQuest quest, boolean success) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("url", quest.originalUrl != null ? quest.originalUrl : quest.url);
            obj.put("status", success ? "success" : "fail");
            LuaInvoke.doInvokeMessageToLua("icon_down_callback", obj.toString());
        } catch (Exception e) {
        }
    }

    /*
     *  网络监听回调
     * */
    public GameNetWorkCallback networkCallback = new GameNetWorkCallback() {
        @Override
        public void onNetWorkChanged(boolean connected, boolean wifiChange) {
            // Each connect event while quests are parked resumes one of them. autoStart false
            // means nothing is started if the network has dropped again by the time the task runs.
            if (connected && !pendingUrls.isEmpty()) {
                resumePendingQueue(false);
            }
        }
    };


    /**
     * After 600 ms on a worker thread, if the network is up, takes the oldest parked URL and
     * restarts its quest with a fresh retry count. If the network is down, autoStart true restarts
     * the queue as it stands. Only one quest is resumed per call; the rest wait for later network
     * events or calls.
     */
    public void resumePendingQueue(boolean autoStart) {
        //有等待重试下载的队列
        BaseThreadHelper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                Context actContext = Cocos2dxActivity.getContext();
                boolean ok = NetUtils.isNetworkAvailable(actContext);
                if (ok) {
                    //开始执行下一个等待的任务
                    if (!pendingUrls.isEmpty()) {
                        String url = pendingUrls.remove(0);
                        ResQuest quest = pendingQuests.remove(url);
                        // Clearing the map once the list is empty drops any quest whose URL is no
                        // longer listed, keeping the two collections in step.
                        if (pendingUrls.isEmpty()) {
                            pendingQuests.clear();
                        }
                        if (quest != null) {
                            quest.retryTimes = 0;
                            downQueue.setAppContext(Cocos2dxActivity.getContext());
                            downQueue.start(quest);
                        }
                    }
                } else {
                    if (autoStart) {
                        if (downQueue != null) {
                            downQueue.start();
                        }
                    }
                }
            }
        }, 600);
    }

    public MultiDownQueue downQueue;

    /**
     * A ConcurrentHashMap and a Vector are used because worker tasks, queue callbacks and the
     * network callback reach them from other threads.
     */
    public IconDownloader() {
        downQueue = new MultiDownQueue();
        pendingQuests = new ConcurrentHashMap(4);
        pendingUrls = new Vector(4);
        if(defaultMaxTasks > 0){
            downQueue.setMaxDowonTaskSize(defaultMaxTasks);
        }
    }

    /**
     * Parked quests keyed by original URL; pendingUrls holds the order they are resumed in.
     */
    public ConcurrentHashMap<String, ResQuest> pendingQuests;

    /**
     * Parked URLs in arrival order; resumePendingQueue takes from the front.
     */
    public Vector<String> pendingUrls;

    /**
     * Runs on a worker thread, where the do-while(false) block lets each check break out early and
     * leave quest.url null. That null means the request never reached the queue, and exactly one
     * result is reported. It is success only when the marker already exists and forceDown is
     * false. It is failure for empty paths, a bad URI, an MD5 error or an unusable zip path.
     * Otherwise the queue is started, and any parked entry for the same URL is dropped because the
     * new quest replaces it.
     */
    public void enqueueDownload(final String url, final String down, final String storage, final boolean forceDown, final boolean ingoreProgress, final int fileSize, final boolean filo) {
        BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                ResQuest quest = new ResQuest();
                boolean notifyResult = false;
                do {
                    if (down.length() == 0 || storage.length() == 0) {
                        break;
                    }
                    try {
                        new URI(url);
                    } catch (URISyntaxException e) {
                        break;
                    }
                    String urlmd5 = null;
                    try {
                        urlmd5 = LibUtils.textOfMd5(url);
                    } catch (Exception e) {
                        break;
                    }
                    // The zip and marker names both come from the URL's MD5, so a URL maps to the
                    // same files on every call.
                    String fileName = "_" + urlmd5 + ".zip";
                    File folder = new File(storage);
                    if (folder.isDirectory() && !folder.exists()) {
                        if (!folder.mkdirs()) {
                            break;
                        }
                    }
                    File jsonFile = new File(folder, "icon_resources_" + urlmd5 + ".json");
                    if (jsonFile.exists()) {
                        // With forceDown the marker is deleted, so the unpack step must recreate
                        // it before success is reported.
                        if (forceDown) {
                            jsonFile.delete();
                        } else {
                            notifyResult = true;
                            break;
                        }
                    }
                    // down is joined to the file name without a separator, so it must end with
                    // one.
                    File file = new File(down + fileName);
                    if (file.isDirectory()) {
                        break;
                    }
                    File parent = file.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        break;
                    }
                    quest.ingoreProgress = ingoreProgress;
                    quest.name = jsonFile.getName();
                    quest.savepath = file.getAbsolutePath();
                    quest.finalPath = folder.getAbsolutePath();
                    // A file_size of 0 or 1, including a missing key, is stored as -1.
                    if(fileSize > 1) {
                        quest.fileSize = fileSize;
                    }else{
                        quest.fileSize = -1;
                    }
                    // Both fields start as the given URL; reports and pending keys use originalUrl
                    // when it is set.
                    quest.originalUrl = quest.url = url;
                    quest.processCallback = downCallback;
                    quest.keepPieceRecoardFile = true;
                    quest.isSingleFile = false;
                    quest.isAutoDownNextOne = true;
                    downQueue.setAppContext(Cocos2dxActivity.getContext());
                    // filo is passed through to set whether this newest quest goes ahead of those
                    // already queued.
                    downQueue.addDownResQuest(quest, filo);
                } while (false);
                if (quest.url == null) {
                    quest.originalUrl = quest.url = url;
                    sendResultMessage(quest, notifyResult);
                } else {
                    downQueue.start();
                    if (!pendingUrls.isEmpty()) {
                        pendingUrls.remove(quest.originalUrl != null ? quest.originalUrl : url);
                        pendingQuests.remove(quest.originalUrl != null ? quest.originalUrl : url);
                    }
                }
            }
        }));
    }

    /*============================================lua调用===========================================*/

    //startDownload 参数: json 参数:url 下载地址, down 下载临时目录(.zip), storage 解压缩目录. forcedown 是否强制下载. noprogress 是否忽略下载进度, file_size 下载文件预计大小. filo 最后的下载任务放首位
    public static void startDownload(String jsonText){
        // Missing keys fall back to empty strings, false and 0, so a request without down or
        // storage is rejected later in enqueueDownload with a fail message.
        if(!TextUtils.isEmpty(jsonText)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonText);
                String url = jsonObject.optString("url");
                String down = jsonObject.optString("down");
                String storage = jsonObject.optString("storage");
                boolean forcedown = jsonObject.optBoolean("forcedown");
                boolean noprogress = jsonObject.optBoolean("noprogress");
                boolean filo = jsonObject.optBoolean("filo");
                int file_size = jsonObject.optInt("file_size");
                // A limit set earlier through setMaxDownloadTasks reaches this new instance via
                // defaultMaxTasks.
                if(instance == null) {
                    instance = new IconDownloader();
                }
                instance.enqueueDownload(url, down, storage, forcedown, noprogress, file_size, filo);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //isIconCached 参数: json 参数:url 下载地址, storage 解压缩目录. 返回值为 0 或 1
    public static String isIconCached(String jsonText){
        // Returns "1" only when this URL's marker exists in storage. Empty input, a parse or MD5
        // error, or a missing marker all return "0".
        if(!TextUtils.isEmpty(jsonText)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonText);
                String storage = jsonObject.optString("storage");
                File folder = new File(storage);
                if(folder.isDirectory() && !folder.exists()){
                    return "0";
                }
                String url = jsonObject.optString("url");
                String urlmd5 = LibUtils.textOfMd5(url);
                File jsonFile = new File(folder, "icon_resources_" + urlmd5 + ".json");
                if(jsonFile.exists()){
                    return "1";
                }
            }catch (Exception e){
            }
        }
        return "0";
    }


    //重开下载任务
    public static void resumeDownloads(){
        // Turns automatic chaining back on before resuming the queue.
        if(instance != null && instance.downQueue != null) {
            instance.downQueue.setAutoDownNextTask(true);
            instance.downQueue.resume();
        }
    }

    //重新尝试下载待启动任务
    public static  void retryPendingDownloads(){
        if(instance != null) {
            instance.resumePendingQueue(true);
        }
    }

    public static void setAutoDownNextTask(boolean value){
        if(instance != null && instance.downQueue != null) {
            instance.downQueue.setAutoDownNextTask(value);
        }

    }

    public static void setMaxDownloadTasks(int maxTasks){
        // Values outside 1 to 99 are ignored; an accepted value also applies to instances created
        // later.
        if(maxTasks > 0 && maxTasks < 100) {
            defaultMaxTasks = maxTasks;
            if(instance != null) {
                instance.downQueue.setMaxDowonTaskSize(maxTasks);
            }
        }
    }
}
