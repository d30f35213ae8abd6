/*
 * Pairs a text with a boolean flag, both fixed by the constructor and exposed through getters.
 */
package com.telbenex.android.event;

public class TextFlagMessage {

  private String text;

  private boolean flag;

  public TextFlagMessage(String text, boolean flag) {
    this.text = text;
    this.flag = flag;
  }

  public boolean getFlag() {
    return flag;
  }

  public String getText() {
    return text;
  }

}
