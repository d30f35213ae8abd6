/*
 * Keeps scenes in a process-wide map by id and returns their names, with an empty string for
 * unknown ids.
 */
package com.telbenex.android.common.util;

import android.util.LongSparseArray;

import com.telbenex.android.common.entity.design.Scene;

import java.util.List;

/**
 * <p>内部维护所有的场景分类数据
 *
 */
public final class SceneCache {

    private static LongSparseArray<Scene> scenes = new LongSparseArray<Scene>();

    public static void cacheScenes(List<Scene> sceneList) {
        for (Scene scene : sceneList) {
            // Entries add up across calls, and a repeated id replaces the earlier scene.
            scenes.append(scene.getId(), scene);
        }
    }

    public static String getSceneName(long sceneId) {
        Scene scene = scenes.get(sceneId);
        return scene != null ? scene.getName() : "";
    }
}
