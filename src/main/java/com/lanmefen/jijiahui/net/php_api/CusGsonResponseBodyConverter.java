/*
 * Retrofit converter that reads the whole response body as text, checks the shared result
 * envelope, and only then parses the same text into the requested type. If the envelope check
 * fails, it throws ApiException instead of returning a value.
 */
package com.lanmefen.jijiahui.net.php_api;

import android.util.Log;

import com.google.gson.Gson;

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
        // The body stream can be read only once, so it is kept as a string and parsed twice.
        String response = value.string();
        try {
            HttpBaseResult baseResult = gson.fromJson(response, HttpBaseResult.class);
            // Throws only when both checks fail. Message "fail" with code 0 passes, and so does
            // "ok" with code 100.
            if (!"ok".equals(baseResult.getMsg()) && baseResult.getCode() != 0) {
                Log.d("错误码", baseResult.getCode() + "");
                throw new ApiException(baseResult.getMsg());
            }
            T t = gson.fromJson(response, type);
            return t;
        } finally {
            // Runs on success and on the thrown ApiException, so the response is always released.
            value.close();
        }
    }
}
