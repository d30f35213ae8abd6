// Stand-in for the Udesk customer-service SDK UdeskSDKManager (cn.udesk), a host SDK no registry here serves.
// There is no customer-service server here: entering a chat only records the request
// (getLastEntry) and opens nothing.
package cn.udesk;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private UdeskConfig lastConfig;
    private String lastSdkToken;

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        this.lastConfig = config;
        this.lastSdkToken = sdkToken;
    }

    public UdeskConfig getLastEntry() {
        return lastConfig;
    }

    public String getLastSdkToken() {
        return lastSdkToken;
    }
}
