// Stand-in for the smart-home SDK's QR-code scanner screen (a base for the app's own scanner).
package com.tuya.smart.multimedia.qrcode.android;

import android.support.v7.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
}
