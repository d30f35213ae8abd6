/*
 * Request body for image search: a list of ImageSearchItem entries sent under the key itemIds,
 * plus a collect id, an fPurchase string, an integer sort type and an ascending flag. Gson maps
 * each field to the JSON key given in its SerializedName.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageSearchItemRequest {

  /**
   * Starts as an empty list, so a fresh request serializes itemIds as an empty array; setItemIds
   * can still replace it with null.
   */
  @Expose
  @SerializedName("itemIds")
  private List<ImageSearchItem> itemIds = new ArrayList<>();

  @Expose
  @SerializedName("collectId")
  private String collectId;

  @Expose
  @SerializedName("fPurchase")
  private String fPurchase;

  /**
   * sortType defaults to 0 and asc to false when never set, and both are always written because
   * primitives cannot be null.
   */
  @Expose
  @SerializedName("sortType")
  private int sortType;
  @Expose
  @SerializedName("asc")
  private boolean asc;

  public List<ImageSearchItem> getItemIds() {
    return itemIds;
  }

  public void setItemIds(List<ImageSearchItem> itemIds) {
    this.itemIds = itemIds;
  }

  public String getCollectId() {
    return collectId;
  }

  public void setCollectId(String collectId) {
    this.collectId = collectId;
  }

  public String getfPurchase() {
    return fPurchase;
  }

  public void setfPurchase(String fPurchase) {
    this.fPurchase = fPurchase;
  }

  public int getSortType() {
    return sortType;
  }

  public void setSortType(int sortType) {
    this.sortType = sortType;
  }

  public boolean isAsc() {
    return asc;
  }

  public void setAsc(boolean asc) {
    this.asc = asc;
  }
}
