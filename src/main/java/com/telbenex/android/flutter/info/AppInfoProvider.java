/*
 * Single shared provider of app and environment details for Flutter, under the key "AppBaseInfo".
 * toMap reads each value live from ServerUrls, UserPrefs, AppUtils and AppConfig, not from the
 * fields, so it reflects the current settings. fromMap writes incoming values into the fields
 * through the setters. Only the baseApi, baseUrl and contentSwitch setters notify the registered
 * PropertyChangeListeners. The constructor fills the fields with the live values, so the first
 * setter call compares against them.
 */
package com.telbenex.android.flutter.info;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.util.UserPrefs;
import com.telbenex.muffin.provider.InfoProvider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

public class AppInfoProvider implements InfoProvider {

    /**
     * Created when the class loads; the private constructor allows no other instance.
     */
    private final static AppInfoProvider instance = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return instance;
    }

    /**
     * PropertyChangeSupport drops an event when the old and new values are equal and non-null, so
     * repeating a setter with the same value notifies no one.
     */
    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    private AppInfoProvider() {
        baseApi = getBaseApi();
        bundleVersion = getBundleVersion();
        mjAgent = getMjAgent();
        platformName = getPlatformName();
        uuid = getUuid();
        baseBuildMode = getBaseBuildMode();
        baseUrl = getBaseUrl();
        contentSwitch = isContentSwitch();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener changeListener) {
        listeners.addPropertyChangeListener(changeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener changeListener) {
        listeners.removePropertyChangeListener(changeListener);
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", getKey());
        // Each entry comes from its getter at call time, not from values stored by fromMap.
        map.put("baseApi", getBaseApi());
        map.put("bundleVersion", getBundleVersion());
        map.put("mjAgent", getMjAgent());
        map.put("platformName", getPlatformName());
        map.put("uuid", getUuid());
        map.put("baseBuildMode", getBaseBuildMode());
        map.put("baseUrl", getBaseUrl());
        map.put("contentSwitch", isContentSwitch());
        return map;
    }

    @Override
    public void fromMap(HashMap<String, Object> map) {
        // Setters run in order, and the catch stops at the first bad cast; e.g. a non-String
        // "mjAgent" leaves baseApi, baseUrl and bundleVersion applied but not mjAgent,
        // platformName or uuid.
        try {
            setBaseApi((String) map.get("baseApi"));
            setBaseUrl((String) map.get("baseUrl"));
            setBundleVersion((String) map.get("bundleVersion"));
            setMjAgent((String) map.get("mjAgent"));
            setPlatformName((String) map.get("platformName"));
            setUuid((String) map.get("uuid"));
            Object buildMode = map.get("baseBuildMode");

            if (buildMode != null) {
                // Unboxes the Object as an Integer; any other numeric type throws
                // ClassCastException, which is caught below.
                setBaseBuildMode((int) map.get("baseBuildMode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getKey() {
        return "AppBaseInfo";
    }

    /**
     * The fields hold cached or Flutter-supplied values; the getters ignore them, and the firing
     * setters read them only as the old value.
     */
    private String baseApi;
    private String bundleVersion;
    private String mjAgent;
    private String platformName;
    private String uuid;
    private int baseBuildMode;
    private String baseUrl;
    private boolean contentSwitch;

    public String getBaseUrl() {
        return ServerUrls.getBizUrl();
    }

    public boolean isContentSwitch() {
        return UserPrefs.isContentEnabled();
    }

    public String getBaseApi() {
        return ServerUrls.getApiUrl();
    }

    public String getBundleVersion() {
        return AppUtils.queryVersionName(TelbenexApp.getInstance());
    }

    public String getMjAgent() {
        return AppUtils.getUserAgent(TelbenexApp.getInstance());
    }

    public String getPlatformName() {
        return "Android";
    }

    public String getUuid() {
        return AppConfig.uuid;
    }

    public int getBaseBuildMode() {
        return 1;
    }

    public void setBaseApi(String baseApi) {
        String oldApi = this.baseApi;
        this.baseApi = baseApi;
        listeners.firePropertyChange("baseApi", oldApi, baseApi);
    }

    public void setBaseUrl(String baseUrl) {
        String oldUrl = this.baseUrl;
        this.baseUrl = baseUrl;
        listeners.firePropertyChange("baseUrl", oldUrl, baseUrl);
    }

    public void setContentSwitch(boolean contentSwitch) {
        boolean oldConSwitch = this.contentSwitch;
        this.contentSwitch = contentSwitch;
        listeners.firePropertyChange("contentSwitch", oldConSwitch, contentSwitch);
    }

    /**
     * Unlike the baseApi, baseUrl and contentSwitch setters, this one and those below fire no
     * change event.
     */
    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setMjAgent(String mjAgent) {
        this.mjAgent = mjAgent;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBaseBuildMode(int baseBuildMode) {
        this.baseBuildMode = baseBuildMode;
    }
}
