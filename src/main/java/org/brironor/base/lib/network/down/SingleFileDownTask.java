/*
 * Runs one request's download. startDownload checks connectivity, resets state, takes the size
 * from the request or probes it with a GET, announces the start, and hands a SingleFileDownloader
 * to the download thread pool with itself as listener. The worker's onStart, onProgress and onEnd
 * calls are turned into the request's DownQueue callback events, and the DownStateListener is told
 * when the download ends. stopped and finished gate those callbacks, so reports that arrive after
 * a stop, after onDestroy or after the first end report are dropped.
 */
package org.brironor.base.lib.network.down;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import http.HttpHelper;
import org.brironor.base.lib.utils.BaseThreadHelper;

public class SingleFileDownTask implements DownloadListener, DownloadTask {

	private static final byte RETRY_LIMIT = 5;
	private long startTime;
	private long downloadedBytes;
	private static boolean sslFallback = false;
	private boolean acceptsRanges;
	private long fileSize;
	
	private SingleFileDownloader task;
	private File saveFile;
	
	protected ResQuest request;
	protected DownStateListener connListener;
	private boolean finished;
	private boolean stopped;
	
	public SingleFileDownTask(ResQuest request)
	{
		fileSize = 0;
		downloadedBytes = 0;
		this.request = request;
		stopped = false;
	}
	
	/**
	 * Cancels any worker still attached before creating a new one, so at most one worker is
	 * attached at a time.
	 */
	private void startDownloadThread()
	{
		if (this.task != null)
		{
			this.task.cancel();
			this.task = null;
		}

		this.task = new SingleFileDownloader(this.request.url,
				this.saveFile, this.fileSize,
				this.acceptsRanges);
		this.task.setListener(this);
		BaseThreadHelper.runInDownloadThreadPool(this.task);
	}
	
