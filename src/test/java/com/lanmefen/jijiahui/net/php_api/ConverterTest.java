/*
 * Feeds JSON bodies through the response converters of the two API packages and checks which
 * envelopes decode to their data and which raise ApiException carrying the server's message.
 * convert builds a throwaway Retrofit only so a factory can hand out its converter for the given
 * envelope type. error runs convert and returns the exception's message, failing the test when
 * nothing was thrown.
 */
package com.lanmefen.jijiahui.net.php_api;

import com.google.gson.reflect.TypeToken;
import com.lanmefen.jijiahui.net.erp_api.ErpBaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The two servers' error rules: the app API's envelope fails only when msg isn't "ok" and code isn't 0. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * TypeTokens keep the envelopes' String type argument, which a plain class literal would lose,
     * so each factory sees the full generic type.
     */
    private static final Type APP = new TypeToken<HttpBaseResult<String>>() { }.getType();
    private static final Type ERP = new TypeToken<ErpBaseResult<String>>() { }.getType();

    private static Object convert(Converter.Factory factory, Type type, String json) throws IOException {
        // The base URL is only needed to build Retrofit; no request is ever sent.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/").build();
        return factory.responseBodyConverter(type, new Annotation[0], retrofit)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    private static String error(Converter.Factory factory, Type type, String json) throws IOException {
        try {
            convert(factory, type, json);
        } catch (ApiException e) {
            return e.getMessage();
        }
        // Reached only when the body converted without an ApiException; the return after fail
        // exists because the compiler doesn't know fail always throws.
        fail(json);
        return null;
    }

    @Test
    public void appApiFailsOnlyWhenMsgAndCodeBothSaySo() throws IOException {
        Converter.Factory app = CusGsonConverterFactory.create();
        // These three cases show that either code 0 or msg "ok" is enough for success: code 0 with
        // "ok", code 0 with another msg, and code 2 with "ok" all yield their data.
        assertEquals("x", ((HttpBaseResult<?>) convert(app, APP, "{\"code\":0,\"msg\":\"ok\",\"data\":\"x\"}")).getData());
        assertEquals("y", ((HttpBaseResult<?>) convert(app, APP, "{\"code\":0,\"msg\":\"成功\",\"data\":\"y\"}")).getData());
        assertEquals("z", ((HttpBaseResult<?>) convert(app, APP, "{\"code\":2,\"msg\":\"ok\",\"data\":\"z\"}")).getData());
        // Only code 1 together with a msg other than "ok" fails, and the msg becomes the exception
        // message.
        assertEquals("密码错误", error(app, APP, "{\"code\":1,\"msg\":\"密码错误\"}"));
    }

    @Test
    public void erpApiFailsOnAFalseStatusWithItsInfo() throws IOException {
        // Fully qualified because both packages name their factory CusGsonConverterFactory; this
        // one decides success by the boolean status, not by code or msg.
        Converter.Factory erp = com.lanmefen.jijiahui.net.erp_api.CusGsonConverterFactory.create();
        assertEquals("账单不存在", error(erp, ERP, "{\"status\":false,\"info\":\"账单不存在\"}"));
        // An empty info is fine while status is true.
        Object ok = convert(erp, ERP, "{\"status\":true,\"info\":\"\",\"data\":\"d\"}");
        assertEquals("d", ((ErpBaseResult<?>) ok).getData());
    }
}
