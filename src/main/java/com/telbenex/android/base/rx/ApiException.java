/*
 * Carries a server error code and message as an IOException, with the JSON of the failed response
 * attached when a caller sets it. getMessage and getErrorMessage return the same message, and
 * getResponse/getData and setResponse/setData all share one field.
 */
package com.telbenex.android.base.rx;

import com.google.gson.JsonElement;

import java.io.IOException;

public class ApiException extends IOException {

    /**
     * Server code for a request whose parameters it refused.
     */
    public static final int ILLEGAL_PARAMS = -2;

    private final String mMessage;
    private final int mCode;
    /**
     * Null until setResponse or setData is called.
     */
    private JsonElement response;

    public ApiException(int code, String message) {
        mMessage = message;
        mCode = code;
    }

    public String getErrorMessage() {
        return mMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public int getCode() {
        return mCode;
    }

    public JsonElement getResponse() {
        return response;
    }

    public void setResponse(JsonElement response) {
        this.response = response;
    }

    /**
     * The raw "r" element of the failed response, as getResponse.
     */
    public JsonElement getData() {
        return response;
    }

    public void setData(JsonElement data) {
        this.response = data;
    }
}
