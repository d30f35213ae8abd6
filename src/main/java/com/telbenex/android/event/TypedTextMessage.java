/*
 * Pairs an int type with a text string, both assigned in its constructor.
 */
package com.telbenex.android.event;

public class TypedTextMessage {

  private int type;

  private String text;

  public TypedTextMessage(int type, String text) {
    this.type = type;
    this.text = text;
  }

  public int getType() {
    return type;
  }
}
