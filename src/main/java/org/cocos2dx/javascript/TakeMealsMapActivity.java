/*
 * Shows a pickup point on an AMap map together with the user's live location. The item passed in
 * the intent fills the name, address, serving hours and distance labels and places a flat custom
 * marker at its coordinates, while the route button hands its address to MapUtils.selectMapApp.
 * The MapView follows the activity's lifecycle: onCreate passes it the saved state, and onResume,
 * onPause and onDestroy are forwarded to it. Location updates every 5000 ms record the newest
 * position, and only the first one centers the camera.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.hqcgj.driver.R;

public class TakeMealsMapActivity extends AppCompatActivity {

    private static final String TAG ="TakeMealsMapActivity" ;
    public static TakeMealsMapActivity app;
    /**
     * Kept so the map is created from the same state the activity received.
     */
    private Bundle savedInstanceState;
    /**
     * Static, so onCreate resets it; without that reset a later visit would never recenter.
     */
    static boolean isFirstLocation =true;
    /**
     * Latest user position, overwritten on each location update.
     */
    LatLng start;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_navigation_page);
        this.savedInstanceState = savedInstanceState;
        app = this;
        Intent intent = getIntent();
        // Read under the key the detail screen uses when it starts this one.
        final TakeMealListBean.DataBean takeMeal = (TakeMealListBean.DataBean) intent.getSerializableExtra("takeMeal");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.iv_luxian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapUtils.selectMapApp(app,takeMeal.getAdds());
            }
        });
        TextView tvStoreName= findViewById(R.id.tv_store_name);
        TextView tvDistance= findViewById(R.id.tv_distance);
        TextView tvAdds= findViewById(R.id.tv_address);
        TextView tvDatetime= findViewById(R.id.tv_time);

        MapView mapView = findViewById(R.id.map);

        tvStoreName.setText(takeMeal.getName());
        tvAdds.setText(takeMeal.getAdds());
        String noon = takeMeal.getNoonTime();
        String night = takeMeal.getNightTime();
        // Same trimming as the detail screen: drop the last three characters, then keep the first
        // five and everything from index 8.
        String noonTime = noon.substring(0, noon.length() - 3);
        String nightTime = night.substring(0, night.length() - 3);
        tvDatetime.setText("供餐时间 "+noonTime.substring(0, 5)+noonTime.substring(8,noonTime.length())+"/"+nightTime.substring(0, 5)+nightTime.substring(8,nightTime.length()));
        // The number is treated as metres: above 1000 it is divided into km, so 2500 shows 2.5km,
        // while exactly 1000 still shows 1000m.
        tvDistance.setText("距您 "+((int) takeMeal.getNumber()>1000?((int) takeMeal.getNumber()*1.0/1000+"km"):((int) takeMeal.getNumber()+"m")));


        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(app.savedInstanceState);

        final AMap aMap = mapView.getMap();
        isFirstLocation =true;
        // The listener is attached before the location layer is enabled below, so the first fix
        // already reaches it.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                app.start=new LatLng(location.getLatitude(),location.getLongitude());

                // 在首次定位之后，移动地图中心点到定位点
                if(isFirstLocation ){
                    // Zoom 17 is applied on the first fix only; later fixes move just the blue
                    // dot, as the chosen location type does not recenter.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 17));

                }
                // Cleared after every update, so the camera moves once per screen and the user can
                // pan freely afterwards.
                isFirstLocation =false;
            }
        });
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(5000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//设置定位蓝点的展现模式
        aMap.setMyLocationStyle(myLocationStyle);  //将定位蓝点样式类设置给地图
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true); //显示默认的定位按钮
        aMap.setMyLocationEnabled(true);  //开启定位图层

        MarkerOptions markerOption = new MarkerOptions();
        // The marker sits at the store's coordinates, independent of the user's position.
        markerOption.position(new LatLng(takeMeal.getLatitude(),takeMeal.getLongitude()));
        markerOption.draggable(true);//设置Marker可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(app.getResources(),R.mipmap.location_marker)));
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true);//设置marker平贴地图效果
        aMap.addMarker(markerOption);
    }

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
        super.onDestroy();
        ((MapView) findViewById(R.id.map)).onDestroy();
    }
}
