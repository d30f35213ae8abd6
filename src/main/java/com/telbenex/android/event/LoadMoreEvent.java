/*
 * Bundles a requester hash, an item type string and an int offset; the constructor sets all three
 * and only getters expose them.
 */
package com.telbenex.android.event;

public class LoadMoreEvent {

    /**
     * hashCode of the list screen that asked for the detail pages; every hash getter returns it.
     */
    private int hashCode;

    private String itemHttpType;

    /**
     * The offset is stored as passed, with no range check, so a negative value reaches subscribers
     * unchanged.
     */
    private int offset;

    public LoadMoreEvent(int hashCode, String itemHttpType, int offset) {
        this.hashCode = hashCode;
        this.itemHttpType = itemHttpType;
        this.offset = offset;
    }

    public int getHashCode() {
        return hashCode;
    }

    public int getSourceHashCode() {
        return hashCode;
    }

    public int getRequestHash() {
        return hashCode;
    }

    public int getRequesterHash() {
        return hashCode;
    }

    public int getTargetId() {
        return hashCode;
    }

    public String getItemHttpType() {
        return itemHttpType;
    }

    public int getOffset() {
        return offset;
    }
}
