/*
 * Runnable that downloads one segment of a URL into a file, making up to three attempts. When the
 * server answers 206 it writes through a RandomAccessFile at the segment's start offset. It
 * reports to a DownloadListener: progress as bytes accumulate, a start call carrying the size for
 * open-ended segments once the stream ends, and one onEnd call when the retry loop exits. cancel
 * sets a volatile flag that both the retry loop and the read loop check, so another thread can
 * stop the task mid-transfer.
 */
package org.brironor.base.lib.network.down;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import http.HttpHelper;

public class FileDownloadTask
  implements Runnable {
	
  private File targetFile;
  private boolean resume;
  private DownloadSegment segment;
  /**
   * Progress is reported once notifyBytes have accumulated and more than 80 ms have passed, or
   * once notifyIntervalMs have elapsed.
   */
  private int notifyIntervalMs;
  private int notifyBytes;
  private volatile boolean cancelled;
  private DownloadListener listener;
  private String url;
  private long taskId;
  String fileName = null;
  private boolean completed;

  /**
   * Static counter that gives each task a sequential id.
   */
  private static long idSeed;

  public FileDownloadTask(String url, DownloadSegment segment, File file, boolean resume, int notifyBytes, int notifyIntervalMs)
  {
    this.url = url;
    this.targetFile = file;
    this.resume = resume;
    this.segment = segment;
    this.notifyBytes = notifyBytes;
    this.notifyIntervalMs = notifyIntervalMs;
    this.taskId = (++idSeed);
    // fileName is the text after the last slash; it stays null when there is no slash or the only
    // slash is at index 0.
    int posIndex = url.lastIndexOf("/");
	if (posIndex>0){ 
		fileName = url.substring(posIndex +1);
	}
  }

  private void notifyStart(long totalLength)
  {
    if (this.listener != null)
      this.listener.onStart(totalLength);
  }

  private void notifyFail(Exception ex, int resCode, long totalLength){
    if (listener != null)
    	listener.onEnd(completed, ex, resCode, segment, totalLength);
  }
  

  private void notifyProgress(int deltaBytes)
  {
    if (this.listener != null)
      this.listener.onProgress(deltaBytes, segment.index);
  }

  /**
   * Returns the URL's host, or an empty string when the URL cannot be parsed.
   */
  private String getHost3(String url)
  {
    try
    {
      URL _url = new URL(url);

      return _url.getHost();
    } catch (Exception e) {
    }
    return "";
  }

  /**
   * With no listener the network is assumed to be up, so retries go on.
   */
  private boolean isNetConnected()
  {
    if (this.listener != null) {
      return this.listener.isNetConnected();
    }
    return true;
  }

  private void download() {
	  completed = false;
	  int resCode = -1;
	  long totalLength = 0;
	  Throwable ex = null;
	  int attempt = 0;
	  int maxRetries = 3;
	  // Set after an unknown-host error so that later attempts go through HttpHelper's rewritten
	  // host.
	  boolean useHostMapping = false;
	  while ((!completed) && (!cancelled) && (attempt < maxRetries)) {
      ++attempt;
      long startOffset = segment.startOffset;
      long endOffset = segment.endOffset;

      HttpURLConnection conn = null;
      InputStream is = null;
      RandomAccessFile raf = null;
      int bufferSize = 10240;//10K缓冲
      byte[] buf = null;
      try
      {
    	// The url field itself is rewritten here, so the change carries into later attempts.
    	if (useHostMapping) {
          if (HttpHelper.hasHostMappings()) {
            String tmpUrl = HttpHelper.rewriteHost(url);
            url = tmpUrl;
            if (HttpHelper.sslEnabled) {
              url = HttpHelper.toHttpUrl(tmpUrl);
            }
          }
        } else {
    		if ((HttpHelper.strictHosts) || (HttpHelper.isTrustedHost(getHost3(url)))) {
    			HttpHelper.trustAllCertificates();
    		}
    		if ((HttpHelper.sslEnabled) && (HttpHelper.shouldFallbackToHttp(url))) 
    			url = HttpHelper.toHttpUrl(url);
        }

        URL _url = new URL(url);
        conn = (HttpURLConnection) _url.openConnection();
        conn.setConnectTimeout(12000);
        conn.setReadTimeout(15000);

        conn.setRequestMethod("GET");

        conn.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");

        conn.setRequestProperty("Accept", "*/*");

        // With resume set, a Range header asks for the rest of the segment, and an open range when
        // endOffset is 0 or below; e.g. start 400 and end 999 send bytes=400-999.
        if (this.resume) {
          if (endOffset > 0) {
            conn.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
          } else {
            conn.setRequestProperty("Range", "bytes=" + startOffset + "-");
          }
        }
        // -1 when the length is unknown; for a 206 response it is the length of the requested
        // range.
        totalLength = conn.getContentLength();
		resCode = conn.getResponseCode();
		// 404 and 401 end the task without a retry by marking it cancelled and using up the
		// attempts; onEnd still follows.
		if ((resCode == 404) || (resCode == 401)) {
		  cancelled = true;
		  attempt = maxRetries;
		} else if ((resCode == 416) && (this.resume)) {
        	if (segment.endOffset < 0) {
		          if (totalLength > 0) {
		            segment.startOffset = Math.max(totalLength - 128, 0);
		          } else {
		            segment.startOffset = Math.max(segment.startOffset - 128, 0);
	          }
        	} else {
	          segment.startOffset = Math.max(segment.endOffset - 128, 0);
	        }
        }
		
		// Any other status leaves buf null, so the attempt transfers nothing and the loop retries
		// after the pause.
		if ((resCode==206 || resCode==200)){
          is = conn.getInputStream();
          raf = new RandomAccessFile(this.targetFile, "rwd");
          // A 200 response carries the whole file, so writing restarts at 0; a 206 continues at
          // the segment's start.
          raf.seek(resCode == 206 ? startOffset : 0);
          buf = new byte[bufferSize];
		}
      } catch (Throwable e) {
        ex = e;
        String errString = e.toString();

        boolean sslError = (errString.contains("SSLHandshakeException")) || (errString.contains("SSLException")) || (errString.contains("SSL handshake")) || (errString.contains("certificate"));

        if (sslError) {
          if ((HttpHelper.sslEnabled == false) && 
            (HttpHelper.isTrustedHost(getHost3(url))))
          {
            HttpHelper.sslEnabled = true;
          }
        } else if ((!useHostMapping) && (HttpHelper.hasHostMappings()) && (errString.contains("java.net.UnknownHostException"))) {
          // An unknown-host failure does not count toward the three attempts, and the retry goes
          // through the mapped host. This happens at most once because useHostMapping stays true.
          attempt--;
          useHostMapping = true;
        }
      }

      // only reached with an open stream and file after a 200 or 206 response
      if (buf != null) {
        try {
          long sTime = System.currentTimeMillis();

          int readCount = 0;
          int deltaRead = 0;

          while ((!cancelled)&&
          		((readCount = is.read(buf, 0, bufferSize)) > 0))
          {
            raf.write(buf, 0, readCount);

            deltaRead += readCount;

            long deltaTime = System.currentTimeMillis() - sTime;

            // Progress is reported only for 206 responses. With notifyBytes 65536 and an interval
            // of 1000 ms, a report fires once 64 KB and 80 ms have passed, or after 1 s whatever
            // the size.
            if ((resCode == 206) && ((((deltaRead >= this.notifyBytes) && (deltaTime > 80)))
              || (deltaTime > this.notifyIntervalMs))) {
              notifyProgress(deltaRead);

              deltaRead = 0;

              sTime = System.currentTimeMillis();
            }
            // Every chunk that arrives resets the attempt count, so a transfer that breaks midway
            // gets three fresh attempts.
            if (attempt > 0) {
                attempt = 0;
              }
          }
          
          // Reaching the end of the stream without a cancel counts as completion; the last batch
          // is reported even when it is below the thresholds.
          if (!cancelled) {
            completed = true;

            if (deltaRead > 0) {
  	        notifyProgress(deltaRead);
  	    }
            // For an open-ended segment the size is known only now: the header length if it was
            // given, otherwise startOffset plus the bytes not yet reported.
            if (endOffset < 0) {
              if (totalLength > 0) {
                notifyStart(totalLength);
              } else {
                notifyStart(segment.startOffset + deltaRead);
              }
            }
          }
        } catch (Throwable e) {
          ex = e;
        }
        try {
          is.close();
        } catch (Throwable t) {
        }
        try {
          raf.close();
        } catch (Throwable t) {
        }
      }

      if (conn != null)
        try {
          conn.disconnect();
        }
        catch (Throwable t) {
        }

      // Stops when cancelled, or when a failed attempt finds the network down. Otherwise it waits
      // 500 ms, even after a success, before the loop condition is checked again.
      if ((cancelled) || ((!completed) && (!isNetConnected()))) {
        break;
      }
      try {
        Thread.sleep(500L);
      } catch (Exception e) {
      }
    }
    // Also delivers success, because completed is passed through; the exception wraps the last
    // error, or has a null cause when none occurred.
    notifyFail(new Exception(ex), resCode, totalLength);
  }

  boolean isCancelled() {
    return this.cancelled;
  }

  void setListener(DownloadListener l) {
    this.listener = l;
  }

  void cancel() {
    this.cancelled = true;
  }

  @Override
  public void run()
  {
    download();
  }
}
