// Stand-in for the Qiyu customer-service (Unicorn) SDK StatusBarNotificationConfig (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
}
