package com.telbenex.android.common.api;

import e.c.c_2;
import e.c.e_2;
import e.c.o;

import io.b.f_2;

/**
 * Each form field is named by its a value, so renaming a Java parameter changes nothing on the
 * wire.
 */
public interface DefenseApi {

    /**
     * {@link e_2} 注解方式 URL 编码
     */
    @o(a = "global/defense/check")
    @e_2
    f_2<Object> checkDefense(@c_2(a = "safeKey") String safeKey,
                             @c_2(a = "ticket") String ticket,
                             @c_2(a = "rand") String rand);

}
