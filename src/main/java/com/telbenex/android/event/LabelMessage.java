/*
 * Holds one label string, set in the constructor and returned by getLabel.
 */
package com.telbenex.android.event;

public class LabelMessage {
  private String label;

  public LabelMessage(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
