/*
 * Holds one int limit, set in the constructor and read through getLimit.
 */
package com.telbenex.android.event;

public class LimitMessage {

  private int limit;

  public int getLimit() {
    return limit;
  }

  public LimitMessage(int limit) {
    this.limit = limit;
  }
}
