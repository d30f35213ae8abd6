/*
 * Turns a response body into the payload of its envelope, or throws ApiException when the envelope
 * reports failure. The body is first parsed loosely to read the status. It is then re-serialized
 * and parsed again by the typed delegate, so r becomes the declared type.
 */
package com.telbenex.android.base.identity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import com.telbenex.android.base.rx.ApiException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ApiResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Media type of the re-serialized JSON handed to the delegate.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private Converter<ResponseBody, ApiResponse<T>> delegate;

    ApiResponseConverter(Converter<ResponseBody, ApiResponse<T>> converter) {
        delegate = converter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }

    public T parseBody(ResponseBody value) throws IOException {
        // Reads the whole body into a string. A body can be consumed only once, so every later
        // parse works from this text.
        String textValue = value.string();

        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // Raw-class parse: r comes back as generic maps, lists or primitives, enough to check
            // status but not yet typed.
            ApiResponse<T> response = gson.fromJson(textValue, ApiResponse.class);
            // ok decides when present; otherwise c must be 0. E.g. {"ok":false,"c":401} fails,
            // {"c":0,"r":{}} succeeds and {"c":3} fails.
            if ((response.getOk() == null) ? (response.getCode() != 0) : (!response.getOk())) {
                ApiException apiError = new ApiException(response.getCode(), response.getMessage());
                Gson gson1 = new GsonBuilder().serializeNulls().create();
                JsonObject jsonError = gson1.fromJson(textValue, JsonObject.class);
                // The error payload is attached as a raw JsonElement so callers can inspect it.
                if (jsonError.has("r")) {
                    apiError.setData(jsonError.get("r"));
                }
                throw apiError;
            } else {
                boolean placeholder = false;
                // A missing or null r is replaced by an empty Object, which serializes as {}. An
                // object-typed T then comes back as an empty instance rather than null.
                if (response.getData() == null) {
                    response.setData((T) new Object()); // placeholder
                    placeholder = true;
                }
                ApiResponse<T> wrappedRes;
                try {
                    wrappedRes = delegate.convert(ResponseBody.create(MEDIA_TYPE,
                            new GsonBuilder().serializeNulls().create().toJson(response)));
                } catch (JsonSyntaxException e) {
                    // A real payload that does not match T is rethrown unchanged.
                    if (!placeholder) {
                        throw e;
                    }
                    // T is not an object type, so {} cannot be read; pass r as null instead.
                    response.setData(null);
                    wrappedRes = delegate.convert(ResponseBody.create(MEDIA_TYPE,
                            new GsonBuilder().serializeNulls().create().toJson(response)));
                }
                return wrappedRes.getData();
            }

        } catch (JsonSyntaxException e) {
            throw e;
        }
    }
}
