/*
 * Turns a numeric gender code into its localized label: 1 is male, 2 is female, and any other
 * value, such as 0, gives an empty string.
 */
package com.telbenex.android.common.user;

import android.content.Context;

import com.telbenex.android.R;

public class GenderText {

    public static String getGenderText(Context context, int gender) {
        switch (gender) {
            case 1:
                return context.getResources().getString(R.string.user_gender_male);
            case 2:
                return context.getResources().getString(R.string.user_gender_female);
            default:
                return "";
        }
    }

}
