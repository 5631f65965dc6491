/*
 * Integer command ids for messages between native code and Unity, such as APP_ON_BACKPRESSED sent
 * through MsgProxy.nativeToUnity. They fall into an APP range bounded by APP_BEGIN and APP_END and
 * an SDK range bounded by SDK_CMD_BEGIN and SDK_CMD_END.
 */
package com.base.message;

public interface MsgCMD {

    //App Commands
    int APP_BEGIN = 100000;

    int APP_GET_SDK_VERSION = 100001;                   //获取SDK版本号
    int APP_REQUEST_USER_PERMISSIONS = 100002;          //申请用户权限
    int APP_ON_REQUEST_USER_PERMISSIONS = 100003;       //回调获取用户申请权限结果
    int APP_GET_AVAILABLE_STORAGE_BYTE = 100004;        //获取可用存储空间大小
    int APP_GET_UDID = 100005;                          //获取设备UDID
    int APP_GET_NOTCH_HEIGHT = 100006;                  //获取刘海屏高度
    int APP_ON_BACKPRESSED = 100007;                    //安卓返回键点击
    int APP_HAS_USER_PERMISSIONS = 100008;              //检查是否拥有某个权限
    int APP_CONSUME_PURCHASE = 100009;
    int APP_GET_FILE_PATH = 100010;                     //获取存储路径
    /**
     * The APP range runs from 100000 to 200000, above the SDK range, so the two never overlap.
     */
    int APP_END = 200000;

    //SDK Command
    int SDK_CMD_BEGIN = 20000;

    int SDK_LOGIN = 20010;
    int SDK_AFTER_LOGIN = 20020;
    int SDK_LOGOUT = 20030;
    int SDK_SWITCH = 20040;
    int SDK_REAL_NAME = 20050;
    int SDK_SUBMIT = 20060;                             //数据提交
    int SDK_PAY = 20070;                                //应用内支付
    int SDK_GET_NAME = 20080;
    int SDK_ON_LOGIN = 20090;
    int SDK_ON_PAY = 20100;
    int SDK_EXIT = 20110;
    int SDK_ON_LOGOUT = 20120;
    int SDK_ON_EXIT = 20130;
    int SDK_ON_ACCOUNT_CLEAR = 20132;
    int SDK_CLEAR_ACCOUNT = 20131;
    int SDK_ON_FANGCHENMI_REQUIRE = 20133;  //防沉迷实名
    int SDK_GET_LOGIN_TYPES = 20134;//获取登陆方式


    /**
     * Lies below SDK_LOGIN but still inside the SDK bounds; ids are not kept in declaration order,
     * so check values rather than position when adding one.
     */
    int SDK_SPECIAL_OPER = 20016;                       //特殊操作
    int SDK_BOTTOM_SUBMIT=20061;
    int SDK_CMD_END = 30000;

}
