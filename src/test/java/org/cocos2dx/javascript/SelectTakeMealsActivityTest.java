/*
 * Drives the pick-up point list screen against canned replies. showList opens it for a city and a
 * position, waits for the list adapter and returns the form body sent to the store list path. The
 * tests then check the sort order, the row contents, the map markers, handing an order to the
 * game, the detail screen's extra, and a city change that sends a new request. One test also
 * checks that the launcher starts AppActivity and that AppActivity publishes itself in
 * AppActivity.app.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.hqcgj.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class SelectTakeMealsActivityTest extends ScreenTest {

    static final String STORE_LIST = "/meal-service/eat/storeList";
    /**
     * Two points listed farthest first, B at 2500 and A at 800, so the expected order of A then B
     * can only come from sorting. A has state true and B has state false.
     */
    static final String POINTS = "{\"code\":\"000000\",\"data\":["
            + "{\"id\":\"102\",\"name\":\"B\",\"latitude\":39.9,\"longitude\":116.46,\"state\":false,\"provideStyle\":\"2\",\"adds\":\"addr B\","
            + "\"noonTime\":\"11:30:00-13:00:00\",\"nightTime\":\"17:30:00-19:00:00\",\"number\":2500,\"storeImg\":\"b\"},"
            + "{\"id\":\"101\",\"name\":\"A\",\"latitude\":39.99,\"longitude\":116.47,\"state\":true,\"provideStyle\":\"1\",\"adds\":\"addr A\","
            + "\"noonTime\":\"11:00:00-13:30:00\",\"nightTime\":\"17:00:00-19:30:00\",\"number\":800,\"storeImg\":\"a\"}]}";

    private ActivityController<SelectTakeMealsActivity> screen;
    private SelectTakeMealsActivity activity;

    private String showList() throws Exception {
        answers.put(STORE_LIST, POINTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTakeMealsActivity.class)
                .putExtra("city", "北京市").putExtra("cityCode", "110100").putExtra("lat", "39.98").putExtra("lon", "116.45");
        screen = Robolectric.buildActivity(SelectTakeMealsActivity.class, intent).setup();
        activity = screen.get();
        final ListView list = activity.findViewById(R.id.listView);
        // Waiting for the adapter lets the reply, handled on an OkHttp thread, reach the list
        // before any row is read.
        waitFor(() -> list.getAdapter() != null);
        return request(STORE_LIST).getBody().readUtf8();
    }

    private View row(int position) {
        ListView list = activity.findViewById(R.id.listView);
        // Builds a fresh row from the adapter without a recycled view, so a row can be checked
        // without laying out the ListView.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void startsTheGameFromTheLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.hqcgj.driver");
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(Robolectric.buildActivity(AppActivity.class, launch).setup().get(), AppActivity.app);
    }

    @Test
    public void listsThePointsNearestFirstWithTheirMarkers() throws Exception {
        String body = showList();
        // Passing body as the message prints the whole form when a field is missing.
        assertTrue(body, body.contains("cityCode=110100") && body.contains("latitude=39.98") && body.contains("longitude=116.45"));
        assertEquals("北京市", text(activity, R.id.tv_city));
        View first = row(0);
        View second = row(1);
        assertEquals("A", text(first, R.id.tv_store_name));
        assertEquals("addr A", text(first, R.id.tv_address));
        // 800 is shown in meters, and 2500 in kilometers with one decimal place.
        assertEquals("800m", text(first, R.id.tv_distance));
        assertEquals("2.5km", text(second, R.id.tv_distance));
        // Seconds are dropped from both ranges, so 11:00:00-13:30:00 becomes 11:00-13:30.
        assertEquals("供餐时间 11:00-13:30/17:00-19:30", text(first, R.id.tv_time));
        // Both icons show only for A, which has state true and provideStyle 1; for B they are
        // gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_label).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_label).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_tangshi).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_tangshi).getVisibility());
        assertTrue(first.findViewById(R.id.tv_orders).isEnabled());
        assertFalse(second.findViewById(R.id.tv_orders).isEnabled());
        assertEquals("已休息", text(second, R.id.tv_orders));

        MapView map = activity.findViewById(R.id.map);
        // One marker view per point, added in sorted order, so child 0 is A.
        assertEquals(2, map.getChildCount());
        TextView markerA = (TextView) map.getChildAt(0);
        TextView markerB = (TextView) map.getChildAt(1);
        // Tapping B's row is expected to leave B's marker with its text and with no translation.
        second.findViewById(R.id.item).performClick();
        assertEquals("B", markerB.getText().toString());
        assertEquals(0f, markerB.getTranslationX(), 0.01f);
        assertEquals(0f, markerB.getTranslationY(), 0.01f);
        markerA.performClick();
        assertEquals("A", markerA.getText().toString());

        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
        checkMapLifecycle(screen);
    }

    @Test
    public void orderingFromAnOpenPointHandsItToTheGame() throws Exception {
        // AppActivity is built first, so AppActivity.app is set before the order is handed to the
        // game through evalString.
        Robolectric.buildActivity(AppActivity.class).setup();
        showList();
        row(0).findViewById(R.id.tv_orders).performClick();
        assertTrue(activity.isFinishing());
        // The script is found in the log under the bridge's tag; 101 is A's id and 110100 is the
        // city code passed in.
        waitFor(() -> ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .anyMatch(item -> item.msg.contains("gotoOrder(\"101\",\"110100\")")));
    }

    @Test
    public void detailsOpensTheDetailScreenWithThePoint() throws Exception {
        showList();
        row(1).findViewById(R.id.tv_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeMealsDetailActivity.class.getName(), resolve(next));
        // After sorting, row 1 is B, so the serialized point in the extra must be B.
        assertEquals("B", ((TakeMealListBean.DataBean) next.getSerializableExtra("takeMealListBean")).getName());
    }

    @Test
    public void aCityPickedReloadsTheList() throws Exception {
        showList();
        activity.findViewById(R.id.tv_city).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), resolve(forResult.intent));
        // The picker gets a copy of the request intent, so it sees the city extra and shows it at
        // its top.
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, new Intent(forResult.intent)).setup().get();
        assertEquals("北京市", text(picker, R.id.tv_city));
        GridView grid = picker.findViewById(R.id.gv_city);
        // Position 1 of the city arrays is expected to be the city with code 310100.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Feeding the picker's result back should update the city label and send a new store list
        // request with the new code.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上海市", text(activity, R.id.tv_city));
        assertTrue(request(STORE_LIST).getBody().readUtf8().contains("cityCode=310100"));
    }
}
