// Stand-in for the channel's accounts: login answers with an account made on this device, logout at once;
// the role data is kept and logged.
package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User INSTANCE = new User();

    public GameRoleInfo roleInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * No channel sign-in runs here: the uid is made once and kept in preferences, and each token
     * is random, issued by no server.
     */
    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("quicksdk", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("uid", uid).apply();
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(
                new UserInfo(uid, "player_" + uid.substring(0, 6), UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.roleInfo = roleInfo;
        Log.i(QuickSDK.TAG, "role " + (isCreateRole ? "created " : "updated ") + roleInfo);
    }
}
