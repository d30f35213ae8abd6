package com.telbenex.android.common.api;

import e.c.o;
import e.c.s;

import io.b.f_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 工具行为 api
 */
public interface ToolBehaviorApi {

    /**
     * The path placeholder {behavior} and the parameter's a value are the same string; keep them
     * in step.
     */
    @o(a = "api/toolbehaviors/{behavior}/log")
    f_2<ResponseBody> logBehavior(@s(a = "behavior") String behavior, @e.c.a_2 RequestBody requestBody);

}
