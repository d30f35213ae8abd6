/*
 * Holds one long time value, set in the constructor and read through getTime.
 */
package com.telbenex.android.event;

public class TimeMessage {
  private long time;

  public long getTime() {
    return time;
  }

  public TimeMessage(long time) {
    this.time = time;
  }
}
