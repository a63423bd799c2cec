/*
 * Gives the SDK five ways to run work: the main looper, one lazily started background
 * HandlerThread, a cached pool, a fixed pool of four, and a new named thread. The two Handler
 * routes go through MarkingHandler, and the executor and thread routes go through marked(). Either
 * way, a NamedRunnable has setRunning(true) before it runs and setRunning(false) after, even when
 * it throws.
 */
package com.peldetro.common.base.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.peldetro.common.NamedRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's threads: the main thread, one background looper thread, a cached pool and a fixed
 * pool. Posted NamedRunnables are marked running while they execute.
 */
public class ThreadUtils {
    /**
     * Both handlers are created on first use inside synchronized accessors, so each is built at
     * most once.
     */
    private static Handler sMainHandler;
    private static Handler sBackgroundHandler;
    private static final ExecutorService sCachedPool = Executors.newCachedThreadPool();
    private static final ExecutorService sFixedPool = Executors.newFixedThreadPool(4);

    private static class MarkingHandler extends Handler {
        MarkingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Runnables given to post and postDelayed arrive as the message callback; plain
            // messages have a null callback, which fails the instanceof test.
            Runnable callback = msg.getCallback();
            if (callback instanceof NamedRunnable) {
                ((NamedRunnable) callback).setRunning(true);
            }
            try {
                super.dispatchMessage(msg);
            } finally {
                if (callback instanceof NamedRunnable) {
                    ((NamedRunnable) callback).setRunning(false);
                }
            }
        }
    }

    /**
     * Getting the main handler lazily lets the class load on any thread; Looper.getMainLooper() is
     * valid from any thread.
     */
    private static synchronized Handler main() {
        if (sMainHandler == null) {
            sMainHandler = new MarkingHandler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static synchronized Handler background() {
        if (sBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("mssdk_background");
            // The thread is started before getLooper(), which blocks until the thread's looper
            // exists.
            thread.start();
            sBackgroundHandler = new MarkingHandler(thread.getLooper());
        }
        return sBackgroundHandler;
    }

    /**
     * Executors and raw threads bypass MarkingHandler, so the running flag is set by this wrapper
     * instead; other runnables pass through unchanged.
     */
    private static Runnable marked(final Runnable runnable) {
        if (!(runnable instanceof NamedRunnable)) {
            return runnable;
        }
        return new Runnable() {
            @Override
            public void run() {
                ((NamedRunnable) runnable).setRunning(true);
                try {
                    runnable.run();
                } finally {
                    ((NamedRunnable) runnable).setRunning(false);
                }
            }
        };
    }

    public static void post(Runnable runnable) {
        // The runnable is posted unwrapped, so removeCallbacks with the same reference can still
        // match it.
        main().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        main().removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main thread, the work runs synchronously here instead of being
            // queued, and it is wrapped because it skips the handler.
            marked(runnable).run();
        } else {
            post(runnable);
        }
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postBackground(Runnable runnable) {
        background().post(runnable);
    }

    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        background().postDelayed(runnable, delayMillis);
    }

    public static void removeBackgroundCallbacks(Runnable runnable) {
        background().removeCallbacks(runnable);
    }

    public static void executeOnCachedPool(Runnable runnable) {
        sCachedPool.execute(marked(runnable));
    }

    public static void executeOnFixedPool(Runnable runnable) {
        sFixedPool.execute(marked(runnable));
    }

    public static void startNamedThread(String name, Runnable runnable) {
        new Thread(marked(runnable), name).start();
    }
}
