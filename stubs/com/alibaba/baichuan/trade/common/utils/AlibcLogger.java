// Stand-in for the Alibaba Baichuan trade SDK AlibcLogger (com.alibaba.baichuan), a host SDK no registry here serves.
package com.alibaba.baichuan.trade.common.utils;

import android.util.Log;

public class AlibcLogger {

    private AlibcLogger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
