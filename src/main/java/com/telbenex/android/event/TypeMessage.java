/*
 * Holds one int type, set in the constructor and read through getType.
 */
package com.telbenex.android.event;

public class TypeMessage {
  private int type;

  public int getType() {
    return type;
  }

  public TypeMessage(int type) {
    this.type = type;
  }
}
