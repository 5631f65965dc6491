/*
 * Unity player activity that hands each callback it overrides to BasePlugins, in most cases right
 * after the superclass call, so plugins see an event once the platform has handled it. It
 * publishes itself through the static Instance for code that has no activity reference, and it
 * builds the shared metaParser when created. Permission results and resumes reach PermissionTask
 * before BasePlugins. The back key is also reported to Unity as APP_ON_BACKPRESSED.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.base.message.MsgCMD;
import com.base.message.MsgProxy;
import com.base.utils.MetaParser;
import com.base.utils.PermissionTask;

import org.json.JSONObject;

public class BaseActivity extends FixedUnityPlayerActivity {

    /**
     * Set in onCreate and reset to null in onDestroy, so it is null before the first creation and
     * after destruction; RealSDK reads it to reach the live activity.
     */
    public static BaseActivity Instance;
    /**
     * Rebuilt on each onCreate and, unlike Instance, left in place after onDestroy.
     */
    public static MetaParser metaParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the plugin create hook, so plugins that read Instance during that hook
        // see this activity.
        BaseActivity.Instance = this;
        metaParser = MetaParser.Create(this);
        BasePlugins.onActivityCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BasePlugins.onActivityStart(this);
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            String strUri = intent.getData().toString();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionTask.onActivityResume(this);
        BasePlugins.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BasePlugins.onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BasePlugins.onActivityStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BasePlugins.onActivityRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BasePlugins.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BasePlugins.onActivityNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BasePlugins.onActivityDestroy(this);
        // Cleared only after the plugin destroy hook, so plugins can still read Instance while
        // tearing down.
        BaseActivity.Instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to plugins and to Unity with an empty payload but is not consumed
        // here; it still reaches BasePlugins.onKeyDown and, unless that returns true, the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BasePlugins.onActivityBackPressed(this);
            MsgProxy.nativeToUnity(MsgCMD.APP_ON_BACKPRESSED, new JSONObject());
        }
        if (BasePlugins.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BasePlugins.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionTask gets the result before BasePlugins, the same order used in onResume.
        PermissionTask.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        BasePlugins.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BasePlugins.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BasePlugins.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        BasePlugins.onRestoreInstanceState(this, inState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        BasePlugins.attachBaseContext(this, newBase);
    }
}
