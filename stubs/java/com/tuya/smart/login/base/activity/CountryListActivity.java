// Stand-in for the smart-home SDK's country picker: a list of the countries; the choice is
// returned as COUNTRY_NAME and PHONE_CODE.
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuyasmart.stencil.utils.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<CountryBean> countries = CountryUtils.getCountriesData(this);
        List<String> names = new ArrayList<>();
        for (CountryBean country : countries) {
            names.add(country.getChinese() + "  +" + country.getCode());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("COUNTRY_NAME", countries.get(position).getChinese());
            data.putExtra("PHONE_CODE", countries.get(position).getCode());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
    }
}
