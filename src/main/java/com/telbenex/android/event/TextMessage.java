/*
 * Holds one text string, set in the constructor and returned by getText.
 */
package com.telbenex.android.event;

public class TextMessage {
  private String text;

  public TextMessage(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
