/*
 * Fetches app-wide reference data through parameterless Retrofit endpoints: colours, feature
 * switches, scenes and styles, each returned as a list. Colours and switches use POST with no
 * body, while scenes and styles use GET.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Scene;
import com.telbenex.android.common.entity.other.Config;
import com.telbenex.android.common.entity.other.Style;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GlobalConfigApi {

    /**
     * 获取颜色配置列表
     */
    @POST("global/getColors")
    io.reactivex.Flowable<List<Color>> getColors();

    /**
     * 获取应用里部分功能的开关配置
     */
    @POST("global/switch/all")
    io.reactivex.Flowable<List<Config>> getSwitches();

    @GET("common/scene/getScenes")
    io.reactivex.Flowable<List<Scene>> getScenes();

    @GET("common/style/getStyles")
    io.reactivex.Flowable<List<Style>> getStyles();

}
