/*
 * Holds a list of Long ids passed in through its only constructor.
 */
package com.telbenex.android.event;

import java.util.List;

public class IdListMessage {
  private List<Long> ids;

  public IdListMessage(List<Long> ids) {
    this.ids = ids;
  }
}
