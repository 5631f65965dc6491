/*
 * Reads the manifest's application meta-data once, in Create, and answers string lookups from that
 * Bundle.
 */
package com.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the application's <meta-data>. */
public class MetaParser {

    private final Bundle metaData;

    private MetaParser(Bundle metaData) {
        this.metaData = metaData;
    }

    public static MetaParser Create(Context context) {
        try {
            return new MetaParser(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key) {
        // Gives null for a key that is absent or that holds a value that is not a string.
        return metaData.getString(key);
    }
}
