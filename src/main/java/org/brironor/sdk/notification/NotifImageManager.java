/*
 * Fetches remote images for notifications and caches each one as a file under the app's internal
 * files directory, named from a hash of its URL. loadImage tries the cached file first. Otherwise
 * it registers the caller in pendingCallbacks, so concurrent requests for one URL share a single
 * downloadToFile call; that call's merged callback removes the URL's waiter list and notifies each
 * waiter. Downloads go to a temporary file, are checked as an image, and are renamed into place
 * under a striped per-URL lock. Each load may also queue a background sweep of files older than
 * EXPIRE_MS, based on the last sweep time kept in SharedPreferences.
 */
package org.brironor.sdk.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.brironor.base.lib.utils.BaseThreadHelper;

/**
 * 通知图片管理器 - 负责远程图片下载和磁盘缓存（内部存储），同一URL的并发请求合并为一次下载 用于通知内大图/大图标加载场景
 */
public class NotifImageManager {
	public static final String TAG = "NotifImageManager";
	public static final String CACHE_DIR_NAME = "notifi_images"; // 缓存根目录名
	public static final String PREFS_NAME = "notification_cache_prefs"; // 记录最后清理时间
	public static final String KEY_LAST_CLEANUP = "last_cleanup_time"; // 上次清理时间
	public static final long CLEANUP_INTERVAL_MS = 3L * 24 * 60 * 60 * 1000; // 清理周期间隔
																				// 三天
	public static final long EXPIRE_MS = 10L * 24 * 60 * 60 * 1000; // 文件过期阈值
																		// 10天
	// 重复URL加载合并：同一URL的多个回调等待同一次下载
	public static final Map<String, List<ImageCallback>> pendingCallbacks = new ConcurrentHashMap<String, List<ImageCallback>>();
	// 按URL分片锁：避免同一URL并发写/读磁盘
	public static final Object[] locks = new Object[16];
	static {
		// Filled once at class load so getLock never returns null; with 16 stripes, unrelated URLs
		// can share a lock.
		for (int i = 0; i < locks.length; i++) {
			locks[i] = new Object();
		}
	}

	/**
	 * Receives the outcome of a load. Callbacks run on the thread doing the work, which for a
	 * download is the thread of the loadImage caller that started it, even for waiters queued
	 * later.
	 */
	public static interface ImageCallback {
		public void onSuccess(Bitmap bitmap);

		public void onFailure(Exception e);
	}

	/**
	 * Returns the live shared map itself, raw-typed; code touching its lists should synchronize on
	 * it as loadImage does.
	 */
	public static Map getPendingCallbacks() {
		return pendingCallbacks;
	}

