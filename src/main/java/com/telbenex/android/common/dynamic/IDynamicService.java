package com.telbenex.android.common.dynamic;

import e.c.f_2;
import e.c.s;
import e.c.t;

public interface IDynamicService {
    /**
     * One file per app version and module; the time is sent under the name t.
     */
    @f_2(a = "m/app/{version}/{module}.json")
    io.b.f_2<DynamicConfig> getData(@s(a = "version")String version, @s(a = "module") String style, @t(a = "t") long time);
}
