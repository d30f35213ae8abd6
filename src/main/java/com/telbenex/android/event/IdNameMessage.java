/*
 * Pairs an int id with a String name, both set once by the constructor.
 */
package com.telbenex.android.event;

public class IdNameMessage {
  private int id;

  private String name;

  public IdNameMessage(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
