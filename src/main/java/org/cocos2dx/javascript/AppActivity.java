/*
 * Hosts the Cocos2d-x game and lets Java code call into its JavaScript. onCreate stores the
 * running instance in the static app, and gotoOrder and gotoTakeMealsPage build a call string that
 * evalString queues on the GL thread. Both entry points need onCreate to have run first, because
 * evalString reads app.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Comparator;

/**
 * The game's main activity. The native screens hand their results to the game's JavaScript
 * through the running instance.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and null before the first activity is created; the static calls below
     * dereference it.
     */
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
    }

    /**
     * Orders the pick-up points nearest first.
     */
    static class DistanceComparator implements Comparator<TakeMealListBean.DataBean> {
        @Override
        public int compare(TakeMealListBean.DataBean a, TakeMealListBean.DataBean b) {
            // Sorts by number, so a point with 800 comes before one with 2500.
            return Double.compare(a.getNumber(), b.getNumber());
        }
    }

    public static void gotoOrder(String id, String cityCode) {
        // For id 101 and cityCode 110100 the script is gotoOrder("101","110100").
        evalString("gotoOrder(\"" + id + "\",\"" + cityCode + "\")");
    }

    public static void gotoTakeMealsPage(String pushVcTag) {
        evalString("gotoTakeMealsPage(\"" + pushVcTag + "\")");
    }

    private static void evalString(final String script) {
        // The JavaScript runs on the GL thread, so the call is queued there instead of running on
        // the caller's thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
