/*
 * Runs Runnables off the caller's thread through lazily built, process-wide statics: four
 * ThreadPoolExecutors (work, download, soon-download, notify), two Handlers that each own a
 * background HandlerThread (work and sound), and a Handler on the main looper. Each ensure method
 * creates its executor or Handler on first use with double-checked locking on the BaseThreadHelper
 * class monitor over a volatile field, so callers do not need an init call first. Pool sizes,
 * queue lengths and keep-alive times shrink when isLowPerformanceDevice reports true; that answer
 * comes from matching Build.BRAND and Build.MODEL substrings once and is then cached. The pool
 * methods that take a delay pass it to a DelayedTask, while the Handler methods pass it to
 * postDelayed.
 */
package org.brironor.base.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.brironor.base.lib.run.DelayedTask;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so all callers in the process share one set of executors and Handlers,
 * and that set lives as long as the process.
 */
public class BaseThreadHelper {

    /**
     * Volatile, so a thread that reads a non-null value outside the lock also sees the fully
     * constructed executor that ensureWorkThreadPool or initWorkThreadPool published under the
     * lock.
     */
    private volatile static ExecutorService workThreadPool;
    /**
     * Backed by one HandlerThread, so anything posted here runs one item at a time, in the order
     * it was posted.
     */
    private volatile static Handler workHandler;
    /**
     * Backed by its own HandlerThread, separate from workHandler, so a long work task does not
     * hold up sound tasks.
     */
    private volatile static Handler soundHandler;
    /**
     * Posts to the main looper. Created on demand by ensureMainHandler or by initMainHandler.
     */
    private volatile static Handler mainHandler;
    
    /**
     * Configured in ensureDownloadThreadPool: one core thread and a long queue, with smaller
     * limits on low-performance devices.
     */
    private volatile static ExecutorService downloadThreadPool;
    private volatile static ExecutorService soonDownloadThreadPool;
    /**
     * Configured in ensureNotifyThreadPool, with fixed limits whatever the device.
     */
    private volatile static ExecutorService notifyThreadPool;
    
    /**
     * Boxed Boolean used as a three-state cache: null means detection has not run yet; after that
     * it holds the cached answer from detectLowPerformanceDevice.
     */
    private volatile static Boolean lowPerformance;

