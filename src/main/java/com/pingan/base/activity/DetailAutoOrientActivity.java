package com.pingan.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Shows the fragment parked in Global, like DetailActivity, and turns with the device.
 */
public class DetailAutoOrientActivity extends DetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it wins over any orientation requested there.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
