/*
 * Stores per-user settings and the logged-in user in preferences through PrefsUtils. Per-user
 * switches and the adsense id are written to and read from the file named by UserSession2's
 * current user id, so they follow whichever account is current at call time. Each isXEnabled
 * getter also requires the global "msgSwitch" flag, which is read without a user id, so a switch
 * reads true only when both are set. The user object is kept as Gson JSON under "LOGIN_USER",
 * which UserSession2 writes on login and clears on logout.
 */
package com.telbenex.android.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.user.User;

/**
 * 访问存储当前用户信息的工具类
 */
public final class UserPrefs {

    /**
     * The user id is read at call time, so a value written under one id is not seen after the
     * session's user changes.
     */
    public static void setTaobaoCommissionHint(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "TAOBAO_COMMISSION_HINT",
                isOpen);
    }

    public static void setP2pSwitch(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "SWITCH_P2P",
                isOpen);
    }

    public static void setNoticeSwitch(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "SWITCH_NOTICE",
                isOpen);
        // Logs the value read back, which also depends on msgSwitch, so it can print false right
        // after true is stored.
        Log.e("TAG", isNoticeEnabled() + "NoticeSwitch");
    }

    public static void setCommissionSwitch(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "SWITCH_COMMISSION",
                isOpen);
    }

    public static void setBannerSwitch(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "SWITCH_BANNER",
                isOpen);
    }

    public static void setContentSwitch(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "SWITCH_CONTENT",
                isOpen);
    }

    public static void setSupplierContact(boolean isOpen) {
        PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "SUPPLIER_CONTACT",
                isOpen);
    }


    public static void saveUser(final User user) {
        Gson gson = new Gson();
        // Gson serializes the user's fields, and the JSON string replaces any earlier saved user.
        String userJson = gson.toJson(user);
        PrefsUtils.putStringCommit(BaseApplication.getInstance(), "LOGIN_USER",
                userJson);
    }

    public static void clearUser() {
        // An empty string, not a removed key, marks that no user is saved; loadUser treats it as
        // none.
        PrefsUtils.putStringCommit(BaseApplication.getInstance(), "LOGIN_USER",
                "");
    }

    /**
     * 对应聊天主题部分开关
     */
    public static boolean isP2pEnabled() {
        // Short-circuit: when msgSwitch is false or missing, the per-user file is not read. Both
        // values default to false.
        return PrefsUtils.getBoolean(BaseApplication.getInstance(), "msgSwitch", false) &&
                PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
                        UserSession2.getInstance().getUserId(), "SWITCH_P2P",
                        false);
    }

    public static boolean isNoticeEnabled() {
        return PrefsUtils.getBoolean(BaseApplication.getInstance(), "msgSwitch", false) &&
                PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
                        UserSession2.getInstance().getUserId(), "SWITCH_NOTICE",
                        false);
    }

    public static boolean isCommissionEnabled() {
        return PrefsUtils.getBoolean(BaseApplication.getInstance(), "msgSwitch", false) &&
                PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
                        UserSession2.getInstance().getUserId(), "SWITCH_COMMISSION",
                        false);
    }

    public static boolean isBannerEnabled() {
        return PrefsUtils.getBoolean(BaseApplication.getInstance(), "msgSwitch", false) &&
                PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
                        UserSession2.getInstance().getUserId(), "SWITCH_BANNER",
                        false);
    }


    public static boolean isContentEnabled() {
        return PrefsUtils.getBoolean(BaseApplication.getInstance(), "msgSwitch", false) &&
                PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
                        UserSession2.getInstance().getUserId(), "SWITCH_CONTENT",
                        false);
    }

    public static void setAdsenseId (String adsenseId) {
        PrefsUtils.putStringInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "ADSENS",
                adsenseId);
    }

    /**
     * Returns an empty string when nothing is stored for the current id.
     */
    public static String getAdsenseId () {
        return PrefsUtils.getStringInFile(BaseApplication.getInstance(),
                UserSession2.getInstance().getUserId(), "ADSENS",
                "");
    }

    /**
     * The saved user, or null when none is saved; same as {@link #loadUser()}.
     */
    public static User getStoredUser() {
        return loadUser();
    }

    public static User loadUser() {
        Gson gson = new Gson();
        String userJson = PrefsUtils.getString(BaseApplication.getInstance(), "LOGIN_USER");
        User user = null;
        //判断空
        if (TextUtils.isEmpty(userJson)) {
            user = null;
        } else {
            user = gson.fromJson(userJson, User.class);//传入json字符串，和model类型，返回一个model对象
        }
        return user;
    }

}
