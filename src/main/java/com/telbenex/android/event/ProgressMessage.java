/*
 * Holds one int progress, set in the constructor and read through getProgress.
 */
package com.telbenex.android.event;

public class ProgressMessage {

  private int progress;

  public ProgressMessage(int progress) {
    this.progress = progress;
  }

  public int getProgress() {
    return progress;
  }
}
