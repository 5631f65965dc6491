package com.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The privacy notice: Agree opens the game activity, Disagree leaves the app. */
public class BasePrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.agree).setOnClickListener(v -> {
            startActivity(new Intent(this, BaseActivity.class));
            finish();
        });
        findViewById(R.id.disagree).setOnClickListener(v -> finish());
    }
}
