/*
 * Gson model of an update-check reply that maps short JSON keys onto update and force flags,
 * message texts, a link, the latest version and a server mode. The getters and setters only store
 * and return values, so every check of the flags or the mode happens in the callers. When the Gson
 * instance is built to honour @Expose, only these annotated fields are read or written.
 */
package com.telbenex.android.common.entity.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * desc: 更新信息
 */
public class UpdateInfo {
    /**
     * Expected values for serverMode; nothing in the class checks that a parsed number is one of
     * them.
     */
    public static final int SERVER_MODE_NORMAL = 1;
    public static final int SERVER_MODE_WILL_MAINTENANCE = 2;
    public static final int SERVER_MODE_MAINTENANCE = 3;
    //是否有更新
    @SerializedName("u")
    @Expose
    private boolean update;
    //更新提示信息
    @SerializedName("i")
    @Expose
    private String info;
    //链接
    @SerializedName("l")
    @Expose
    private String link;
    @SerializedName("f")
    @Expose
    // 是否是强制更新
    private boolean forceUpgrade;
    //最新版本号
    @SerializedName("v")
    @Expose
    private String version;

    /**
     * Raw number from key m; an absent key leaves the default 0, which matches no SERVER_MODE_*
     * constant.
     */
    @SerializedName("m")
    @Expose
    private int serverMode;

    /**
     * Message from key mi that goes with serverMode; null when the key is absent.
     */
    @SerializedName("mi")
    @Expose
    private String serverModeInfo;

    @SerializedName("r")
    @Expose
    //是否提醒更新
    private boolean remind;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getServerMode() {
        return serverMode;
    }

    public void setServerMode(int serverMode) {
        this.serverMode = serverMode;
    }

    public String getServerModeInfo() {
        return serverModeInfo;
    }

    public void setServerModeInfo(String serverModeInfo) {
        this.serverModeInfo = serverModeInfo;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
