package com.telbenex.android.db.entity.sku;

/**
 * Plain holder for one search-history record: an int id, a long time, a key string, an int
 * category and a uid string. Each field has a getter and a setter, and there is no other logic or
 * validation.
 */
public class SearchHistoryEntity {

    private int historyId;

    private long time;

    private String key;

    private int category;

    private String uid;

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
