/*
 * Holds one int index, set in the constructor and read through getIndex.
 */
package com.telbenex.android.event;

public class IndexMessage {
  private int index;

  public IndexMessage(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
