// Stand-in for the Qiyu customer-service (Unicorn) SDK SDKEvents (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
