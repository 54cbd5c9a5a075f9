/*
 * Shows one pickup point's details from the list item passed in the intent, whose id and image key
 * feed two independent GET requests. Their OkHttp callbacks run off the main thread, read the body
 * there, and post Gson parsing and view updates back through runOnUiThread. One request fills the
 * name, address, pickup hours and remaining share count. The other feeds image paths into an
 * auto-rotating banner loaded by Glide. The navigation icon forwards the same item to the map
 * screen.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hqcgj.driver.R;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TakeMealsDetailActivity extends AppCompatActivity {


    private static final String TAG = "TakeMealsDetailActivity";
    /**
     * Set in onCreate so the anonymous listeners and callbacks can start activities and post to
     * the UI thread; it points at the most recently created instance.
     */
    public static TakeMealsDetailActivity app;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        setContentView(R.layout.layout_take_meal_datail);
        Intent intent = getIntent();
        // Both request URLs and the navigation extra depend on this item, so the intent must carry
        // it under this key.
        final TakeMealListBean.DataBean takeMeal = (TakeMealListBean.DataBean) intent.getSerializableExtra("takeMealListBean");

        final TextView tv_name = findViewById(R.id.tv_name);
        final TextView tv_address = findViewById(R.id.tv_address);
        final TextView tv_time = findViewById(R.id.tv_time);
        final TextView tv_surplus = findViewById(R.id.tv_surplus);
        final Banner banner = findViewById(R.id.banner_home);

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.iv_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Implicit intent by action name; the item is sent on under the key the map screen
                // reads.
                Intent intent = new Intent("TakeMealsMapActivity");
                intent.putExtra("takeMeal", takeMeal);
                app.startActivity(intent);
            }
        });


        // Runs alongside the image request below, and each touches different views, so their
        // responses may arrive in either order.
        NetworkService.httpGet("https://api.company.example/app-eat/eat/take_meals_info?id=" + takeMeal.getId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the views keep whatever they already show.
                Log.i(TAG, "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, so only the finished string is
                // handed to the UI thread.
                final String result = response.body().string();
                Log.i("---onResponse", "查询取餐点详情---" + result);
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        TakeMealPointDetailBean takeMealPointDetailBean = gson.fromJson(result, TakeMealPointDetailBean.class);
                        // An error answer has no data, and the screen stays empty.
                        if (takeMealPointDetailBean.getData() == null) return;
                        tv_name.setText(takeMealPointDetailBean.getData().getStoreName());
                        tv_address.setText(takeMealPointDetailBean.getData().getStoreAddress());
                        String noon = takeMealPointDetailBean.getData().getNoonTakeFoodTime();
                        String night = takeMealPointDetailBean.getData().getNightTakeFoodTime();
                        // Drops the last three characters, then line below keeps the first five
                        // and everything from index 8; for an input such as 11:00:00-13:00:00 this
                        // gives 11:00:00-13:00 and then 11:00-13:00.
                        String noonTakeFoodTime = noon.substring(0, noon.length() - 3);
                        String nightTakeFoodTime = night.substring(0, night.length() - 3);
                        // Noon and evening ranges are joined with a slash.
                        tv_time.setText(noonTakeFoodTime.substring(0, 5) + noonTakeFoodTime.substring(8, noonTakeFoodTime.length()) + "/" + nightTakeFoodTime.substring(0, 5) + nightTakeFoodTime.substring(8, nightTakeFoodTime.length()));
                        // Concatenation makes the count a String, so setText shows it as text; a
                        // bare int would be taken as a resource id.
                        tv_surplus.setText(takeMealPointDetailBean.getData().getStoreSurplusShareNumber() + "");
                    }
                });


            }
        });

        NetworkService.httpGet("https://api.company.example/app-eat/eat/take_meal_img?storeImg=" + takeMeal.getStoreImg(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "---" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i("---onResponse", "查询取餐点详情轮播图---" + result);
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        TakeMealDetailImgBean takeMealDetailImgBean = gson.fromJson(result, TakeMealDetailImgBean.class);
                        // A reply without data leaves the banner unset.
                        if (takeMealDetailImgBean.getData() == null) return;
                        //设置图片集合
                        banner.setImages(takeMealDetailImgBean.getData())
                                //设置轮播时间
                                .setDelayTime(3000)
                                //设置图片加载器
                                .setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        // Each banner entry is handed to Glide as it is, so the
                                        // data list must hold paths or URLs Glide can load.
                                        Glide
                                                .with(context)
                                                .load(path)
                                                .into(imageView);
                                    }
                                })
                                //开始调用的方法，启动轮播图。
                                .start();
                    }
                });

            }
        });

    }
}
