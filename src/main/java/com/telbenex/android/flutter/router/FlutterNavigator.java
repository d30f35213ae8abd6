/*
 * Starts CheckinFlutterActivity with an intent built by BaseFlutterActivity.Builder that holds the
 * route URL, and returns whether the start went through. The shorter overload calls the longer one
 * with request code 0.
 */
package com.telbenex.android.flutter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbenex.android.flutter.activity.BaseFlutterActivity;
import com.telbenex.android.flutter.activity.CheckinFlutterActivity;

import java.util.Map;

public class FlutterNavigator {

    /**
     * 打开flutter的activity
     * @param url flutter路由地址
     * @return true成功，false失败
     */
    public static boolean openPageByUrl(Context context, String url, Map<String, Object> params) {
        return openPageByUrl(context, url, params, 0);
    }

    /**
     * 打开flutter的activity
     * @param url flutter路由地址
     * @return true成功，false失败
     */
    public static boolean openPageByUrl(Context context, String url, Map<String, Object> params, int requestCode) {
        Log.i("openPageByUrl", url);
        try {
            Intent intent = new BaseFlutterActivity.Builder(CheckinFlutterActivity.class)
                    .setUrl(url)
                    .build(context);
            // An Activity context starts for a result, so requestCode comes back in that
            // Activity's onActivityResult; any other context starts without one.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            return false;
        }
        return true;
    }
}
