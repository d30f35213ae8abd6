/*
 * Reads and writes per-user flags and a string through PrefsUtils, passing the current user id
 * from UserSession2 as the file argument so values are scoped to that id. The logged-in User
 * itself is kept globally as Gson JSON under LOGIN_USER in the default preferences, and is cleared
 * by writing an empty string. Getters fall back to a default when nothing is stored: true for
 * every switch and hint, and an empty string for the adsense code.
 */
package com.telbenex.android.common.user;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.UserSession2;

public final class SessionPrefs {

  public static void setTaobaoCommissionHint(boolean isShow) {
    // The user id is read at call time, so a value written before login or under another account
    // goes to a different file than later reads use.
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "TAOBAO_COMMISSION_HINT", isShow);
  }

  public static boolean isTaobaoCommissionHint() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "TAOBAO_COMMISSION_HINT", true);
  }

  public static void setSubscribeBrand(boolean isShow) {
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SUBSCRIBE_BRAND", isShow);
  }

  public static boolean isSubscribeBrand() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SUBSCRIBE_BRAND", true);
  }

  public static void setSwitchP2p(boolean isShow) {
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_P2P", isShow);
  }

  public static void setSwitchNotice(boolean isShow) {
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_NOTICE", isShow);
    // Reads the flag straight back after writing it and logs the result at error level under the
    // tag "TAG".
    Log.e("TAG", isSwitchNotice() + "NoticeSwitch");

  }

  public static void setSwitchCommission(boolean isShow) {
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_COMMISSION", isShow);
  }

  public static void setSwitchBanner(boolean isShow) {
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_BANNER", isShow);
  }

  public static void setSupplierContact(boolean isContact) {
    PrefsUtils.putBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SUPPLIER_CONTACT", isContact);
  }

  /**
   * Defaults to false when nothing is stored.
   */
  public static boolean isSupplierContact() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SUPPLIER_CONTACT", false);
  }

  public static void saveLoginUser(User user) {
    Gson gson = new Gson();
    // Serializes the whole User, including the membership fields that UserSession refreshes; a
    // null user becomes the JSON text null, which loadLoginUser reads back as null.
    String userJson = gson.toJson(user);
    PrefsUtils.putString(BaseApplication.getInstance(),
        "LOGIN_USER", userJson);
  }

  public static void clearLoginUser() {
    // An empty string, not removal, marks that no user is saved; loadLoginUser treats it as
    // absent.
    PrefsUtils.putString(BaseApplication.getInstance(), "LOGIN_USER", "");
  }

  public static boolean isSwitchP2p() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_P2P", true);
  }

  public static boolean isSwitchNotice() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_NOTICE", true);
  }

  public static boolean isSwitchCommission() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_COMMISSION", true);
  }

  public static boolean isSwitchBanner() {
    return PrefsUtils.getBooleanInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "SWITCH_BANNER", true);
  }

  public static void setAdsense(String code) {
    PrefsUtils.putStringInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "ADSENS", code);
  }

  public static String getAdsense() {
    return PrefsUtils.getStringInFile(BaseApplication.getInstance(),
        UserSession2.getInstance().getUserId(), "ADSENS", "");
  }

  public static User loadLoginUser() {
    Gson gson = new Gson();
    String userJson = PrefsUtils.getString(BaseApplication.getInstance(),
        "LOGIN_USER");
    // Nothing stored, or a cleared value, gives null; stored text that is not valid JSON makes
    // Gson throw.
    if (TextUtils.isEmpty(userJson)) {
      return null;
    }
    return gson.fromJson(userJson, User.class);
  }
}
