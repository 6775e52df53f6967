// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: a plain Activity, with no GL surface.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** The engine hides or shows the system's virtual buttons; there are none to change here. */
    public void setEnableVirtualButton(boolean value) {
    }
}
