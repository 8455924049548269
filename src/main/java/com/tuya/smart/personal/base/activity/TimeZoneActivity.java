/*
 * Fetches time zones through TimeZoneBusiness and shows each zone's display text. mTimeZones keeps
 * the beans in the same order as the adapter rows. Picking a row writes that zone's id into the
 * current user, saves the user through the SDK and sets RESULT_OK, and the screen finishes either
 * way. A failed fetch only shows the response's error message and leaves the list empty.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.business.TimeZoneBusiness;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Time-zone chooser (route personal_choose_timezone): the cloud's time zones; the one picked becomes
 * the user's, and the screen returns RESULT_OK.
 */
public class TimeZoneActivity extends AppCompatActivity {
    private TimeZoneBusiness mBusiness;
    /**
     * Index-aligned with the adapter, so a row position picks its bean.
     */
    private final List<TimezoneeBean> mTimeZones = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                // Without a current user nothing is saved and no result is set, so the caller gets
                // the default cancelled result.
                if (user != null) {
                    user.setTimezoneId(mTimeZones.get(position).getTimezoneId());
                    TuyaHomeSdk.getUserInstance().saveUser(user);
                    setResult(RESULT_OK);
                }
                // Finishes after any pick, whether it was saved or not.
                finish();
            }
        });
        mBusiness = new TimeZoneBusiness();
        mBusiness.requestTimeZone(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<TimezoneeBean> result, String apiName) {
                ToastUtil.shortToast(TimeZoneActivity.this, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<TimezoneeBean> result, String apiName) {
                // Beans and labels are appended in the same order, which keeps the two lists
                // aligned.
                mTimeZones.addAll(result);
                for (TimezoneeBean bean : result) {
                    adapter.add(bean.getDisplay());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the business object together with the screen.
        mBusiness.onDestroy();
    }
}
