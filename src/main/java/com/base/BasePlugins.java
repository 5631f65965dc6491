/*
 * Fans each lifecycle and input event of the game activity out to every plugin in a static map, in
 * the order the plugins were first registered. BaseApplication.Create registers BaseSDK.Instance.
 * A plugin only sees events raised after its register call, so one registered after the activity's
 * create misses onActivityCreate, where BaseSDK reads its URLs. Every forwarder but onKeyDown goes
 * through each, and only onKeyDown returns a value.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Hands each event of the game activity to every registered plugin. */
public class BasePlugins {

    /** A plugin registered again under its name replaces the old one. */
    private static final Map<String, BaseSDK> plugins = new LinkedHashMap<>();

    /**
     * Keyed by getName, so a second plugin with the same name replaces the first while keeping the
     * first one's place in the LinkedHashMap order.
     */
    public static void register(BaseSDK plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    /**
     * Registering a new name from inside a plugin's handler changes the map during this loop, and
     * the iterator then throws ConcurrentModificationException.
     */
    private static void each(Consumer<BaseSDK> event) {
        for (BaseSDK plugin : plugins.values()) {
            event.accept(plugin);
        }
    }

    public static void attachBaseContext(BaseActivity activity, Context newBase) {
        each(p -> p.attachBaseContext(activity, newBase));
    }

    public static void onActivityCreate(BaseActivity activity, Bundle savedInstanceState) {
        // savedInstanceState is not passed on; plugins get only the activity here.
        each(p -> p.onActivityCreate(activity));
    }

    public static void onActivityStart(BaseActivity activity) {
        each(p -> p.onStart(activity));
    }

    public static void onActivityRestart(BaseActivity activity) {
        each(p -> p.onRestart(activity));
    }

    public static void onActivityResume(BaseActivity activity) {
        each(p -> p.onResume(activity));
    }

    public static void onActivityPause(BaseActivity activity) {
        each(p -> p.onPause(activity));
    }

    public static void onActivityStop(BaseActivity activity) {
        each(p -> p.onStop(activity));
    }

    public static void onActivityDestroy(BaseActivity activity) {
        each(p -> p.onDestroy(activity));
    }

    public static void onActivityNewIntent(BaseActivity activity, Intent intent) {
        each(p -> p.onNewIntent(activity, intent));
    }

    public static void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        each(p -> p.onActivityResult(activity, requestCode, resultCode, data));
    }

    public static void onActivityBackPressed(BaseActivity activity) {
        each(p -> p.onBackPressed(activity));
    }

    public static boolean onKeyDown(BaseActivity activity, int keyCode, KeyEvent event) {
        boolean consumed = false;
        for (BaseSDK plugin : plugins.values()) {
            // The non-short-circuit |= calls every plugin even after one has consumed the key. The
            // result is true if any did, so plugins answering false then true give true.
            consumed |= plugin.onKeyDown(activity, keyCode, event);
        }
        return consumed;
    }

    public static void onWindowFocusChanged(BaseActivity activity, boolean hasFocus) {
        each(p -> p.onWindowFocusChanged(activity, hasFocus));
    }

    public static void onRequestPermissionsResult(BaseActivity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        each(p -> p.onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    public static void onConfigurationChanged(BaseActivity activity, Configuration newConfig) {
        each(p -> p.onConfigurationChanged(activity, newConfig));
    }

    public static void onSaveInstanceState(BaseActivity activity, Bundle outState) {
        each(p -> p.onSaveInstanceState(activity, outState));
    }

    public static void onRestoreInstanceState(BaseActivity activity, Bundle inState) {
        each(p -> p.onRestoreInstanceState(activity, inState));
    }
}
