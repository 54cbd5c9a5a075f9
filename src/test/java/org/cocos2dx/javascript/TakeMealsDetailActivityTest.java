/*
 * Drives TakeMealsDetailActivity under Robolectric against canned JSON answers keyed by request
 * path. The first case checks three things: the point from the launch intent is asked for by id
 * and by its image list; the name, address, trimmed times, shares left and two banner images
 * appear; and the navigation icon starts TakeMealsMapActivity with the same point. The second case
 * gives error answers to both calls and checks that the name stays empty and the banner gets no
 * images. point() builds the shared pick-up point, which TakeMealsMapActivityTest reuses.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.hqcgj.driver.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class TakeMealsDetailActivityTest extends ScreenTest {

    /**
     * Parsed by Gson, so the bean is filled as it would be from a server answer; its number 2500
     * later shows as 2.5km on the map screen.
     */
    static TakeMealListBean.DataBean point() {
        return new Gson().fromJson("{\"id\":\"101\",\"name\":\"A\",\"latitude\":39.99,\"longitude\":116.47,\"adds\":\"addr A\","
                + "\"noonTime\":\"11:00:00-13:30:00\",\"nightTime\":\"17:00:00-19:30:00\",\"number\":2500,\"storeImg\":\"a,b\"}", TakeMealListBean.DataBean.class);
    }

    @Test
    public void showsThePointWithItsBannerAndOpensTheMap() throws Exception {
        answers.put("/app-eat/eat/take_meals_info", "{\"data\":{\"storeName\":\"A\",\"storeAddress\":\"addr A\","
                + "\"noonTakeFoodTime\":\"11:00:00-13:30:00\",\"nightTakeFoodTime\":\"17:00:00-19:30:00\",\"storeSurplusShareNumber\":17}}");
        answers.put("/app-eat/eat/take_meal_img", "{\"data\":[\"" + server.url("/img/a") + "\",\"" + server.url("/img/b") + "\"]}");
        Intent intent = new Intent("TakeMealsDetailActivity").putExtra("takeMealListBean", point());
        final TakeMealsDetailActivity activity = Robolectric.buildActivity(TakeMealsDetailActivity.class, intent).setup().get();
        assertEquals("id=101", request("/app-eat/eat/take_meals_info").getRequestUrl().query());
        assertEquals("storeImg=a,b", request("/app-eat/eat/take_meal_img").getRequestUrl().query());

        final Banner banner = activity.findViewById(R.id.banner_home);
        // The answers arrive later, so this waits for both the two banner images and the shares
        // count of 17, which only the details answer holds.
        waitFor(() -> banner.getChildCount() == 2 && text(activity, R.id.tv_surplus).equals("17"));
        assertEquals("A", text(activity, R.id.tv_name));
        assertEquals("addr A", text(activity, R.id.tv_address));
        // Seconds are dropped and the noon and night ranges are joined: "11:00:00-13:30:00" and
        // "17:00:00-19:30:00" give "11:00-13:30/17:00-19:30".
        assertEquals("11:00-13:30/17:00-19:30", text(activity, R.id.tv_time));

        activity.findViewById(R.id.iv_navigation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeMealsMapActivity.class.getName(), resolve(next));
        assertEquals("A", ((TakeMealListBean.DataBean) next.getSerializableExtra("takeMeal")).getName());
    }

    @Test
    public void anUnknownPointLeavesTheScreenEmpty() throws Exception {
        answers.put("/app-eat/eat/take_meals_info", "{\"code\":\"100001\",\"message\":\"没有这个取餐点\"}");
        answers.put("/app-eat/eat/take_meal_img", "{\"code\":\"100001\",\"message\":\"没有这个取餐点\"}");
        Intent intent = new Intent("TakeMealsDetailActivity").putExtra("takeMealListBean", point());
        TakeMealsDetailActivity activity = Robolectric.buildActivity(TakeMealsDetailActivity.class, intent).setup().get();
        // One "---onResponse" log per answer means both were handled. The sleep and the
        // main-looper idle then let any UI work they posted run, so the empty checks can't pass
        // early.
        waitFor(() -> ShadowLog.getLogsForTag("---onResponse").size() == 2);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.tv_name));
        assertEquals(0, ((Banner) activity.findViewById(R.id.banner_home)).getChildCount());
    }
}
