/* Stand-in for the cocos2d-x engine's Cocos2dxActivity (not served): the engine and its GL thread are not part of this project. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** Runs the task on the main thread, which stands in for the engine's GL thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
