/*
 * Wraps a single integer follow status; the code that reads it decides what each value means.
 */
package com.telbenex.android.common.entity.resp;

public class FollowStatusResp {

  private int followStatus;

  public int getFollowStatus() {
    return followStatus;
  }

  public void setFollowStatus(int followStatus) {
    this.followStatus = followStatus;
  }
}
