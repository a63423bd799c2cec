/*
 * Runs up to maxTaskSize downloads in parallel (3 unless changed). Running tasks sit in a
 * concurrent map keyed by each request's identity key (non-empty originalUrl, else url); waiting
 * requests sit in a Vector whose monitor guards compound steps. Urgent requests go to the head of
 * the queue, the others to the tail, and both are deduplicated. start and stopTask fill every free
 * slot, while onDownEnd frees a slot and starts at most one replacement. createTask picks
 * SingleFileDownTask or DownTask from isSingleFile. setAppContext has to run before start,
 * stopTask, onDownEnd or isNetConnected, since they dereference mAppContext.
 */
package org.brironor.base.lib.network.down;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NetUtils;

public final class MultiDownQueue implements DownStateListener {
    private boolean stopped;
    /**
     * Only read when filling slots, so lowering it with setMaxDowonTaskSize does not stop tasks
     * that are already running.
     */
    private int maxTaskSize = 3;
    private Vector<ResQuest> pending = new Vector<ResQuest>(4);
    /**
     * Keys are the identity key taken when each task started; findTaskKey also finds a task by its
     * other url field.
     */
    private ConcurrentHashMap<String, DownloadTask> runningTasks = new ConcurrentHashMap<>(6);
    private WeakReference<Context> mAppContext;
    /**
     * When false, a finished task frees its slot but onDownEnd starts nothing; start or stopTask
     * must then be called to fill it.
     */
    private boolean autoDownNext = true;

    private int getNetSubType() {
        // Passes whatever the weak reference holds, which is null once the context has been
        // collected.
        return NetUtils.getNetworkSubType(mAppContext.get());
    }

    private DownloadTask createTask(ResQuest quest) {
        return quest.isSingleFile ? new SingleFileDownTask(quest) : new DownTask(quest);
    }

    public void setAppContext(Context context) {
        if (context != null) {
            if (mAppContext != null) {
                mAppContext.clear();
            }
            mAppContext = new WeakReference<Context>(context.getApplicationContext());
        }
    }

    public void setMaxDowonTaskSize(int size) {
        this.maxTaskSize = size;
    }

    public void setAutoDownNextTask(boolean autoDown) {
        this.autoDownNext = autoDown;
    }

    public boolean isHasNext() {
        synchronized (pending) {
            return !pending.isEmpty();
        }
    }

    private String findTaskKey(String url) {
        if (runningTasks != null && url != null) {
            // Tries a direct key hit first and then scans for a request matching either url field;
            // for example, a task keyed "o" with url "u" is found by "u".
            if (runningTasks.containsKey(url)) {
                return url;
            }
            for (String key : runningTasks.keySet()) {
                DownloadTask task = runningTasks.get(key);
                if (task != null && task.getRequest() != null && matchesUrl(task.getRequest(), url)) {
                    return key;
                }
            }
        }
        return null;
    }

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

