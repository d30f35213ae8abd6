/*
 * Wraps a single ChooseDetailObject passed to the constructor and returned as is by getDetail.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.ChooseDetailObject;

public class ChooseDetailMessage {
  private ChooseDetailObject detail;

  public ChooseDetailMessage(ChooseDetailObject detail) {
    this.detail = detail;
  }

  public ChooseDetailObject getDetail() {
    return detail;
  }
}
