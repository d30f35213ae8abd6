/*
 * Holds one url string, set in the constructor and returned by getUrl.
 */
package com.telbenex.android.event;

public class UrlMessage {
  private String url;

  public UrlMessage(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