    private void enqueueTail(ResQuest task) {
        try {
            String key = getTaskUrl(task);
            synchronized (pending) {
                // Tail and head insertion share the same dedupe under the lock, so marking a
                // request urgent cannot move an already pending duplicate forward.
                if (key != null && !isExist(key)) {
                    pending.add(task);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void enqueueHead(ResQuest task) {
        try {
            String key = getTaskUrl(task);
            synchronized (pending) {
                if (key != null && !isExist(key)) {
                    pending.add(0, task);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private ResQuest pollNext() {
        ResQuest task = null;
        synchronized (pending) {
            // Returns null on empty instead of throwing, so callers guard on null as well as on
            // isEmpty.
            if (pending.isEmpty()) {
                return null;
            }
            task = pending.remove(0);
        }
        return task;
    }

    public boolean isFullDowningTaks() {
        return (runningTasks != null && runningTasks.size() >= maxTaskSize);
    }

    public boolean isDowning(String url) {
        if (runningTasks != null && url != null) {
            String key = findTaskKey(url);
            if (key != null) {
                DownloadTask task = runningTasks.get(key);
                // A task that is present but stopped, as after pause, reports false.
                return task != null && !task.isStopped();
            }
        }
        return false;
    }

    @Override
    public synchronized boolean isNetConnected() {
        final Context context = mAppContext.get();
        return context != null ? NetUtils.isNetworkAvailable(context) : true;
    }

    public void addDownResQuest(ResQuest quest) {
        addDownResQuest(quest, false);
    }

    public void addDownResQuest(ResQuest task, boolean isUrgent) {
        String taskUrl = getTaskUrl(task);
        if (!TextUtils.isEmpty(taskUrl) &&
                !TextUtils.isEmpty(task.savepath)) {
            if (runningTasks != null) {
                DownloadTask curTask = runningTasks.get(taskUrl);// 如果没有找到，则用task.url在试一次
                // For example, originalUrl "o" with url "u" gives the key "o"; if the running task
                // was keyed "u", this second lookup finds it.
                if (curTask == null && task.url != null && !task.url.equals(taskUrl)) {
                    curTask = runningTasks.get(task.url);
                }
                // A request for a download that is already running replaces that task's request
                // and is never queued, so isUrgent has no effect then.
                if (curTask != null) {
                    curTask.setRequest(task);
                    return;
                }
            }
            if (isUrgent) {
                enqueueHead(task);
            } else {
                enqueueTail(task);
            }
        } else {
            Logger.log("addDownResQuest(), IllegalArgumentException: the url or savepath is null or empty.");
        }
    }

    public void deleteDownResquest(String url) {
        try {
            synchronized (pending) {
                // A null url skips the pending scan; matching on either url field removes every
                // entry for the resource.
                if (!pending.isEmpty() && url != null) {
                    List<ResQuest> removes = new ArrayList<>(2);
                    for (ResQuest it : pending) {
                        if (matchesUrl(it, url)) {
                            removes.add(it);
                        }
                    }
                    if (removes.size() > 0) {
                        pending.removeAll(removes);
                    }
                }
            }
            if (runningTasks != null && url != null) {
                String key = findTaskKey(url);
                if (key != null) {
                    // The task is removed from the map before it is destroyed, so its later
                    // onDownEnd finds no key and frees nothing twice.
                    DownloadTask remove = runningTasks.remove(key);
                    if (remove != null) {
                        remove.onDestroy();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isExist(String url) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (matchesUrl(pending.get(i), url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the running tasks but keeps them in the map and keeps the pending requests, so resume
     * restarts the same tasks.
     */
    public void pause() {
        if (!stopped) {
            stopped = true;
            if (runningTasks != null) {
                Iterator<String> it = runningTasks.keySet().iterator();
                for (; it.hasNext(); ) {
                    DownloadTask task = runningTasks.get(it.next());
                    task.stop();
                }
            }
        }
    }

    public void resume() {
        // Also acts when nothing is running, so it can begin the first downloads; with an empty
        // map it defers to start.
        if (stopped || runningTasks == null || runningTasks.isEmpty()) {
            stopped = false;
            if (runningTasks != null && !runningTasks.isEmpty()) {
                Iterator<String> it = runningTasks.keySet().iterator();
                for (; it.hasNext(); ) {
                    DownloadTask task = runningTasks.get(it.next());
                    task.startDownload();
                }
            } else {
                if (!pending.isEmpty()) {
                    start();
                }
            }
        }
    }

    public void start() {
        // runningTasks is assigned once and never set to null, so this guard passes on every call
        // and stopped is cleared even when there is nothing to run.
        if (!pending.isEmpty() || runningTasks != null) {
            stopped = false;
            if (runningTasks != null && !runningTasks.isEmpty()) {
                Iterator<String> it = runningTasks.keySet().iterator();
                for (; it.hasNext(); ) {
                    DownloadTask task = runningTasks.get(it.next());
                    // Only stopped tasks are re-attached and restarted with start(); running ones
                    // are left alone.
                    if (task.isStopped()) {
                        task.setConnListener(this);
                        task.start();
                    }
                }
            }
            if (!pending.isEmpty()) {
                // Fills the free slots; with 1 running, a limit of 3 and 5 pending, two requests
                // are polled and 3 stay queued.
                for (int i = runningTasks.size(); i < maxTaskSize; i++) {
                    if (!pending.isEmpty()) {
                        ResQuest desc = pollNext();
                        if (desc != null) {
                            DownloadTask down = createTask(desc);
                            // The network subtype is stamped on the request before the task
                            // starts.
                            desc.netType = getNetSubType();
                            down.setConnListener(this);
                            down.startDownload();
                            String key = getTaskUrl(desc);
                            // Registered under its identity key only after startDownload returns.
                            runningTasks.put(key, down);
                        }
                    }
                }
            }
        }
    }

    public void start(ResQuest quest) {
        this.addDownResQuest(quest);
        this.start();
    }

    public void stop() {
        stopped = true;
        if (runningTasks != null) {
            Iterator<String> it = runningTasks.keySet().iterator();
            for (; it.hasNext(); ) {
                DownloadTask task = runningTasks.get(it.next());
                // Every running task is destroyed before the map and queue are cleared; stopped
                // stays true, so onDownEnd will not chain new work.
                task.onDestroy();
            }
            runningTasks.clear();
        }
        synchronized (pending) {
            pending.clear();
        }
    }

    public boolean isStoped() {
        return stopped;
    }

    public void stopTask(String url) {
        if (runningTasks != null && url != null) {
            String key = findTaskKey(url);
            // Removing before onDestroy keeps the later onDownEnd from treating this as a normal
            // finish.
            DownloadTask runTask = key != null ? runningTasks.remove(key) : null;
            if (runTask != null) {
                runTask.onDestroy();
            }
            // Refills every free slot from the queue without checking stopped, so stopping one
            // task after pause can still start new ones.
            for (int i = runningTasks.size(); i < maxTaskSize; i++) {
                if (!pending.isEmpty()) {
                    ResQuest left = pollNext();
                    if (left != null) {
                        DownloadTask down = createTask(left);
                        left.netType = getNetSubType();
                        down.setConnListener(this);
                        down.startDownload();
                        String _key = getTaskUrl(left);
                        runningTasks.put(_key, down);
                    }
                }
            }
        }
    }

    /**
     * Frees the finished task's slot. At most one replacement starts, and only when autoDownNext
     * is on, the queue is not stopped and the task asked for the next one (startNext).
     */
    @Override
    public synchronized void onDownEnd(boolean startNext, String url) {
        // The slot is freed even when the replacement rule below starts nothing.
        if (runningTasks != null && url != null) {
            String key = findTaskKey(url);
            if (key != null) {
                runningTasks.remove(key);
            }
        }
        if (autoDownNext && !stopped && startNext && this.isHasNext()) {
            ResQuest task = pollNext();
            if (task != null) {
                DownloadTask down = createTask(task);
                task.netType = getNetSubType();
                down.setConnListener(this);
                down.startDownload();
                String key = getTaskUrl(task);
                runningTasks.put(key, down);
            }
        }
    }

}
