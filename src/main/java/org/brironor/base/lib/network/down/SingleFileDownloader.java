/*
 * Downloads one URL into a file on the thread that runs it, with up to three tries, an optional
 * resume from the file's current length, and an optional Range end. Progress goes to the listener
 * in batches, and once the tries are over onEnd is called exactly once with whether the download
 * completed. cancel() may be called from another thread, and it stops both the read loop and the
 * retry loop.
 */
package org.brironor.base.lib.network.down;

import http.HttpHelper;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class SingleFileDownloader implements Runnable{


    private String url;
    private DownloadListener listener;

    private File file;
    /**
     * A progress-report threshold in bytes, not the read buffer, which is 10 KB.
     */
    private int bufferSize;
    private int reportIntervalMs;
    /**
     * The inclusive end byte sent in the Range header. Zero or less means the range is open to the
     * end of the file.
     */
    private long endPosition;
    /**
     * volatile so that cancel() from another thread is seen by the read loop.
     */
    private volatile boolean cancelled;
    private boolean completed;
    private boolean resume;

    public SingleFileDownloader(String url, File file,long endPosition,boolean resume)  {
        this.url = url;
        this.file = file;
        bufferSize = 32768;
        reportIntervalMs = 200;
        this.endPosition=endPosition;
        this.resume=resume;
    }

    /**
     * Must be set before run() to receive any callback; without a listener the download runs
     * silently.
     */
    void setListener(DownloadListener inListener) {
        listener = inListener;
    }



    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }



    private void notifyStart(long start)  {
        if (listener != null) {
            listener.onStart(start);
        }
    }

    /**
     * Called for every outcome, success included; completed tells the listener which one it was.
     */
    private void notifyError(Exception e,int code,long pos)  {
        if (listener != null) {
            listener.onEnd(completed,e,code,null,pos);
        }
    }

    private void notifyChunk(int downloadedBytes,long totalBytesDownloaded) {
        if (listener != null) {
            listener.onProgress(downloadedBytes,  totalBytesDownloaded);
        }
    }


    private boolean checkNetwork()  {
        if (listener != null) {
            return listener.isNetConnected();
        }
        // Without a listener, the network is assumed connected, so failed tries keep retrying.
        return true;
    }



    private void download()  {

        completed = false;
        int statusCode=-1;
        int tryCount = 0;
        Throwable t2=null;
        long totalBytesDownloaded=0;
        // A non-2xx status or a thrown error leaves completed false, so the loop tries again, up
        // to three times.
        while (!completed && !cancelled && tryCount < 3) {

            tryCount++;
            HttpURLConnection conn = null;
            try {

                if (HttpHelper.sslFallback && url.startsWith("https")) {
                    url="http"+url.substring(5);
                }
                URL fileUrl = new URL(url);
                conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setConnectTimeout(12000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty(
                        "User-Agent",
                        " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Encoding", "identity");
                if(resume){
                    // The resume point is the file's length, read again on each try. A file of
                    // 1000 bytes with endPosition 4999 asks for "bytes=1000-4999".
                    totalBytesDownloaded=file.exists()?file.length():0;
                    if(endPosition>0){
                        conn.setRequestProperty("Range","bytes="+totalBytesDownloaded+"-"+endPosition);
                    }else{
                        conn.setRequestProperty("Range","bytes="+totalBytesDownloaded+"-");
                    }
                }else{
                    totalBytesDownloaded=0;
                    if(file.exists()){
                        // Without resume, each try starts from an empty file.
                        file.delete();
                    }
                }
                statusCode = conn.getResponseCode();

                if (statusCode == 206 || statusCode == 200) {
                    InputStream in = conn.getInputStream();
                    RandomAccessFile fos = new RandomAccessFile(file, "rwd");
                    // A 200 means the server sent the whole body and ignored Range, so the file is
                    // truncated and writing restarts at 0.
                    if (statusCode == 200) {
                        totalBytesDownloaded = 0;
                        fos.setLength(0);
                    }
                    fos.seek(totalBytesDownloaded);
                    byte[] buffer = new byte[1024*10];
                    int downloadedBytes = 0;
                    long startChunkTime = System.currentTimeMillis();
                    try {
                        while (!cancelled) {
                            int bytes = in.read(buffer, 0, buffer.length);
                            if (bytes <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, bytes);
                            downloadedBytes += bytes;
                            totalBytesDownloaded += bytes;
                            // Progress is reported in batches only for 206: after 32768 bytes or
                            // 200 ms since the last report. For a 200 the count keeps growing, and
                            // the only report is the single one at the end.
                            if (statusCode==206 && (downloadedBytes >= bufferSize
                                    || (System.currentTimeMillis() - startChunkTime > reportIntervalMs))) {
                                notifyChunk(downloadedBytes, totalBytesDownloaded);
                                startChunkTime = System.currentTimeMillis();
                                downloadedBytes = 0;
                            }
                            // Any byte read resets the try counter, so a stream that keeps
                            // delivering data gets three fresh tries after each drop.
                            if (tryCount > 0) {
                                tryCount = 0;
                            }
                        }
                        if (!cancelled) {
                            // A read of zero or fewer bytes without a cancel counts as the end of
                            // the body.
                            completed = true;
                            if (downloadedBytes > 0) {
                                notifyChunk(downloadedBytes, totalBytesDownloaded);
                            }
                        }
                    } finally {
                        try{in.close();}catch(Throwable e){}
                        try{fos.close();}catch(Throwable e){}
                    }
                }
            }catch(Throwable t){
                // Only the last error is kept, and it becomes the cause passed to onEnd.
                t2=t;
            }finally{
                if(conn!=null)
                try{conn.disconnect();}catch(Throwable e){}
            }
            // A download that is not complete stops retrying once the listener reports no network.
            if (cancelled || (!completed && !checkNetwork())) {
                break;
            }
        }

        // Reached once on every path. The Exception is always non-null; its cause is null when no
        // error was thrown, for example on success or on a non-2xx status.
        notifyError(new Exception(t2),statusCode,endPosition);
    }

    @Override
    public void run() {
        download();
    }
}
