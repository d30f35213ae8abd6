/*
 * Holds one token string, set in the constructor and returned by getToken.
 */
package com.telbenex.android.event;

public class TokenMessage {
  private String token;

  public TokenMessage(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
