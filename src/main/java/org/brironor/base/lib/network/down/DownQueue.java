/*
 * Runs downloads one at a time from a FIFO of requests, where each request's identity key is its
 * non-empty originalUrl or else its url. addDownResQuest queues a request, or hands it to the
 * running task when the keys match. start polls the head into a DownTask whose listener is this
 * queue, and the task reports back through onDownEnd, which chains the next request unless the
 * queue is stopped. The pending Vector's monitor guards compound queue steps. setAppContext has to
 * be called before isNetConnected, which dereferences mAppContext.
 */
package org.brironor.base.lib.network.down;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NetUtils;

public final class DownQueue implements DownStateListener {
    /**
     * Set by pause and stop, cleared by resume and start; onDownEnd reads it to decide whether to
     * chain the next request.
     */
    private boolean stopped;
    /**
     * Also used as the lock object, so check-then-add and poll steps elsewhere run as one unit.
     */
    private Vector<ResQuest> pending = new Vector<ResQuest>(4);
    /**
     * The single active slot; null means no task is running and the next start or onDownEnd may
     * fill it.
     */
    private DownTask currentTask = null;
    private WeakReference<Context> mAppContext;

    public void setAppContext(Context context) {
        if (context != null) {
            if (mAppContext != null) {
                mAppContext.clear();
            }
            // Keeps only the application context, weakly, so the queue never holds an Activity or
            // keeps the context alive.
            mAppContext = new WeakReference<Context>(context.getApplicationContext());
        }
    }

    public boolean isHasNext() {
        synchronized (pending) {
            return pending.size() > 0;
        }
    }

    /**
     * Gives the identity key used for dedupe and matching: originalUrl = "" with url = "a" yields
     * "a"; originalUrl = "o" yields "o" whatever url is.
     */
    private String getTaskUrl(ResQuest task) {
        if (task != null) {
            if (task.originalUrl != null && !task.originalUrl.isEmpty()) {
                return task.originalUrl;
            } else {
                return task.url;
            }
        }
        return null;
    }

    /**
     * True if the given url equals either field, so callers can delete or look up by the original
     * or the current url.
     */
    private boolean matchesUrl(ResQuest task, String url) {
        if (task != null && url != null) {
            if (task.originalUrl != null && task.originalUrl.equals(url)) {
                return true;
            }
            if (task.url != null && task.url.equals(url)) {
                return true;
            }
        }
        return false;
    }

    private void enqueueIfAbsent(ResQuest task) {
        try {
            String key = getTaskUrl(task);
            synchronized (pending) {
                // A request with no usable key is dropped silently; an already pending key is not
                // added twice.
                if (key != null && !isExist(key)) {
                    pending.add(task);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private ResQuest pollNext() {
        ResQuest task = null;
        synchronized (pending) {
            // remove(0) throws on an empty vector, so callers check the size first.
            task = pending.remove(0);
        }
        return task;
    }

    @Override
    public synchronized boolean isNetConnected() {
        final Context context = mAppContext.get();
        // Reports connected when the context has been collected, so a task is not blocked just
        // because the context is gone.
        return context != null ? NetUtils.isNetworkAvailable(context) : true;
    }

    public void addDownResQuest(ResQuest task) {
        String taskUrl = getTaskUrl(task);
        if (!TextUtils.isEmpty(taskUrl) &&
                !TextUtils.isEmpty(task.savepath)) {
            // If the running task already serves this key, its request is replaced in place, so a
            // new callback or savepath takes effect without queuing a duplicate.
            if (null == currentTask || currentTask.request == null) {
                enqueueIfAbsent(task);
            } else {
                if (taskUrl.equals(getTaskUrl(currentTask.request))) {
                    currentTask.request = task;
                } else {
                    enqueueIfAbsent(task);
                }
            }
        } else {
            // Invalid requests are only logged, not thrown, so the caller gets no failure signal.
            Logger.log("addDownResQuest(), IllegalArgumentException: the url or savepath is null or empty.");
        }
    }


    public void deleteDownResquest(String url) {
        try {
            synchronized (pending) {
                if (pending.size() > 0) {
                    List<ResQuest> removes = new ArrayList<>(2);
                    for (ResQuest it : pending) {
                        // Matches on either url field, so every pending entry for the same
                        // resource is removed, not just the first.
                        if (matchesUrl(it, url)) {
                            removes.add(it);
                        }
                    }
                    if (removes.size() > 0) {
                        pending.removeAll(removes);
                    }
                }
            }
            // After the pending entries are gone, a matching running task is destroyed and its
            // slot is freed.
            if (currentTask != null && currentTask.request != null
                    && matchesUrl(currentTask.request, url)) {
                currentTask.onDestroy();
                currentTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isDowning() {
        // A task that exists but is stopped, for example after pause, does not count as
        // downloading.
        return currentTask != null && !currentTask.isStopped();
    }

    public boolean isExist(String url) {
        // Scans without taking the lock itself; enqueueIfAbsent calls it while holding the pending
        // monitor.
        for (int i = pending.size() - 1; i >= 0; i--) {
            ResQuest task = pending.get(i);
            if (matchesUrl(task, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops only the running task and keeps pending requests, so resume can continue from the same
     * state.
     */
    public void pause() {
        if (!stopped) {
            stopped = true;
            if (currentTask != null) {
                currentTask.stop();
            }
        }
    }

    public void resume() {
        // Also acts when nothing is running, so resume can start the first download after requests
        // were queued.
        if (stopped || currentTask == null) {
            stopped = false;
            if (currentTask != null) {
                currentTask.startDownload();
            } else {
                start();
            }
        }
    }

    public void start() {
        int size = 0;
        // The size is read under the lock, but the decisions below use this snapshot.
        synchronized (pending) {
            size = pending.size();
        }
        if (size > 0 || currentTask != null) {
            stopped = false;
            if (currentTask != null) {
                // A paused task is re-attached to this queue and restarted with start(), while a
                // new task uses startDownload().
                if (currentTask.isStopped()) {
                    currentTask.listener = this;
                    currentTask.start();
                }
            } else {
                if (size > 0) {
                    currentTask = new DownTask(pollNext());
                    currentTask.listener = this;
                    currentTask.startDownload();
                }
            }
        }
    }

    public void start(ResQuest quest) {
        this.addDownResQuest(quest);
        this.start();
    }

    /**
     * Unlike pause, this destroys the task and drops every pending request; stopped stays true, so
     * a late onDownEnd starts nothing.
     */
    public void stop() {
        stopped = true;
        if (currentTask != null) {
            if (currentTask != null) {
                currentTask.onDestroy();
            }
            this.currentTask = null;
        }
        synchronized (pending) {
            pending.clear();
        }
    }

    public boolean isStoped() {
        return stopped;
    }

    /**
     * The slot is always freed. The next request starts only when the queue is not stopped and the
     * task asked for the next one (startNext).
     */
    @Override
    public synchronized void onDownEnd(boolean startNext, String url) {
        // Frees the slot before the decision, so a task that ends without asking for the next one
        // leaves the queue idle until start or resume.
        this.currentTask = null;
        if (!stopped && startNext && this.isHasNext()) {
            currentTask = new DownTask(pollNext());
            currentTask.listener = this;
            currentTask.startDownload();
        }
    }

    /**
     * Progress and outcome hooks that each request carries in processCallback.
     */
    public interface DownCallback {
        void onDownStart(ResQuest resObj, long size);

        void onReceive(ResQuest resObj, long size, long totalSize, long speed);

        void onDownSuccess(ResQuest resObj);

        void onDownFail(ResQuest resObj, Exception ex, int responseCode);

    }


}
