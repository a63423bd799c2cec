/*
 * Lifecycle contract for a queued download: attach a request and a state listener, start or stop
 * it, query whether it is stopped, and release it.
 */
package org.brironor.base.lib.network.down;

public abstract interface DownloadTask
{
  public abstract void stop();

  public abstract void onDestroy();

  public abstract ResQuest getRequest();

  public abstract void start();

  public abstract void setRequest(ResQuest request);

  public abstract boolean isStopped();

  public abstract void startDownload();

  public abstract void setConnListener(DownStateListener listener);
}
