/*
 * Opens the customer-service chat screen of the service SDK with a fixed consult group and title;
 * a null context makes it do nothing.
 */
package com.telbenex.android.helper;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class CustomerServiceLauncher {
    public static void openCustomerService(Context context) {
        if (context == null) {
            return;
        }
        ConsultSource source = new ConsultSource("", "", "");
        source.groupId = 481017024L;
        Unicorn.openServiceActivity(context, "云舍客服", source);
    }
}
