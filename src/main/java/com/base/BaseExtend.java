package com.base;

import android.content.res.Configuration;

public class BaseExtend {

    /** Whether the game activity shows in landscape. */
    public static boolean getLandscape() {
        return BaseActivity.Instance.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
