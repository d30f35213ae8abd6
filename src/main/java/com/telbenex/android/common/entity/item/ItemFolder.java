/*
 * Gson-mapped folder entry with a string id, a separate long collectId, a name, a type string, a
 * select flag and an item count. Every field except count has a setter, so callers can rename,
 * retype or select a folder locally, while count keeps what the JSON sent. Missing keys leave
 * strings null, select false and numbers 0.
 */
package com.telbenex.android.common.entity.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemFolder {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("select")
    private boolean select;

    /**
     * collectId is a long kept apart from the string id; both arrive in the same JSON object and
     * are set independently.
     */
    @Expose
    @SerializedName("collectId")
    private long collectId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("count")
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getCollectId() {
        return collectId;
    }

    public void setCollectId(long collectId) {
        this.collectId = collectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }
}
