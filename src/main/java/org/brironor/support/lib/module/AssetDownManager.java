/*
 * Downloads zipped asset packages for a Cocos2d-x game and reports their progress back to Lua as
 * JSON events. Two static entry points parse a JSON request and create the shared instance on
 * first use. downloadProject reads a remote manifest first to choose which version archive to
 * fetch; downloadAsset fetches one URL directly. Both either reuse a completed "__ok__" archive
 * already on disk or enqueue a ResQuest on one of two MultiDownQueues, and downCallback then
 * verifies, unzips and reports the result. Failures made while offline are parked in
 * pendingUrls/pendingQuests until networkCallback or a timer calls restartPendingDownloads.
 */
package org.brironor.support.lib.module;

import android.text.TextUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import http.HttpHelper;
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
import org.brironor.sdk.logsdk.LogEventRouter;
import org.brironor.support.lib.GameSupportLib;
import org.json.JSONObject;

public class AssetDownManager {
	/**
	 * Millisecond step for retry delays: the fallback base in computeRetryDelay, and the
	 * per-attempt multiplier when no exception is given.
	 */
	private static final long ERROR_RETRY_TIMES = 500;
	/**
	 * Base delay in milliseconds after a socket timeout; doubled when the timeout happened during
	 * the SSL handshake.
	 */
	private static final long CONNECT_TIMEOUT_DELAY = 1000;
	/**
	 * True while networkCallback is registered with GameNetWorkMonitor, so it is added once when
	 * the network is lost and removed once when a request finally gives up.
	 */
	public boolean networkListening;
	/**
	 * When true, an archive whose MD5 differs from the manifest is deleted and reported as
	 * CODE_MD5_MISMATCH; when false, the mismatch is only traced and the archive is still
	 * unzipped.
	 */
	public static boolean deleteOnMismatch = false;

	public static final String ASSET_CALLBACK_EVENT = "asset_down_callback";
	public static final String ASSET_PROJECT_CALLBACK_EVENT = "asset_project_down_callback";

	/**
	 * Result codes sent to Lua in the "code" field of the finish message; a completed unzip
	 * reports CODE_DONE rather than CODE_SUCCESS.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_FILE_EXISTS = 1;
	public static final int CODE_NET_ERROR = 2;
	public static final int CODE_TIMEOUT = 3;
	public static final int CODE_HTTP_ERROR = 4;
	public static final int CODE_ABORTED = 5;
	public static final int CODE_NO_URL = 6;
	public static final int CODE_NO_DATA = 7;
	public static final int CODE_ASSETS_MISSING = 8;
	public static final int CODE_VERSION_MISSING = 9;
	public static final int CODE_UNZIP_FAILED = 10;
	public static final int CODE_FILE_ERROR = 11;
	public static final int CODE_DONE = 12;
	public static final int CODE_URI_ERROR = 13;
	public static final int CODE_MD5_MISMATCH = 14;

	/**
	 * Automatic retries per request while the network is up; retryTimes is reset to 0 whenever a
	 * parked request is restarted.
	 */
	public static final int MAX_RETRY_TIMES = 3;
	/**
	 * Ensures that many failures while offline schedule only one delayed restart check at a time.
	 */
	public boolean retryScheduled = false;

	/**
	 * Concurrency limit for normalQueue; it is applied at construction and again by
	 * setMaxDownTasks.
	 */
	public static int maxDownTasks = 5;

	/**
	 * Accepts only values from 1 to 99 and ignores anything else; it also updates a live instance
	 * so the new limit takes effect without rebuilding the queues.
	 */
	public static void setMaxDownTasks(int max) {
		if (max > 0 && max < 100) {
			maxDownTasks = max;
			if (instance != null) {
				instance.normalQueue.setMaxDowonTaskSize(max);
			}
		}
	}

	public static void setDeleteOnMismatch(boolean delete) {
		deleteOnMismatch = delete;
	}

	public static boolean isDeleteOnMismatch() {
		return deleteOnMismatch;
	}



	/**
	 * Requests that failed while offline, keyed by originalUrl, or by url when originalUrl is
	 * null; pendingUrls keeps the same keys in arrival order so restarts happen first-in
	 * first-out.
	 */
	public ConcurrentHashMap<String, ResQuest> pendingQuests = new ConcurrentHashMap<String, ResQuest>(4);
	public Vector<String> pendingUrls = new Vector<String>(4);

	/**
	 * Separate queue for requests flagged isSoonDownload, limited to 4 concurrent tasks, so they
	 * do not wait behind normal downloads.
	 */
	public MultiDownQueue soonQueue;
	public MultiDownQueue normalQueue;
	/**
	 * Keys of requests sent to soonQueue; stopDownload uses this to decide which queue owns a URL,
	 * and onDownSuccess removes the key.
	 */
	public Vector<String> soonUrls;
	/**
	 * Created lazily by checkAndDownloadProject or checkAndDownloadAssetResources; the other
	 * static helpers do nothing while it is null.
	 */
	public static AssetDownManager instance = null;

