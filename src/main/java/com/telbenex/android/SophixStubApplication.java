/*
 * Starts the Sophix hot-patch manager as the process's Application attaches. attachBaseContext
 * installs MultiDex first, then initSophix configures SophixManager with the app version and debug
 * flag and calls initialize. A listener logs the patch-load results.
 */
package com.telbenex.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String logTag = SophixStubApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix so that classes in secondary dex files are
        // reachable during setup.
        MultiDex.install(this);

        initSophix();
    }

    private void initSophix() {
        // The version stays "0.0.0" if the package lookup throws; the exception is swallowed so
        // that initialization still goes ahead.
        String versionName = "0.0.0";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        String appVersion = versionName;
        final SophixManager instance = SophixManager.getInstance();
        // Debug mode follows FLAG_DEBUGGABLE in the installed ApplicationInfo. initialize() is
        // called only after every setter in the chain has run.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Any code other than 1 or 12 passes silently, with no log line.
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.i(logTag, "sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            Log.i(logTag, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    /**
     * The SophixEntry annotation names LoginHelper as the entry class for this stub, and Keep
     * stops shrinking from removing this otherwise empty class.
     */
    @SophixEntry(LoginHelper.class)
    @Keep
    static class RealApplicationStub {
    }

}
