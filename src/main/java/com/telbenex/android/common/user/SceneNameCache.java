/*
 * Holds scenes by id for the whole process and answers name lookups, giving an empty string for an
 * id never added.
 */
package com.telbenex.android.common.user;

import android.util.LongSparseArray;

import com.telbenex.android.common.entity.design.Scene;

import java.util.List;

public final class SceneNameCache {

  private static LongSparseArray<Scene> scenes = new LongSparseArray<>();

  public static void addScenes(List<Scene> newScenes) {
    for (Scene scene : newScenes) {
      // A repeated id replaces the earlier scene.
      scenes.append(scene.getId(), scene);
    }
  }

  public static String getSceneName(long sceneId) {
    Scene scene = scenes.get(sceneId);
    if (scene != null) {
      return scene.getName();
    } else {
      return "";
    }
  }
}
