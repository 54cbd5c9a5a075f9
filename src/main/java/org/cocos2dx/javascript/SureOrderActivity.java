/*
 * Shows an order-confirmation screen for one dish. It reads the order parameters from the
 * launching Intent, then starts several independent asynchronous HTTP requests: dish detail,
 * pickup-point info, delivery range, and the rice price when extra rice is chosen. Their callbacks
 * fill views and shared fields on the UI thread. An AMap map tracks the device; each fix starts a
 * reverse-geocode whose result fills the address line and, once both the user and store positions
 * are known, starts a distance query for the distance label. The price fields feed getTotalCost,
 * and the submit button gathers everything into a form posted to the order endpoint, moving to the
 * pickup page on success.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hqcgj.driver.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SureOrderActivity extends Activity implements GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "SureOrderActivity";
    /**
     * 控制当前按钮的标记，true 即为状态为配送，false即为状态为自取
     */
    boolean isDistribution = false;

    /**
     * Set in onCreate to the instance being created; listeners and network callbacks use it both
     * as the Context and as the holder of the shared price, address and coordinate fields.
     */
    public static SureOrderActivity app;
    /**
     * Latest device position, written by the location listener; null until the first fix, in which
     * case the order sends empty coordinates and no distance is measured.
     */
    LatLng start;
    /**
     * Store position from the pickup-point response; it stays null until that response arrives,
     * and until then the distance query is skipped.
     */
    LatLng dest;
    TextView tv_location;
    /**
     * Static, so it outlives a single instance; showSureOrderVc resets it to true so that only the
     * first fix of each screen moves the camera.
     */
    static boolean isFirstLocation = true;
    /**
     * Kept so the bundle can be forwarded to MapView.onCreate inside showSureOrderVc.
     */
    private Bundle savedInstanceState;
    TextView tv_package_count;
    TextView tv_total_cost;
    TextView tv_distance;
    /**
     * Checked only in delivery mode, where a null value stops the order from being submitted.
     */
    String phone;
    /**
     * Price of one portion: dishPrice, plus ricePrice when riceType is not "1". For example, dish
     * 12.5 plus rice 1.5 gives 14.0, and getTotalCost multiplies that by the portion count.
     */
    double totalCost;
    double dishPrice;
    double ricePrice;
    /**
     * Metres from the most recent distance query result.
     */
    double currToStoreDistance;
    /**
     * Parsed with Integer.valueOf, so the server value must be a plain decimal integer string or
     * the callback throws.
     */
    int supportDistributionDistance;//该门店支持的配送距离，（由云端配置）
    /**
     * 当前菜品的类型，
     * 1为普通价格
     * 2 该菜品的特价
     * 3你该菜品的会员价
     */
    String priceType;
    /**
     * Filled from the pickup-point response and 0 until then; it is added once per order, not per
     * portion, when delivery is on.
     */
    double shippingFee;//配送费
    String storeAddress;//商家的地址

    /**
     * Both ids come from the first entry of the rice response when riceType is "2"; otherwise they
     * stay 0 and are sent as "0" in the order form.
     */
    int mealEatEverydayDishesDishesId;
    int mealDishesId;

    /**
     * Order parameters arrive as string extras and are handed straight to showSureOrderVc; app is
     * assigned first because that method and its listeners use it as the Context.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.layout_order_food);
        app = this;
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Extra keys match the parameter names of showSureOrderVc, and the arguments must stay in
        // its declared order.
        showSureOrderVc(getIntent().getStringExtra("dishId"), getIntent().getStringExtra("eatEverydayDishesDishesId"), getIntent().getStringExtra("riceType"), getIntent().getStringExtra("storeId"), getIntent().getStringExtra("userId"), getIntent().getStringExtra("suppType"), getIntent().getStringExtra("pushVcTag"), getIntent().getStringExtra("cityCode"),getIntent().getStringExtra("eatType"));
    }

    /**
     * Builds the whole screen in one pass: it wires listeners, applies the default self-pickup
     * state, starts the map and launches the network requests. Responses can arrive in any order,
     * so each callback writes only its own fields, and totals are recomputed wherever a price
     * changes.
     */
    public void showSureOrderVc(String dishId, String eatEverydayDishesDishesId, String riceType, String storeId, String userId, String suppType, String pushVcTag, String cityCode,String eatType) {

        // Any eatType other than "1" is shown as take-away; the same raw value is sent unchanged
        // as provideStyle when ordering.
        String eatTypeStr = eatType.equals("1") ? "堂食" : "外带";
        Toast.makeText(app, "请确认当前用餐方式为[" + eatTypeStr + "]", Toast.LENGTH_LONG).show();
        ((MapContainer) findViewById(R.id.mapContainer)).setScrollView(findViewById(R.id.scrollView));

        findViewById(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation does nothing until the pickup-point response has set storeAddress.
                if (app.storeAddress != null) MapUtils.selectMapApp(app, app.storeAddress);
            }
        });

        TextView tv_store_name = findViewById(R.id.tv_store_name);//店名
        tv_distance = findViewById(R.id.tv_distance);//距离
        RoundedImageView iv_dishes_pic = findViewById(R.id.iv_dishes_pic);//菜品图片
        TextView tv_dishes_name = findViewById(R.id.tv_dishes_name);//菜名
        TextView tv_rice_size = findViewById(R.id.tv_rice_size);//米饭类型
        tv_total_cost = findViewById(R.id.tv_total_cost);//合计费用
        TextView tv_price = findViewById(R.id.tv_price);//当前价格
        final RelativeLayout rl_dispatch_info = findViewById(R.id.rl_dispatch_info);//配送时的控件
        tv_location = findViewById(R.id.tv_location);//显示当前地址
        TextView tv_car_info = findViewById(R.id.tv_car_info);//输入车辆信息
        TextView tv_phone = findViewById(R.id.tv_phone);//输入手机号
        final RelativeLayout rl_express_cost = findViewById(R.id.rl_express_cost);//配送费
        TextView tv_express_cost = findViewById(R.id.tv_express_cost);//配送费
        LinearLayout ll_take_their = findViewById(R.id.ll_take_their);//自取区域
        final TextView tv_take_their = findViewById(R.id.tv_take_their);
        final LinearLayout ll_dispatch_hectometer = findViewById(R.id.ll_dispatch_hectometer);//配送区域
        final TextView tv_dispatch_hectometer = findViewById(R.id.tv_dispatch_hectometer);
        /**点击'自取' TextView*/
        ll_take_their.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to self-pickup hides the delivery inputs and fee row, swaps the filled
                // and outlined backgrounds, then recomputes the total without the shipping fee.
                isDistribution = false;
                //如果是自提，则隐藏输入车辆信息的模块
                rl_dispatch_info.setVisibility(View.GONE);
                //隐藏配送费
                rl_express_cost.setVisibility(View.GONE);
                //把ll_take_their的背景和字体变白色
                ll_take_their.setBackground(ContextCompat.getDrawable(app, R.mipmap.img_bg_org));
                tv_take_their.setTextColor(ContextCompat.getColor(app, android.R.color.white));
                //把ll_dispatch_hectometer的背景和字体变回原来的
                ll_dispatch_hectometer.setBackground(ContextCompat.getDrawable(app, R.mipmap.img_bg_frame_org));
                tv_dispatch_hectometer.setTextColor(Color.parseColor("#FF4700"));
                getTotalCost();
            }
        });

        // The initial state repeats the self-pickup click handler, so the screen opens in pickup
        // mode with no fee; keep both in step if the styles change.
        ll_take_their.setBackground(ContextCompat.getDrawable(app, R.mipmap.img_bg_org));
        tv_take_their.setTextColor(ContextCompat.getColor(app, android.R.color.white));
        ll_dispatch_hectometer.setBackground(ContextCompat.getDrawable(app, R.mipmap.img_bg_frame_org));
        tv_dispatch_hectometer.setTextColor(Color.parseColor("#FF4700"));
        rl_dispatch_info.setVisibility(View.GONE);
        rl_express_cost.setVisibility(View.GONE);

        ImageView iv_add = findViewById(R.id.iv_add);
        ImageView iv_minus = findViewById(R.id.iv_minus);
        tv_package_count = findViewById(R.id.tv_package_count);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the only record of the quantity, so it must always parse as an
                // integer; each change is followed by a total recompute.
                int packageCount = Integer.valueOf(tv_package_count.getText().toString()) + 1;
                tv_package_count.setText(packageCount + "");
                getTotalCost();
            }
        });
        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int packageCount = Integer.valueOf(tv_package_count.getText().toString());
                // Clamps at 1: pressing minus at 1 rewrites "1" and only recomputes, so the
                // quantity never drops below one.
                if (packageCount <= 1) {
                    tv_package_count.setText("1");
                } else {
                    packageCount--;
                    tv_package_count.setText(packageCount + "");
                }
                getTotalCost();
            }
        });

        //获取地图控件引用
        MapView mapView = findViewById(R.id.map);
        // MapView needs the activity bundle here, and the lifecycle forwarding in onResume,
        // onPause and onDestroy, to render and release its resources.
        mapView.onCreate(savedInstanceState);
        //初始化地图
        final AMap aMap = mapView.getMap();
        isFirstLocation = true;
        //设置监听回调
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
                Log.e("位置信息", "-- " + location.getLatitude() + " -- " + location.getLongitude());
                app.start = new LatLng(location.getLatitude(), location.getLongitude());
                if (isFirstLocation) {
                    // Zoom 17 is applied only on the first fix, so later fixes do not pull the
                    // camera back while the user pans.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(app.start, 17));
                }
                isFirstLocation = false;
                GeocodeSearch geocoderSearch = new GeocodeSearch(app);
                geocoderSearch.setOnGeocodeSearchListener(app);
                //逆地理位置编码查询条件
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP);
                //异步获取逆地理编码结果
                geocoderSearch.getFromLocationAsyn(query);
            }
        });
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fix every 5000 ms; the NO_CENTER type does not recenter the map on each fix, which is
        // why the first-fix camera move is done by hand above.
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        // Turning on my-location starts the fixes that feed the listener above.
        aMap.setMyLocationEnabled(true);


        //在这获取菜品的详情，并给予部分控件赋值
        Map<String, String> map = new HashMap<>();
        map.put("stroeId", storeId);
        map.put("dishId", dishId);
        map.put("eatEverydayDishesDishesId", eatEverydayDishesDishesId);
        NetworkService.httpPost("https://api.shop.example/eat/eat/eatUrlInfo", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("SureOrderActivity", "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i("---onResponse", "获取菜品详情---" + result);
                // The UI update is skipped once the activity is finishing.
                if (!isFinishing())
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            final DishDetailBean dishDetailBean = new Gson().fromJson(result, DishDetailBean.class);
                            // With no data the method returns early, leaving dishPrice, priceType
                            // and totalCost unchanged.
                            if (dishDetailBean.getData() == null) return;
                            Glide.with(app).load(dishDetailBean.getData().getDishesUrl()).into(iv_dishes_pic);
                            tv_dishes_name.setText(dishDetailBean.getData().getDishName());
                            // Takes the first nonzero price in the order app special offer,
                            // special offer, original price, and records the matching priceType
                            // "3", "2" or "1". For example, appSpecialOffer 0 and specialOffer 9.9
                            // give priceType "2" and dishPrice 9.9.
                            if (dishDetailBean.getData().getAppSpecialOffer() != 0) {
                                //设置priceType
                                priceType = "3";
                                dishPrice = dishDetailBean.getData().getAppSpecialOffer();
                            } else if (dishDetailBean.getData().getSpecialOffer() != 0) {
                                priceType = "2";
                                dishPrice = dishDetailBean.getData().getSpecialOffer();
                            } else {
                                priceType = "1";
                                dishPrice = dishDetailBean.getData().getOriginalPrice();
                            }
                            // ricePrice is 0 if the rice response has not arrived yet; the rice
                            // callback recomputes totalCost itself, so whichever response finishes
                            // last leaves dish plus rice.
                            totalCost = riceType.equals("1") ? dishPrice : dishPrice + ricePrice;
                            tv_price.setText("￥" + totalCost);
                            tv_total_cost.setText(String.format("%.2f", totalCost));
                        }
                    });
            }
        });

        //查询取餐点信息并给部分控件赋值
        NetworkService.httpGet("https://api.shop.example/eat/eat/take_meals_info?id=" + storeId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("SureOrderActivity", "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i("---onResponse", "查询取餐点信息---" + result);
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This response runs on the OkHttp thread, so the parse and all view work
                        // are moved to the UI thread.
                        TakeMealsInfoBean takeMealsInfoBean = new Gson().fromJson(result, TakeMealsInfoBean.class);
                        if (takeMealsInfoBean.getData() == null) return;
                        tv_store_name.setText(takeMealsInfoBean.getData().getStoreName());
                        // storeAddress and shippingFee are kept for the navigation button, the
                        // distance label and the delivery total.
                        app.storeAddress = takeMealsInfoBean.getData().getStoreAddress();
                        app.shippingFee = takeMealsInfoBean.getData().getShippingFee();
                        MarkerOptions markerOption = new MarkerOptions();
                        // The marker uses a custom flat, draggable icon; dest is set from the same
                        // response values, not from the marker, so dragging the marker leaves dest
                        // unchanged.
                        markerOption.position(new LatLng(takeMealsInfoBean.getData().getLatitude(), takeMealsInfoBean.getData().getLongitude()));
                        markerOption.draggable(true);//设置Marker可拖动
                        markerOption.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(app.getResources(), R.mipmap.location_marker)));
                        markerOption.setFlat(true);//设置marker平贴地图效果
                        aMap.addMarker(markerOption);
                        app.dest = new LatLng(takeMealsInfoBean.getData().getLatitude(), takeMealsInfoBean.getData().getLongitude());
                    }
                });
            }
        });

        //获取商家支持的配送距离
        NetworkService.httpGet("https://api.shop.example/eat/eat/get_store_distance", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("SureOrderActivity", "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i("---onResponse", "获取取餐点支持配送的距离---" + result);
                // Parsed directly on the callback thread with no UI hop, since only a number is
                // stored.
                final SupportDistributionDistanceBean supportDistributionDistanceBean = new Gson().fromJson(result, SupportDistributionDistanceBean.class);
                if (supportDistributionDistanceBean.getData() == null) return;
                app.supportDistributionDistance = Integer.valueOf(supportDistributionDistanceBean.getData().getStoreDistance());
            }
        });
        //解析riceType状态，配置米饭
        if (riceType.equals("1")) {
            tv_rice_size.setText("饭量：正常");
        } else if (riceType.equals("2")) {
            tv_rice_size.setText("饭量：加量");
            //查询米饭的价格
            NetworkService.httpGet("https://api.shop.example/eat/eat/store_steamed_rice?storeInfoId=" + storeId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("SureOrderActivity", "---" + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.i("---onResponse", "获取米饭的价格---" + result);
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RichBean richBean = new Gson().fromJson(result, RichBean.class);
                            if (richBean.getData() == null) return;
                            if (riceType.equals("1")) {
                                //不加米饭
                            } else {
                                if (riceType.equals("2")) {
                                    // Uses the first list entry with the same price priority as
                                    // the dish, and also records its ids for the rice line of the
                                    // order.
                                    if (richBean.getData().get(0).getAppSpecialOffer() != 0) {
                                        ricePrice = richBean.getData().get(0).getAppSpecialOffer();
                                    } else if (richBean.getData().get(0).getSpecialOffer() != 0) {
                                        ricePrice = richBean.getData().get(0).getSpecialOffer();
                                    } else {
                                        ricePrice = richBean.getData().get(0).getOriginalPrice();
                                    }
                                    mealEatEverydayDishesDishesId = richBean.getData().get(0).getEatEverydayDishesDishesId();
                                    mealDishesId = richBean.getData().get(0).getDishesId();
                                }
                            }
                            totalCost = riceType.equals("1") ? dishPrice : dishPrice + ricePrice;
                            tv_total_cost.setText(String.format("%.2f", totalCost));
                        }
                    });
                }
            });
        }

        //完成点餐
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only delivery mode requires phone before submitting; self-pickup goes straight
                // to the request.
                if (isDistribution) {
                    //配送，需要校验必要输入
                    if (phone != null){

                    }else{
                        Toast.makeText(app, "请输入车辆信息和手机号吗", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //请求下单
                Map<String, String> map = new HashMap<>();
                map.put("dishId", dishId);
                map.put("storeId", storeId);
                map.put("num", tv_package_count.getText() + "");
                map.put("userId", userId);
                map.put("priceType", priceType);
                map.put("eatEverydayDishesDishesId", eatEverydayDishesDishesId);
                // "2" is sent for delivery and "1" for self-pickup.
                map.put("takeMealType", isDistribution ? "2" : "1");
                // Sends the address text currently shown, which the most recent reverse-geocode
                // result wrote.
                map.put("addrSend", tv_location.getText().toString());//需要在逆地理位置编码里面赋值
                map.put("longitude", app.start == null ? "" : "" + app.start.longitude);//首次定位之前没有坐标
                map.put("latitude", app.start == null ? "" : "" + app.start.latitude);
                map.put("codeC", cityCode);
                // When rice is added, the rice quantity equals the portion count, so each portion
                // gets one extra rice.
                map.put("addMeasure", riceType.equals("1") ? "0" : "1");
                map.put("mealDishesId", mealDishesId + "");
                map.put("mealEatEverydayDishesDishesId", mealEatEverydayDishesDishesId + "");
                map.put("mealNum", riceType.equals("1") ? "0" : tv_package_count.getText().toString());
                // totalPrice is read from the label rather than recomputed, so it is whatever
                // getTotalCost or a price callback last wrote there.
                map.put("totalPrice", tv_total_cost.getText().toString());
                map.put("supplyTime", suppType);
                map.put("provideStyle", eatType);
                map.put("appType","android");
                Log.i(TAG, "v---v" + map.get("dishId") + "---" + map.get("storeId") + "---" + map.get("num") + "---" + map.get("userId") + "---" + map.get("priceType") + "---" +
                        map.get("eatEverydayDishesDishesId") + "---" + map.get("takeMealType") + "---" + map.get("addrSend") + "---" + map.get("longitude") + "---" + map.get("latitude") + "---" +
                        map.get("codeC") + "---" +
                        map.get("addMeasure") + "---" + map.get("mealEatEverydayDishesDishesId") + "---" +
                        map.get("mealNum") + "---" + map.get("totalPrice") + "---" + map.get("supplyTime") + "---" + map.get("provideStyle") + "---" + map.get("appType"));
                NetworkService.httpPost("https://api.shop.example/eat/eat/save_order", map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("SureOrderActivity", "---" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        Log.i("---onResponse", "完成点餐---" + result);
                        DataBean bean = new Gson().fromJson(result, DataBean.class);
                        // Only a code equal to "000000" is treated as success; any other code
                        // shows the server message.
                        if (bean.getCode().equals("000000")) {
                            //200毫秒之后跳转到取餐页面
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    AppActivity.gotoTakeMealsPage(pushVcTag);
                                    timer.cancel();
                                }
                            }, 200);
                            app.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(app, "下单成功", Toast.LENGTH_SHORT).show();
                                    SureOrderActivity.this.finish();
                                }
                            });
                        } else {
                            // The response arrives on a background thread, so the toast is posted
                            // to the UI thread.
                            app.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(app, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Multiplies the portion count by the per-portion totalCost and, in delivery mode, adds the
     * flat shipping fee once. For example, 2 portions at 14.0 with fee 3.0 give "31.00", or
     * "28.00" without delivery.
     */
    private void getTotalCost() {
        if (app.isDistribution) {
            app.tv_total_cost.setText(String.format("%.2f", (Integer.valueOf(tv_package_count.getText().toString()) * app.totalCost + app.shippingFee)));
        } else {
            app.tv_total_cost.setText(String.format("%.2f", Integer.valueOf(tv_package_count.getText().toString()) * app.totalCost));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Nothing is shown unless the address view is bound and rCode is 1000.
        if (tv_location != null && rCode == 1000) {//1000为成功，失败时没有结果
            // District, township, street, number and building are joined with no separators.
            String addr = result.getRegeocodeAddress().getDistrict()
                    + result.getRegeocodeAddress().getTownship()
                    + result.getRegeocodeAddress().getStreetNumber().getStreet()
                    + result.getRegeocodeAddress().getStreetNumber().getNumber()
                    + result.getRegeocodeAddress().getBuilding();
            Log.e("地理位置", String.valueOf(app.dest) + "  " + String.valueOf(app.start));
            tv_location.setText(addr);
            // Distance is measured only once both positions exist; until then the label shows just
            // storeAddress.
            if (app.dest != null && app.start != null) {
                //计算当前位置和'取餐点'的距离
                DistanceSearch distanceSearch = new DistanceSearch(app);

                // The map-layer LatLng fields are converted to the service-layer LatLonPoint that
                // the distance query takes.
                final LatLonPoint start = new LatLonPoint(app.start.latitude, app.start.longitude);//起点

                final LatLonPoint dest = new LatLonPoint(app.dest.latitude, app.dest.longitude);//终点

                DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();

                List<LatLonPoint> latLonPoints = new ArrayList<>();

                latLonPoints.add(start);

                distanceQuery.setOrigins(latLonPoints);//设置起点（可以多个起点）

                distanceQuery.setDestination(dest);

                distanceQuery.setType(0);//设置测量方式，支持直线和驾车

                distanceSearch.calculateRouteDistanceAsyn(distanceQuery);

                distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
                    @Override
                    public void onDistanceSearched(DistanceResult distanceResult, int rCode) {
                        // With a single origin only the first result matters; a null or empty list
                        // leaves the label unchanged.
                        if (distanceResult.getDistanceResults() != null && distanceResult.getDistanceResults().size() > 0) {
                            float distance = distanceResult.getDistanceResults().get(0).getDistance();
                            app.currToStoreDistance = distance;

                            // Above 1000 m the value is shown in km without rounding, so 1530
                            // becomes "1.53km"; otherwise it is shown in metres as a float, so 850
                            // becomes "850.0m".
                            if (distance > 1000f) {
                                tv_distance.setText("距您 " + distance / 1000 + "km" + "  |  " + app.storeAddress);
                            } else {
                                tv_distance.setText("距您 " + distance + "m" + "  |  " + app.storeAddress);
                            }
                        }
                    }
                });
            } else {
                tv_distance.setText(app.storeAddress);
            }

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    private static int statusHeight;

    /**
     * Each lifecycle method forwards to the MapView, looked up by id each time, after the matching
     * superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MapView) findViewById(R.id.map)).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MapView) findViewById(R.id.map)).onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map's resources when the activity is destroyed.
        super.onDestroy();
        ((MapView) findViewById(R.id.map)).onDestroy();
    }
}
