// Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge): there is
// no Lua VM. What is sent to a Lua function is printed and kept in SENT, for the console and the
// tests to read.
package org.cocos2dx.lib;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

    /** Each message sent to Lua, as "function: message". */
    public static final List<String> SENT = new CopyOnWriteArrayList<>();
    private static final Set<Integer> RETAINED = ConcurrentHashMap.newKeySet();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        String line = luaFunctionId + ": " + value;
        SENT.add(line);
        System.out.println("[to Lua] " + line);
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        RETAINED.add(luaFunctionId);
        return RETAINED.size();
    }
}
