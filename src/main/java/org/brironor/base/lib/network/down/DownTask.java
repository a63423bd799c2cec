/*
 * Downloads one requested resource to a local file, optionally split into up to three byte-range
 * pieces that run in parallel on a worker pool. Progress is kept in a DownloadRecord so a stopped
 * download can resume. start() either resumes from a loaded record or hands off to
 * startDownload(), which on a worker thread validates or rebuilds the record, learns the size from
 * the request or the server, plans the pieces and launches one FileDownloadTask per unfinished
 * piece. Each worker reports through the synchronized onStart, onProgress and onEnd callbacks,
 * which update the record, throttle saves and progress callbacks, and decide success or failure.
 * Outcomes go to the request's DownCallback and, on completion, to the DownStateListener so a
 * queue can move on.
 */
package org.brironor.base.lib.network.down;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Vector;

import http.HttpHelper;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;

/**
 * Acts both as the task the queue drives (start, stop, onDestroy) and as the listener every piece
 * worker reports into, so worker callbacks land on this instance's state.
 */
public class DownTask implements DownloadListener, DownloadTask {

    /**
     * Persisted block layout and progress; null before startDownload builds it and after a failed
     * start or onDestroy, which is why callers check it before use.
     */
    private DownloadRecord record;
    private File saveFile;
    /**
     * Workers of the current run; startPieces swaps in a fresh vector and release cancels and
     * clears whatever this field holds.
     */
    private Vector<FileDownloadTask> workers = new Vector<>(3);
    private long totalSize = 0L;
    private long downloadedBytes = 0L;
    /**
     * Set by the probe on Accept-Ranges: bytes, forced true when the request supplies a size, or
     * restored from a record; passed to every worker, and planning uses one piece when it is
     * false.
     */
    private boolean rangeSupported;
    /**
     * Upper bound on pieces; planPieces lowers it to 2 on low-performance devices.
     */
    private static final byte maxThreads = 3;
    /**
     * Volatile because stop() can run on a different thread from the worker callbacks that read
     * it; once set, onProgress and onEnd ignore further reports.
     */
    private volatile boolean cancelled;
    protected DownStateListener listener;
    protected ResQuest request;
    private static boolean sSslTrusted = false;
    /**
     * Marks that a terminal outcome was already reported, so a late onEnd from another worker
     * cannot report success or failure a second time.
     */
    private boolean done;
    
    // 动态缓冲区与刷新策略
    private int bufferSize = 8192;
    /**
     * Handed to each worker together with bufferSize; planPieces sets both per device class.
     */
    private int flushCount = 200;
    /**
     * Time of the last record save from onProgress; zero means the next progress call only opens
     * the 50 ms window instead of saving.
     */
    private static long lastFlushTime = 0L;
    private static final int flushIntervalMs = 50;

    protected static boolean isSslTrusted() {
        return sSslTrusted;
    }

