/*
 * Holds a points balance and the points due to expire, mapped by @SerializedName without @Expose.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.SerializedName;

public class UserIntegral {
    /**
     * The explicit 0 equals the long default, so a missing key leaves it at zero.
     */
    @SerializedName("point")
    private long point = 0;
    @SerializedName("willBeExpiredPoint")
    private long willBeExpiredPoint;

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public long getWillBeExpiredPoint() {
        return willBeExpiredPoint;
    }

    public void setWillBeExpiredPoint(long willBeExpiredPoint) {
        this.willBeExpiredPoint = willBeExpiredPoint;
    }
}