	/**
	 * Reads only headers: Accept-Ranges equal to bytes enables ranges, and the content length
	 * becomes fileSize, -1 if the header is missing. Accept-Encoding identity keeps that length
	 * from describing a compressed body. On an error both fields stay unchanged, and an SSL
	 * handshake failure in strict mode switches on HttpHelper's shared SSL flag.
	 */
	private void probeFileSize(String url){
		HttpURLConnection conn = null;
		try
		{
			if ((HttpHelper.sslEnabled) && (HttpHelper.strictHosts)) {
				HttpHelper.trustAllCertificates();
			}

			if ((HttpHelper.sslFallback) && (url.startsWith("https")))
			{
				url = "http" + url.substring(5);
			}
			URL _url = new URL(url);
			conn = (HttpURLConnection)_url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);

			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();

			String acceptRange = conn.getHeaderField("Accept-Ranges");
			if ((acceptRange != null) && (acceptRange.equals("bytes")))
			{
				this.acceptsRanges = true;
			}
			this.fileSize = conn.getContentLength();
		}
		catch (Exception e)
		{
			if ((HttpHelper.sslEnabled == false) && 
					(HttpHelper.strictHosts) && (e.toString().contains("SSLHandshakeException"))) {
				HttpHelper.sslEnabled = true;
			}
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	protected static boolean isSslFallback()
	{
		return sslFallback;
	}

	/**
	 * Prefers a non-empty originalUrl and falls back to url.
	 */
	private String getUrl()
	{
		if (this.request != null) {
			if ((this.request.originalUrl == null) || (this.request.originalUrl.isEmpty())) {
				return this.request.url;
			}
			return this.request.originalUrl;
		}

		return null;
	}

	private void notifyReceive(long bytes, long size, long speed)
	{
		if (this.request != null) {
			DownQueue.DownCallback callback = this.request.processCallback;
			if (callback != null)
				callback.onReceive(this.request, bytes, size, speed);
		}
	}

	private void notifySuccess()
	{
		if (this.request != null) {
			DownQueue.DownCallback callback = this.request.processCallback;
			if (callback != null)
				callback.onDownSuccess(this.request);
		}
	}

	private void notifyStart(long size)
	{
		if (this.request != null) {
			DownQueue.DownCallback callback = this.request.processCallback;
			if (callback != null)
				callback.onDownStart(this.request, size);
		}
	}

	private void resetTimer()
	{
		this.startTime = System.currentTimeMillis();
		this.downloadedBytes = 0L;
	}

	/**
	 * Sets stopped before cancelling the worker, so callbacks that arrive during the cancel are
	 * dropped.
	 */
	private void stopTask(boolean abort)
	{
		this.stopped = true;
		if (this.task != null)
		{
			this.task.cancel();
			this.task = null;
		}
	}

	public void stop()
	{
		stopTask(false);
	}

	public ResQuest getRequest() {
		return this.request;
	}

	/**
	 * Accepts only the first positive size, and only when no size is known. If the probe returned
	 * -1, fileSize is nonzero and a later size reported by the worker is ignored.
	 */
	public void onStart(long size)
	{
		if ((size <= 0L) || (this.fileSize != 0L)) {
			return;
		}
		this.fileSize = size;
		notifyStart(this.fileSize);
	}

	/**
	 * Clears both flags so a restarted task can report again; any exception stops the task and
	 * reports a start failure.
	 */
	public void start()
	{
		try {
			this.stopped = false;
			this.finished = false;
			startDownload();
		} catch (Throwable t) {
			t.printStackTrace();
			stop();
			notifyFail(new Exception(t), DownloadErrorCode.ERROR_START_FAILED);
        }
	}

	public void setRequest(ResQuest request)
	{
		this.request = request;
	}

	public boolean isStopped() {
		return this.stopped;
	}

	public synchronized void onProgress(long bytes, long received) {
		try {
			if (this.stopped) return;
			this.downloadedBytes = received;
			DownQueue.DownCallback callback = this.request.processCallback;
			long speed = 0L;
			if (this.startTime > 0L) {
				// Bytes per second since the timer started; e.g. 500000 bytes after 2000 ms gives
				// 250000. When no timer is set, the first report only starts it.
				speed = 1000L * received / (System.currentTimeMillis() - this.startTime);
			}else {
				this.startTime = System.currentTimeMillis();
			}
			if (callback != null)
			{
				callback.onReceive(this.request, received, this.fileSize, speed);
			}
		} catch (Throwable t) {
			t.printStackTrace();
        }
	}
	
	@Override
	public void onEnd(boolean completed, Exception e, int resCode, DownloadSegment segment, long totalLength) {
		// The first end report wins: finished blocks duplicates, and a stopped task reports
		// nothing.
		if (this.finished || stopped)
			return;// 手动结束
		// On failure the task stops and reports the error; the state listener is told only while
		// the network is up.
		if (completed == false) {
			this.finished = true;
			stop();
			notifyFail(e , resCode );
			if (!isNetConnected()) {
				return;
			}
			if (this.connListener != null) {
				this.connListener.onDownEnd(this.request.isAutoDownNextOne, getUrl());
			}
		} else {
			this.finished = true;
			notifySuccess();
			if (this.connListener != null) {
				this.connListener.onDownEnd(this.request.isAutoDownNextOne, getUrl());
			}
		}
	}

	public void startDownload()
	{
		if (!isNetConnected()) {
			stop();
			notifyFail(new Exception("SingleFileDownTask Network is unconnected"), DownloadErrorCode.ERROR_DOWNLOAD_FAILED);
			return;
		}
		this.stopped = false;
		this.finished = false;

		this.saveFile = new File(this.request.savepath);
		if (this.saveFile.exists())
		{
			this.downloadedBytes = this.saveFile.length();
		}
		
		resetTimer();
		// A request size below 1 triggers a probe on the calling thread, which can block for up to
		// the probe's timeouts.
		this.fileSize = this.request.fileSize;
		if (this.fileSize < 1L) {
			probeFileSize(this.request.url);
		}
		
		// Fires even when the size is still unknown (0 or -1).
		notifyStart(this.fileSize);
		startDownloadThread();
	}

	public boolean isNetConnected()
	{
		if (this.connListener != null) {
			return this.connListener.isNetConnected();
		}
		return true;
	}

	public void setConnListener(DownStateListener listener)
	{
		this.connListener = listener;
	}

	/**
	 * Sets finished before stopping so no later end report is delivered, then drops the state
	 * listener.
	 */
	public void onDestroy()
	{
		try {
			this.finished = true;
			stop();
			this.connListener = null;
		} catch (Throwable t) {
			t.printStackTrace();
        }
	}
	
	protected void notifyFail(Exception e, int resCode) {
		if (this.request != null) {
			DownQueue.DownCallback callback = this.request.processCallback;
			if (callback != null){
				callback.onDownFail(this.request, e, resCode);
			}
		}
	}
	
	protected void abort()
	{
		stopTask(true);
	}

}
