/*
 * Base of a channel SDK that serves both as a plugin of the game activity and as the handler of
 * Unity's SDK commands. MsgProxy hands SDK-range ids to onUnityCommand on the static Instance,
 * which picks a do* hook; subclasses override the hooks and report results through the on*
 * methods, which send to Unity. The lifecycle hooks are empty except onActivityCreate, which loads
 * LoginUrl and PayUrl, so an override that skips super leaves them null.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.base.message.MsgCMD;
import com.base.message.MsgProxy;
import com.base.utils.HttpTask;
import com.base.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/** A channel SDK, as a plugin of the game activity; Unity's SDK commands reach its do* methods. */
public abstract class BaseSDK {

    /**
     * The SDK that MsgProxy sends commands to; while it is null, an SDK command throws
     * NullPointerException, which unityToNative does not catch.
     */
    public static BaseSDK Instance;

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final JSONObject sdkUserInfo = new JSONObject();
    /**
     * Merged by doSubmit: a later submit overwrites only the keys it carries, so keys from earlier
     * submits stay.
     */
    protected final JSONObject appUserInfo = new JSONObject();
    protected String LoginUrl;
    protected String PayUrl;

    public abstract String getName();

    /**
     * callback is the object unityToNative returns as text, so whatever a hook puts here is
     * Unity's immediate answer; for SDK_GET_NAME that is {"value": getName()}.
     */
    public void onUnityCommand(int cmd, JSONObject data, JSONObject callback) {
        switch (cmd) {
            case MsgCMD.SDK_LOGIN: doLogin(data, callback); break;
            case MsgCMD.SDK_LOGOUT: doLogout(data, callback); break;
            case MsgCMD.SDK_SUBMIT: doSubmit(data, callback); break;
            case MsgCMD.SDK_PAY: doPay(data, callback); break;
            case MsgCMD.SDK_EXIT: doExit(data, callback); break;
            case MsgCMD.SDK_GET_NAME: JsonUtil.putSingle(callback, "value", getName()); break;
            default: Log.w(TAG, "no handler for command " + cmd);
        }
    }

    protected void attachBaseContext(BaseActivity activity, Context newBase) {
    }

    protected void onActivityCreate(BaseActivity activity) {
        // Requires BaseActivity.metaParser to be set first; a key missing from the meta-data
        // leaves the URL null.
        LoginUrl = BaseActivity.metaParser.getString("LoginUrl");
        PayUrl = BaseActivity.metaParser.getString("PayUrl");
    }

    protected void onStart(BaseActivity activity) {
    }

    protected void onRestart(BaseActivity activity) {
    }

    protected void onResume(BaseActivity activity) {
    }

    protected void onPause(BaseActivity activity) {
    }

    protected void onStop(BaseActivity activity) {
    }

    protected void onDestroy(BaseActivity activity) {
    }

    protected void onNewIntent(BaseActivity activity, Intent intent) {
    }

    protected void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
    }

    protected void onBackPressed(BaseActivity activity) {
    }

    protected boolean onKeyDown(BaseActivity activity, int keyCode, KeyEvent event) {
        return false;
    }

    protected void onWindowFocusChanged(BaseActivity activity, boolean hasFocus) {
    }

    protected void onRequestPermissionsResult(BaseActivity activity, int requestCode, String[] permissions,
                                              int[] grantResults) {
    }

    protected void onConfigurationChanged(BaseActivity activity, Configuration newConfig) {
    }

    protected void onSaveInstanceState(BaseActivity activity, Bundle outState) {
    }

    protected void onRestoreInstanceState(BaseActivity activity, Bundle inState) {
    }

    protected void doLogin(JSONObject data, JSONObject callback) {
    }

    protected void doLogout(JSONObject data, JSONObject callback) {
    }

    protected void doExit(JSONObject data, JSONObject callback) {
    }

    protected void doPay(JSONObject data, JSONObject callback) {
    }

    protected void doSdkPay(JSONObject data, JSONObject callback) {
    }

    protected void doSubmit(JSONObject data, JSONObject callback) {
        // Copies each top-level key of data as it stands, so {"AppUserID":1001} stores the number,
        // which getSubmitStr later reads as "1001".
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JsonUtil.putSingle(appUserInfo, key, data.opt(key));
        }
    }

    protected String getSubmitStr(String key) {
        // An unsubmitted key gives the empty string.
        return appUserInfo.optString(key);
    }

    /** "0" where the key was not submitted. */
    protected String getSubmitInt(String key) {
        return appUserInfo.optString(key, "0");
    }

    /** On the game server's code 0, Unity gets SDK_ON_LOGIN. */
    protected void onLogin(JSONObject userInfo, Map<String, String> params) {
        // HttpTask posts off the UI thread and runs this answer handler on it; a failed request is
        // only logged, so Unity then hears nothing.
        new HttpTask(BaseActivity.Instance).doPost(LoginUrl, params, response -> {
            try {
                JSONObject answer = new JSONObject(response);
                // A response without a code counts as -1 and is refused like any non-zero code,
                // with no message to Unity.
                if (answer.optInt("code", -1) != 0) {
                    Log.e(TAG, "login refused: " + response);
                    return;
                }
                // Copied through its text so that adding LoginData leaves the caller's userInfo
                // untouched.
                JSONObject data = new JSONObject(userInfo.toString());
                data.put("LoginData", answer.opt("data"));
                MsgProxy.nativeToUnity(MsgCMD.SDK_ON_LOGIN, data);
            } catch (JSONException e) {
                Log.e(TAG, "onLogin: ", e);
            }
        });
    }

    protected void onLogout(JSONObject data) {
        MsgProxy.nativeToUnity(MsgCMD.SDK_ON_LOGOUT, data);
    }

    protected void onPay(JSONObject data) {
        MsgProxy.nativeToUnity(MsgCMD.SDK_ON_PAY, data);
    }

    protected void onExit(JSONObject data) {
        MsgProxy.nativeToUnity(MsgCMD.SDK_ON_EXIT, data);
    }
}
