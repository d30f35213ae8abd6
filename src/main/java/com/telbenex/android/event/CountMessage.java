/*
 * Holds one int count, set in the constructor and read through getCount.
 */
package com.telbenex.android.event;

public class CountMessage {
  private int count;

  public int getCount() {
    return count;
  }

  public CountMessage(int count) {
    this.count = count;
  }
}
