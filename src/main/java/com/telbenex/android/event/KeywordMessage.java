/*
 * Holds one keyword string, set in the constructor and returned by getKeyword.
 */
package com.telbenex.android.event;

public class KeywordMessage {
  private String keyword;

  public KeywordMessage(String keyword) {
    this.keyword = keyword;
  }

  public String getKeyword() {
    return keyword;
  }
}
