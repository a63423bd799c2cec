// Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView): no rendering;
// queued events run in order on one thread, as on the engine's GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView sInstance;
    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GLThread");
        t.setDaemon(true);
        return t;
    });

    public static boolean blockPause;
    public static boolean mustBlockPause;
    public static boolean enableTouchControl = true;
    private boolean multipleTouchEnabled = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public static void setBlockPause(boolean block) {
        blockPause = block;
    }

    public static void setMustBlockPause(boolean block) {
        mustBlockPause = block;
    }

    public static void setEnableTouchControl(boolean enable) {
        enableTouchControl = enable;
    }

    public void setMultipleTouchEnabled(boolean enable) {
        multipleTouchEnabled = enable;
    }

    @Override
    public void queueEvent(Runnable r) {
        GL_THREAD.execute(r);
    }

    /** Waits until every event queued so far has run (for the console and the tests). */
    public static void drainEvents() {
        try {
            GL_THREAD.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
    }
}
