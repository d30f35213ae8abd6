package com.telbenex.android.aspect;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telbenex.android.AppInitializer;
import com.telbenex.android.TelbenexApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfo {

  /**
   * Entries are never removed, so the first value read for a key is returned from then on.
   */
  static final Map<String, Object> cache = new ConcurrentHashMap<>();

  /**
   * Maps each Hook to itself, so a lookup with an equal Hook returns the registered instance and
   * its handler. The map is filled in the static initializer.
   */
  public static final Map<Hook, Hook> hooks = new HashMap<>();

  static {
    registerHook("android.telephony.TelephonyManager", "getImei", null);
    registerHook("android.telephony.TelephonyManager", "getMeid", null);
    registerHook("android.telephony.TelephonyManager", "getDeviceId", null);
    registerHook("android.telephony.TelephonyManager", "getSimSerialNumber", null);
    registerHook("android.telephony.TelephonyManager", "getSubscriberId", null);
    registerHook("android.telephony.TelephonyManager", "getSimOperator", DeviceInfo::getSimOperator2);
    registerHook("android.telephony.TelephonyManager", "getNetworkOperator", DeviceInfo::getNetworkOperator2);
  }

  private static void registerHook(String className, String methodName, Hook.Handler handler) {
    Hook hook = new Hook(className, methodName, handler);
    hooks.put(hook, hook);
  }

  /**
   * The policy check comes before the cache, so "" is returned whenever the policy is not agreed,
   * even if a value is cached. contentResolver is used only on the first miss.
   */
  public static String getAndroidId(ContentResolver contentResolver) {
    TelbenexApp app = TelbenexApp.getInstance();
    if (!AppInitializer.isPolicyAgreed(app)) {
      return "";
    }
    Object data = cache.get("android_id");
    if (data == null) {
      data = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
      cache.put("android_id", data);
    }
    return (String) data;
  }

  /**
   * Every caller after the first gets the same cached list object.
   */
  public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2() {
    TelbenexApp app = TelbenexApp.getInstance();
    if (!AppInitializer.isPolicyAgreed(app)) {
      return new ArrayList<>();
    }
    Object data = cache.get("getRunningAppProcesses");
    if (data == null) {
      ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
      data = am.getRunningAppProcesses();
      cache.put("getRunningAppProcesses", data);
    }
    return (List<ActivityManager.RunningAppProcessInfo>) data;
  }

  /**
   * There is no policy check here. The first call reads TelephonyManager through the app instance
   * and caches the value.
   */
  public static String getNetworkOperator2() {
    Object data = cache.get("getNetworkOperator");
    if (data == null) {
      TelbenexApp app = TelbenexApp.getInstance();
      TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
      data = tm.getNetworkOperator();
      cache.put("getNetworkOperator", data);
    }
    return (String) data;
  }

  public static String getSimOperator2() {
    Object data = cache.get("getSimOperator");
    if (data == null) {
      TelbenexApp app = TelbenexApp.getInstance();
      TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
      data = tm.getSimOperator();
      cache.put("getSimOperator", data);
    }
    return (String) data;
  }

  public static void logEvent(String string) {
  }

}
