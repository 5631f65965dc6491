/*
 * Reports permission states to Unity with one APP_ON_REQUEST_USER_PERMISSIONS message per
 * permission. request clears the record and asks Android. The matching result records and reports
 * each answer. A resume rechecks only the recorded permissions and reports those whose state
 * changed.
 */
package com.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.base.message.MsgCMD;
import com.base.message.MsgProxy;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Tells Unity the state of each permission it asked for: on Android's answer, and on resume if changed. */
public class PermissionTask {

    public static final int REQUEST_CODE = 10002;

    /** The permissions last asked for, with the state that Unity was last told. */
    private static final Map<String, Boolean> told = new LinkedHashMap<>();

    public static void request(Activity activity, String[] permissions) {
        told.clear();
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public static boolean isGranted(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            tell(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public static void onActivityResume(Activity activity) {
        for (Map.Entry<String, Boolean> entry : told.entrySet()) {
            boolean granted = isGranted(activity, entry.getKey());
            // After a result of CAMERA granted and AUDIO denied, granting both gives only AUDIO's
            // change on the next resume, and a further resume sends nothing.
            if (granted != entry.getValue()) {
                tell(entry.getKey(), granted);
            }
        }
    }

    private static void tell(String permission, boolean granted) {
        // Recorded before sending. During onActivityResume this only replaces existing keys, which
        // is not a structural change to the map, so that loop's iterator keeps working.
        told.put(permission, granted);
        JSONObject data = new JSONObject();
        JsonUtil.putSingle(data, "permission", permission);
        JsonUtil.putSingle(data, "granted", granted);
        MsgProxy.nativeToUnity(MsgCMD.APP_ON_REQUEST_USER_PERMISSIONS, data);
    }
}
