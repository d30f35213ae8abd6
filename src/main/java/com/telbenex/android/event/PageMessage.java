/*
 * Holds one int page, set in the constructor and read through getPage.
 */
package com.telbenex.android.event;

public class PageMessage {

  private int page;

  public PageMessage(int page) {
    this.page = page;
  }

  public int getPage() {
    return page;
  }
}
