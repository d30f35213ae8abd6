// Stand-in for the Qiyu customer-service (Unicorn) SDK EventProcessFactory (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
