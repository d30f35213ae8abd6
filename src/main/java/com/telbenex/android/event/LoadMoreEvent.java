package com.telbenex.android.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoadMoreEvent {

    @Expose
    @SerializedName("hashCode")
    private int hashCode;

    @Expose
    @SerializedName("offset")
    private int offset;

    @Expose
    @SerializedName("sourceHashCode")
    private int sourceHashCode;

    @Expose
    @SerializedName("requestHash")
    private int requestHash;

    @Expose
    @SerializedName("requesterHash")
    private int requesterHash;

    @Expose
    @SerializedName("targetId")
    private int targetId;

    public int getHashCode() {
        return hashCode;
    }

    public int getOffset() {
        return offset;
    }

    public int getSourceHashCode() {
        return sourceHashCode;
    }

    public int getRequestHash() {
        return requestHash;
    }

    public int getRequesterHash() {
        return requesterHash;
    }

    public int getTargetId() {
        return targetId;
    }
}
