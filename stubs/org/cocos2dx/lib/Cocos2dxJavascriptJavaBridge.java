/*
 * Stand-in for the cocos2d-x engine's JavaScript bridge (not served): the game's scripts are not part
 * of this project, so each script handed to it is logged under the tag "Cocos2dxJavascriptJavaBridge"
 * as "evalString: <script>".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, "evalString: " + script);
    }
}