	/**
	 * Runs synchronously. A cache hit calls onSuccess at once. Otherwise the first caller for a
	 * URL downloads on its own thread, while later callers for that URL are queued and return
	 * immediately.
	 */
	public static void loadImage(final Context c, final String url,
			final ImageCallback callback) {
		// Context 或 url 为空时直接回调失败
		if (c == null || url == null || url.isEmpty()) {
			if (callback != null) {
				callback.onFailure(new Exception(
						"Context or URL is null or empty"));
			}
			return;
		}
		// Only queues a background sweep; it does not delay this load.
		scheduleCleanupIfDue(c);
		try {
			final File cacheFile = getCacheFile(c, buildCacheFileName(url));
			Bitmap bitmap = loadBitmapFromFile(cacheFile);
			if (bitmap != null) {
				if (callback != null) {
					callback.onSuccess(bitmap);
				}
				return;
			}
			List<ImageCallback> pending;
			// A non-empty list means another caller is already downloading this URL, so this
			// callback joins its waiters instead of starting a second download.
			synchronized (pendingCallbacks) {
				pending = pendingCallbacks.get(url);
				if (pending != null && !pending.isEmpty()) {
					// 已有下载在进行，加入等待队列
					if (callback != null) {
						pending.add(callback);
					}
					return;
				}
			}
			if (callback != null) {
				// Checked again because a download in flight at the first check may have written
				// the file and removed its waiter list in between.
				bitmap = loadBitmapFromFile(cacheFile);
				if (bitmap != null) {
					callback.onSuccess(bitmap);
					return;
				}
				// 待处理队列：URL -> 回调列表
				synchronized (pendingCallbacks) {
					// Re-read under the lock because another thread may have registered between
					// the two synchronized blocks. Only the thread that creates the list goes on
					// to download.
					pending = pendingCallbacks.get(url);
					if (pending != null && !pending.isEmpty()) {
						pending.add(callback);
						return;
					}
					if (pending == null) {
						pending = new ArrayList<ImageCallback>();
						pendingCallbacks.put(url, pending);
					}
					pending.add(callback);
				}
				// 统一使用下载回调合并逻辑（成功/失败均通知所有等待者）
				ImageCallback merged = new ImageCallback() {
					@Override
					public void onSuccess(Bitmap b) {
						// The entry is removed under the lock before iterating, so no thread can
						// still add to this list; it is walked without locking, and later requests
						// start a fresh download.
						List<ImageCallback> list;
						synchronized (pendingCallbacks) {
							list = pendingCallbacks.remove(url);
						}
						if (list != null) {
							for (ImageCallback cb : list) {
								if (cb != null) {
									try {
										// A waiter that throws is ignored so the remaining waiters
										// are still notified.
										cb.onSuccess(b);
									} catch (Exception e) {
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Exception e) {
						List<ImageCallback> list;
						synchronized (pendingCallbacks) {
							list = pendingCallbacks.remove(url);
						}
						if (list != null) {
							for (ImageCallback cb : list) {
								if (cb != null) {
									try {
										cb.onFailure(e);
									} catch (Exception ex) {
									}

								}
							}
						}
					}
				};
				// Performs the network request on the current thread; merged fans the single
				// result out to every queued callback.
				downloadToFile(url, cacheFile, merged);
				return;
			}
		} catch (Exception e) {

			// If anything threw, the waiters registered for this URL are drained and failed so
			// they are not left waiting; with no list, only this caller is told.
			List<ImageCallback> list;
			synchronized (pendingCallbacks) {
				list = pendingCallbacks.remove(url);
			}

			if (list != null) {

				for (ImageCallback cb : list) {

					if (cb != null) {

						try {

							cb.onFailure(e);

						} catch (Exception ex) {

						}

					}

				}

			} else if (callback != null) {

				try {

					callback.onFailure(e);

				} catch (Exception ex) {

				}

			}

		}

	}

	/**
	 * Same sweep as cleanup, but on the notify thread pool and without checking the interval.
	 */
	public static void cleanupAsync(final Context c) {
		if (c == null)
			return;

		BaseThreadHelper.runInNotifyThreadPool(new Runnable() {

			@Override

			public void run() {

				cleanup(c);

			}

		});

	}

	public static void cleanup(Context c) {
		cleanupOldFiles(c);
	}

	/**
	 * Hex-encodes the MD5 of the URL's UTF-8 bytes and pads single-digit bytes (0x0a gives "0a"),
	 * so the hash part is 32 hex digits. If hashing throws, it falls back to String.hashCode, so
	 * distinct URLs could then map to the same file.
	 */
	public static String buildCacheFileName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				String h = Integer.toHexString(b & 0xFF);
				if (h.length() == 1)
					sb.append('0');
				sb.append(h);
			}
			return "notification_img_" + sb.toString() + ".png";
		} catch (Exception e) {
			int hash = url.hashCode();
			return "notification_img_" + Math.abs(hash) + ".png";
		}
	}

	/**
	 * Creates the cache directory on demand; the returned file itself may not exist yet.
	 */
	public static File getCacheFile(Context c, String name) {
		File baseDir = c.getFilesDir();
		File rootDir = new File(baseDir, CACHE_DIR_NAME);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}
		return new File(rootDir, name);
	}

	/**
	 * Deletes entries last modified more than EXPIRE_MS ago, then records the sweep time that
	 * scheduleCleanupIfDue compares against. If the directory is missing or empty, it returns
	 * before recording, so the next load schedules another sweep.
	 */
	public static void cleanupOldFiles(Context c) {
		if (c == null)
			return;
		long start = System.currentTimeMillis();
		try {
			File baseDir = c.getFilesDir();
			File rootDir = new File(baseDir, CACHE_DIR_NAME);
			if (!rootDir.exists())
				return;
			File[] files = rootDir.listFiles();
			if (files == null || files.length == 0)
				return;
			long now = System.currentTimeMillis();
			for (File f : files) {
				try {
					f.length();
					long lm = f.lastModified();
					// A file written 11 days ago is removed; one written 9 days ago stays.
					if (now - lm > EXPIRE_MS) {
						f.delete();
					}
				} catch (Exception e) {
				}

			}
			SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			prefs.edit().putLong(KEY_LAST_CLEANUP, now).apply();
			long cost = System.currentTimeMillis() - start;

		} catch (Exception e) {
		}

	}

