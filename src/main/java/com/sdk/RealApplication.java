/*
 * Application that runs the QuickSDK application setup first, then creates the shared
 * BaseApplication.
 */
package com.sdk;

import com.base.BaseApplication;
import com.quicksdk.QuickSdkApplication;

public class RealApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.Create(this);
    }
}
