package com.tuya.smart.scene.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tuya.smart.scene.ui.fagment.HouseSceneFragment;

/**
 * The page of route "houseScene": the family's scenes.
 */
public class HouseSceneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HouseSceneFragment()).commit();
        }
    }
}
