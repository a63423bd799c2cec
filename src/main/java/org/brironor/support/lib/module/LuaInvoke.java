/*
 * Delivers JSON messages of the form {"func","msg"} from Java to one Lua function registered by
 * setInvokeFunction, running every Lua call on the Cocos2d-x GL thread. With Lua events disabled,
 * notifyLua posts each message straight away. Once setLuaEventEnable(true) creates the queue and a
 * one-thread executor, messages are queued instead, and scheduleFlush runs a pacing loop that
 * posts scheduleDrain batches of up to three messages while the activity is resumed. Static flags
 * (luaFuncValid, resumed, flushing, luaBusy, callDepth, pendingRetry) coordinate the caller
 * threads, the executor and the GL thread. doInit sets up storage, device and stat parameters and
 * forwards network changes to Lua.
 */
package org.brironor.support.lib.module;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxSound;
import org.brironor.base.lib.network.monitor.GameNetWorkCallback;
import org.brironor.base.lib.network.monitor.GameNetWorkMonitor;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.base.lib.utils.StatParams;
import org.brironor.sdk.logsdk.ThinkData;
import org.brironor.support.lib.GameSupportLib;
import org.json.JSONObject;

public class LuaInvoke {
    /**
     * Values written into the "func" field by doInvokeMessageToLua, telling Lua which event a
     * message carries.
     */
    public static final String FUNC_NET_WORK_CHANGE = "net_work_change";
    public static final String FUNC_LOGIN_CALL = "login_call";
    public static final String FUNC_KEY_BACK_CALL = "key_back_call";
    public static final String FUNC_FCM_MSG = "fcm_msg";
    public static final String FUNC_FCM_TOKEN = "fcm_token";
    public static final String FUNC_LOCAL_NOTIFICATION_SHOWN = "local_notification_shown";
    public static final String FUNC_DEEPLINK_QUERY = "deeplink_query";
    /**
     * Lua function handle passed to every callLuaFunctionWithString call; meaningful only once
     * luaFuncValid is true.
     */
    public static int invokeFunction = 0;
    public static boolean luaFuncValid = false;
    /**
     * Starts true, so messages can flow before the first setResumed call.
     */
    public static boolean resumed = true;
    /**
     * Makes setResumed skip scheduling a flush on the very first resume.
     */
    public static boolean firstResume = true;
    /**
     * Set when Lua events are disabled while messages remain queued; the next notifyLua drains
     * them before delivering its own message.
     */
    public static boolean pendingRetry = false;
    public static boolean luaEventEnabled = false;
    /**
     * Created lazily by setLuaEventEnable(true) and never reset to null in this class; it has no
     * capacity bound.
     */
    public static LinkedBlockingQueue<String> messageQueue = null;
    /**
     * Forwards connectivity changes to Lua as {"status":bool,"wifi":bool} from a worker-pool task.
     */
    public static GameNetWorkCallback networkCallback = new GameNetWorkCallback() {
        @Override
        public void onNetWorkChanged(final boolean status, final boolean wifi) {
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("status", status);
                        object.put("wifi", wifi);
                        doInvokeMessageToLua(FUNC_NET_WORK_CHANGE, object.toString());
                    } catch (Exception igore) {
                        igore.printStackTrace();
                    }
                }
            }));
        }
    };
    /**
     * Number of scheduleDrain posts the flush loop has made that the GL thread has not yet
     * handled; the loop caps it at 4 and changes it under the class lock.
     */
    public static volatile int callDepth = 0;
    /**
     * True while a flush task is queued or running, so callers don't start a second one; cleared
     * in that task's finally block.
     */
    public static volatile boolean flushing = false;
    /**
     * Set true by the GL-thread runnables. While it is true, the flush loop starts a round with no
     * base delay and, at four outstanding posts, sleeps 500 ms instead of resetting the count.
     */
    public static boolean luaBusy = false;
    /**
     * Single thread, so queued flush tasks run one after another.
     */
    public static ExecutorService executor = null;

    public static void prepare() {
        createDirs();
    }

    public static GameNetWorkCallback getNetworkCallback() {
        return networkCallback;
    }

    public static int getInvokeFunction() {
        return invokeFunction;
    }

    public static boolean isPendingRetry() {
        return pendingRetry;
    }

    public static void doInit(Context context1) {
        // Guarded so repeated doInit calls don't re-initialise SpStore or rebind the network
        // monitor.
        if (!SpStore.isReady()) {
            SpStore.init(context1);
        }
        if (!GameNetWorkMonitor.getInstance().isBinded()) {
            GameNetWorkMonitor.getInstance().bindIntoConnectivity(context1);
        }
        // The rest runs on the worker pool, so doInit returns without waiting for it.
        BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                createDirs();
                // Device info is collected in its own task and skipped entirely when
                // ThinkData.isAmazon() is true.
                if (!ThinkData.isAmazon()) {
                    BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceInfo.collect(Cocos2dxActivity.getContext());
                        }
                    }));
                }
                // Channel id passed to StatParams: "z" when ThinkData.isAmazon() is true,
                // otherwise "a".
                final String channelId = ThinkData.isAmazon() ? "z" : "a";
                DeviceInfo.refresh();
                StatParams.init(Cocos2dxActivity.getContext(), GameSupportLib.getProductId(), channelId);
                // Registered last, so network changes reach Lua only after the stat parameters are
                // set up.
                GameNetWorkMonitor.getInstance().addNetworkCallback(networkCallback);
            }
        }));
    }

    /**
     * Wraps func and msg as {"func":..,"msg":..}. With events disabled or no queue, the message
     * goes straight to notifyLua and is dropped if there is no GL view. Otherwise it is queued,
     * and a flush starts only when Lua is ready, the activity is resumed, no flush is running and
     * the executor exists. A queued message that misses these conditions waits for a later trigger
     * such as setResumed(true) or the next message.
     */
    public static void doInvokeMessageToLua(String func, String msg) {
        try {
            JSONObject object = new JSONObject();
            object.put("func", func);
            object.put("msg", msg);
            String str = object.toString();
            if (!luaEventEnabled || messageQueue == null) {
                notifyLua(str);
            } else {
                enqueueMessage(str);
                if (luaFuncValid && resumed && !flushing && executor != null) {
                    scheduleFlush();
                }
            }
        } catch (Throwable e) {
            Logger.info("LuaInvoke " + "doInvokeMessageToLua " + e);
        }
    }

    public static boolean isLuaBusy() {
        return luaBusy;
    }

    public static LinkedBlockingQueue getMessageQueue() {
        return messageQueue;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static int getCallDepth() {
        return callDepth;
    }

    /**
     * Returns the value before the increment, as postfix ++ does; e.g. 2 is returned and callDepth
     * becomes 3.
     */
    public static int incrementCallDepth() {
        return callDepth++;
    }

    public static boolean isIsLuaFuncValid() {
        return luaFuncValid;
    }

    /**
     * Likewise returns the value before the decrement.
     */
    public static int decrementCallDepth() {
        return callDepth--;
    }

    /**
     * Posts one drain batch; true only means a GL view existed to take it.
     */
    public static boolean drainQueue() {
        return scheduleDrain();
    }

    public static boolean isLuaReady() {
        return luaFuncValid;
    }

    public static String pollNextMessage() {
        return pollMessage();
    }

    /**
     * Ensures the app's files dir, its res and src subdirectories, and the cache dir exist;
     * failures are ignored, so callers can't tell whether the directories were created.
     */
    public static void createDirs() {
        try {
            File fileRootDir = Cocos2dxActivity.getContext().getFilesDir();
            if (!fileRootDir.exists()) {
                fileRootDir.mkdirs();
            }
            File fileResDir = new File(fileRootDir, "res");
            if (!fileResDir.exists()) {
                fileResDir.mkdirs();
            }
            File fileSrcDir = new File(fileRootDir, "src");
            if (!fileSrcDir.exists()) {
                fileSrcDir.mkdirs();
            }
            File cacheDir = Cocos2dxActivity.getContext().getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Feeds queued messages to Lua on the GL thread in small batches, pacing the batches
     * and stopping once the queue has stayed empty (or the app paused) long enough.
     */
    public static void scheduleFlush() {
        // Nothing runs until setLuaEventEnable(true) has created the executor and queue and
        // setInvokeFunction has set luaFuncValid.
        if (executor != null && luaFuncValid) {
            // Set before the task is queued, so concurrent callers see a flush in progress at
            // once.
            flushing = true;
            executor.execute(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean waitTimedOut = false;
                        while (true) {
                            int delay = 0;
                            boolean draining;
                            // Base delay for the round is 100 ms when luaBusy is false. When it is
                            // true, draining starts false and the bottom of the inner loop sets
                            // delay 0 and draining true, so the round starts with no base delay.
                            if (!luaBusy) {
                                delay = 100;
                                draining = true;
                            } else {
                                draining = false;
                            }
                            while (true) {
                                if (draining) {
                                    if (!messageQueue.isEmpty()) {
                                        long pauseStart = System.currentTimeMillis();
                                        // Wait up to 500 ms for the activity to resume.
                                        while (!resumed) {
                                            if (System.currentTimeMillis() - pauseStart > 500L) {
                                                waitTimedOut = true;
                                                break;
                                            }
                                        }
                                        // If the activity is still paused after the wait, the
                                        // batch is skipped and control falls to the idle wait
                                        // below, which returns at once because waitTimedOut is
                                        // set.
                                        if (!waitTimedOut || resumed) {
                                            int busySleep = 200;
                                            // At most four posts are kept outstanding. Each
                                            // successful post adds 12 ms to the delay, capped at
                                            // 200; e.g. a round starting at 100 sleeps 112 ms
                                            // after its first post, then 124 if that post is still
                                            // pending.
                                            if (callDepth < 4) {
                                                synchronized (LuaInvoke.class) {
                                                    callDepth++;
                                                }
                                                if (scheduleDrain()) {
                                                    delay = Math.min(delay + 12, 200);
                                                } else {
                                                    synchronized (LuaInvoke.class) {
                                                        callDepth--;
                                                    }
                                                    delay = Math.max(12, delay);
                                                }
                                            }
                                            System.currentTimeMillis();
                                            // At the cap, if Lua is not busy the count is reset to
                                            // 0 and the loop retries with no delay, since (0 - 1)
                                            // * 12 clamps to 0. If Lua is busy, it sleeps 500 ms
                                            // unless the GL thread has already lowered the count;
                                            // e.g. a count of 3 gives a 24 ms delay.
                                            if (callDepth >= 4) {
                                                if (!luaBusy) {
                                                    synchronized (LuaInvoke.class) {
                                                        callDepth = 0;
                                                    }
                                                } else {
                                                    busySleep = 500;
                                                }
                                                int depth = callDepth;
                                                if (depth < 4) {
                                                    delay = Math.max(0, (depth - 1) * 12);
                                                    continue;
                                                }
                                                try {
                                                    Thread.sleep(busySleep);
                                                } catch (Exception ex) {
                                                    // Re-sets the interrupt flag; the loop does not exit
                                                    // on interrupt.
                                                    Thread.currentThread().interrupt();
                                                }
                                                continue;
                                            }
                                            if (delay > 0) {
                                                try {
                                                    Thread.sleep(delay);
                                                } catch (Exception ex) {
                                                    Thread.currentThread().interrupt();
                                                }
                                            }
                                            // Stays in draining mode while posts are outstanding;
                                            // once the GL thread has brought the count to 0, the
                                            // bottom of the loop resets delay to 0 before the next
                                            // batch.
                                            draining = callDepth != 0;
                                            continue;
                                        }
                                    }
                                    // Reached when the queue is empty or the activity is still
                                    // paused. It polls every 10 ms until messages arrive while
                                    // resumed, and ends the task after 5 s idle while resumed or
                                    // 0.5 s while paused.
                                    long idleStart = System.currentTimeMillis();
                                    while (!waitTimedOut) {
                                        try {
                                            Thread.sleep(10L);
                                        } catch (Exception e) {
                                            Thread.currentThread().interrupt();
                                        }
                                        if (resumed && !messageQueue.isEmpty()) {
                                            break;
                                        }
                                        long elapsed = System.currentTimeMillis() - idleStart;
                                        if ((resumed && elapsed > 5000L) || (!resumed && elapsed > 500L)) {
                                            waitTimedOut = true;
                                            break;
                                        }
                                    }
                                    // Returning runs the finally block, which restarts the flush
                                    // if messages arrived meanwhile and Lua can take them.
                                    if (waitTimedOut) {
                                        return;
                                    }
                                    // Messages arrived, so the inner loop is left and the outer
                                    // loop recomputes the base delay.
                                    break;
                                }
                                delay = 0;
                                draining = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cleared first, so the flush can be restarted here or by the next queued
                        // message.
                        flushing = false;
                        // Picks up messages queued after the loop decided to stop.
                        if (luaFuncValid && resumed && messageQueue != null && !messageQueue.isEmpty()) {
                            scheduleFlush();
                        }
                    }
                }
            }));
        }
    }

    /**
     * Reports a back-key press to Lua as {"key_up":true}.
     */
    public static void onBackPressed() {
        try {
            JSONObject object = new JSONObject();
            object.put("key_up", true);
            doInvokeMessageToLua(FUNC_KEY_BACK_CALL, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits at most 10 ms; returns null when the queue is absent, stays empty or the wait is
     * interrupted.
     */
    public static String pollMessage() {
        try {
            if (messageQueue != null) {
                return messageQueue.poll(10, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts one batch to the GL thread and returns true, or returns false without posting when
     * there is no GL view. The batch does nothing unless Lua is ready and the activity resumed; in
     * that case the count is not decremented, and the flush loop's cap handling deals with it.
     */
    public static boolean scheduleDrain() {
        GLSurfaceView glView = Cocos2dxGLSurfaceView.getInstance();
        if (glView == null) {
            return false;
        } else {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (luaFuncValid && resumed) {
                            luaBusy = true;
                            // Balances the increment the flush loop makes for each post.
                            synchronized (LuaInvoke.class) {
                                callDepth--;
                            }
                            int processed = 0;
                            // At most three messages per posted batch; the rest wait for later
                            // posts.
                            while (!messageQueue.isEmpty() && processed < 3) {
                                processed++;
                                String msg = pollMessage();
                                if (msg != null) {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(invokeFunction, msg);
                                }
                            }
                            // Fewer than three means the queue ran empty, so every outstanding
                            // post is treated as done and the count is reset.
                            if (processed < 3) {
                                synchronized (LuaInvoke.class) {
                                    callDepth = 0;
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            });
            return true;
        }
    }

    /**
     * The first call marks Lua as ready and installs the sound-load callback. Later calls act only
     * on a different function id, retaining it through the bridge; repeating the current id does
     * nothing.
     */
    public static void setInvokeFunction(int func) {
        Logger.debug("LuaInvoke " + "setInvokeFunction " + " func:" + func);
        if (luaFuncValid && invokeFunction != func) {
            invokeFunction = func;
            Cocos2dxLuaJavaBridge.retainLuaFunction(func);
            Cocos2dxHelper.setLuaFunction(invokeFunction);
        } else if (!luaFuncValid) {
            invokeFunction = func;
            luaFuncValid = true;
            Cocos2dxHelper.setLuaFunction(invokeFunction);
            // Sound-load completions are forwarded as "sound_load_complete" with the sound path
            // and stream id.
            Cocos2dxHelper.setLuaCallback(new Cocos2dxSound.SoundLuaCallback() {
                @Override
                public void onSoundLoadComplete(String soundPath, int streamId) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("path", soundPath);
                        object.put("stream_id", streamId);
                        doInvokeMessageToLua("sound_load_complete", object.toString());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Enabling creates the executor and queue once. Disabling keeps them but sets pendingRetry
     * from whether messages are still queued, and since messages then go through notifyLua, the
     * next one drains up to four queued messages first.
     */
    public static void setLuaEventEnable(boolean enable) {
        Logger.info("LuaInvoke " + "setLuaEventEnable " + enable);
        try {
            luaEventEnabled = enable;
            if (enable && executor == null) {
                executor = Executors.newFixedThreadPool(1);
            }
            if (enable && messageQueue == null) {
                messageQueue = new LinkedBlockingQueue<>();
            }
            if (!enable && messageQueue != null) {
                pendingRetry = !messageQueue.isEmpty();
            }
        } catch (Throwable e) {
            Logger.info("LuaInvoke " + "setEnable " + e);
            e.printStackTrace();
        }
    }

    /**
     * A resume restarts delivery of queued messages when events are enabled, except on the first
     * resume or while a flush is already running.
     */
    public static void setResumed(boolean resumed) {
        LuaInvoke.resumed = resumed;
        if (LuaInvoke.resumed) {
            if (luaEventEnabled && !flushing && !firstResume) {
                scheduleFlush();
            }
            firstResume = false;
        }
    }

    public static boolean setPendingRetry(boolean pendingRetryx) {
        pendingRetry = pendingRetryx;
        return pendingRetryx;
    }

    public static boolean setLuaBusy(boolean luaBusyx) {
        luaBusy = luaBusyx;
        return luaBusyx;
    }

    public static boolean setFlushing(boolean flushingx) {
        flushing = flushingx;
        return flushingx;
    }

    public static int setCallDepth(int callDepthx) {
        callDepth = callDepthx;
        return callDepthx;
    }

    /**
     * Posts msg to the GL thread, or returns false and drops it when there is no GL view. On the
     * GL thread, if pendingRetry is set, it first flushes up to four queued messages, leaving
     * pendingRetry true if some remain, and then calls Lua with msg. Nothing reaches Lua before
     * setInvokeFunction has run.
     */
    public static boolean notifyLua(String msg) {
        GLSurfaceView glView = Cocos2dxGLSurfaceView.getInstance();
        if (glView == null) {
            return false;
        } else {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        luaBusy = true;
                        if (luaFuncValid) {
                            if (pendingRetry && messageQueue != null) {
                                pendingRetry = false;
                                int failCount = 0;
                                // failCount counts messages actually delivered, so at most four go
                                // ahead of msg.
                                while (!messageQueue.isEmpty() && failCount < 4) {
                                    try {
                                        String pendingMsg = messageQueue.poll(10, TimeUnit.MILLISECONDS);
                                        if (pendingMsg != null) {
                                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(invokeFunction, pendingMsg);
                                            failCount++;
                                        } else {
                                            break;
                                        }
                                    } catch (InterruptedException ignored) {
                                        Thread.currentThread().interrupt();
                                        break;
                                    }
                                }
                                if (!messageQueue.isEmpty()) {
                                    pendingRetry = true;
                                }
                            }
                            if (msg != null) {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(invokeFunction, msg);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
            return true;
        }
    }

    /**
     * The queue has no capacity bound, so put does not wait for space; any failure is printed and
     * the message is not queued.
     */
    public static void enqueueMessage(String msg) {
        try {
            messageQueue.put(msg);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
