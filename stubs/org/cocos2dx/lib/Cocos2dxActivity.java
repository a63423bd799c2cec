// Stand-in for the Cocos2d-x engine's Java layer (org.cocos2dx.lib.Cocos2dxActivity): the engine is
// not rebuilt. It keeps the current activity as the engine's context and holds a GL view whose
// events run on one "GL" thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;
    private static Cocos2dxGLSurfaceView sGLSurfaceView;
    private static boolean sBackgroundViewShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        sGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(sGLSurfaceView);
    }

    public static Context getContext() {
        return sContext;
    }

    public static Cocos2dxGLSurfaceView getGLSurfaceView() {
        return sGLSurfaceView;
    }

    /** The engine hides the splash view it shows behind the GL view while the game loads. */
    public static void hideBackgroundView() {
        sBackgroundViewShown = false;
    }

    /** The engine restarts its activity: a new one is started and this one finishes. */
    public static void restartGameActivity() {
        if (sContext instanceof Activity) {
            Activity activity = (Activity) sContext;
            Intent intent = new Intent(activity, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
