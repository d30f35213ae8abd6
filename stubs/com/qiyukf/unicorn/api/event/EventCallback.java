// Stand-in for the Qiyu customer-service (Unicorn) SDK EventCallback (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T result);

    void onInterceptEvent();
}
