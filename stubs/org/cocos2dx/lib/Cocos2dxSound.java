// Stand-in for the Cocos2d-x engine's sound player (org.cocos2dx.lib.Cocos2dxSound): only the
// callback type the game hands to the engine.
package org.cocos2dx.lib;

public class Cocos2dxSound {

    public interface SoundLuaCallback {
        void onSoundLoadComplete(String soundPath, int streamId);
    }
}
