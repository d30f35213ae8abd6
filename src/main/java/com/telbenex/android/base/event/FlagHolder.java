/*
 * Holds one boolean flag, read through isEnabled; it defaults to false.
 */
package com.telbenex.android.base.event;

public class FlagHolder {
  private boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }
}
