/*
 * Retrofit response converter that parses each body twice with Gson. It first reads the body as
 * ErpBaseResult to check its status, throwing ApiException with the info text on false. Otherwise
 * it parses the body again into the requested type. The body is closed on both paths.
 */
package com.lanmefen.jijiahui.net.erp_api;

import com.google.gson.Gson;
import com.lanmefen.jijiahui.net.php_api.ApiException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CusGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;

    private Type type;

    public CusGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body once, so the text is kept for both parses.
        String response = value.string();
        try {
            ErpBaseResult result = gson.fromJson(response, ErpBaseResult.class);
            if (!result.isStatus()) {
                throw new ApiException((String) result.getInfo());
            } else {
                return gson.fromJson(response, type);
            }
        } finally {
            value.close();
        }
    }
}
