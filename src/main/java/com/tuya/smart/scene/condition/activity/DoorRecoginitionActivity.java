package com.tuya.smart.scene.condition.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Camera condition page (face / object recognition); the cameras of this app report no such
 * events, so the page shows nothing to choose.
 */
public class DoorRecoginitionActivity extends AppCompatActivity {
}
