/*
 * Wraps one ShareGuideItem given to the constructor and returned unchanged by getItem.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.shareguide.ShareGuideItem;

public class ShareGuideMessage {
  private ShareGuideItem item;

  public ShareGuideMessage(ShareGuideItem item) {
    this.item = item;
  }

  public ShareGuideItem getItem() {
    return item;
  }
}
