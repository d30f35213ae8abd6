/*
 * Holds one int code, set in the constructor and read through getCode.
 */
package com.telbenex.android.event;

public class CodeMessage {

  private int code;

  public int getCode() {
    return code;
  }

  public CodeMessage(int code) {
    this.code = code;
  }
}
