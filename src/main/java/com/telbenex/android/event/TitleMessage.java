/*
 * Holds one title string, set in the constructor and returned by getTitle.
 */
package com.telbenex.android.event;

public class TitleMessage {
  private String title;

  public String getTitle() {
    return title;
  }

  public TitleMessage(String title) {
    this.title = title;
  }
}
