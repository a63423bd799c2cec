/*
 * Callback contract a download worker reports through: total length at start, progress deltas, a
 * single end report, and a connectivity query.
 */
package org.brironor.base.lib.network.down;

public abstract interface DownloadListener
{
  public abstract void onStart(long totalLength);

  public abstract void onProgress(long deltaBytes, long received);

  public abstract void onEnd(boolean completed, Exception e, int resCode, DownloadSegment segment, long totalLength);

  public abstract boolean isNetConnected();
}
