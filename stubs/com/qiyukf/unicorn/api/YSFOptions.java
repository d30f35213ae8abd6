// Stand-in for the Qiyu customer-service (Unicorn) SDK YSFOptions (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {
    public SDKEvents sdkEvents;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
