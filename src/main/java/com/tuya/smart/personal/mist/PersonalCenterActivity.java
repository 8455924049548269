package com.tuya.smart.personal.mist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The page of route "more_service": the personal center (fragment id 20) with its menus.
 */
public class PersonalCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PersonalCenterFragment()).commit();
        }
    }
}
