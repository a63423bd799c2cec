package com.peldetro.common;

import log.AdsLog;

/**
 * A Runnable with a name for the logs. It wraps a Runnable or is subclassed. ThreadUtils marks it
 * as running while it executes, so isRunnig() lets callers skip re-posting a task already running.
 */
public class NamedRunnable implements Runnable {
    private final String name;
    private final Runnable target;
    private volatile boolean running;

    public NamedRunnable(String name) {
        this(name, null);
    }

    public NamedRunnable(String name, Runnable target) {
        this.name = name;
        this.target = target;
    }

    @Override
    public void run() {
        showLog();
        if (target != null) {
            target.run();
        }
    }

    public boolean isRunnig() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getName() {
        return name;
    }

    public void showLog() {
        AdsLog.logDebugInfo("run task: " + name + " on " + Thread.currentThread().getName());
    }
}
