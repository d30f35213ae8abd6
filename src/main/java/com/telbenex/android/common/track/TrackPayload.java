/*
 * Event record serialized to JSON for the behavior API. Every constructor ends in the map
 * constructor, which stamps the event time and reads app version, device, user agent, user ids and
 * session id from global singletons as it runs, so a payload reflects the state at the moment the
 * event was created. Parameters are not nested as an object: they are serialized separately and
 * stored as a JSON string in info.
 */
package com.telbenex.android.common.track;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.util.UserSession2;

import java.util.HashMap;
import java.util.Map;

public class TrackPayload {

    /**
     * 页面名称
     */
    @SerializedName("routeName")
    @Expose
    private String pageName;

    /**
     * 页面来源
     */
    @SerializedName("moduleName")
    @Expose
    private String source;

    /**
     * 统计事件
     */
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * 携带参数
     */
    @SerializedName("info")
    @Expose
    private String info;

    @SerializedName("serverTimeString")
    @Expose
    private String serverTimeString;

    @SerializedName("eventTimestamp")
    @Expose
    private long eventTimestamp;

    @SerializedName("ingestionType")
    @Expose
    private String ingestionType;

    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    /**
     * 设备Id
     */
    @SerializedName("dfpId")
    @Expose
    private String dfpId;
    /**
     * 用户代理
     */
    @SerializedName("userAgent")
    @Expose
    private String userAgent;
    /**
     * 用户Id
     */
    @SerializedName("meijianuserid")
    @Expose
    private String telbenexUserId;

    @SerializedName("userid")
    @Expose
    private long userId;

    @SerializedName("qhdi")
    @Expose
    private String deviceId;

    public TrackPayload(String pageName, String source, String key) {
        // The cast selects the map overload; Gson writes a null map as 'null', so info holds the
        // string 'null'.
        this(pageName, source, key, (Map<String, Object>) null);
    }

    public TrackPayload(String pageName, String source, String key, TrackParam[] params) {
        this(pageName, source, key, toParamMap(params));
    }

    public TrackPayload(String pageName, String source, String key, Map<String, Object> params) {
        this.pageName = pageName;
        this.source = source;
        this.key = key;
        // Example: a map {count=2} gives info the string {"count":2}, which the outer JSON then
        // carries as an escaped string.
        this.info = new Gson().toJson(params);
        long now = System.currentTimeMillis();
        // Both time fields hold the same millisecond value, one as text and one as a number.
        this.serverTimeString = String.valueOf(now);
        this.eventTimestamp = now;
        this.ingestionType = "event";
        this.appVersion = AppUtils.getVersionName();
        this.dfpId = AppConfig.dfpId;
        this.userAgent = AppUtils.getUserAgent(BaseApplication.getInstance());
        this.telbenexUserId = UserSession2.getInstance().getUserId();
        this.userId = UserSession2.getInstance().getQhUserId();
        this.deviceId = ApiClient.getSessionId();
    }

    public String getKey() {
        return key;
    }

    private static Map<String, Object> toParamMap(TrackParam[] params) {
        Map<String, Object> paramMap = new HashMap<>();
        if (params != null && params.length > 0) {
            for (TrackParam param : params) {
                // An 'offset' of -1 is dropped, and its value must be a non-null Integer because
                // it is cast to int. A later duplicate of a key overwrites the earlier one, and
                // null or empty params give an empty map, so info is '{}'.
                if (TextUtils.equals(param.getKey(), "offset") && ((int) param.getValue() == -1)) {
                    continue;
                }
                paramMap.put(param.getKey(), param.getValue());
            }
        }
        return paramMap;
    }
}
