/*
 * Holds one analytics record as Gson writes it, with each field under its SerializedName key. The
 * constructor stamps the call time, the current user id, the app version and the device id next to
 * the caller's router, module, key and param map. It also sets fixed type, os and subSystem
 * values. The array constructor first builds the map through toParamMap, which drops an offset of
 * -1.
 */
package com.telbenex.android.common.track;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.common.util.UserSession2;

import java.util.HashMap;
import java.util.Map;

public class TrackEvent {

  @Expose
  @SerializedName("type")
  private String type;
  @Expose
  @SerializedName("module")
  private String module;
  @Expose
  @SerializedName("router")
  private String router;
  @Expose
  @SerializedName("key")
  private String trackKey;
  @Expose
  @SerializedName("timestamp")
  private long timestamp;
  @Expose
  @SerializedName("userId")
  private String userId;
  @Expose
  @SerializedName("os")
  private String os;
  @Expose
  @SerializedName("version")
  private String version;
  @Expose
  @SerializedName("sid")
  private String sid;
  @Expose
  @SerializedName("dfp")
  private String dfp;
  @Expose
  @SerializedName("subSystem")
  private String subSystem;
  @Expose
  @SerializedName("info")
  private Map<String, Object> info = new HashMap<String, Object>();

  /**
   * The info map is stored as given, replacing the field's initial HashMap, so a null map leaves
   * info null. The array constructor never passes null. sid and dfp both take the device id.
   */
  public TrackEvent(String router, String module, String trackKey, Map<String, Object> info) {
    this.router = router;
    this.module = module;
    this.trackKey = trackKey;
    this.info = info;
    this.timestamp = System.currentTimeMillis();
    this.type = "event";
    this.userId = UserSession2.getInstance().getUserId();
    this.os = "android";
    this.version = AppUtils.getVersionName();
    this.sid = AppConfig.deviceId;
    this.dfp = AppConfig.deviceId;
    this.subSystem = "mj-app-Android";
  }


  public TrackEvent(String router, String module, String trackKey, TrackParam[] infos) {
    this(router, module, trackKey, toParamMap(infos));
  }

  private static Map<String, Object> toParamMap(TrackParam[] infos) {
    Map<String, Object> paramMap = new HashMap<>();
    // A null or empty array gives an empty map that is not null.
    if (infos == null || infos.length <= 0) {
      return paramMap;
    }
    // A repeated key overwrites the earlier value in the HashMap. The offset check casts the value
    // to int, and every offset passed by the track classes here is an int. For example, params id
    // 5 and offset -1 give {id: 5}, while offset 0 is kept.
    for (TrackParam info : infos) {
      // offset 为 -1 时视为无效，不上报
      if (TextUtils.equals(info.getKey(), "offset") && (int) info.getValue() == -1) {
        continue;
      }
      paramMap.put(info.getKey(), info.getValue());
    }
    return paramMap;
  }

}
