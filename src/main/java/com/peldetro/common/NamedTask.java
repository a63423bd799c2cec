package com.peldetro.common;

/**
 * The NamedRunnable the load strategies and wrappers post; it differs only in name.
 */
public class NamedTask extends NamedRunnable {
    public NamedTask(String name) {
        super(name);
    }

    public NamedTask(String name, Runnable target) {
        super(name, target);
    }
}
