/*
 * Describes one image-search hit by image id, item id and two float measures, val and score. Gson
 * maps each field to the JSON key named in its SerializedName annotation. All four fields carry
 * @Expose, so they are still included when Gson is built to skip fields without that annotation.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageSearchItem {

  @Expose
  @SerializedName("imgId")

  private String imgId;

  @Expose
  @SerializedName("itemId")
  private String itemId;

  @Expose
  @SerializedName("val")
  private float val;

  @Expose
  @SerializedName("score")
  private float score;

  public String getImgId() {
    return imgId;
  }

  public void setImgId(String imgId) {
    this.imgId = imgId;
  }

  public String getItemId() {
    return itemId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public float getVal() {
    return val;
  }

  public void setVal(float val) {
    this.val = val;
  }

  public float getScore() {
    return score;
  }

  public void setScore(float score) {
    this.score = score;
  }
}
