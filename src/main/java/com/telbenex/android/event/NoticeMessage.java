/*
 * Holds one notice string, set in the constructor and returned by getNotice.
 */
package com.telbenex.android.event;

public class NoticeMessage {

  private String notice;

  public NoticeMessage(String notice) {
    this.notice = notice;
  }

  public String getNotice() {
    return notice;
  }
}
