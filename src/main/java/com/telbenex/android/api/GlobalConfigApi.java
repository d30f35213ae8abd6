package com.telbenex.android.api;

import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Scene;
import com.telbenex.android.common.entity.other.Config;
import com.telbenex.android.common.entity.other.Style;

import java.util.List;

import e.c.f_2;
import e.c.o;

/**
 * Global colour, switch, scene and style lists. None of them take arguments, and each returns a
 * whole list rather than a page.
 */
public interface GlobalConfigApi {

    /**
     * 获取颜色配置列表
     */
    @o(a = "global/getColors")
    io.b.f_2<List<Color>> getColors();

    /**
     * 获取应用里部分功能的开关配置
     */
    @o(a = "global/switch/all")
    io.b.f_2<List<Config>> getSwitches();

    @f_2(a = "common/scene/getScenes")
    io.b.f_2<List<Scene>> getScenes();

    @f_2(a = "common/style/getStyles")
    io.b.f_2<List<Style>> getStyles();

}
