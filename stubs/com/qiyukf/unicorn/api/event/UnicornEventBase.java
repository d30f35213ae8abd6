// Stand-in for the Qiyu customer-service (Unicorn) SDK UnicornEventBase (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T event);
}
