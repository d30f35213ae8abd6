/*
 * Holds one int step, set in the constructor and read through getStep.
 */
package com.telbenex.android.event;

public class StepMessage {
  private int step;

  public int getStep() {
    return step;
  }

  public StepMessage(int step) {
    this.step = step;
  }
}
