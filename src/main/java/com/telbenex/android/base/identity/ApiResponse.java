/*
 * Gson model of the server envelope: ok flag, numeric code c, message m and payload r. Only the
 * payload has a setter, which ApiResponseConverter uses to insert a placeholder before
 * re-serializing.
 */
package com.telbenex.android.base.identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("ok")
    @Expose
    private Boolean ok;
    @SerializedName("c")
    @Expose
    private Integer code;
    @SerializedName("m")
    @Expose
    private String message;
    @SerializedName("r")
    @Expose
    private T data;

    public Boolean getOk() {
        return ok;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