	/**
	 * 检查距上次清理是否已超过清理间隔，超过则在线程池中异步清理 每次加载图片时调用，确保缓存不会无限增长
	 */
	public static void scheduleCleanupIfDue(final Context c) {
		if (c == null)
			return;
		try {
			SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			// A missing key reads as 0, so the first load after install schedules a sweep.
			long last = prefs.getLong(KEY_LAST_CLEANUP, 0L);
			long now = System.currentTimeMillis();
			if (now - last >= CLEANUP_INTERVAL_MS) {
				BaseThreadHelper.runInNotifyThreadPool(new Runnable() {
					@Override
					public void run() {
						cleanup(c);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public static void disconnectQuietly(HttpURLConnection conn) {
		if (conn != null)
			try {
				conn.disconnect();
			} catch (Exception e) {
			}
	}

	/**
	 * Close errors are ignored so cleanup in finally blocks cannot replace the real outcome.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null)
			try {
				closeable.close();
			} catch (Exception e) {
			}
	}

	/**
	 * Returns null for a missing file and deletes a file that fails to decode, so a corrupt entry
	 * is fetched again on the next load.
	 */
	public static Bitmap loadBitmapFromFile(File file) {
		if (!file.exists())
			return null;
		try {
			file.length();
			Bitmap bitmap = decodeFilePath(file.getAbsolutePath());
			if (bitmap == null) {
				file.delete();
				return null;
			}
			return bitmap;
		} catch (Exception e) {
			try {
				file.delete();
			} catch (Exception e2) {
			}
			return null;
		}
	}

	/**
	 * Reads the stream twice: a bounds-only pass for size and MIME type, then a full decode after
	 * reset. A stream without mark support is wrapped in a buffer to allow this.
	 */
	public static Bitmap decodeStream(InputStream is) {
		if (is == null)
			return null;
		try {
			if (!is.markSupported())
				is = new BufferedInputStream(is);
			// The mark has no practical read limit, so reset returns to the start however many
			// bytes the bounds pass reads.
			is.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			is.reset();
			int sampleSize = calculateInSampleSize(options, 2048, 2048);
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			String mimeType = options.outMimeType;
			// JPEG carries no alpha, so RGB_565 at two bytes per pixel halves memory. PNG, WebP
			// and unknown types keep ARGB_8888 to preserve transparency.
			if (mimeType != null) {
				if (mimeType.equals("image/png")
						|| mimeType.equals("image/webp")) {
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				} else if (mimeType.equals("image/jpeg")
						|| mimeType.equals("image/jpg")) {
					options.inPreferredConfig = Bitmap.Config.RGB_565;
				} else {
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				}
			} else {
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			}
			return BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns 1 when both sides fit. Otherwise it doubles the factor while both half-dimensions
	 * divided by it stay at or above the bound. For 8192x8192 against 2048, factors 1 and 2
	 * qualify but 4096/4 does not, giving 4 and a 2048x2048 decode. Both sides must qualify, so
	 * 5000x3000 returns 1 because 1500 is below 2048.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height <= maxHeight && width <= maxWidth)
			return 1;
		int halfHeight = height / 2;
		int halfWidth = width / 2;
		while ((halfHeight / inSampleSize) >= maxHeight
				&& (halfWidth / inSampleSize) >= maxWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Streams the response into the target path plus ".temp", checks it is an image, renames it
	 * onto the target, and decodes the result for the callback. Everything runs on the calling
	 * thread, with 5 s connect and 10 s read timeouts.
	 */
	public static void downloadToFile(String urlStr, File file, ImageCallback callback) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		long downloadStartTime = System.currentTimeMillis();
		File tempFile = null; // 定义临时文件变量

		try {
			// 创建临时文件路径
			tempFile = new File(file.getAbsolutePath() + ".temp");
			// Clears leftovers from an earlier interrupted download so writing starts from an
			// empty file.
			if (tempFile.exists()) {
				tempFile.delete();
			}

			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.connect();

			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {
				long contentLength = conn.getContentLength();
				// getContentLength is -1 when the server omits the header, so this check only
				// catches declared sizes over 10 MB; the running count in the loop covers the
				// rest.
				if (contentLength > 0 && contentLength > 10L * 1024 * 1024) {
					if (callback != null) {
						callback.onFailure(new Exception("图片过大: " + (contentLength / 1024 / 1024) + " MB"));
					}
					return;
				}

				String contentType = conn.getContentType();
				is = conn.getInputStream();

				// 写入到临时文件，而不是直接覆盖目标文件
				fos = new FileOutputStream(tempFile);
				byte[] buffer = new byte[10240];
				int read;
				long totalBytesRead = 0;
				long maxSize = 10L * 1024 * 1024;
				boolean tooLarge = false;

				while ((read = is.read(buffer)) > 0) {
					totalBytesRead += read;
					// Stops once the running total passes 10 MB; the chunk that crossed the limit
					// is not written.
					if (totalBytesRead > maxSize) {
						closeQuietly(fos);
						tooLarge = true;
						break;
					}
					fos.write(buffer, 0, read);
				}

				if (tooLarge) {
					// 超过大小限制，丢弃临时文件
					closeQuietly(is);
					is = null;
					if (tempFile.exists()) {
						tempFile.delete();
					}
					if (callback != null) {
						callback.onFailure(new Exception("文件大小超过限制: " + (totalBytesRead / 1024 / 1024) + " MB"));
					}
					return;
				}

				// 关闭流
				fos.flush();
				closeQuietly(fos);
				fos = null;
				closeQuietly(is);
				is = null;

				// 验证临时文件是否完整且有效
				boolean isValidImage = false;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// A bounds-only decode that yields a positive width and height shows the data has
				// a recognised image header, without allocating pixels.
				BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);

				// 检查图片尺寸是否有效
				if (options.outWidth > 0 && options.outHeight > 0) {
					isValidImage = true;
				}

				// The delete and rename run under the URL's stripe lock so two downloads of one
				// URL do not interleave replacing the file. The cache path only receives a file
				// that was fully written and checked.
				if (isValidImage) {
					// 下载成功且图片有效，替换原文件
					synchronized (getLock(urlStr)) {
						// 如果目标文件已存在，先删除
						if (file.exists()) {
							file.delete();
						}
						// 重命名临时文件为目标文件
						boolean renameSuccess = tempFile.renameTo(file);
						if (!renameSuccess) {
							if (callback != null) {
								callback.onFailure(new Exception("重命名临时文件失败"));
							}
							return;
						}
					}

					// 重新读取目标文件获取bitmap
					is = new FileInputStream(file);
					// Decoded through decodeStream so the callback gets the same downsampled
					// bitmap a later cache hit would produce.
					Bitmap bm = decodeStream(is);

					long downloadCost = System.currentTimeMillis() - downloadStartTime;

					if (bm != null) {
						if (file.exists() && file.length() > 0) {
							if (callback != null) {
								callback.onSuccess(bm);
							}
						} else {
							if (callback != null) {
								callback.onFailure(new Exception("缓存文件不存在或为空"));
							}
						}
					} else {
						// 解码失败，删除目标文件
						if (file.exists()) {
							// A file that passed the bounds check but fails a full decode is
							// removed so it is not served from cache.
							file.delete();
						}
						if (callback != null) {
							callback.onFailure(new Exception("图片解码失败"));
						}
					}
				} else {
					// 下载的文件无效，删除临时文件
					tempFile.delete();
					if (callback != null) {
						callback.onFailure(new Exception("文件不是有效的图片格式"));
					}
				}

			} else {
				if (callback != null) {
					callback.onFailure(new Exception("HTTP响应码异常: " + responseCode));
				}
			}

		} catch (Exception e) {
			// Covers malformed URLs, connection errors and I/O errors; the partial temp file is
			// discarded and the exception is passed on unchanged.
			long downloadCost = System.currentTimeMillis() - downloadStartTime;

			// 异常时删除临时文件
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}

			if (callback != null) {
				callback.onFailure(e);
			}
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
			disconnectQuietly(conn);
		}
	}

	/**
	 * File-path counterpart of decodeStream, with the same bounds pass, 2048 limit and config
	 * choice. BitmapFactory returns null if the file cannot be decoded.
	 */
	public static Bitmap decodeFilePath(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = calculateInSampleSize(options, 2048, 2048);
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		String mimeType = options.outMimeType;
		if (mimeType != null) {
			if (mimeType.equals("image/png") || mimeType.equals("image/webp")) {
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			} else if (mimeType.equals("image/jpeg")
					|| mimeType.equals("image/jpg")) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			} else {
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			}
		} else {
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Keeps the aspect ratio and only shrinks. A 400x200 source with height 100 gives width 100 *
	 * 2.0 = 200 and a 200x100 copy, while a 100x50 source is returned unchanged.
	 */
	public static Bitmap scaleToHeight(Bitmap src, int height) {
		if (src == null)
			return null;
		try {
			int w = (int) (height * ((float) src.getWidth() / src
					.getHeight()));
			if (src.getWidth() > w || src.getHeight() > height) {
				return Bitmap.createScaledBitmap(src, w, height, true);
			}
		} catch (Exception e) {
		}
		return src;
	}

	public static Bitmap scaleForNotification(Context c, Bitmap src) {
		if (src == null)
			return null;
		try {
			float density = c.getResources().getDisplayMetrics().density;
			// 64 dp converted to pixels (density 2.0 gives a 128-pixel height); the width follows
			// the aspect ratio as in scaleToHeight.
			int targetH = (int) (density * 64.0F);
			int w = (int) (targetH * ((float) src.getWidth() / src
					.getHeight()));
			if (src.getWidth() > w || src.getHeight() > targetH) {
				return Bitmap.createScaledBitmap(src, w, targetH, true);
			}
		} catch (Exception e) {
		}
		return src;
	}

	/**
	 * Treats url as a path inside the APK assets, not a network address; any open or decode error
	 * yields null.
	 */
	public static Bitmap loadAsset(Context c, String url) {
		InputStream is = null;
		try {
			is = c.getAssets().open(url);
			return decodeStream(is);
		} catch (Exception e) {
			return null;
		} finally {
			closeQuietly(is);
		}
	}

	/**
	 * Writes a PNG, for which the quality argument has no effect, and deletes the file when
	 * writing throws.
	 */
	public static void saveBitmap(Bitmap bmp, File file) {
		if (bmp == null)
			return;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			boolean result = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			long fileSize = file.length();
		} catch (Exception e) {
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e2) {
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Reports file count, total size in KB, files past EXPIRE_MS, and whole days since the last
	 * sweep. The days use integer division, so a sweep 36 hours ago shows as 1.
	 */
	public static String getCacheStats(Context c) {
		if (c == null)
			return "Context is null";

		try {
			File baseDir = c.getFilesDir();
			File rootDir = new File(baseDir, CACHE_DIR_NAME);
			if (!rootDir.exists())
				return "缓存目录不存在";

			File[] files = rootDir.listFiles();
			if (files == null || files.length == 0)
				return "缓存为空";

			long totalSize = 0;
			int fileCount = files.length;
			long now = System.currentTimeMillis();
			int expiredCount = 0;

			for (File f : files) {
				totalSize += f.length();
				if (now - f.lastModified() > EXPIRE_MS) {
					expiredCount++;
				}
			}

			SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			long lastCleanup = prefs.getLong(KEY_LAST_CLEANUP, 0L);
			String lastCleanupStr = lastCleanup > 0 ? (now - lastCleanup)
					/ (24 * 60 * 60 * 1000) + " 天前" : "从未清理";

			return String.format(
					"缓存文件数: %d, 总大小: %d KB, 过期文件: %d, 上次清理: %s", fileCount,
					totalSize / 1024, expiredCount, lastCleanupStr);

		} catch (Exception e) {
			return "获取统计信息失败: " + e.getMessage();
		}
	}

	/**
	 * Equal URLs always map to the same one of 16 stripes; different URLs may share one too.
	 */
	public static Object getLock(String url) {
		int hash = Math.abs(url.hashCode()) % locks.length;
		return locks[hash];
	}

	/**
	 * fileName is resolved directly under getFilesDir(), not under CACHE_DIR_NAME, so a cache
	 * entry needs the subdirectory in its name. Unlike loadBitmapFromFile, this does not delete
	 * files that fail to decode.
	 */
	public static Bitmap loadCachedBitmap(Context c, String fileName) {
		try {
			File file = new File(c.getFilesDir(), fileName);
			if (!file.exists()) {
				return null;
			}
			return decodeFilePath(file.getAbsolutePath());
		} catch (Exception e) {
			return null;
		}
	}
}
