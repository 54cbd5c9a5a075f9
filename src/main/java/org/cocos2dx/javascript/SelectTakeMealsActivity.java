/*
 * Shows pickup stores for a city on a map and in a list, and lets the user pick another city,
 * order from a store or open its details. The screen fills from intent extras, and a city chosen
 * later reloads it through onActivityResult. Each showTakeMealsList call re-registers the map and
 * location listeners and posts the city code and coordinates. The reply is then handled on the UI
 * thread, which redraws the markers and rebuilds the list adapter. The static markerMap links list
 * rows and marker taps to the markers now drawn. The static app reference lets callbacks reach the
 * current instance.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.hqcgj.driver.R;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class SelectTakeMealsActivity extends AppCompatActivity {

    private static final String TAG = "SelectTakeMealsActivity";
    private static final int REQUEST_CITY = 1;
    /**
     * Set to the current instance in onCreate. The network callback, the location listener and the
     * list adapter all reach the activity through it.
     */
    public static SelectTakeMealsActivity app;

    private Bundle savedInstanceState;
    /**
     * The intent coordinates are kept so that a city picked later is queried with the original
     * position; only the city and city code change.
     */
    private String lat;
    private String lon;
    private String city;
    public MapView navigationMap;
    LatLng start;
    /**
     * Reset to true by each showTakeMealsList call and cleared by the first location fix, so the
     * camera follows the device only once per list load.
     */
    static boolean isFirstLocation = true;
    /**
     * Store markers keyed by store name. Filled when a store list arrives, emptied before the next
     * one is drawn, and searched by the marker-click and row-click handlers.
     */
    static HashMap<String, Marker> markerMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pick_up_meal);

        this.savedInstanceState = savedInstanceState;
        app = this;
        navigationMap = findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before getMap is used. onResume,
        // onPause and onDestroy below forward the rest of the lifecycle to it.
        navigationMap.onCreate(savedInstanceState);

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectTakeMealsActivity.this.finish();
            }
        });

        // Loads stores for the city and position passed by the caller; the same extras are then
        // kept in fields for later reloads.
        showTakeMealsList(getIntent().getStringExtra("city"),
                getIntent().getStringExtra("cityCode"),
                getIntent().getStringExtra("lat"),
                getIntent().getStringExtra("lon"));
        lat=getIntent().getStringExtra("lat");
        lon=getIntent().getStringExtra("lon");
        city=getIntent().getStringExtra("city");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city picker started below reloads the list. It sends
        // the new city code with the original lat and lon.
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CITY) {
            showTakeMealsList(data.getStringExtra("city"),
                    data.getStringExtra("cityCode"),
                    lat,
                    lon);
            city=data.getStringExtra("city");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        navigationMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigationMap.onDestroy();
    }

    /**
     * Sets the city label, the map and the location dot, then posts the city code and coordinates;
     * the reply rebuilds the markers and the list. It runs again on every city change, so each
     * listener is replaced with a fresh one.
     */
    public void showTakeMealsList(String showCity, String cityCode, String latitude, String longitude) {
        Log.e(TAG, "showTakeMealsList()" + cityCode);
        ((TextView) findViewById(R.id.tv_city)).setText(showCity);
        // Tapping the city opens the picker by its action name, passing the shown city. Its result
        // comes back to onActivityResult under REQUEST_CITY.
        findViewById(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("SelectCityActivity");
                intent.putExtra("city", showCity);
                startActivityForResult(intent,REQUEST_CITY);
            }
        });

        final AMap aMap = navigationMap.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        isFirstLocation = true;
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Log.e("位置信息", "-- " + location.getLatitude() + " -- " + location.getLongitude());
                // The latest fix is stored in start on the current instance.
                app.start = new LatLng(location.getLatitude(), location.getLongitude());
                // 仅首次定位时移动地图到当前位置
                if (isFirstLocation) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(app.start, 17));
                }
                isFirstLocation = false;
            }
        });
        //显示我的位置蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates arrive every 5000 ms. The ROTATE_NO_CENTER type draws the dot without
        // recentring the map, which is why the listener moves the camera itself once.
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);

        HashMap<String, String> postBody = new HashMap<>();
        postBody.put("cityCode", cityCode);
        postBody.put("longitude", longitude);
        postBody.put("latitude", latitude);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Finds the tapped marker's store name by comparing it against every entry, and
                // uses that name as the title before showing the info window. Returning false
                // leaves the click to the map's own handling as well.
                for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
                    if (marker.equals(entry.getValue())) {
                        marker.setTitle(entry.getKey());
                        marker.showInfoWindow();
                    }
                }
                return false;
            }
        });

        NetworkService.httpPost("https://api.carservice.example/meal-service/eat/storeList", postBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback's thread. Parsing and all view and map
                // work are posted to the UI thread below.
                final String result = response.body().string();
                Log.i("---onResponse", "完成点餐---" + result);

                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        final TakeMealListBean takeMealListBean = gson.fromJson(result, TakeMealListBean.class);
                        // A reply without data leaves the previous markers and list in place.
                        if (takeMealListBean.getData() == null) return;
                        // Sorted with AppActivity.DistanceComparator before drawing, so list order
                        // and row 0 follow that comparator.
                        Collections.sort(takeMealListBean.getData(), new AppActivity.DistanceComparator());

                        //换城市时去掉上一个城市的标记
                        for (Marker old : markerMap.values()) old.remove();
                        markerMap.clear();
                        for (int i = 0; i < takeMealListBean.getData().size(); i++) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(takeMealListBean.getData().get(i).getLatitude(), takeMealListBean.getData().get(i).getLongitude()));
                            markerOptions.draggable(true);//设置Marker可拖动
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(app.getResources(), R.mipmap.ic_take_meal_point)));
                            markerOptions.setFlat(true);//设置marker平贴地图效果
                            Marker marker = aMap.addMarker(markerOptions);
                            // Keyed by name, so two stores with the same name leave only the later
                            // marker reachable through the map.
                            markerMap.put(takeMealListBean.getData().get(i).getName(), marker);
                            Log.i("---onResponse", "takeMealListBean---" + takeMealListBean.getData().get(i).getName());
                        }

                        final ListView listView = findViewById(R.id.listView);
                        listView.setDivider(new ColorDrawable(0xfff0f0f0));
                        listView.setDividerHeight(1);
                        // The adapter reads straight from takeMealListBean, so the row count and
                        // the row content follow that parsed list.
                        listView.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return takeMealListBean.getData().size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return takeMealListBean.getData().get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            class TakeMealViewHolder {
                                TextView tv_store_name;
                                ImageView iv_label;
                                ImageView iv_tangshi;
                                TextView tv_orders;
                                TextView tv_address;
                                TextView tv_distance;
                                TextView tv_time;
                                TextView tv_detail;
                                RelativeLayout item;
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {

                                final TakeMealViewHolder holder;
                                // Rows are inflated once and then recycled. The holder stored as
                                // the view's tag saves repeating the findViewById lookups on
                                // reuse.
                                if (convertView == null) {
                                    convertView = app.getLayoutInflater().inflate(R.layout.item_take_meal, null);
                                    holder = new TakeMealViewHolder();
                                    holder.tv_store_name = convertView.findViewById(R.id.tv_store_name);
                                    holder.iv_label = convertView.findViewById(R.id.iv_label);
                                    holder.iv_tangshi = convertView.findViewById(R.id.iv_tangshi);
                                    holder.tv_orders = convertView.findViewById(R.id.tv_orders);
                                    holder.tv_distance = convertView.findViewById(R.id.tv_distance);
                                    holder.tv_address = convertView.findViewById(R.id.tv_address);
                                    holder.tv_time = convertView.findViewById(R.id.tv_time);
                                    holder.tv_detail = convertView.findViewById(R.id.tv_detail);
                                    holder.item = convertView.findViewById(R.id.item);
                                    convertView.setTag(holder);
                                } else {
                                    holder = (TakeMealViewHolder) convertView.getTag();
                                }
                                // Row 0, the first store after sorting, shows the label and
                                // recentres the map on that store. This happens every time the row
                                // is bound, including after scrolling back to the top.
                                if (position == 0) {
                                    holder.iv_label.setVisibility(View.VISIBLE);
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(takeMealListBean.getData().get(0).getLatitude(), takeMealListBean.getData().get(0).getLongitude()), 17));
                                } else {
                                    holder.iv_label.setVisibility(View.GONE);
                                }
                                // Open stores get an enabled order button. Closed ones get a grey,
                                // disabled one, so the order click handler below only fires for
                                // open stores.
                                if (takeMealListBean.getData().get(position).getState()) {//true   营业
                                    holder.tv_orders.setText("去点餐");
                                    holder.tv_orders.setTextColor(Color.parseColor("#FF513F"));
                                    holder.tv_orders.setBackground(ContextCompat.getDrawable(app, R.mipmap.img_diancan));
                                    holder.tv_orders.setEnabled(true);
                                } else {
                                    holder.tv_orders.setText("已休息");
                                    holder.tv_orders.setTextColor(Color.parseColor("#9F9F9F"));
                                    holder.tv_orders.setBackground(ContextCompat.getDrawable(app, R.mipmap.img_xiuxi));
                                    holder.tv_orders.setEnabled(false);
                                }
                                Log.i("---onResponse", "完成点餐---" + takeMealListBean.getData().get(position).getProvideStyle() + "__" + takeMealListBean.getData().get(position).getProvideStyle().equals("1"));
                                // provideStyle is compared with equals, so the code expects it to
                                // be non-null for every store.
                                if (takeMealListBean.getData().get(position).getProvideStyle().equals("1")) {//  1堂食
                                    holder.iv_tangshi.setVisibility(View.VISIBLE);
                                } else {
                                    holder.iv_tangshi.setVisibility(View.GONE);
                                }
                                holder.tv_store_name.setText(takeMealListBean.getData().get(position).getName());
                                holder.tv_address.setText(takeMealListBean.getData().get(position).getAdds());
                                String noonTime = takeMealListBean.getData().get(position).getNoonTime();
                                String nightTime = takeMealListBean.getData().get(position).getNightTime();
                                // Each time string loses its last three characters and then
                                // characters 5 to 7. For example, 11:00:00-13:00:00 becomes
                                // 11:00:00-13:00 and then 11:00-13:00. The code expects at least
                                // eight characters after trimming.
                                noonTime=noonTime.substring(0,noonTime.length()-3);
                                nightTime=nightTime.substring(0,nightTime.length()-3);
                                holder.tv_time.setText("供餐时间 "+noonTime.substring(0,5)+ noonTime.substring(8,noonTime.length()) + "/" +
                                        nightTime.substring(0,5)+nightTime.substring(8,nightTime.length()));

                                // Distances above 1000 are divided by 1000 and shown in km, so
                                // 1500 gives 1.5km. Values of 1000 and below stay in m, so 1000
                                // gives 1000m.
                                if((int)takeMealListBean.getData().get(position).getNumber()>1000){
                                    holder.tv_distance.setText(((int)takeMealListBean.getData().get(position).getNumber()*1.0/1000)+"km");
                                }else{
                                    holder.tv_distance.setText(((int)takeMealListBean.getData().get(position).getNumber())+"m");
                                }


                                // Tapping a row finds the marker with the store's name, sets it as
                                // the title, opens its info window and centres the map on the
                                // store.
                                holder.item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
                                            if (takeMealListBean.getData().get(position).getName().equals(entry.getKey())) {
                                                entry.getValue().setTitle(entry.getKey());
                                                entry.getValue().showInfoWindow();
                                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(takeMealListBean.getData().get(position).getLatitude(), takeMealListBean.getData().get(position).getLongitude()), 17));
                                            }
                                        }
                                    }
                                });

                                holder.tv_orders.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("去点餐", "-- ");
                                        // The order screen opens 300 ms later on the UI thread,
                                        // while this activity finishes at once. The timer cancels
                                        // itself after its single run.
                                        Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AppActivity.gotoOrder(takeMealListBean.getData().get(position).getId(), cityCode);
                                                    }
                                                });
                                                timer.cancel();
                                            }
                                        }, 300);

                                        SelectTakeMealsActivity.this.finish();
                                    }
                                });


                                holder.tv_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent("TakeMealsDetailActivity");
                                        // The whole store object goes into the extra, so its class
                                        // must be Parcelable or Serializable for putExtra to
                                        // accept it.
                                        intent.putExtra("takeMealListBean", takeMealListBean.getData().get(position));
                                        app.startActivity(intent);
                                    }
                                });

                                return convertView;
                            }
                        });
                    }
                });
            }
        });
    }
}
