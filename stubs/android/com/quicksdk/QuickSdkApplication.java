// Stand-in for the channel SDK's application class: the real one sets the channel up; this one only logs.
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(QuickSDK.TAG, "application setup");
    }
}
