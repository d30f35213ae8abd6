/*
 * Holds a boxed Long id; the int constructor widens its argument before storing it.
 */
package com.telbenex.android.event;

public class IdMessage {
  private Long id;

  public IdMessage(Long id) {
    this.id = id;
  }

  public IdMessage(int id) {
    this.id = (long) id;
  }

  public Long getId() {
    return id;
  }
}