    /**
     * Checks a fixed list of brand sections in order. A section applies when the brand contains
     * its key; the method returns true on the first model substring that matches and false only if
     * nothing matches. Example: brand "samsung" and model "abc-a04x" reach the section keyed
     * "samsung", where "abc-a04x" contains "a04", so the result is true.
     */
    private static boolean detectLowPerformanceDevice() {
        // Lowercasing with Locale.ROOT keeps the result the same whatever the device language, so
        // the lowercase keys below match reliably.
        final String MODEL = Build.MODEL.toLowerCase(Locale.ROOT);
        final String BRAND = Build.BRAND.toLowerCase(Locale.ROOT);

        // Motorola
        if (BRAND.contains("motorola")) {
            // All matching is by substring, so a short key matches any model string that contains
            // it. A brand string can also satisfy more than one section's brand check, and then
            // each of those sections is tried in turn.
            if (MODEL.contains("ellis") || MODEL.contains("sabahl") || MODEL.contains("stylus") ||
                MODEL.contains("milanf") || MODEL.contains("denver") || MODEL.contains("austin") ||
                MODEL.contains("borneo") || MODEL.contains("ginna") || MODEL.contains("milanf") ||
                MODEL.contains("ocean") || MODEL.contains("penang") || MODEL.contains("tonga") ||
                MODEL.contains("pure") || MODEL.contains(" play") || MODEL.contains(" 5g") ||
                MODEL.contains(" plus") || MODEL.contains(" turbo") || MODEL.contains(" g(") ||
                MODEL.contains(" power") || MODEL.contains(" e13") || MODEL.contains(" e(") ||
                MODEL.contains("pettyl") || MODEL.contains("ginna") || MODEL.contains("edge")) {
                return true;
            }
        }

        // Alcatel
        if (BRAND.contains("alcatel")) {
            if (MODEL.contains("macau") || MODEL.contains("apollo_8_4g_tmo") || MODEL.contains("tokyo_gc")) {
                return true;
            }
        }

        // Aspera
        if (BRAND.contains("aspera")) {
            if (MODEL.contains("aspera_nitro")) {
                return true;
            }
        }

        // Kyocera
        if (BRAND.contains("kyocera")) {
            if (MODEL.contains("ky21l")) {
                return true;
            }
        }

        // Skyth-tek
        if (BRAND.contains("skyth-tek")) {
            if (MODEL.contains("smart")) {
                return true;
            }
        }

        // Maxwest
        if (BRAND.equals("maxwest")) {
            if (MODEL.contains("mx-nn62ww01")) {
                return true;
            }
        }

        // Nokia
        if (BRAND.contains("nokia")) {
            if (MODEL.contains("dkt") || MODEL.contains("nva") || MODEL.contains("akt") ||
                MODEL.contains("stm") || MODEL.contains("irm_sprout") || MODEL.contains("es2n_sprout")) {
                return true;
            }
        }

        // Huawei
        if (BRAND.contains("huawei")) {
            if (MODEL.contains("lite") || MODEL.contains("p20") || MODEL.contains("hwdub") ||
                MODEL.contains("pad") || MODEL.contains("hwpot") || MODEL.contains("hwane") ||
                MODEL.contains("honor") || MODEL.contains("lx")) {
                return true;
            }
        }

        // Lenovo
        if (BRAND.contains("lenovo")) {
            if (MODEL.contains("x306f") || MODEL.contains("310f") || MODEL.contains("x606f") ||
                MODEL.contains("tab")) {
                return true;
            }
        }

        // Realme
        if (BRAND.contains("realme")) {
            if (MODEL.contains("bl1") || MODEL.contains("dl1") || MODEL.contains("rmax")) {
                return true;
            }
        }

        // OnePlus
        if (BRAND.contains("oneplus")) {
            if (MODEL.contains("n100") || MODEL.contains("n200")) {
                return true;
            }
        }

        // Sky Devices
        if (BRAND.contains("sky_devices")) {
            if (MODEL.contains("x63max")) {
                return true;
            }
        }

        // Onn
        if (BRAND.contains("onn")) {
            if (MODEL.contains("100071485") || MODEL.contains("mid1035_mq")) {
                return true;
            }
        }

        // HTC
        if (BRAND.contains("htc")) {
            if (MODEL.contains("imldugl")) {
                return true;
            }
        }

        // Schok
        if (BRAND.contains("schok")) {
            if (MODEL.contains("sv55216")) {
                return true;
            }
        }

        // TCL
        if (BRAND.contains("tcl")) {
            if (MODEL.contains("u3a_7_wifi_refresh") || MODEL.contains("luna_8_4g_tmo") ||
                MODEL.contains("austin") || MODEL.contains("kok") || MODEL.contains("din2") ||
                MODEL.contains("cruze") || MODEL.contains("tbd") || MODEL.contains("revv") ||
                MODEL.contains("606") || MODEL.contains("tcl") || MODEL.contains("alcatel") ||
                MODEL.contains("360") || MODEL.contains("seoul_att") || MODEL.contains("tmo")) {
                return true;
            }
        }

        // Vortex
        if (BRAND.contains("vortex")) {
            if (MODEL.contains("z22") || MODEL.contains("cm62")) {
                return true;
            }
        }

        // TechPad
        if (BRAND.contains("techpad")) {
            if (MODEL.contains("m5go")) {
                return true;
            }
        }

        // Uno
        if (BRAND.contains("uno")) {
            if (MODEL.contains("premier_pro")) {
                return true;
            }
        }

        // Samsung
        if (BRAND.contains("samsung")) {
            if (MODEL.contains("a04") || MODEL.contains("a40") || MODEL.contains("gtasliteltecs") ||
                MODEL.contains("j6lte") || MODEL.contains("on5xelte") || MODEL.contains("a33") ||
                MODEL.contains("beyond") || MODEL.contains("q4q") || MODEL.contains("a71xq") ||
                MODEL.contains("b0q") || MODEL.contains("wifi") || MODEL.contains("a20e") ||
                MODEL.contains("a04") || MODEL.contains("a40") || MODEL.contains("a20p") ||
                MODEL.contains("a10") || MODEL.contains("ao3") || MODEL.contains("s2") ||
                MODEL.contains("a5") || MODEL.contains("5g") || MODEL.contains("tab") ||
                MODEL.contains("note") || MODEL.contains("j4") || MODEL.contains("j3") ||
                MODEL.contains("j5") || MODEL.contains("albus") || MODEL.contains("gta8") ||
                MODEL.contains("o1q") || MODEL.contains("p3q") || MODEL.contains("r11q") ||
                MODEL.contains("star") || MODEL.contains("r9q") || MODEL.contains("xcover5") ||
                MODEL.contains("starqlteue") || MODEL.contains("b5q") || MODEL.contains("4xlve") ||
                MODEL.contains("a32") || MODEL.contains("y2q") || MODEL.contains("a23") ||
                MODEL.contains("a12") || MODEL.contains("r8q") || MODEL.contains("a14") ||
                MODEL.contains("a54") || MODEL.contains("a52") || MODEL.contains("a51") ||
                MODEL.contains("a53") || MODEL.contains("llite") || MODEL.contains("s8p") ||
                MODEL.contains("a22") || MODEL.contains("a03s") || MODEL.contains("a21")) {
                return true;
            }
        }

        // Oppo
        if (BRAND.contains("oppo")) {
            if (MODEL.contains("op4f2f") || MODEL.contains("op486c") || MODEL.contains("56f5") ||
                MODEL.contains("4f97") || MODEL.contains("52f3l1") || MODEL.contains("571f") ||
                MODEL.contains("reno7") || MODEL.contains("a17k") || MODEL.contains("4efd") ||
                MODEL.contains("5355") || MODEL.contains("cph") || MODEL.contains("5355") ||
                MODEL.contains("a17") || MODEL.contains("a53") || MODEL.contains("2269") ||
                MODEL.contains("2239") || MODEL.contains("op571f")) {
                return true;
            }
        }

        // Blu
        if (BRAND.contains("blu")) {
            if (MODEL.contains("c0170ww") || MODEL.contains("m0171ww") || MODEL.contains("g33") ||
                MODEL.contains("mini") || MODEL.contains("fih") || MODEL.contains("dl") ||
                MODEL.contains("max")) {
                return true;
            }
        }

        // Cloud Mobile
        if (BRAND.contains("cloud_mobile")) {
            if (MODEL.contains("stratus_c7")) {
                return true;
            }
        }

        // Hotpepper
        if (BRAND.contains("hotpepper")) {
            if (MODEL.contains("hppl60a")) {
                return true;
            }
        }

        // Itel
        if (BRAND.contains("itel")) {
            if (MODEL.contains("itel-p10001l")) {
                return true;
            }
        }

        // Along
        if (BRAND.contains("along")) {
            if (MODEL.contains("windriver")) {
                return true;
            }
        }

        // Blu (continued)
        if (BRAND.contains("blu")) {
            if (MODEL.contains("b130dl") || MODEL.contains("mediatek")) {
                return true;
            }
        }

        // Peaq
        if (BRAND.contains("peaq")) {
            if (MODEL.contains("pet-101-h232e")) {
                return true;
            }
        }

        // Redmi
        if (BRAND.contains("redmi")) {
            if (MODEL.contains("ice") || MODEL.contains("snow") || MODEL.contains("aether") ||
                MODEL.contains("ruby") || MODEL.contains("tapas") || MODEL.contains("dandelion") ||
                MODEL.contains("curtana")) {
                return true;
            }
        }

        // Verizon
        if (BRAND.contains("verizon")) {
            if (MODEL.contains("gtasliteltevzw")) {
                return true;
            }
        }

        // AT&T
        if (BRAND.contains("att")) {
            if (MODEL.contains("u318aa") || MODEL.contains("u705aa")) {
                return true;
            }
        }

        // Maxwest
        if (BRAND.contains("maxwest")) {
            if (MODEL.contains("mz-nn62ww01")) {
                return true;
            }
        }

        // Transsion
        if (BRAND.contains("transsion")) {
            if (MODEL.contains("tecno") || MODEL.contains("pop 6") || MODEL.contains("unisoc")) {
                return true;
            }
        }

        // Dish
        if (BRAND.contains("dish")) {
            if (MODEL.contains("sl104d")) {
                return true;
            }
        }

        // Intel
        if (BRAND.contains("intel")) {
            if (MODEL.contains("a662")) {
                return true;
            }
        }

        // ZTE
        if (BRAND.contains("zte")) {
            if (MODEL.contains("blade") || MODEL.contains("z6") || MODEL.contains("p6")) {
                return true;
            }
        }

        // Amlogic
        if (BRAND.contains("amlogic")) {
            if (MODEL.contains("core")) {
                return true;
            }
        }

        // Joyar
        if (BRAND.contains("joyar")) {
            if (MODEL.contains("000")) {
                return true;
            }
        }

        // Lge
        if (BRAND.contains("lge")) {
            if (MODEL.contains("mdh30lm") || MODEL.contains("mmh45lm") || MODEL.contains("k") ||
                MODEL.contains("lm") || MODEL.contains("lg") || MODEL.contains("k5") ||
                MODEL.contains("lm") || MODEL.contains("solo") || MODEL.contains("stylo") ||
                MODEL.contains("q6")) {
                return true;
            }
        }

        // Infinix
        if (BRAND.contains("infinix")) {
            if (MODEL.contains("infinix-x627stu") || MODEL.contains("infinix-x650b") ||
                MODEL.contains("6711") || MODEL.contains("688b")) {
                return true;
            }
        }

        // Xiaomi
        if (BRAND.contains("xiaomi")) {
            if (MODEL.contains(" 9a") || MODEL.contains(" note ") || MODEL.contains(" 11 ") ||
                MODEL.contains(" a1") || MODEL.contains(" a2")) {
                return true;
            }
        }

        // HMD Global
        if (BRAND.contains("hmd global")) {
            if (MODEL.contains(" g300") || MODEL.contains(" .3") || MODEL.contains(" g20") ||
                MODEL.contains(" c01") || MODEL.contains(" g10") || MODEL.contains(" x100")) {
                return true;
            }
        }

        // Tinno
        if (BRAND.contains("tinno")) {
            if (MODEL.contains("y62")) {
                return true;
            }
        }

        // Pixpro
        if (BRAND.contains("pixpro")) {
            if (MODEL.contains("pixpro_l1_pro")) {
                return true;
            }
        }

        // Pritom
        if (BRAND.contains("pritom")) {
            if (MODEL.contains("m10_pro_eea")) {
                return true;
            }
        }

        // Mobiwire
        if (BRAND.contains("mobiwire")) {
            if (MODEL.contains("smart_n11") || MODEL.contains("smart_n12")) {
                return true;
            }
        }

        // Cricket
        if (BRAND.contains("cricket")) {
            if (MODEL.contains("u325ac")) {
                return true;
            }
        }

        // Vivo
        if (BRAND.contains("vivo")) {
            if (MODEL.contains("190") || MODEL.contains("191") || MODEL.contains("193") ||
                MODEL.contains("1820") || MODEL.contains("2206") || MODEL.contains("2026") ||
                MODEL.contains("y02") || MODEL.contains("a5") || MODEL.contains("y53") ||
                MODEL.contains("v3max") || MODEL.contains("y16") || MODEL.contains("cph22") ||
                MODEL.contains("1906") || MODEL.contains("1611")) {
                return true;
            }
        }

        // Xiaomi (continued)
        if (BRAND.contains("xiaomi")) {
            if (MODEL.contains("ugglite")) {
                return true;
            }
        }

        // Google
        if (BRAND.contains("google")) {
            if (MODEL.contains("cros")) {
                return true;
            }
        }

        // Bird
        if (BRAND.contains("bird")) {
            if (MODEL.contains("foxconn")) {
                return true;
            }
        }

        // Reached only when no section returned true, which includes every brand that no section's
        // brand check accepts.
        return false;
    }

