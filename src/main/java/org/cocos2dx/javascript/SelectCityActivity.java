/*
 * Shows a grid of city names and returns the tapped one as the activity result. The back button
 * finishes without setting a result. A tap sets RESULT_OK with the city name and its code, then
 * finishes. The caller's current city, passed in the city extra, is shown at the top.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hqcgj.driver.R;

/**
 * Lists the cities and returns the chosen one with its code as the extras city and cityCode.
 */
public class SelectCityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_city);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without setResult the caller receives RESULT_CANCELED and no extras.
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_city)).setText(getIntent().getStringExtra("city"));

        final String[] names = getResources().getStringArray(R.array.city_names);
        // The two arrays are matched by position, so they must keep the same order and length. A
        // tap at position 1 returns names[1] together with codes[1].
        final String[] codes = getResources().getStringArray(R.array.city_codes);
        GridView gridView = findViewById(R.id.gv_city);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("city", names[position]);
                data.putExtra("cityCode", codes[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
