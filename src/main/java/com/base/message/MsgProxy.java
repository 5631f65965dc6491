/*
 * Carries messages between Java and Unity. nativeToUnity wraps an id and its data as
 * {"cmd","data"} text and sends it to the OnNativeMessage method of Unity's MsgProxy object.
 * unityToNative parses Unity's data, sends ids inside the SDK range to BaseSDK.Instance and those
 * inside the app range to onAppCommand. It then returns the callback object they filled as text,
 * which is "{}" when nothing was put.
 */
package com.base.message;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.base.BaseActivity;
import com.base.BaseSDK;
import com.base.utils.JsonUtil;
import com.base.utils.PermissionTask;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The bridge to Unity: one JSON text {"cmd": id, "data": {...}} each way. */
public class MsgProxy {

    private static final String TAG = "MsgProxy";

    public static void nativeToUnity(int cmd, JSONObject data) {
        JSONObject message = new JSONObject();
        JsonUtil.putSingle(message, "cmd", cmd);
        JsonUtil.putSingle(message, "data", data);
        UnityPlayer.UnitySendMessage("MsgProxy", "OnNativeMessage", message.toString());
    }

    /** Unity's entry: returns this call's answer; later results go through nativeToUnity. */
    public static String unityToNative(int cmd, String json) {
        JSONObject callback = new JSONObject();
        try {
            JSONObject data = new JSONObject(json);
            // Both checks exclude their bounds, so an id equal to a BEGIN or END constant does not
            // count as inside that range.
            if (cmd > MsgCMD.SDK_CMD_BEGIN && cmd < MsgCMD.SDK_CMD_END) {
                BaseSDK.Instance.onUnityCommand(cmd, data, callback);
            } else if (cmd > MsgCMD.APP_BEGIN && cmd < MsgCMD.APP_END) {
                onAppCommand(BaseActivity.Instance, cmd, data, callback);
            } else {
                Log.w(TAG, "command " + cmd + " is in no range");
            }
        } catch (JSONException e) {
            // Bad JSON, or a handler's JSONException such as from a missing key, ends here, and
            // the callback is returned as filled so far.
            Log.e(TAG, "command " + cmd + " has bad data: " + json, e);
        }
        return callback.toString();
    }

    private static void onAppCommand(Activity activity, int cmd, JSONObject data, JSONObject callback)
            throws JSONException {
        switch (cmd) {
            case MsgCMD.APP_GET_SDK_VERSION:
                callback.put("value", Build.VERSION.SDK_INT);
                break;
            case MsgCMD.APP_GET_AVAILABLE_STORAGE_BYTE:
                callback.put("value", activity.getFilesDir().getUsableSpace());
                break;
            case MsgCMD.APP_GET_UDID:
                // A null ANDROID_ID makes put remove the key, so the answer is then "{}".
                callback.put("value", Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                break;
            case MsgCMD.APP_GET_NOTCH_HEIGHT:
                // getRootWindowInsets is null while the view is not attached, and a screen with no
                // cutout also gives 0, so the answer is 0 in either case.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                callback.put("value", cutout == null ? 0 : cutout.getSafeInsetTop());
                break;
            case MsgCMD.APP_GET_FILE_PATH:
                callback.put("value", activity.getFilesDir().getAbsolutePath());
                break;
            case MsgCMD.APP_HAS_USER_PERMISSIONS:
                callback.put("value", PermissionTask.isGranted(activity, data.getString("permission")));
                break;
            case MsgCMD.APP_REQUEST_USER_PERMISSIONS:
                // The grant results are not in this call's answer; PermissionTask sends them to
                // Unity later, one message per permission.
                JSONArray names = data.getJSONArray("permissions");
                String[] permissions = new String[names.length()];
                for (int i = 0; i < permissions.length; i++) {
                    permissions[i] = names.getString(i);
                }
                PermissionTask.request(activity, permissions);
                break;
            default:
                Log.w(TAG, "no handler for command " + cmd);
        }
    }
}
