/*
 * Holds one int rating, set in the constructor and read through getRating.
 */
package com.telbenex.android.event;

public class RatingMessage {
  private int rating;

  public int getRating() {
    return rating;
  }

  public RatingMessage(int rating) {
    this.rating = rating;
  }
}