	/**
	 * The constructor reassigns both pending collections, replacing the instances built by the
	 * field initializers.
	 */
	public AssetDownManager() {
		normalQueue = new MultiDownQueue();
		soonQueue = new MultiDownQueue();
		soonQueue.setMaxDowonTaskSize(4);

		soonUrls = new Vector<String>(6);

		pendingQuests = new ConcurrentHashMap<String, ResQuest>(4);
		pendingUrls = new Vector<String>(4);

		if (maxDownTasks > 0) {
			normalQueue.setMaxDowonTaskSize(maxDownTasks);
		}
	}

	/**
	 * Any exception is swallowed, including the one raised when no instance has been created yet.
	 */
	public static void stopDownloadByUrl(final String url) {
		try {
			instance.stopDownload(url);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Runs on the work thread pool, so the task stops asynchronously, after this method has
	 * already returned.
	 */
	public void stopDownload(final String url) {
		Runnable r = new Runnable() {
			public void run() {
				if (soonUrls.contains(url)) {
					soonQueue.stopTask(url);
				} else {
					normalQueue.stopTask(url);
				}

				// The parked entry is dropped as well; otherwise a later restartPendingDownloads
				// would start the stopped download again.
				if (!pendingUrls.isEmpty()) {
					pendingUrls.remove(url);
					pendingQuests.remove(url);
				}
			}
		};
		BaseThreadHelper.runInWorkThreadPool(new DelayedTask(r));
	}

	/**
	 * Shared by every ResQuest this class builds; the queues call it, and the cache-hit paths of
	 * downloadProject and downloadAsset call it directly.
	 */
	public DownQueue.DownCallback downCallback = new DownQueue.DownCallback() {
		// Every failure is first logged as an analytics event; the request is then retried, given
		// up on, or parked, depending on connectivity and on shouldRetry.
		public void onDownFail(ResQuest info, Exception e, int responseCode) {
			JSONObject errorData = new JSONObject();
			try {
				errorData.put("ta_key", "asset_native_down_fail");
				errorData.put("ta_file_name", info.name);
				errorData.put("msg",responseCode + "," + e + ", url:" + info.url);
				errorData.put("e", responseCode + "");
				errorData.put("uid", GameSupportLib.getPlayerId());
				LogEventRouter.dispatchLogEvent(Cocos2dxActivity.getContext(), "logevent_thinkdata", errorData.toString());
			} catch (Exception ignored) {
			}

			// With the network up, the failure came from the server or the connection itself, so
			// the retry budget applies; with no network, the request is parked without using up a
			// retry.
			if (NetUtils.isNetworkAvailable(Cocos2dxActivity.getContext())) {
				boolean shouldRetry = shouldRetry(e, responseCode);

				if (info.retryTimes < MAX_RETRY_TIMES && shouldRetry) {
					info.retryTimes++;
					// retryTimes is incremented first, so the delay uses 1, 2, 3; for example, a
					// "connection abort" SocketException waits 3000, 6000, then 9000 ms.
					final long retryDelay = computeRetryDelay(e, info.retryTimes);

					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {
								// The request goes back onto the queue it came from, and that
								// queue is started only if it has a free task slot; otherwise it
								// is picked up as running tasks finish.
								if (info.isSoonDownload) {
									soonQueue.setAppContext(Cocos2dxActivity.getContext());
									soonQueue.addDownResQuest(info, info.isSoonDownload);
									if (!soonQueue.isFullDowningTaks()) {
										soonQueue.start();
									}
								} else {
									normalQueue.setAppContext(Cocos2dxActivity.getContext());
									normalQueue.addDownResQuest(info);
									if (!normalQueue.isFullDowningTaks()) {
										normalQueue.start();
									}
								}
							} catch (Exception ex) {
								Logger.log("LuaAssetDown 重试时发生异常: " + ex);
							}
						}
					};
					if (info.isSoonDownload) {
						BaseThreadHelper.runInSoonDownloadThreadPool(runnable, retryDelay);
					} else {
						BaseThreadHelper.runInWorkThreadPool(runnable, retryDelay);
					}
				} else {
					// Giving up also stops listening for network changes, even if other requests
					// are still parked.
					if (networkListening) {
						networkListening = false;
						GameNetWorkMonitor.getInstance().removeNetworkCallback(networkCallback);
					}

					// Requests that exhaust their retries and requests that must not be retried
					// (for example HTTP 404) both end with CODE_ASSETS_MISSING.
					sendFinishMessage(info, false, CODE_ASSETS_MISSING);

					if (info.isSoonDownload) {
						soonQueue.stopTask(info.originalUrl != null ? info.originalUrl : info.url);
					} else {
						normalQueue.stopTask(info.originalUrl != null ? info.originalUrl : info.url);
					}
				}
			} else {
				if (!networkListening) {
					networkListening = true;
					GameNetWorkMonitor.getInstance().addNetworkCallback(networkCallback);
				}

				// Same key convention used everywhere in this class: originalUrl when set, else
				// url; a URL already parked is not added twice.
				String url = info.originalUrl != null ? info.originalUrl : info.url;
				if (!pendingUrls.contains(url)) {
					pendingUrls.add(url);
					pendingQuests.put(url, info);
				}

				// The check runs 3000 ms later on the work pool and restarts parked downloads only
				// if the network is back by then; networkCallback covers a later recovery.
				if (!retryScheduled) {
					retryScheduled = true;
					BaseThreadHelper.runInWorkThreadPool(new Runnable() {
						@Override
						public void run() {
							retryScheduled = false;
							if (NetUtils.isNetworkAvailable(Cocos2dxActivity.getContext())) {
								restartPendingDownloads(false);
							}
						}
					}, 3000);
				}
			}
		}

		public void onDownStart(ResQuest info, long contentLength) {
			sendStartMessage(info, contentLength);
		}

		// Progress is forwarded only when the total size is known (sumSize > 0) and the request
		// did not ask to hide progress.
		public void onReceive(ResQuest info, long currSize, long sumSize, long currSpeed) {
			if (sumSize > 0 && !info.ingoreProgress) {
				sendProgressMessage(info, currSize, sumSize);
			}
		}

		// Also called directly, on the download thread, when a complete "__ok__" archive already
		// exists; in that case savepath no longer exists and the renamed file is used instead.
		public void onDownSuccess(ResQuest info) {
			if (!pendingUrls.isEmpty()) {
				pendingUrls.remove(info.originalUrl != null ? info.originalUrl : info.url);
				pendingQuests.remove(info.originalUrl != null ? info.originalUrl : info.url);
			}

			if (info.isSoonDownload) {
				String key = info.originalUrl != null ? info.originalUrl : info.url;
				if (soonUrls.contains(key)) {
					soonUrls.remove(key);
				}
			}

			boolean success = false;
			int code = CODE_UNZIP_FAILED;

			// The unzip target directory is created here; if the path exists as a file or cannot
			// be created, the request fails with CODE_VERSION_MISSING before any archive handling.
			if (!TextUtils.isEmpty(info.finalPath)) {
				File finalDir = new File(info.finalPath);
				if (!finalDir.exists()) {
					if (finalDir.isFile()) {
						finalDir.getAbsolutePath();
						sendFinishMessage(info, success, CODE_VERSION_MISSING);
						return;
					}
					if (!finalDir.mkdirs()) {
						finalDir.getAbsolutePath();
						sendFinishMessage(info, success, CODE_VERSION_MISSING);
						return;
					}
				}
			}

			try {
				String newUrl = info.url;
				LibUtils.textOfMd5(newUrl);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// The archive is renamed with an "__ok__" prefix so that a later request for the same
			// URL finds a finished archive and skips the download; if the rename fails, the
			// original path is used.
			File srcFile = new File(info.savepath);
			String srcPath = info.savepath;
			if (srcFile.exists()) {
				File okFile = new File(srcFile.getParentFile(), "__ok__" + srcFile.getName());
				if (srcFile.renameTo(okFile)) {
					srcFile = okFile;
					srcPath = okFile.getAbsolutePath();
				}
			} else {
				File okFile = new File(srcFile.getParentFile(), "__ok__" + srcFile.getName());
				if (okFile.exists()) {
					srcFile = okFile;
					srcPath = okFile.getAbsolutePath();
				}
			}

			// The check runs only when the request carries an MD5 (manifest downloads);
			// downloadAsset requests skip it.
			if (!TextUtils.isEmpty(info.md5)) {
				String downloadMd5 = LibUtils.fileToMD5(srcPath);
				if (!info.md5.equalsIgnoreCase(downloadMd5)) {
					HashMap<String, String> extraMap = new HashMap<String, String>();
					long fileLength = srcFile.length();
					extraMap.put("msg", "url:"+info.url+", md5:"+info.md5+" - "+downloadMd5+", fileSize:"+info.fileSize+" - "+fileLength+", delete:"+deleteOnMismatch);
					GameSupportLib.onThinkTrace("aos_md5_mismatch", extraMap);

					// Example: with deleteOnMismatch off, a mismatching archive is traced as
					// "aos_md5_mismatch" and then unzipped as if it matched.
					if (deleteOnMismatch) {
						if (srcFile.exists()) {
							srcFile.delete();
						}
						code = CODE_MD5_MISMATCH;
						sendFinishMessage(info, success, code);
						return;
					}
				}
			}

			// Extraction goes into finalPath; only ZipExtractor.RESULT_UNZIPPED counts as success.
			int unzipResult = ZipExtractor.unzip(srcPath, info.finalPath);
			success = (unzipResult == ZipExtractor.RESULT_UNZIPPED);

			if (success) {
				if (srcFile.exists()) {
					srcFile.delete();
				}

				// The cached manifest replaces the local version file only after the package has
				// unpacked, so the local version advances only together with the files it
				// describes.
				if (info.isProjectFile) {
					File projectFile = new File(info.localProjectPath);
					File tmpProjectFile = new File(srcFile.getParentFile(), "_tmp_" + info.ulrMd5 + "_project.manifest");
					if (tmpProjectFile.exists()) {
						if (projectFile.exists()) {
							projectFile.delete();
						}
						File pDir = projectFile.getParentFile();
						if (!pDir.exists()) {
							pDir.mkdirs();
						}
						tmpProjectFile.renameTo(projectFile);
					}
				}
				code = CODE_DONE;
			} else {
				// The archive is deleted on failure as well, so the next request downloads a fresh
				// copy instead of reusing the bad cache.
				if (srcFile.exists()) {
					srcFile.delete();
				}
				code = CODE_UNZIP_FAILED;
			}
			sendFinishMessage(info, success, code);
			return;
		}
	};

	/**
	 * Classifies a failure as transient. The status checks come first: 401, 403 and 404 are never
	 * retried, whatever the exception. Example: an IOException with status 503 is retried; one
	 * with status 400 is not.
	 */
	public final boolean shouldRetry(Exception e, int responseCode) {
		if (responseCode == 404 || responseCode == 401 || responseCode == 403) {
			return false;
		}
		if (e instanceof SocketTimeoutException) {
			return true;
		}
		// A SocketException is retried when its message is null or, ignoring case, mentions an
		// abort, a reset, a refused connection or a timeout; any other message is treated as
		// permanent.
		if (e instanceof java.net.SocketException) {
			String msg = e.getMessage();
			if (msg != null) {
				String lower = msg.toLowerCase();
				if (!lower.contains("connection abort") &&
					!lower.contains("connection reset") &&
					!lower.contains("connection refused") &&
					!lower.contains("timeout")) {
					return false;
				}
			}
			return true;
		}
		if (e instanceof java.net.UnknownHostException) {
			return true;
		}
		if (responseCode >= 500 || responseCode == 408 || responseCode == 429) {
			return true;
		}
		return false;
	}

	/**
	 * Delay in milliseconds before retry number retryCount, scaling a base chosen by exception
	 * type. Example: an SSL-handshake timeout on the second retry gives 2000 * 2 = 4000 ms.
	 */
	public final long computeRetryDelay(Exception e, int retryCount) {
		// With no exception there is no base and no 10000 ms cap: retryCount * 500.
		if (e == null) {
			return retryCount * ERROR_RETRY_TIMES;
		}
		long base;
		if (e instanceof java.net.SocketTimeoutException) {
			String msg = e.getMessage();
			if (msg != null && msg.contains("SSL handshake")) {
				base = CONNECT_TIMEOUT_DELAY * 2;
			} else {
				base = CONNECT_TIMEOUT_DELAY;
			}
		} else if (e instanceof java.net.SocketException) {
			String msg = e.getMessage();
			if (msg != null && msg.contains("connection abort")) {
				base = 3000;
			} else {
				base = 1500;
			}
		} else if (e instanceof java.net.UnknownHostException) {
			base = 2000;
		} else {
			base = ERROR_RETRY_TIMES;
		}
		// Caps each delay at 10 seconds; for example, 3000 * 4 would be clamped to 10000.
		return Math.min(base * retryCount, 10000);
	}

	/**
	 * Maps an exception to a readable Chinese description, using the same classification as
	 * computeRetryDelay; for other types it names the exception class.
	 */
	public final String describeNetError(Exception e) {
		if (e instanceof java.net.SocketTimeoutException) {
			String msg = e.getMessage();
			if (msg != null && msg.contains("SSL handshake")) {
				return "SSL握手超时 - 网络延迟高或服务器SSL配置问题";
			}
			return "连接或读取超时 - 网络缓慢或服务器响应延迟";
		}
		if (e instanceof java.net.SocketException) {
			String msg = e.getMessage();
			if (msg != null && msg.contains("connection abort")) {
				return "连接被中断 - 可能网络切换或应用进入后台";
			}
			return "Socket连接错误 - 网络连接问题";
		}
		if (e instanceof java.net.UnknownHostException) {
			return "DNS解析失败 - 检查网络连接和DNS设置";
		}
		return "未知网络错误: " + e.getClass().getSimpleName();
	}

	/**
	 * Returns the host part of a URL, or the input unchanged when it cannot be parsed; a URI
	 * without an authority yields a null host.
	 */
	public final String extractHost(String url) {
		try {
			java.net.URI uri = new java.net.URI(url);
			return uri.getHost();
		} catch (Exception e) {
			return url;
		}
	}


	/**
	 * projectFileDir is where the archive and cached manifest are stored, localPath is the unzip
	 * target, and curVersionFile holds the installed manifest; projectFileDir is joined to the
	 * file name without a separator, so it must end with one.
	 */
	public void downloadProject(final String curVersion, final String projectUrl, final String curVersionFile, final String projectFileDir, final String localPath, final String assetId, final boolean ignoreProgress, final boolean isSoonDownload) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				boolean reqNewData = true;
				boolean isSuccess = false;
				int errorCode = CODE_SUCCESS;
				String versionFromLocal = null;
				ResQuest info = new ResQuest();
				info.name = assetId;
				info.url =  null;
				info.originalUrl = null;
				info.isProjectFile = true;
				info.isSoonDownload = isSoonDownload;
				// A do/while(false) block used as a breakable block: each break skips ahead to the
				// reporting code below with errorCode and reqNewData describing the outcome.
				do {
					if (projectFileDir.length() == 0) {
						errorCode = CODE_NET_ERROR;
						reqNewData = false;
						break;
					}

					if (localPath.length() == 0) {
						errorCode = CODE_VERSION_MISSING;
						reqNewData = false;
						break;
					}

					// An explicit curVersion wins; otherwise the "version" field of the local
					// manifest is used, and a missing or unreadable file leaves the local version
					// unknown.
					if (!TextUtils.isEmpty(curVersionFile)) {
						File projectFile = new File(curVersionFile);
						if (projectFile.exists()) {
							try {
								if (!TextUtils.isEmpty(curVersion)) {
									versionFromLocal = curVersion;
								} else {
									try {
										String content = FileCopyHelper.readText(projectFile);
										JSONObject js = new JSONObject(content);
										versionFromLocal = js.optString("version");
									} catch (Throwable ignored) {
									}

								}
							} catch (Throwable e) {
							}
						} else {
							File pDir = projectFile.getParentFile();
							if (pDir.isDirectory() && !pDir.exists()) {
								pDir.mkdirs();
							}
						}
						info.localProjectPath = projectFile.getAbsolutePath();
					} else {
						errorCode = CODE_NET_ERROR;
						reqNewData = false;
						break;
					}

					// The URI is parsed only to reject a malformed projectUrl early with
					// CODE_URI_ERROR.
					try {
						java.net.URI uri = new java.net.URI(projectUrl);
					} catch (java.net.URISyntaxException e) {
						errorCode = CODE_URI_ERROR;
						reqNewData = false;
						break;
					}

					String urlMd5 = null;
					try {
						urlMd5 = LibUtils.textOfMd5(projectUrl);
					} catch (Exception e) {
						errorCode = CODE_SUCCESS;
						reqNewData = false;
						break;
					}

					// Example: assetId "hero" with URL hash "abc" and projectFileDir "/dl/" gives
					// the archive path "/dl/hero_abc.zip".
					String tempName = assetId + "_" + urlMd5 + ".zip";
					File localFile = new File(projectFileDir + tempName);
					if (localFile.isDirectory()) {
						errorCode = CODE_NET_ERROR;
						reqNewData = false;
						break;
					}

					File saveDir = localFile.getParentFile();
					if (!saveDir.isDirectory() && !saveDir.mkdirs()) {
						errorCode = CODE_NET_ERROR;
						reqNewData = false;
						break;
					}

					// Manifest cached under the URL hash; onDownSuccess moves it into the local
					// version file after a successful unzip.
					File projectFile = new File(saveDir, "_tmp_" + urlMd5 + "_project.manifest");
					String data = null;
					JSONObject cfg = null;
					String downUrl = null;
					if (projectFile.exists()) {
						try {
							String content = FileCopyHelper.readText(projectFile);
							cfg = new JSONObject(content);
							try {
								downUrl = cfg.optString("packageUrl");
								String remoteUrl = cfg.optString("remoteManifestUrl");
								// The cached manifest is reused only if it has a packageUrl and
								// was fetched from this same projectUrl; otherwise it is deleted
								// and fetched again.
								if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(remoteUrl) || !remoteUrl.equals(projectUrl)) {
									downUrl = null;
									projectFile.delete();
								} else {
									data = content;
								}
							} catch (Throwable e) {
							}
						} catch (Throwable e) {
							cfg = null;
						}
					}

					if (null == downUrl) {
						try {
							data = HttpHelper.get(projectUrl, null);
							// A response that is empty or not wrapped in braces is requested once
							// more after a 2 second pause; if the second response does not parse
							// either, cfg stays null and the request fails with CODE_NO_DATA.
							if (TextUtils.isEmpty(data) || !data.startsWith("{") || !data.endsWith("}")) {
								try {
									Thread.sleep(2000);
								} catch (InterruptedException e) {
									Thread.currentThread().interrupt();
								}
								data = HttpHelper.get(projectUrl, null);
							}
							cfg = new JSONObject(data);
							try {
								downUrl = cfg.optString("packageUrl");

								if (!TextUtils.isEmpty(downUrl)) {
									// The manifest is cached only when it names a packageUrl, so a
									// manifest without one is fetched again next time.
									FileCopyHelper.writeText(data, projectFile);
								}
							} catch (Throwable ignored) {
							}
						} catch (Throwable e) {
							cfg = null;
						}
					}

					if (cfg == null) {
						errorCode = CODE_NO_DATA;
						reqNewData = false;
						break;
					}

					JSONObject versions = cfg.optJSONObject("assets");
					if (null == versions) {
						errorCode = CODE_ABORTED;
						reqNewData = false;
						break;
					}

					String versionUrl = null;
					JSONObject versionMd5 = null;
					if (!downUrl.endsWith("/")) {
						downUrl = downUrl + "/";
					}



					String lastVersion = cfg.optString("version");
					// No local version selects the full "<version>.zip"; an equal version ends the
					// block with reqNewData still true, which is later reported as success with
					// CODE_DONE and no download.
					if (TextUtils.isEmpty(versionFromLocal)) {
						versionMd5 = versions.optJSONObject(lastVersion + ".zip");
						versionUrl = lastVersion + ".zip";
					} else if (versionFromLocal.equals(lastVersion)) {
						// 本地版本已是最新
						errorCode = CODE_SUCCESS;
						break;
					} else {
						// Example: local "1.2" and remote "1.5" look up "v1.2.zip" in assets first
						// and fall back to "1.5.zip" if it is absent.
						versionUrl = ("v" + versionFromLocal + ".zip");
						versionMd5 = versions.optJSONObject(versionUrl);
						if (null == versionMd5) {
							versionUrl = (lastVersion + ".zip");
							versionMd5 = versions.optJSONObject(versionUrl);
						}
					}

					if (null == versionMd5) {
						errorCode = CODE_NO_URL;
						reqNewData = false;
						break;
					}

					// packageUrl has already been given a trailing slash, so the archive name can
					// be appended directly.
					String url = downUrl + versionUrl;
					File finalFile = new File(localPath);
					if (finalFile.isDirectory() && !finalFile.exists() && !finalFile.mkdirs()) {
						reqNewData = false;
						break;
					}

					info.ingoreProgress = ignoreProgress;
					info.savepath = localFile.getAbsolutePath();
					info.finalPath = finalFile.getAbsolutePath();
					info.fileName = versionUrl;
					info.fileSize = versionMd5.optInt("size");
					info.url = url;
					info.originalUrl = url;
					info.ulrMd5 = urlMd5;
					info.md5 = versionMd5.optString("md5");
					info.processCallback = downCallback;
					info.keepPieceRecoardFile = true;
					info.isSingleFile = false;
					info.isAutoDownNextOne = true;
					try {
						String newUrl = info.url;
						LibUtils.textOfMd5(newUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 检查是否已经下载过了
					localFile = new File(info.savepath);
					// A finished archive from an earlier run is accepted if the manifest size is
					// under 10 bytes, or if the two sizes differ by less than 10 bytes; example:
					// size 2048 with a 2050-byte cache is reused, a 1000-byte cache is deleted and
					// downloaded again.
					File cacheFile = new File(localFile.getParentFile(), "__ok__" + localFile.getName());
					if (cacheFile.exists()) {

						if (downCallback != null && (info.fileSize < 10 || Math.abs(cacheFile.length() - info.fileSize) < 10)) {
							info.fileSize = cacheFile.length();
						} else {
							cacheFile.delete();
							reqNewData = false;
						}
					} else {
						reqNewData = false;
					}

					// Soon downloads take priority: a matching task is stopped on normalQueue and
					// moved to soonQueue; a normal request is not queued at all while soonQueue
					// already holds its URL.
					if (!reqNewData) {
						if (isSoonDownload) {
							if (normalQueue != null && normalQueue.isExist(info.url)) {
								normalQueue.stopTask(info.url);
							}
							soonQueue.setAppContext(Cocos2dxActivity.getContext());
							soonQueue.addDownResQuest(info, isSoonDownload);
							soonUrls.add(info.originalUrl != null ? info.originalUrl : info.url);
						} else {
							if (soonQueue == null || !soonQueue.isExist(info.url)) {
								normalQueue.setAppContext(Cocos2dxActivity.getContext());
								normalQueue.addDownResQuest(info);
							}
						}
					}
					// From here on reqNewData is true only for the up-to-date case, and isSuccess
					// is true only for a reusable cached archive.
					isSuccess = reqNewData;
					reqNewData = false;

				} while (false);

				// The cache hit emits one full progress event and then runs the normal success
				// path, which verifies and unzips the cached archive.
				if (isSuccess) {
					// 本地已有资源缓存，启动完成回调
					if (!pendingUrls.isEmpty()) {
						pendingUrls.remove(info.originalUrl != null ? info.originalUrl : info.url);
						pendingQuests.remove(info.originalUrl != null ? info.originalUrl : info.url);
					}

					long total = info.fileSize;
					if (total > 0) {
						downCallback.onReceive(info, total, total, 100);
					}
					downCallback.onDownSuccess(info);
				} else {
					if (reqNewData) {
						info.url = projectUrl;
						if (!pendingUrls.isEmpty()) {
							pendingUrls.remove(info.originalUrl != null ? info.originalUrl : info.url);
							pendingQuests.remove(info.originalUrl != null ? info.originalUrl : info.url);
						}
						sendFinishMessage(info, reqNewData, CODE_DONE);

					} else {
						// A null url means the block broke off before a request was built, so the
						// failure is reported with errorCode; otherwise the request was queued and
						// its queue is started here.
						if (null == info.url) {
							info.url = projectUrl;
							info.originalUrl = info.url;
							sendFinishMessage(info, reqNewData, errorCode);
						} else {
							if(isSoonDownload){
								soonQueue.start();
							}else {
								normalQueue.start();
							}
							if (!pendingUrls.isEmpty()) {
								pendingUrls.remove(info.originalUrl != null ? info.originalUrl : info.url);
								pendingQuests.remove(info.originalUrl != null ? info.originalUrl : info.url);
							}
						}
					}
				}
			}
		};
		if(isSoonDownload){
			BaseThreadHelper.runInSoonDownloadThreadPool(new DelayedTask(run));
		}else {
			BaseThreadHelper.runInDownloadThreadPool(new DelayedTask(run));
		}

	}

	/**
	 * Same flow as downloadProject without a manifest: the URL is fetched as-is into
	 * "<projectFileDir>_<urlhash>.zip" on normalQueue, with no MD5 check and an unknown size (-1).
	 */
	public void downloadAsset(final String projectUrl, final String projectFileDir, final String localPath, final String assetId, final boolean ignoreProgress) {

		Runnable run = new Runnable() {
			@Override
			public void run() {
				int errorCode = CODE_SUCCESS;
				ResQuest info = new ResQuest();
				info.name = assetId;
				info.url = null;
				info.originalUrl = null;
				info.isProjectFile = false;
				boolean isSuccess = false;
				do {
					if (projectFileDir.length() == 0) {
						errorCode = CODE_NET_ERROR;
						break;
					}

					if (localPath.length() == 0) {
						errorCode = CODE_VERSION_MISSING;
						break;
					}

					try {
						java.net.URI uri = new java.net.URI(projectUrl);
					} catch (java.net.URISyntaxException e) {
						errorCode = CODE_URI_ERROR;
						break;
					}

					String urlMd5 = null;
					try {
						urlMd5 = LibUtils.textOfMd5(projectUrl);
					} catch (Exception e) {
						break;
					}

					String tempName = "_" + urlMd5 + ".zip";
					File localFile = new File(projectFileDir + tempName);
					if (localFile.isDirectory()) {
						errorCode = CODE_NET_ERROR;
						break;
					}

					File saveDir = localFile.getParentFile();
					if (!saveDir.isDirectory() && !saveDir.mkdirs()) {
						errorCode = CODE_NET_ERROR;
						break;
					}

					File finalFile = new File(localPath);
					if (finalFile.isDirectory() && !finalFile.exists() && !finalFile.mkdirs()) {
						errorCode = CODE_NET_ERROR;
						break;
					}

					info.url = projectUrl;
					info.originalUrl = projectUrl;
					info.ingoreProgress = ignoreProgress;
					info.savepath = localFile.getAbsolutePath();
					info.finalPath = finalFile.getAbsolutePath();
					info.fileName = localFile.getName();
					info.fileSize = -1;
					info.processCallback = downCallback;
					isSuccess = true;
					info.keepPieceRecoardFile = true;
					info.isSingleFile = false;
					info.isAutoDownNextOne = true;
					try {
						String newUrl = projectUrl;
						LibUtils.textOfMd5(newUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}

					localFile = new File(info.savepath);
					File cacheFile = new File(localFile.getParentFile(), "__ok__" + localFile.getName());
					if (cacheFile.exists()) {

						// Any cached archive longer than 10 bytes is reused, because no expected
						// size is available to compare against.
						if (downCallback != null && cacheFile.length() > 10) {
							info.fileSize = cacheFile.length();
						} else {
							cacheFile.delete();
							isSuccess = false;
						}
					} else {
						isSuccess = false;
					}
					if (!isSuccess) {
						normalQueue.setAppContext(Cocos2dxActivity.getContext());
						normalQueue.addDownResQuest(info);
					}
				} while (false);

				if (isSuccess) {
					// 本地已有资源缓存，启动完成回调
					if (!pendingUrls.isEmpty()) {
						pendingUrls.remove(info.originalUrl != null ? info.originalUrl : info.url);
						pendingQuests.remove(info.originalUrl != null ? info.originalUrl : info.url);
					}

					long total = info.fileSize;
					if (total > 0) {
						downCallback.onReceive(info, total, total, 100);
					}
					downCallback.onDownSuccess(info);
				} else {
					// The failure paths mirror downloadProject: a request that was never built
					// reports errorCode, while a queued one starts normalQueue and clears any
					// parked entry for projectUrl.
					if (null == info.url) {
						info.url = projectUrl;
						info.originalUrl = info.url;
						sendFinishMessage(info, isSuccess, errorCode);
					} else {
						normalQueue.start();
						if (!pendingUrls.isEmpty()) {
							pendingUrls.remove(projectUrl);
							pendingQuests.remove(projectUrl);
						}
					}
				}
			}
		};

		BaseThreadHelper.runInDownloadThreadPool(new DelayedTask(run));


	}

	/**
	 * Re-enables automatic progression on both queues before resuming them, so each queue moves on
	 * to its next task once resumed.
	 */
	public static void resumeDownloads() {
		if(instance!=null&&instance.normalQueue!=null){
			instance.normalQueue.setAutoDownNextTask(true);
			instance.normalQueue.resume();
		}
		if(instance!=null&&instance.soonQueue!=null){
			instance.soonQueue.setAutoDownNextTask(true);
			instance.soonQueue.resume();
		}
	}

	/**
	 * Fires on connectivity changes while registered; only a change to a working network with
	 * requests parked triggers a restart.
	 */
	public GameNetWorkCallback networkCallback = new GameNetWorkCallback() {
		@Override
		public void onNetWorkChanged(boolean isNetWorkOk, boolean isWifiNetWorkOk) {
			if (isNetWorkOk && !pendingUrls.isEmpty()) {
				restartPendingDownloads(false);
			}
		}
	};

	/**
	 * Unlike the network-triggered restart, this one also kicks both queues when nothing is
	 * parked.
	 */
	public static void restartAllDownloads() {
		if (instance != null) {
			instance.restartPendingDownloads(true);
		}
	}

	/**
	 * The restart runs on the work pool after 300 ms and does nothing if the network is still
	 * down, so the parked requests stay for the next trigger.
	 */
	public void restartPendingDownloads(boolean includeNormal) {
		BaseThreadHelper.runInWorkThreadPool(new Runnable() {
			public void run() {
				if (!NetUtils.isNetworkAvailable(Cocos2dxActivity.getContext())) {
					return;
				}

				// Drains the parked URLs in order and restarts each request directly on the queue
				// it belongs to, with a fresh retry budget.
				if (!pendingUrls.isEmpty()) {
					while (!pendingUrls.isEmpty()) {
						String url = pendingUrls.remove(0);
						ResQuest info = pendingQuests.remove(url);

						// Once the last URL is taken, the map is cleared as well, dropping any
						// entry whose key never appeared in pendingUrls.
						if (pendingUrls.isEmpty()) {
							pendingQuests.clear();
						}

						if (info != null) {
							info.retryTimes = 0;
							if (info.isSoonDownload) {
								soonQueue.setAppContext(Cocos2dxActivity.getContext());
								soonQueue.start(info);
							} else {
								normalQueue.setAppContext(Cocos2dxActivity.getContext());
								normalQueue.start(info);
							}
						}
					}
				} else if (includeNormal) {
					if (soonQueue != null) {
						soonQueue.start();
					}
					if (normalQueue != null) {
						normalQueue.start();
					}
				}
			}
		}, 300);
	}

	/**
	 * Affects only normalQueue; soonQueue keeps its current setting.
	 */
	public static void setAutoDownNextTask(final boolean autoDown) {
		if (instance != null && instance.normalQueue != null) {
			instance.normalQueue.setAutoDownNextTask(autoDown);
		}
	}


	/**
	 * Lua receives {url, status:"start", assetid, total_size, file_name?} on the project or asset
	 * event, depending on isProjectFile.
	 */
	public final void sendStartMessage(ResQuest info, long fileSize) {
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("url", info.originalUrl != null ? info.originalUrl : info.url);
			jObj.put("status", "start");
			jObj.put("assetid", info.name);
			jObj.put("total_size", fileSize);
			if (info.fileName != null) {
				jObj.put("file_name", info.fileName);
			}
			String event = info.isProjectFile ? ASSET_PROJECT_CALLBACK_EVENT : ASSET_CALLBACK_EVENT;
			LuaInvoke.doInvokeMessageToLua(event, jObj.toString());
		} catch (Exception ignored) {
		}
	}

	/**
	 * Progress payload carries down_size and total_size in bytes; JSON errors are swallowed, so a
	 * failed message is simply not sent.
	 */
	public final void sendProgressMessage(ResQuest info, long currSize, long sumSize) {
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("url", info.originalUrl != null ? info.originalUrl : info.url);
			jObj.put("status", "update");
			jObj.put("assetid", info.name);
			jObj.put("down_size", currSize);
			jObj.put("total_size", sumSize);
			String event = info.isProjectFile ? ASSET_PROJECT_CALLBACK_EVENT : ASSET_CALLBACK_EVENT;
			LuaInvoke.doInvokeMessageToLua(event, jObj.toString());
		} catch (Exception ignored) {
		}
	}

	/**
	 * Final event for a request; status is "success" or "fail", and code is one of the CODE_
	 * values, for example 12 after a completed unzip.
	 */
	public final void sendFinishMessage(ResQuest info, boolean isSuccess, int code) {
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("url", info.originalUrl != null ? info.originalUrl : info.url);
			jObj.put("assetid", info.name);
			jObj.put("code", code);
			jObj.put("status", isSuccess ? "success" : "fail");
			String event = info.isProjectFile ? ASSET_PROJECT_CALLBACK_EVENT : ASSET_CALLBACK_EVENT;
			LuaInvoke.doInvokeMessageToLua(event, jObj.toString());
		} catch (Exception ignored) {
		}
	}

	/**
	 * JSON keys map to parameters as follows: "down_path" is the archive directory, "save_path" is
	 * the unzip target, and "local_path" is the installed version file; missing keys become empty
	 * strings, which downloadProject reports as failures.
	 */
	public static void checkAndDownloadProject(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				String cur_version = json.optString("cur_version");
				String url = json.optString("url");
				String local_path = json.optString("down_path");
				String save_path = json.optString("save_path");
				String asset_id = json.optString("asset_id");
				String cur_version_file = json.optString("local_path");
				boolean noprogress = json.optBoolean("noprogress");
				boolean isSoonDownload = json.optBoolean("use_soon_download", false);
				if (null == instance) {
					instance = new AssetDownManager();
				}
				instance.downloadProject(cur_version, url, cur_version_file, local_path, save_path, asset_id, noprogress, isSoonDownload);
			} catch (Exception e) {
				Logger.log("checkAndDownloadProject Exception:" + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same key layout as checkAndDownloadProject, without the version fields; an empty or
	 * null string is ignored, and parse errors are only logged.
	 */
	public static void checkAndDownloadAssetResources(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				String url = json.optString("url");
				String local_path = json.optString("down_path");
				String asset_id = json.optString("asset_id");
				String save_path = json.optString("save_path");
				boolean noprogress = json.optBoolean("noprogress");
				if (null == instance) {
					instance = new AssetDownManager();
				}
				instance.downloadAsset(url, local_path, save_path, asset_id, noprogress);
			} catch (Exception e) {
				Logger.log("checkAndDowonAssetResources Exception:" + e);
				e.printStackTrace();
			}
		}
	}

	}
