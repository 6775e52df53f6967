package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.tool.Tools;

/**
 * The game's base activity over the engine's Cocos2dxActivity. It readies the Tools helpers that
 * the Lua side calls.
 */
public class BaseActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.initTools(this);
    }
}
