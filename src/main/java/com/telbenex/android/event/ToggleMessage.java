/*
 * Pairs a text with an enabled flag, both set once by the constructor and read back.
 */
package com.telbenex.android.event;

public class ToggleMessage {
  private String text;

  private boolean enabled;

  public ToggleMessage(String text, boolean enabled) {
    this.text = text;
    this.enabled = enabled;
  }

  public String getText() {
    return text;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
