/* Stand-in for the AMap SDK's MapView: the real map draws with native libraries that the JVM host can't load. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain view that holds the markers as child views, placed around the camera's centre.
 */
public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK's MapView builds its map in onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The location layer asks for fixes again, if it is on. */
    public void onResume() {
        if (map != null) map.track();
    }

    /** The location layer stops asking for fixes until onResume. */
    public void onPause() {
        if (map != null) map.stopTracking();
    }

    public void onDestroy() {
        onPause();
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }
}