    /**
     * Yields an empty host instead of throwing when the URL cannot be parsed.
     */
    private String getHost2(String url) {
        try {
            return new java.net.URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The original URL, when present, wins over request.url; it keys the DownloadRecord and is
     * what onDownEnd reports, while workers fetch request.url.
     */
    private String getDownloadUrl() {
        if (request != null && request.originalUrl != null && !request.originalUrl.isEmpty()) {
            return request.originalUrl;
        }
        return request != null ? request.url : null;
    }

    /**
     * Unlike stop(), erases the persisted record and the partial file.
     */
    protected void cancelAndDelete() {
        release(true);
    }

    public DownTask(ResQuest record) {
        this.request = record;
        this.cancelled = false;
    }

    /**
     * Chooses a piece count by size, then buffer sizes by device and network type, and writes the
     * layout into the record. Example: 31457280 bytes on a normal device gives three pieces of
     * 10485760: 0..10485759, 10485760..20971519, 20971520..31457279; with one extra byte the last
     * piece ends at 31457280, since it absorbs the division remainder.
     */
    private void planPieces(long totalLen, boolean lastBlockOpenEnded) {
        int maxParts = BaseThreadHelper.isLowPerformanceDevice() ? 2 : maxThreads;
        int partCount;
        // Below 10 MiB one piece, below 20 MiB two, otherwise three, each capped by maxParts.
        if (totalLen < 10 * 1024 * 1024) {
            partCount = Math.min(1, maxParts);
        } else if (totalLen < 20 * 1024 * 1024) {
            partCount = Math.min(2, maxParts);
        } else {
            partCount = Math.min(maxThreads, maxParts);
        }
        if (!rangeSupported || lastBlockOpenEnded) {
            partCount = 1; // without ranges the server has confirmed, every piece could fetch the whole file
        }
        
        if (BaseThreadHelper.isLowPerformanceDevice()) {
            this.bufferSize = 192 * 1024;
            this.flushCount = 250;
        } else {
            this.bufferSize = 168 * 1024;
            this.flushCount = 200;
        }
        
        // Worked values on a normal device (168 KiB): net types 2, 3 and 4 give 144 KiB, never
        // under 96 KiB; types 1 and 5 for files over 1 MiB give 200 KiB. On a low-performance
        // device (192 KiB) types 2 to 4 give 168 KiB.
        switch (request.netType) {
            case 2:
            case 3:
            case 4:
                this.bufferSize = Math.max(this.bufferSize - 24 * 1024, 96 * 1024);
                break;
            case 1:
            case 5:
                if (totalLen > 1024 * 1024) {
                    this.bufferSize = Math.max(this.bufferSize + 32 * 1024, 112 * 1024);
                }
                break;
            default:
                break;
        }

        record.setTotalLength(totalLen);
        // An unknown or zero size becomes one block from 0 with end -1, the open-ended form that
        // startPieces and onStart treat specially.
        if (totalLen <= 0L) {
            record.addBlock(0L, -1L, 0);
            return;
        }

        long blockSize = totalLen / partCount;
        long offset = 0L;
        for (int i = 0; i < partCount; i++) {
            // Every piece but the last ends one byte before the next piece starts.
            long endOffset = (i < partCount - 1) ? (offset + blockSize - 1) : (totalLen - 1);
            // Reached only with a single piece, because an open-ended last block already forced
            // partCount to 1.
            if (lastBlockOpenEnded && i == partCount - 1) {
                record.addBlock(offset, -1L, i);
            } else {
                record.addBlock(offset, endOffset, i);
            }
            offset += blockSize;
        }
    }

    /**
     * Shared by stop() and cancelAndDelete(): marks the task cancelled first so callbacks arriving
     * during teardown are dropped, then cancels every worker, resets the save throttle and either
     * saves or deletes the record.
     */
    private void release(boolean deleteFile) {
        cancelled = true;
        if (workers != null) {
            for (FileDownloadTask worker : workers) {
                worker.cancel();
                worker.setListener(null); // a worker still reading must not report into a restart
            }
            if (record != null) {
                lastFlushTime = 0L;
                if (deleteFile) {
                    record.deleteRecord();
                    if (saveFile != null && saveFile.exists()) {
                        saveFile.delete();
                    }
                } else {
                    record.saveRecord();
                }
            }
            workers.clear();
        }
    }

    @Override
    public void stop() {
        release(false);
    }

    /**
     * The notify helpers do nothing when the request or its callback is missing.
     */
    private void notifyStart(long totalSizeBytes) {
        if (request != null) {
            DownQueue.DownCallback cb = request.processCallback;
            if (cb != null) {
                cb.onDownStart(request, totalSizeBytes);
            }
        }
    }

    protected void notifyFail(Exception e, int code) {
        if (request != null) {
            DownQueue.DownCallback cb = request.processCallback;
            if (cb != null) {
                cb.onDownFail(request, e, code);
            }
        }
    }

    private void notifyReceive(long downloaded, long total, long speed) {
        if (request != null) {
            DownQueue.DownCallback cb = request.processCallback;
            if (cb != null) {
                cb.onReceive(request, downloaded, total, speed);
            }
        }
    }

    private void notifySuccess() {
        if (request != null) {
            DownQueue.DownCallback cb = request.processCallback;
            if (cb != null) {
                cb.onDownSuccess(request);
            }
        }
    }

    @Override
    public ResQuest getRequest() {
        return request;
    }

    /**
     * Ensures the target directory exists, launches a worker for each block that still has bytes
     * to fetch and, when none are launched, finishes at once or fails.
     */
    private void startPieces() throws IOException {
        String savepath = request.savepath;
        saveFile = new File(savepath);
        if (!saveFile.exists()) {
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
        }

        int blockCount = record.getBlockCount();
        if (blockCount > 0) {
            Vector<FileDownloadTask> newWorkers = new Vector<>(maxThreads);

            for (int i = 0; i < blockCount; i++) {
                DownloadSegment block = record.getBlock(i);
                long startOffset = block.startOffset;
                long endOffset = block.endOffset;
                
                // For a bounded block this is its remaining span; a value of zero or less means
                // nothing is left to fetch.
                long remaining = endOffset - startOffset;
                // Open-ended block: clamp the start near the known total length
                if (endOffset <= 0L) {
                    long totalLength = record.getTotalLength();
                    if (startOffset >= totalLength && totalLength > 0) {
                        // Example: a known total of 1000 with a saved start of 1200 restarts the
                        // open block at 872.
                        startOffset = Math.max(0L, totalLength - 128L);
                        block.startOffset = startOffset;
                    }
                    remaining = startOffset;
                }
                
                // Only bounded blocks are skipped: with endOffset positive the last clause always
                // holds, so an open-ended block always gets a worker.
                if (block.endOffset > 0L && remaining <= 0L && (blockCount != 1 || endOffset >= 0L)) {
                    block.finished = true;
                    continue;
                }

                FileDownloadTask worker = new FileDownloadTask(request.url, block, saveFile, rangeSupported, bufferSize, flushCount);
                worker.setListener(this);
                newWorkers.add(worker);
            }

            // Workers are queued from the last block to the first, while the vector keeps block
            // order.
            for (int i = newWorkers.size() - 1; i >= 0; i--) {
                BaseThreadHelper.runInWorkThreadPool(new DelayedTask(newWorkers.get(i)));
            }

            workers = newWorkers;

            // No worker was launched: if every block is already finished the download succeeds;
            // otherwise the task stops, drops the record and reports failure.
            if (workers.isEmpty()) {
                if (record.isAllBlocksDone()) {
                    done = true;
                    if (!request.keepPieceRecoardFile) {
                        record.deleteRecord();
                    } else {
                        record.saveRecord();
                    }
                    notifySuccess();
                    if (listener != null) {
                        listener.onDownEnd(request.isAutoDownNextOne, getDownloadUrl());
                    }
                    return;
                }
                // The record is nulled after deletion, so a later start() rebuilds it through
                // startDownload.
                stop();
                record.deleteRecord();
                record = null;
                notifyFail(new Exception("beginDownThread 下载失败"), DownloadErrorCode.ERROR_DOWNLOAD_FAILED);
                return;
            }
        }
    }

    /**
     * Connects once to read Accept-Ranges and Content-Length into rangeSupported and totalSize;
     * the body is never read and the finally block disconnects the connection.
     */
    private void probeServer(String urlStr) throws Exception {
        HttpURLConnection conn = null;
        boolean isFallback = false;
        String finalUrl = urlStr;
        try {
            try {
                if (HttpHelper.strictHosts || HttpHelper.isTrustedHost(getHost2(urlStr))) {
                    HttpHelper.trustAllCertificates();
                    Logger.info("DownTask: SSL trust enabled for URL: " + urlStr);
                }
                if (HttpHelper.sslEnabled && HttpHelper.shouldFallbackToHttp(urlStr)) {
                    isFallback = true;
                    finalUrl = HttpHelper.toHttpUrl(urlStr);
                    Logger.info("DownTask: Using HTTP fallback for URL: " + finalUrl);
                }

                java.net.URL url = new java.net.URL(finalUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
                conn.setRequestProperty("Accept", "*/*");
                // Identity encoding keeps Content-Length equal to the bytes written to disk, which
                // the range offsets depend on.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();

                String acceptRange = conn.getHeaderField("Accept-Ranges");
                if (acceptRange != null && acceptRange.equals("bytes")) {
                    rangeSupported = true;
                }

                // getContentLength gives -1 when the header is missing or exceeds an int, which
                // planPieces turns into one open-ended block.
                totalSize = conn.getContentLength();
            } catch (Exception e) {
                // Only errors whose text names SSL or a certificate are handled here; anything
                // else propagates to startDownload's catch.
                String errMsg = e.toString();
                boolean sslError = errMsg.contains("SSLHandshakeException") || errMsg.contains("SSLException")
                        || errMsg.contains("SSL handshake") || errMsg.contains("certificate");
                if (!sslError) {
                    throw e;
                }
                Logger.warn("DownTask: SSL error detected: " + errMsg);
                if (!HttpHelper.sslEnabled) {
                    String host = getHost2(finalUrl);
                    if (HttpHelper.isTrustedHost(host)) {
                        HttpHelper.sslEnabled = true;
                        Logger.info("DownTask: Marked SSL exception flag");
                    }
                }
                if (!isFallback && urlStr.startsWith("https://") && HttpHelper.shouldFallbackToHttp(urlStr)) {
                    Logger.info("DownTask: Attempting HTTP fallback due to SSL error");
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }

                        String httpUrl = HttpHelper.toHttpUrl(urlStr);
                        Logger.info("DownTask: Fallback URL: " + httpUrl);
                        conn = (HttpURLConnection) new java.net.URL(httpUrl).openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
                        conn.setRequestProperty("Accept", "*/*");
                        conn.setRequestProperty("Accept-Encoding", "identity");
                        conn.connect();

                        String acceptRange = conn.getHeaderField("Accept-Ranges");
                        if (acceptRange != null && acceptRange.equals("bytes")) {
                            rangeSupported = true;
                        }

                        totalSize = conn.getContentLength();
                        request.url = httpUrl;
                        Logger.info("DownTask: HTTP fallback successful, updated request URL");
                    } catch (Exception fallbackErr) {
                        Logger.error("DownTask: HTTP fallback also failed: " + fallbackErr.toString());
                        throw e;
                    }
                } else {
                    throw e;
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public boolean isNetConnected() {
        // Without a listener the network counts as connected, so startDownload proceeds and
        // failures still advance the queue.
        return listener != null ? listener.isNetConnected() : true;
    }

    @Override
    public synchronized void onStart(long totalBytes) {
        if (record.getBlockCount() == 1 && record.getTotalLength() < 0L) {
            long total = totalBytes;
            if (totalBytes < sessionBytes) {
                total = sessionBytes;
            }
            record.setTotalLength(total);
            record.saveRecord();
        }
    }

    @Override
    public void start() {
        try {
            cancelled = false;
            done = false;
            if (record != null) {
                if (record.isAllBlocksDone()) {
                    if (!request.keepPieceRecoardFile) {
                        record.deleteRecord();
                    }
                    notifySuccess();
                    if (listener != null) {
                        listener.onDownEnd(request.isAutoDownNextOne, getDownloadUrl());
                    }
                    return;
                }
                if (record.loaded) {
                    totalSize = record.getTotalLength();
                    downloadedBytes = record.getDownloaded();
                    rangeSupported = record.isRangeSupported();
                    // Restarting the speed window means resumed bytes from the record never
                    // inflate the first speed reading, since speed uses sessionBytes only.
                    resetSpeedTimer();
                    notifyStart(totalSize);
                    notifyReceive(downloadedBytes, totalSize, 0L);
                    startPieces();
                    return;
                }
                startDownload();
                return;
            }
            startDownload();
        } catch (Throwable e) {
            e.printStackTrace();
            stop();
            notifyFail(new Exception(e), DownloadErrorCode.ERROR_START_FAILED);
        }
    }

    @Override
    public synchronized void onProgress(long delta, long index) {
        try {
            if (cancelled) return;
            
            DownQueue.DownCallback cb = request.processCallback;
            if (record != null) {
                // index is the reporting worker's block number, narrowed to int for the record
                // lookup.
                record.updateBlock(delta, (int) index);
                downloadedBytes = record.getDownloaded();
                
                if (lastFlushTime == 0L) {
                    lastFlushTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastFlushTime >= flushIntervalMs) {
                    lastFlushTime = System.currentTimeMillis();
                    record.saveRecord();
                }
                
                sessionBytes += delta;
                long speed = 0L;
                if (startTime > 0L) {
                    // Bytes per second: 2,000,000 session bytes over 4000 ms gives 500,000.
                    speed = sessionBytes * 1000 / (System.currentTimeMillis() - startTime);
                } else {
                    startTime = System.currentTimeMillis();
                }
                
                // Also fires on the first report and once the total is essentially reached, so the
                // final figure is not swallowed by the throttle; with totalSize 0 or less the
                // middle test always holds and every report is passed on.
                boolean shouldCallback = lastCallbackTime == 0L || downloadedBytes >= totalSize - 1 
                        || System.currentTimeMillis() - lastCallbackTime > callbackIntervalMs;
                
                if (cb != null && shouldCallback) {
                    lastCallbackTime = System.currentTimeMillis();
                    cb.onReceive(request, downloadedBytes, totalSize, speed);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onEnd(boolean success, Exception e, int retryCode, DownloadSegment block, long finalSize) {
        if (done) return;
        if (cancelled) return;
        
        if (!success) {
            done = true;
            record.saveRecord();
            stop();
            notifyFail(e, retryCode);
            // The queue is told to continue only while the network is up, so a failure while
            // offline does not advance it.
            if (isNetConnected()) {
                if (listener != null) {
                    listener.onDownEnd(request.isAutoDownNextOne, getDownloadUrl());
                }
            }
        } else {
            block.finished = true;
            if (record.isAllBlocksDone() || record.getBlockCount() == 1) {
                done = true;
                if (!request.keepPieceRecoardFile) {
                    record.deleteRecord();
                } else {
                    record.saveRecord();
                }
                notifySuccess();
                if (listener != null) {
                    listener.onDownEnd(request.isAutoDownNextOne, getDownloadUrl());
                }
            } else {
                record.saveRecord();
            }
        }
    }

    @Override
    public void startDownload() {
        BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                if (!isNetConnected()) {
                    stop();
                    notifyFail(new Exception("Network is unconnected"), DownloadErrorCode.ERROR_DOWNLOAD_FAILED);
                    return;
                }
                cancelled = false;
                done = false;
                // The record is looked up by getDownloadUrl() and the save path; record.loaded
                // tells whether a saved layout was found.
                record = new DownloadRecord(getDownloadUrl(), request.savepath);
                downloadedBytes = 0L;
                String savepath = request.savepath;
                File file = new File(savepath);
                // Saved progress without the file on disk cannot resume, so the record is
                // discarded and rebuilt.
                if (!file.exists() && record.getDownloaded() > 0L) {
                    record.deleteRecord();
                    record = new DownloadRecord(getDownloadUrl(), request.savepath);
                }
                
                // A layout that fails isRecordValid is discarded the same way.
                if (record.loaded && !isRecordValid()) {
                    record.deleteRecord();
                    record = new DownloadRecord(getDownloadUrl(), request.savepath);
                }
                
                if (!record.loaded) {
                    try {
                        // Set only when the size comes from the request rather than the server
                        boolean lastBlockOpenEnded = false;
                        totalSize = request.fileSize;
                        if (totalSize <= 0L) {
                            // The server is probed only when the request gave no size; a positive
                            // probed size is written back, so a later restart takes the
                            // request-size path instead.
                            probeServer(request.url);
                            if (totalSize > 0L) {
                                request.fileSize = totalSize;
                            }
                        } else if (totalSize > 0L) {
                            request.fileSize = totalSize;
                            lastBlockOpenEnded = true;
                            rangeSupported = true;
                        }
                        // Clears any stale persisted record before the new layout is planned and
                        // saved below.
                        record.deleteRecord();
                        resetSpeedTimer();
                        notifyStart(totalSize);
                        notifyReceive(downloadedBytes, totalSize, 0L);
                        planPieces(totalSize, lastBlockOpenEnded);
                        // Reset so the first progress report opens a fresh save window.
                        lastFlushTime = 0L;
                        record.setRangeSupported(rangeSupported);
                        record.saveRecord();
                        startPieces();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (record != null && !record.loaded) {
                            record.deleteRecord();
                            record = null;
                        }
                        stop();
                        notifyFail(new Exception(e), DownloadErrorCode.ERROR_DOWNLOAD_FAILED);
                    }
                } else {
                    try {
                        totalSize = record.getTotalLength();
                        downloadedBytes = record.getDownloaded();
                        rangeSupported = record.isRangeSupported();
                        // A loaded record that is already complete reports success without
                        // launching any worker.
                        if (record.isAllBlocksDone()) {
                            if (!request.keepPieceRecoardFile) {
                                record.deleteRecord();
                            }
                            notifySuccess();
                            if (listener != null) {
                                listener.onDownEnd(request.isAutoDownNextOne, getDownloadUrl());
                            }
                        } else {
                            resetSpeedTimer();
                            notifyStart(totalSize);
                            notifyReceive(downloadedBytes, totalSize, 0L);
                            startPieces();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        stop();
                        notifyFail(new Exception(e), DownloadErrorCode.ERROR_DOWNLOAD_FAILED);
                    }
                }
            }
        }).setErrorHandler(new DelayedTask.ErrorHandler() {
            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    BaseThreadHelper.runOnWorkHandler(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                stop();
                                notifyFail(new Exception(e), DownloadErrorCode.ERROR_DOWNLOAD_FAILED);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }, 10L);
                }
            }
        }));
    }

    @Override
    public void setConnListener(DownStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRequest(ResQuest request) {
        this.request = request;
    }

    /**
     * Speed is sessionBytes over the time since this moment, so both reset together.
     */
    private void resetSpeedTimer() {
        startTime = System.currentTimeMillis();
        sessionBytes = 0L;
    }

    /**
     * Rejects an empty layout and any bounded block whose start has passed its end by more than
     * one. Example: start 101, end 99 gives -2 and fails; start 100, end 99 gives -1 and passes.
     * Open-ended blocks with end -1 always pass.
     */
    private boolean isRecordValid() {
        int blockCount = record.getBlockCount();
        if (blockCount == 0) {
            return false;
        }
        for (int i = 0; i < blockCount; i++) {
            DownloadSegment block = record.getBlock(i);
            long start = block.startOffset;
            long end = block.endOffset;
            if (end - start < -1L && end > 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isStopped() {
        return cancelled;
    }

    @Override
    public void onDestroy() {
        try {
            done = true;
            stop();
            listener = null;
            record = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Minimum gap in milliseconds between onReceive callbacks from onProgress.
     */
    private static final int callbackIntervalMs = 40;
    private static long lastCallbackTime = 0L;
    /**
     * Bytes received since resetSpeedTimer; used for speed and as the floor in onStart.
     */
    private long sessionBytes;
    /**
     * Start of the speed window; zero makes the next onProgress set it and report speed 0.
     */
    private long startTime;
}
