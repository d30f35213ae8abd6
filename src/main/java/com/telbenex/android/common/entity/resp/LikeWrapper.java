/*
 * Gson-bound wrapper around one like flag, which reads false when the JSON omits it.
 */
package com.telbenex.android.common.entity.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeWrapper {

    @Expose
    @SerializedName("like")
    private boolean like;

    public boolean isLike() {
        return like;
    }
}