    /**
     * Builds the download pool once. Only runInDownloadThreadPool calls it, so nothing is
     * allocated until the first download task arrives.
     */
    private static void ensureDownloadThreadPool() {
        if (downloadThreadPool == null) {
            synchronized (BaseThreadHelper.class) {
                if (downloadThreadPool == null) {
                    // Default limits: 15 threads at most, 30 seconds idle keep-alive for threads
                    // above the core one, and 600 queued tasks.
                    int max = 15;
                    long seconds = 30;
                    int queueSize = 600;
                    
                    // This may trigger the one-time device detection while the class lock is held.
                    // That is allowed because Java monitors are reentrant, so the nested
                    // synchronized block in isLowPerformanceDevice does not deadlock.
                    if (isLowPerformanceDevice()) {
                        max = 10;
                        seconds = 20;
                        queueSize = 400;
                    }
                    
                    // With one core thread and a bounded LinkedBlockingQueue, ThreadPoolExecutor
                    // starts extra threads only when the queue is full. Example on a normal
                    // device: one thread is busy and 600 tasks are waiting, so the next execute
                    // starts a second thread, up to 15 in total. Threads above the core one exit
                    // after sitting idle for `seconds`.
                    downloadThreadPool = new ThreadPoolExecutor(
                        1,
                        max,
                        seconds,
                        TimeUnit.SECONDS,
                        new java.util.concurrent.LinkedBlockingQueue<>(queueSize)
                    );
                    ((ThreadPoolExecutor) downloadThreadPool).setRejectedExecutionHandler(
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                    );
                }
            }
        }
    }

