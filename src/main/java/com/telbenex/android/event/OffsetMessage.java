/*
 * Holds one int offset, set in the constructor and read through getOffset.
 */
package com.telbenex.android.event;

public class OffsetMessage {
  private int offset;

  public OffsetMessage(int offset) {
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }
}
