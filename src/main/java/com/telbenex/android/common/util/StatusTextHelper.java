/*
 * Maps status codes 1 and 2 to their string resources; any other code yields an empty string.
 */
package com.telbenex.android.common.util;

import android.content.Context;

import com.telbenex.android.R;

public class StatusTextHelper {

    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 1:
                return context.getResources().getString(R.string.statusFirst);
            case 2:
                return context.getResources().getString(R.string.statusSecond);
        }
        return "";
    }

}
