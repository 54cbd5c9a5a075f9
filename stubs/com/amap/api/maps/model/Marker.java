/* Stand-in for the AMap SDK's Marker: a view on the stand-in map, its icon above, its title shown as text. */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

public class Marker {

    public final TextView view;
    public final LatLng position;
    private String title;

    public Marker(Context context, MarkerOptions options) {
        view = new TextView(context);
        position = options.position;
        if (options.icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), options.icon.bitmap), null, null);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Here the title only becomes the marker's own text; the SDK shows it in a separate info
     * window above the marker.
     */
    public void showInfoWindow() {
        view.setText(title);
    }

    /** Takes the marker off its map. */
    public void remove() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
