/*
 * Maps a string key to a pastel display colour, and holds a shared, replaceable list of colour
 * entities that can be searched by id.
 */
package com.telbenex.android.common.user;

import android.text.TextUtils;

import com.telbenex.android.common.entity.color.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ColorPalette {

  public static int colorForKey(String stringKey) {
    String[] pastelColors = com.telbenex.android.common.constant.ColorPalette.pastelColors;
    if (TextUtils.isEmpty(stringKey)) {
      // An empty or null key gets a random colour, so repeated calls can return different colours.
      int index = new Random().nextInt(pastelColors.length);

      return android.graphics.Color.parseColor(pastelColors[index]);
    }

    // Only the first character's code counts, so keys that share it get the same colour; for
    // example, 'A' (65) with 10 colours gives index 5.
    int key = stringKey.charAt(0);

    int index = key % pastelColors.length;
    return android.graphics.Color.parseColor(pastelColors[index]);
  }

  public static List<com.telbenex.android.common.entity.color.Color> colors = new ArrayList<>();

  public static com.telbenex.android.common.entity.color.Color findColorById(long colorId) {
    // Linear scan in list order, returning the first match or null when no entry has the id.
    for (com.telbenex.android.common.entity.color.Color color : colors) {
      if (color.getId() == colorId) {
        return color;
      }
    }
    return null;
  }

  public static void setColors(
      List<com.telbenex.android.common.entity.color.Color> newColors) {
    colors = newColors;
  }
}
