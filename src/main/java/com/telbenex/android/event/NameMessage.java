/*
 * Holds one name string, set in the constructor and returned by getName.
 */
package com.telbenex.android.event;

public class NameMessage {
  private String name;

  public NameMessage(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
