/*
 * Makes Retrofit read each response body as an ApiResponse envelope around the declared return
 * type and return only its payload. The wrapped type is parsed by the delegate Gson factory and
 * checked by ApiResponseConverter. Request bodies are written as JSON with a new default Gson.
 */
package com.telbenex.android.base.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 自定义ConverterFactory，通过代理工厂创建converter
 */

public class ApiConverterFactory extends Converter.Factory {

    private GsonConverterFactory delegate;

    ApiConverterFactory(GsonConverterFactory gsonConverterFactory) {
        delegate = gsonConverterFactory;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Builds ApiResponse<type> by hand. For example, a method declared to return User makes
        // Gson read ApiResponse<User>, with r parsed as User.
        Type wrapperType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{type};
            }

            @Override
            public Type getRawType() {
                return ApiResponse.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        // The delegate is asked for the wrapped type, so the converter it returns yields an
        // ApiResponse, which ApiResponseConverter then unwraps.
        Converter converter = delegate.responseBodyConverter(wrapperType, annotations, retrofit);
        return new ApiResponseConverter<>(converter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new default Gson on each call, independent of the delegate. Since serializeNulls is
        // not set, null fields are left out of request JSON.
        Gson gson = new Gson();
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(gson, adapter);
    }

}
