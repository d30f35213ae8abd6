/*
 * Holds one int position, set in the constructor and read through getPosition.
 */
package com.telbenex.android.event;

public class PositionMessage {

  private int position;

  public int getPosition() {
    return position;
  }

  public PositionMessage(int position) {
    this.position = position;
  }
}
