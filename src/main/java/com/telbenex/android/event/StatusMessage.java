/*
 * Holds an enabled flag, a text and a count as public fields that callers may reassign.
 */
package com.telbenex.android.event;

public class StatusMessage {
  public boolean enabled;

  public String text;
  public int count;

  public StatusMessage(boolean enabled, String text, int count) {
    this.enabled = enabled;
    this.text = text;
    this.count = count;
  }
}
