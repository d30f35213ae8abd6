/*
 * Pairs an int position with a list of ChooseDetailObject items; the constructor stores the list
 * reference itself, so later changes to that list show through getDetails.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.ChooseDetailObject;

import java.util.List;

public class DetailListMessage {
  private int position;
  private List<ChooseDetailObject> details;

  public DetailListMessage(int position, List<ChooseDetailObject> details) {
    this.position = position;
    this.details = details;
  }

  public List<ChooseDetailObject> getDetails() {
    return details;
  }

  public int getPosition() {
    return position;
  }
}
