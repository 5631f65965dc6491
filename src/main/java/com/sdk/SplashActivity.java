/*
 * Splash screen on a white background that, when the splash stops, opens BasePrivacyActivity and
 * closes itself.
 */
package com.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.base.BasePrivacyActivity;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(SplashActivity.this, BasePrivacyActivity.class);
        startActivity(intent);
        // Finishing keeps the splash off the back stack.
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
