/*
 * Holds a count with either a text or an id; whichever field the chosen constructor skips stays
 * null or 0.
 */
package com.telbenex.android.event;

public class CountedMessage {
  String text;

  int count;

  long id;

  public CountedMessage(long id, int count) {
    this.id = id;
    this.count = count;
  }

  public CountedMessage(String text, int count) {
    this.text = text;
    this.count = count;
  }

  public int getCount() {
    return count;
  }
}
