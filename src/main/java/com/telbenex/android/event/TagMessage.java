/*
 * Holds one tag string, set in the constructor and returned by getTag.
 */
package com.telbenex.android.event;

public class TagMessage {
  private String tag;

  public TagMessage(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }
}
