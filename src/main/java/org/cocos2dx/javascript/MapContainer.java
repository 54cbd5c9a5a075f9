/*
 * Stops the surrounding ScrollView from taking gestures that start over the map, so the map can
 * pan and the page can still scroll. setScrollView must be called before the first touch, because
 * dispatchTouchEvent uses the field without a null check.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Holds the map inside a ScrollView: while a finger is down on the map the ScrollView does not
 * intercept, so the map pans instead of the page scrolling.
 */
public class MapContainer extends FrameLayout {

    private ScrollView scrollView;

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event except the end of a gesture keeps the ScrollView from intercepting.
        // ACTION_UP or ACTION_CANCEL gives control back, so the page can scroll again.
        scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
