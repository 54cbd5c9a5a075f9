/*
 * Tests the order confirmation screen with a geocoder shadow that answers one address. order stubs
 * four replies and starts AppActivity so the game bridge has an instance. It then opens the screen
 * for dish 1 at store 101, checks the first request and waits for the store and dish names. Each
 * test passes JSON fragments for the dish and rice prices and a rice type. The tests follow the
 * total through count changes, a GPS fix and its address, a placed order handed over to the game,
 * a refused order, and an order with no fix.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.maps.MapView;
import com.hqcgj.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Config(shadows = SureOrderActivityTest.OneAddressGeocoder.class)
public class SureOrderActivityTest extends ScreenTest {

    /** A geocoder that knows one address, wherever it is asked, unless it is offline. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Static, so it holds across shadow instances; a test that sets it resets it in finally,
         * so later tests get the address again.
         */
        static boolean offline;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (offline) throw new IOException("offline");
            Address address = new Address(Locale.CHINA);
            address.setSubLocality("朝阳区");
            address.setThoroughfare("望京街");
            address.setSubThoroughfare("10号");
            return Collections.singletonList(address);
        }
    }

    private ActivityController<SureOrderActivity> screen;
    private SureOrderActivity activity;

    private void order(String dish, String riceType, String rice) throws Exception {
        // The dish picture points back at the mock server, which answers 404 there because no
        // answer is set for that path.
        answers.put("/eat/eat/eatUrlInfo", "{\"data\":{\"dishesUrl\":\"" + server.url("/img/d") + "\",\"dishName\":\"宫保鸡丁饭\"," + dish + "}}");
        answers.put("/eat/eat/take_meals_info", "{\"data\":{\"storeName\":\"A\",\"storeAddress\":\"addr A\",\"shippingFee\":5,\"latitude\":39.99,\"longitude\":116.47}}");
        answers.put("/eat/eat/get_store_distance", "{\"data\":{\"storeDistance\":\"3000\"}}");
        answers.put("/eat/eat/store_steamed_rice", "{\"data\":[{\"eatEverydayDishesDishesId\":901,\"dishesId\":90," + rice + "}]}");
        Robolectric.buildActivity(AppActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class)
                .putExtra("dishId", "1").putExtra("eatEverydayDishesDishesId", "11").putExtra("riceType", riceType)
                .putExtra("storeId", "101").putExtra("userId", "7").putExtra("suppType", "1").putExtra("pushVcTag", "2")
                .putExtra("cityCode", "110100").putExtra("eatType", "1");
        screen = Robolectric.buildActivity(SureOrderActivity.class, intent).setup();
        activity = screen.get();
        // The toast is expected right after start, before any reply is handled.
        assertEquals("请确认当前用餐方式为[堂食]", ShadowToast.getTextOfLatestToast());
        String body = request("/eat/eat/eatUrlInfo").getBody().readUtf8();
        assertTrue(body, body.contains("stroeId=101") && body.contains("dishId=1") && body.contains("eatEverydayDishesDishesId=11"));
        waitFor(() -> text(activity, R.id.tv_store_name).equals("A") && text(activity, R.id.tv_dishes_name).equals("宫保鸡丁饭"));
    }

    @Test
    public void placesTheOrderAndHandsOverToTheGame() throws Exception {
        // Dish prices of 18.5, 20 and 25 with rice type 2 and a rice original price of 2 give
        // 20.50: the app price 18.5 plus 2 for the added rice.
        order("\"appSpecialOffer\":18.5,\"specialOffer\":20,\"originalPrice\":25", "2", "\"appSpecialOffer\":0,\"specialOffer\":0,\"originalPrice\":2");
        assertEquals("storeInfoId=101", request("/eat/eat/store_steamed_rice").getRequestUrl().query());
        waitFor(() -> text(activity, R.id.tv_total_cost).equals("20.50"));
        assertEquals("饭量：加量", text(activity, R.id.tv_rice_size));
        assertEquals(1, ((MapView) activity.findViewById(R.id.map)).getChildCount());

        activity.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(activity, R.id.tv_package_count));
        // Two portions double the whole sum, rice included: 2 × 20.50 = 41.00.
        assertEquals("41.00", text(activity, R.id.tv_total_cost));
        activity.findViewById(R.id.iv_minus).performClick();
        // Two taps down from 2 are expected to stop at 1.
        activity.findViewById(R.id.iv_minus).performClick();
        assertEquals("1", text(activity, R.id.tv_package_count));
        assertEquals("20.50", text(activity, R.id.tv_total_cost));

        locate(39.98, 116.45);
        assertEquals("朝阳区望京街10号", text(activity, R.id.tv_location));
        // The distance from the fix to the store is shown in km before the store address. Its
        // digits depend on how the distance is computed, so only the shape is matched.
        assertTrue(text(activity, R.id.tv_distance).matches("距您 [0-9.]+km  \\|  addr A"));

        answers.put("/eat/eat/save_order", "{\"code\":\"000000\",\"message\":\"ok\"}");
        activity.findViewById(R.id.tv_done).performClick();
        String body = request("/eat/eat/save_order").getBody().readUtf8();
        // priceType=3 is expected when the app price 18.5 is charged, with num and totalPrice
        // matching one portion.
        assertTrue(body, body.contains("storeId=101") && body.contains("num=1") && body.contains("priceType=3") && body.contains("totalPrice=20.50"));
        waitFor(() -> activity.isFinishing() && "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .anyMatch(item -> item.msg.contains("gotoTakeMealsPage(\"2\")")));
    }

    @Test
    public void withoutAnAppPriceTheSpecialPriceCountsAndNormalRiceCostsNothing() throws Exception {
        // With an app price of 0, the special price 20 is charged, and rice type 1 adds nothing
        // even though the rice has prices, giving 20.00.
        order("\"appSpecialOffer\":0,\"specialOffer\":20,\"originalPrice\":25", "1", "\"appSpecialOffer\":1,\"specialOffer\":1,\"originalPrice\":2");
        assertEquals("饭量：正常", text(activity, R.id.tv_rice_size));
        assertEquals("20.00", text(activity, R.id.tv_total_cost));
        // The unit price shows one decimal place, unlike the two-decimal total.
        assertEquals("￥20.0", text(activity, R.id.tv_price));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndStays() throws Exception {
        // Only originalPrice 25 is non-zero for the dish, so 25 is charged, and the normal rice
        // adds nothing.
        order("\"appSpecialOffer\":0,\"specialOffer\":0,\"originalPrice\":25", "1", "\"originalPrice\":2");
        assertEquals("25.00", text(activity, R.id.tv_total_cost));
        locate(39.98, 116.45);
        // A code other than 000000 should show the reply's message and keep the screen open.
        answers.put("/eat/eat/save_order", "{\"code\":\"100004\",\"message\":\"份数不足\"}");
        activity.findViewById(R.id.tv_done).performClick();
        waitFor(() -> "份数不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        checkMapLifecycle(screen);
    }

    @Test
    public void anOrderNeedsNeitherALocationFixNorItsAddress() throws Exception {
        order("\"appSpecialOffer\":0,\"specialOffer\":0,\"originalPrice\":25", "1", "\"originalPrice\":2");
        answers.put("/eat/eat/save_order", "{\"code\":\"000000\",\"message\":\"ok\"}");
        activity.findViewById(R.id.tv_done).performClick();
        String body = request("/eat/eat/save_order").getBody().readUtf8();
        // With no fix yet, latitude is sent empty, which shows in the body as latitude= followed
        // by &.
        assertTrue(body, body.contains("latitude=&") && body.contains("totalPrice=25.00"));

        OneAddressGeocoder.offline = true;
        try {
            // With the geocoder throwing, the location label is expected to stay empty.
            locate(39.98, 116.45);
        } finally {
            OneAddressGeocoder.offline = false;
        }
        assertEquals("", text(activity, R.id.tv_location));
    }
}
