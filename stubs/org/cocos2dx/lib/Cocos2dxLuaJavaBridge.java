// Stand-in for the Cocos2d-x Lua-Java bridge: instead of calling the game's Lua functions, it logs
// each call and release under the tag "Lua", which is what the Lua side would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Lua", "call " + luaFunctionId + ": " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        Log.i("Lua", "release " + luaFunctionId);
    }
}
