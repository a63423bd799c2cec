/*
 * Both queues implement it; onDownEnd frees a slot, and isNetConnected reports connectivity.
 */
package org.brironor.base.lib.network.down;

public interface DownStateListener {
    void onDownEnd(boolean startNext, String url);

    boolean isNetConnected();
}
