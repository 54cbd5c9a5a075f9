/*
 * Starts TakeMealsMapActivity with the pick-up point from TakeMealsDetailActivityTest and checks
 * its texts, its single marker, the user's fix kept as the route start, and the route button. When
 * an activity for geo: links is registered, the button starts a chooser around a geo: search for
 * the address. When none is registered, it starts nothing and shows a toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.amap.api.maps.MapView;
import com.hqcgj.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TakeMealsMapActivityTest extends ScreenTest {

    private ActivityController<TakeMealsMapActivity> start() {
        Intent intent = new Intent("TakeMealsMapActivity").putExtra("takeMeal", TakeMealsDetailActivityTest.point());
        return Robolectric.buildActivity(TakeMealsMapActivity.class, intent).setup();
    }

    @Test
    public void showsThePointAndTheUserAndRoutesThere() throws Exception {
        // Registering a made-up activity for ACTION_VIEW geo: links makes a map app look
        // installed; the other case registers none and expects the toast.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Route");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);

        ActivityController<TakeMealsMapActivity> screen = start();
        TakeMealsMapActivity activity = screen.get();
        assertEquals("A", text(activity, R.id.tv_store_name));
        assertEquals("addr A", text(activity, R.id.tv_address));
        assertEquals("供餐时间 11:00-13:30/17:00-19:30", text(activity, R.id.tv_time));
        // The point's number, 2500 metres, shows as 2.5km.
        assertEquals("距您 2.5km", text(activity, R.id.tv_distance));
        // One child only: the point's marker, which the map here keeps as a child view.
        assertEquals(1, ((MapView) activity.findViewById(R.id.map)).getChildCount());
        // locate feeds a fix at 39.98,116.45, which the screen must keep exactly as its start
        // point.
        locate(39.98, 116.45);
        assertEquals(39.98, activity.start.latitude, 1e-9);
        assertEquals(116.45, activity.start.longitude, 1e-9);

        activity.findViewById(R.id.iv_luxian).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The query is the percent-encoded address ("addr A" becomes "addr%20A"), not the point's
        // coordinates, so the coordinates stay 0,0.
        assertEquals("geo:0,0?q=addr%20A", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        checkMapLifecycle(screen);
    }

    @Test
    public void routeWithoutAMapAppSaysSo() {
        TakeMealsMapActivity activity = start().get();
        activity.findViewById(R.id.iv_luxian).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
    }
}
