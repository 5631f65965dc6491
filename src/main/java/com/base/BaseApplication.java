package com.base;

import android.app.Application;

import com.sdk.RealSDK;

/** The app layer's start: makes the channel SDK and registers it as a plugin. */
public class BaseApplication {

    public static void Create(Application application) {
        BaseSDK.Instance = new RealSDK();
        BasePlugins.register(BaseSDK.Instance);
    }
}
