/*
 * Retrofit asks this factory for a reply converter for each return type. Each one is a
 * CusGsonResponseBodyConverter sharing the factory's single Gson.
 */
package com.lanmefen.jijiahui.net.php_api;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses every reply through CusGsonResponseBodyConverter, which turns an error envelope into an
 * ApiException.
 */
public class CusGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CusGsonConverterFactory create() {
        return new CusGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new CusGsonResponseBodyConverter<>(gson, type);
    }
}
