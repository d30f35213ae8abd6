/*
 * Holds one int level, set in the constructor and read through getLevel.
 */
package com.telbenex.android.event;

public class LevelMessage {

  private int level;

  public int getLevel() {
    return level;
  }

  public LevelMessage(int level) {
    this.level = level;
  }
}
