/*
 * Holds a list of Integer indexes plus a separate int pos; the list is stored as given, so it is
 * shared with the caller.
 */
package com.telbenex.android.event;

import java.util.ArrayList;

public class IndexListMessage {
  private ArrayList<Integer> indexes;

  private int pos;

  public IndexListMessage(ArrayList<Integer> indexes, int pos) {
    this.indexes = indexes;
    this.pos = pos;
  }

  public ArrayList<Integer> getIndexes() {
    return indexes;
  }

  public int getPos() {
    return pos;
  }
}