    /**
     * Uses the same double-checked pattern as the other ensure methods. Looper.getMainLooper() is
     * available on any thread, so this may run from a background caller.
     */
    private static void ensureMainHandler() {
        if (mainHandler == null) {
            synchronized (BaseThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    private static void ensureNotifyThreadPool() {
        if (notifyThreadPool == null) {
            synchronized (BaseThreadHelper.class) {
                if (notifyThreadPool == null) {
                    // One core thread, at most 4 threads, a 1-second keep-alive and a 50-slot
                    // ArrayBlockingQueue. A second thread starts only when the 51st task arrives
                    // while the first thread is busy and the queue is full.
                    notifyThreadPool = new ThreadPoolExecutor(
                        1,
                        4,
                        1,
                        TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(50)
                    );
                    ((ThreadPoolExecutor) notifyThreadPool).setRejectedExecutionHandler(
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                    );
                }
            }
        }
    }

    /**
     * Builds the soon-download pool once. Its keep-alive is a fixed 10 seconds; only the thread
     * cap and queue length depend on the device.
     */
    private static void ensureSoonDownloadThreadPool() {
        if (soonDownloadThreadPool == null) {
            synchronized (BaseThreadHelper.class) {
                if (soonDownloadThreadPool == null) {
                    int max = 12;
                    int queueSize = 300;
                    
                    if (isLowPerformanceDevice()) {
                        max = 6;
                        queueSize = 200;
                    }
                    
                    // Grows the same way as the download pool: there is one core thread, and up to
                    // `max` threads are added only after `queueSize` tasks are waiting.
                    soonDownloadThreadPool = new ThreadPoolExecutor(
                        1,
                        max,
                        10,
                        TimeUnit.SECONDS,
                        new java.util.concurrent.LinkedBlockingQueue<>(queueSize)
                    );
                    ((ThreadPoolExecutor) soonDownloadThreadPool).setRejectedExecutionHandler(
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                    );
                }
            }
        }
    }

    /**
     * Builds the sound Handler once, on its own named HandlerThread.
     */
    private static void ensureSoundHandler() {
        if (soundHandler == null) {
            synchronized (BaseThreadHelper.class) {
                if (soundHandler == null) {
                    HandlerThread thread = new HandlerThread("game_sound_control");
                    // The thread must be started first: HandlerThread.getLooper() returns null for
                    // a thread that has not started, and otherwise waits until the looper is
                    // ready.
                    thread.start();
                    soundHandler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * Same construction as ensureSoundHandler, but for the general work thread.
     */
    private static void ensureWorkHandler() {
        if (workHandler == null) {
            synchronized (BaseThreadHelper.class) {
                if (workHandler == null) {
                    HandlerThread thread = new HandlerThread("game_suport_lib");
                    thread.start();
                    workHandler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * initWorkThreadPool() has its own null check and takes the same class lock. Holding the class lock
     * here ensures concurrent first callers build only one pool.
     */
    private static void ensureWorkThreadPool() {
        if (workThreadPool == null) {
            synchronized (BaseThreadHelper.class) {
                if (workThreadPool == null) {
                    initWorkThreadPool();
                }
            }
        }
    }

    /**
     * Private alias used by runOnMainThread.
     */
    private static boolean isOnMainThread() {
        return isUIThread();
    }

    /**
     * Has the same effect as ensureMainHandler. Calling it is optional, because every run method
     * that targets the main thread creates the handler itself.
     */
    @Deprecated
    public static void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Starts both background HandlerThreads ahead of time instead of on the first post.
     */
    @Deprecated
    public static void initWorkHandler() {
        ensureWorkHandler();
        ensureSoundHandler();
    }

    /**
     * 初始化线程池
     */
    public static synchronized void initWorkThreadPool() {
        if (workThreadPool != null) {
            return;
        }
        
        // Default limits: 4 core threads, 16 at most, 10 seconds keep-alive and 400 queued tasks.
        // Low-performance devices get 12, 15 seconds and 300.
        int max = 16;
        long seconds = 10;
        int queueSize = 400;
        
        if (isLowPerformanceDevice()) {
            max = 12;
            seconds = 15;
            queueSize = 300;
        }
        
        // Up to four tasks run at once before anything queues. A fifth thread starts only after
        // `queueSize` tasks are already waiting; when both the threads and the queue are full,
        // DiscardOldestPolicy evicts the oldest waiting task.
        workThreadPool = new ThreadPoolExecutor(
            4,
            max,
            seconds,
            TimeUnit.SECONDS,
            new java.util.concurrent.LinkedBlockingQueue<>(queueSize)
        );
        ((ThreadPoolExecutor) workThreadPool).setRejectedExecutionHandler(
            new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

    /**
     * Returns true whatever the state of workHandler, because the run methods create the handlers
     * on demand.
     */
    @Deprecated
    public static boolean isInitedWorkHandler() {
        return true;
    }

    public static boolean isLowPerformanceDevice() {
        if (lowPerformance == null) {
            synchronized (BaseThreadHelper.class) {
                if (lowPerformance == null) {
                    lowPerformance = detectLowPerformanceDevice();
                }
            }
        }
        return lowPerformance;
    }

    /**
     * Compares the main looper's thread with the current thread. No Handler needs to exist for
     * this check.
     */
    public static boolean isUIThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Does nothing while mainHandler is null, since no runnable can have been posted through this
     * class before the handler exists.
     */
    public static void removeOnMainThread(Runnable runnable) {
        if (mainHandler != null && runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Does nothing if the sound Handler was never created. Otherwise it removes pending posts of
     * this runnable, ignoring any exception from that step.
     */
    public static void removeOnSoundThread(Runnable runnable) {
        if (runnable != null && soundHandler != null) {
            try {
                soundHandler.removeCallbacks(runnable);
            } catch (Exception ignored) {
            }
            // The runnable is also passed as a token, which removes callbacks and messages whose
            // token is this same object.
            soundHandler.removeCallbacksAndMessages(runnable);
        }
    }

    /**
     * Removes only posts still waiting in the queue; a runnable that is already running is not
     * interrupted.
     */
    public static void removeOnWorkHandler(Runnable runnable) {
        if (workHandler != null && runnable != null) {
            workHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Ignores a null runnable. A task that is already a DelayedTask has its delay set on that same
     * instance; any other Runnable is wrapped in a new DelayedTask. The executor itself gets no
     * delay, so the task takes a queue slot, and can be evicted, from the moment it is submitted.
     */
    public static void runInDownloadThreadPool(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureDownloadThreadPool();
            if (downloadThreadPool != null) {
                if (runnable instanceof DelayedTask) {
                    ((DelayedTask) runnable).setDelay(delay);
                    downloadThreadPool.execute(runnable);
                } else {
                    downloadThreadPool.execute(new DelayedTask()
                        .setDelay(delay)
                        .setTask(runnable));
                }
            }
        }
    }

    /**
     * Same wrapping rules as runInDownloadThreadPool, applied to the small notify pool with its
     * 50-slot queue.
     */
    public static void runInNotifyThreadPool(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureNotifyThreadPool();
            if (notifyThreadPool != null) {
                if (runnable instanceof DelayedTask) {
                    ((DelayedTask) runnable).setDelay(delay);
                    notifyThreadPool.execute(runnable);
                } else {
                    notifyThreadPool.execute(new DelayedTask()
                        .setDelay(delay)
                        .setTask(runnable));
                }
            }
        }
    }

    /**
     * Same wrapping rules as runInDownloadThreadPool, applied to the soon-download pool.
     */
    public static void runInSoonDownloadThreadPool(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureSoonDownloadThreadPool();
            if (soonDownloadThreadPool != null) {
                if (runnable instanceof DelayedTask) {
                    ((DelayedTask) runnable).setDelay(delay);
                    soonDownloadThreadPool.execute(runnable);
                } else {
                    soonDownloadThreadPool.execute(
                        new DelayedTask()
                            .setDelay(delay)
                            .setTask(runnable)
                    );
                }
            }
        }
    }

    /**
     * Same wrapping rules as runInDownloadThreadPool. The work pool is built through
     * ensureWorkThreadPool, which delegates to initWorkThreadPool.
     */
    public static void runInWorkThreadPool(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureWorkThreadPool();
            if (workThreadPool != null) {
                if (runnable instanceof DelayedTask) {
                    ((DelayedTask) runnable).setDelay(delay);
                    workThreadPool.execute(runnable);
                } else {
                    workThreadPool.execute(
                        new DelayedTask()
                            .setDelay(delay)
                            .setTask(runnable)
                    );
                }
            }
        }
    }

    /**
     * When called on the main thread, the runnable runs right away, before anything already posted
     * to the main looper. From any other thread it is posted and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            if (isOnMainThread()) {
                runnable.run();
            } else {
                ensureMainHandler();
                if (mainHandler != null) {
                    mainHandler.post(runnable);
                }
            }
        }
    }

    /**
     * Posts without delay. Sound tasks run one at a time on the sound HandlerThread, in the order
     * they were posted.
     */
    public static void runOnSoundThread(Runnable runnable) {
        if (runnable != null) {
            ensureSoundHandler();
            if (soundHandler != null) {
                soundHandler.post(runnable);
            }
        }
    }

    /**
     * Posts to the single work HandlerThread, so tasks run one after another. This is separate
     * from, and ordered independently of, the work thread pool.
     */
    public static void runOnWorkHandler(Runnable runnable) {
        if (runnable != null) {
            ensureWorkHandler();
            if (workHandler != null) {
                workHandler.post(runnable);
            }
        }
    }

    /**
     * The delay is in milliseconds. Handler schedules on SystemClock.uptimeMillis, so time the
     * device spends in deep sleep does not count toward it.
     */
    public static void runOnWorkHandler(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureWorkHandler();
            if (workHandler != null) {
                workHandler.postDelayed(runnable, delay);
            }
        }
    }

    /**
     * Unlike the one-argument overload, this always posts, even when called on the main thread. A
     * delay of 0 therefore still waits until the current main-thread work finishes.
     */
    public static void runOnMainThread(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureMainHandler();
            if (mainHandler != null) {
                mainHandler.postDelayed(runnable, delay);
            }
        }
    }

    /**
     * Submits the runnable as it is, with no DelayedTask wrapping. When the pool is saturated it
     * is still subject to DiscardOldestPolicy.
     */
    public static void runInDownloadThreadPool(Runnable runnable) {
        if (runnable != null) {
            ensureDownloadThreadPool();
            if (downloadThreadPool != null) {
                downloadThreadPool.execute(runnable);
            }
        }
    }

    /**
     * Same as the download variant: plain execute on the notify pool.
     */
    public static void runInNotifyThreadPool(Runnable runnable) {
        if (runnable != null) {
            ensureNotifyThreadPool();
            if (notifyThreadPool != null) {
                notifyThreadPool.execute(runnable);
            }
        }
    }

    /**
     * Same as the download variant: plain execute on the soon-download pool.
     */
    public static void runInSoonDownloadThreadPool(Runnable runnable) {
        if (runnable != null) {
            ensureSoonDownloadThreadPool();
            if (soonDownloadThreadPool != null) {
                soonDownloadThreadPool.execute(runnable);
            }
        }
    }

    /**
     * Same as the download variant: plain execute on the work pool.
     */
    public static void runInWorkThreadPool(Runnable runnable) {
        if (runnable != null) {
            ensureWorkThreadPool();
            if (workThreadPool != null) {
                workThreadPool.execute(runnable);
            }
        }
    }
}
