/*
 * Every country SMSSDK knows is listed, one row per id. A tap returns that id to the caller with
 * RESULT_OK and closes the screen.
 */
package com.ralnono.gkdnavi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.smssdk.SMSSDK;

//国家/地区选择: returns the chosen country's id as "country_id"
public class CountryCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.choose_country);
        final String[] ids = SMSSDK.getCountryIds();
        List<String> rows = new ArrayList<>();
        for (String id : ids) {
            String[] country = SMSSDK.getCountry(id);
            // The row text is the first two entries of SMSSDK.getCountry; for example, entries "A"
            // and "86" give "A  +86". Rows keep the order of ids, so a tapped position indexes ids
            // directly.
            rows.add(country[0] + "  +" + country[1]);
        }
        ListView lv_country = findViewById(R.id.lv_country);
        lv_country.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lv_country.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country_id", ids[position]));
            finish();
        });
    }
}
