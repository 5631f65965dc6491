/*
 * Connects the game's BaseSDK hooks to QuickSDK. Each activity lifecycle hook, and each login,
 * logout, exit, submit and payment request, runs its QuickSDK call through
 * UnityPlayer.currentActivity.runOnUiThread. Results come back asynchronously through the
 * notifiers registered in initQkNotifiers, which turn them into the base onLogin, onLogout, onPay
 * and onExit calls. Payment takes two steps: doPay asks the server at PayUrl for an order, and
 * only on success does doSdkPay open the QuickSDK payment with that order and the role data that
 * doSubmit also sends.
 */
package com.sdk;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;

import com.base.BaseActivity;
import com.base.BaseExtend;
import com.base.BaseSDK;
import com.base.utils.HttpTask;
import com.base.utils.JsonUtil;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RealSDK extends BaseSDK {

    /**
     * Passed with productKey to Sdk.init when the activity is created.
     */
    private final String productCode = "YOUR_PRODUCT_CODE";

    private final String productKey = "YOUR_PRODUCT_KEY";

    @Override
    public String getName() {
        // Sent as the type field in both the pay-order request and the login parameters.
        return "quick";
    }

    public String getSubName(){
        // Sent alongside getName as sdksub in the same two places.
        return "qmmfzf02";
    }

    @Override
    protected void onActivityCreate(final BaseActivity activity) {
        super.onActivityCreate(activity);
        // Activity.runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise; either way the QuickSDK work starts only after the base hook has run.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().setIsLandScape(BaseExtend.getLandscape());//设置横竖屏,true表示横屏
                // Orientation and notifiers are set before init, so that init and later SDK events
                // report to the listeners registered here.
                initQkNotifiers();
                Sdk.getInstance().init(activity, productCode, productKey);  //初始化SDK
                Sdk.getInstance().onCreate(activity);
            }
        });


    }

    @Override
    protected void onStart(final BaseActivity activity) {
        super.onStart(activity);
        // Each lifecycle hook below follows this pattern: the BaseSDK hook first, then the
        // matching Sdk call on the UI thread with the same activity. onNewIntent differs only in
        // passing the intent alone.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onStart(activity);
            }
        });
    }

    @Override
    protected void onRestart(final BaseActivity activity) {
        super.onRestart(activity);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onRestart(activity);
            }
        });
    }

    @Override
    protected void onPause(final BaseActivity activity) {
        super.onPause(activity);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onPause(activity);
            }
        });
    }

    @Override
    protected void onResume(final BaseActivity activity) {
        super.onResume(activity);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onResume(activity);
            }
        });
    }

    @Override
    protected void onStop(final BaseActivity activity) {
        super.onStop(activity);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onStop(activity);
            }
        });
    }

    @Override
    protected void onDestroy(final BaseActivity activity) {
        super.onDestroy(activity);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onDestroy(activity);
            }
        });
    }

    @Override
    protected void onNewIntent(final BaseActivity activity, final Intent intent) {
        super.onNewIntent(activity, intent);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onNewIntent(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(final BaseActivity activity, final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    @Override
    protected void doLogin(JSONObject data, JSONObject callback) {
        super.doLogin(data, callback);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "SDKDelegate.login");
                // The login result is not returned here. It arrives through the LoginNotifier,
                // which calls onSdkLogin on success and onLogout on cancel or failure.
                User.getInstance().login(BaseActivity.Instance);
            }
        });

    }

    @Override
    protected void doLogout(JSONObject data, JSONObject callback) {
        super.doLogout(data, callback);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "SDKDelegate.logOut");
                // Only a successful logout reaches the game, through LogoutNotifier.onSuccess
                // calling onLogout; a failed one is just logged.
                User.getInstance().logout(BaseActivity.Instance);
            }
        });
    }

    @Override
    protected void doExit(JSONObject data, JSONObject callback) {
        super.doExit(data, callback);
        // The exit outcome comes back through ExitNotifier: success calls onExit, failure only
        // logs.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().isShowExitDialog()) {// 是否展示渠道退出框
                    Sdk.getInstance().exit(BaseActivity.Instance);
                } else {
                    Sdk.getInstance().exit(BaseActivity.Instance);
                }
            }
        });

    }

    /**
     * Builds a new GameRoleInfo from the values that getSubmitStr and getSubmitInt return for the
     * App* role keys, plus a fixed friend list. doSdkPay and doSubmit each build their own copy,
     * so both send the same fields.
     */
    private GameRoleInfo buildRoleInfo() {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(getSubmitStr("AppServerID")); //设置区服id
        roleInfo.setServerName(getSubmitStr("AppServerName")); //设置区服名称
        roleInfo.setGameRoleName(getSubmitStr("AppUserName")); //设置游戏角色名称
        roleInfo.setGameRoleID(getSubmitInt("AppUserID")); //设置游戏角色id
        roleInfo.setGameUserLevel(getSubmitInt("AppUserLevel")); //设置游戏角色等级
        roleInfo.setVipLevel(getSubmitInt("AppUserVIP")); //设置vip等级
        roleInfo.setGameBalance(getSubmitInt("AppRoleBalanceNum"));//设置货币余额
        roleInfo.setPartyName(getSubmitStr("AppRolePartyName"));  //设置仙盟或帮会
        roleInfo.setRoleCreateTime(getSubmitStr("AppUserCreateTime")); //设置游戏角色创建时间
        roleInfo.setPartyId(getSubmitInt("AppRolePartyID")); //设置帮派id
        roleInfo.setGameRoleGender(Objects.equals(getSubmitInt("AppRoleGender"), "0") ? "男" : "女");//设置游戏角色性别，角色性别男或者女
        roleInfo.setGameRolePower(getSubmitInt("AppUserPower"));//设置角色战斗力
        roleInfo.setPartyRoleId(getSubmitInt("AppRolePartyPosID"));//设置仙盟或帮会职位id
        roleInfo.setPartyRoleName(getSubmitInt("AppRolePartyPosName"));// 设置仙盟或帮会中的职位
        roleInfo.setProfessionId(getSubmitInt("AppProfessionID"));//角色职业 ID
        roleInfo.setProfession(getSubmitInt("AppProfessionName"));//角色职业名称
        roleInfo.setFriendlist("无");//设置好友关系列表
        return roleInfo;
    }

    /**
     * First payment step: posts the order to PayUrl. If the reply carries code 0, it stores the
     * server order in data and hands data and callback on to doSdkPay.
     */
    @Override
    protected void doPay(final JSONObject data, final JSONObject callback) {
        HttpTask httpTask = new HttpTask(BaseActivity.Instance);
        // Integer division drops the remainder: AppPayAmount 650 with AppPayRatio 100 gives 6.
        // optInt yields 0 for a missing key, so a missing or zero ratio throws ArithmeticException
        // before any request is sent.
        int amount= data.optInt("AppPayAmount")/data.optInt("AppPayRatio");
        HashMap<String, String> map = new HashMap<>();
        map.put("gameid", "10006");
        map.put("pid", data.optString("AppPayProductID"));
        map.put("amount", String.valueOf(amount));
        map.put("cpext", data.optString("AppPayExt"));
        map.put("cp_order", data.optString("AppPayOrderID"));
        map.put("type", getName());
        map.put("sdksub", getSubName());
        map.put("sdkuid", data.optString("SdkUserID"));
        map.put("product_body", data.optString("AppPayProductName"));
        map.put("ratio", data.optString("AppPayRatio"));
        // The server id comes from the inherited appUserInfo, not from the pay data.
        map.put("serverid",appUserInfo.optString("AppServerID"));
        Log.e(TAG, "支付参数为： "
                + "pid ："+data.optString("AppPayProductID")
                + " amount: "+amount
                + " cpext: "+data.optString("AppPayExt")
                + " cp_order: "+data.optString("AppPayOrderID")
                + " type: "+getName()
                + " sdksub: "+getSubName()
                + " sdkuid: "+data.optString("SdkUserID")
                + " product_body: "+data.optString("AppPayProductName")
                + " ratio: "+data.optString("AppPayRatio")
                + " serverid: "+appUserInfo.optString("AppServerID")
                );
        // The reply handler goes on only when code is 0; any other code ends the flow here. A
        // malformed reply, or a missing data, order or other field, raises JSONException, which is
        // only logged.
        httpTask.doPost(PayUrl, map, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                int code = obj.optInt("code");
                if (code == 0) {
                    JSONObject od = obj.getJSONObject("data");
                    // SdkPayOrderID and SdkPayOrderExt are added to the caller's own data object,
                    // which doSdkPay then reads.
                    data.put("SdkPayOrderID", od.getString("order"));
                    data.put("SdkPayOrderExt", od.getJSONObject("other"));
                    doSdkPay(data, callback);
                }
            } catch (JSONException e) {
                Log.e(TAG, "doPay: ", e);
            }
        });
    }

    @Override
    protected void doSdkPay(JSONObject data, JSONObject callback) {
        super.doSdkPay(data, callback);
        // 此处cp方需要传入平台订单号
        GameRoleInfo roleInfo = buildRoleInfo();
        OrderInfo orderInfo = new OrderInfo();
        // The order id handed to QuickSDK is the server order obtained in doPay, not the game's
        // AppPayOrderID.
        orderInfo.setCpOrderID(data.optString("SdkPayOrderID"));
        orderInfo.setGoodsName(data.optString("AppPayProductName"));
        orderInfo.setGoodsDesc(data.optString("AppPayProductDesc"));
        orderInfo.setCount(data.optInt("AppPayCount")); // 设置购买商品的数量
        // Same integer division as in doPay, so this matches the amount sent to the server; for
        // example, 650 and 100 give 6 in both.
        orderInfo.setAmount(data.optInt("AppPayAmount") / data.optInt("AppPayRatio")); // 设置支付的总价格
        orderInfo.setGoodsID(data.optString("AppPayProductID")); // 设置游戏商品ID
        // SdkPayOrderExt was stored as a JSONObject, so optString returns its JSON text here.
        orderInfo.setExtrasParams(data.optString("SdkPayOrderExt")); // 透传参数

        // The role and order objects are built on the calling thread; only the payment call moves
        // to the UI thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(BaseActivity.Instance, orderInfo, roleInfo);
            }
        });
    }

    @Override
    protected void doSubmit(JSONObject data, JSONObject callback) {
        super.doSubmit(data, callback);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "SDKDelegate.logOut");
                GameRoleInfo roleInfo = buildRoleInfo();
                // Only an AppSubmitType of exactly "1" passes true to setGameRoleInfo; any other
                // value passes false.
                boolean subType = getSubmitStr("AppSubmitType").equals("1");
                User.getInstance().setGameRoleInfo(BaseActivity.Instance, roleInfo, subType);
            }
        });
    }

    /**
     * Shared by login success and account-switch success. It copies the QuickSDK user into the
     * inherited sdkUserInfo, writing the uid under both uid and SdkUserID, then calls onLogin with
     * type, sdksub, uid and channel parameters.
     */
    private void onSdkLogin(UserInfo user) {
        JsonUtil.putSingle(sdkUserInfo, "uid", user.getUID());
        JsonUtil.putSingle(sdkUserInfo, "SdkUserID", user.getUID());
        JsonUtil.putSingle(sdkUserInfo, "SdkUserName", user.getUserName());
        JsonUtil.putSingle(sdkUserInfo, "SdkAccessToken", user.getToken());
        // The channel type read from Extend is later sent as the channel parameter.
        JsonUtil.putSingle(sdkUserInfo, "SdkUserType", Extend.getInstance().getChannelType());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", getName());
        params.put("sdksub", getSubName());
        params.put("uid", sdkUserInfo.optString("uid"));
        params.put("channel", sdkUserInfo.optString("SdkUserType"));
        onLogin(sdkUserInfo, params);
        Log.i(TAG, "onLogin20090");
    }

    /**
     * Registers the six QuickSDK listeners in one chain. It is called from onActivityCreate just
     * before Sdk.init.
     */
    private void initQkNotifiers() {
        /**
         * 设置初始化监听器
         */
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                //初始化成功
                Log.i(TAG, "InitNotifier: 初始化成功");
            }

            @Override
            public void onFailed(String message, String trace) {
                //初始化失败
                Log.i(TAG, "InitNotifier: 初始化失败" + message);
            }
        }).setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user is ignored, so neither onSdkLogin nor onLogout runs for it.
                if (userInfo != null) {
                    String info = "登陆成功" + "\n\r" + "UserID:  "
                            + userInfo.getUID() + "\n\r" + "UserName:  "
                            + userInfo.getUserName();
                    Log.i(TAG, info);
                    onSdkLogin(userInfo);
                }
            }

            @Override
            public void onCancel() {
                //取消登录
                Log.i(TAG, "取消登陆");
                // Cancelled and failed logins both report a logout with an empty payload, so to
                // the game they look the same as a logout.
                onLogout(new JSONObject());
            }

            @Override
            public void onFailed(String message, String trace) {
                //登录失败时回调
                Log.i(TAG, "登陆失败:" + message);
                onLogout(new JSONObject());
            }
        }).setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                //注销成功
                Log.i(TAG, "注销成功");
                onLogout(new JSONObject());
            }

            @Override
            public void onFailed(String message, String trace) {
                //注销失败
                Log.i(TAG, "注销失败:" + message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

            // Switch success goes through onSdkLogin, so the game receives it as a fresh login.
            @Override
            public void onSuccess(UserInfo userInfo) {
                //切换账号成功
                if (userInfo != null) {
                    String info = "切换账号成功" + "\n\r" + "UserID:  "
                            + userInfo.getUID() + "\n\r" + "UserName:  "
                            + userInfo.getUserName();
                    Log.i(TAG, info);
                    onSdkLogin(userInfo);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                //切换账号失败
                Log.i(TAG, "切换账号失败:" + message);
            }

            @Override
            public void onCancel() {
                //取消切换账号
                Log.i(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                //订单提交成功
                Log.i(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // Payment success sends an empty payload; the SDK and game order ids are only
                // logged.
                onPay(new JSONObject());
            }

            // Cancel and failure only log; the base class is told nothing of them.
            @Override
            public void onCancel(String cpOrderID) {
                //取消支付
                Log.i(TAG, "支付取消，cpOrderID:" + cpOrderID);

            }

            @Override
            public void onFailed(String cpOrderID, String errorMsg, String extrasParams) {
                // 订单提交失败
                Log.i(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + errorMsg);
            }
        }).setExitNotifier(new ExitNotifier() {

            // Exit success is passed on as onExit with an empty payload.
            @Override
            public void onSuccess() {
                //退出成功
                onExit(new JSONObject());
            }

            @Override
            public void onFailed(String message, String trace) {
                //退出失败
                Log.i(TAG, "退出失败：" + message);
            }
        });

    }
}
