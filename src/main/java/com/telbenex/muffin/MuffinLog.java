/*
 * Writes msg at error priority under the module tag.
 */
package com.telbenex.muffin;

import android.util.Log;

public class MuffinLog {

  public static void log(String module, String msg) {
    Log.e(module, msg);
  }

}
