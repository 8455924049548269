/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so request code is generated at
 * runtime instead of written by hand. Each method maps to one relative path resolved against the
 * Retrofit base URL and sends the header version: v2.0. Each returns an RxJava Observable that
 * emits the decoded HttpBaseResult envelope wrapping a model type. The interface holds no state
 * and needs no call order. Three encodings are used: form fields for most POSTs, multipart parts
 * where extra bodies travel in a @PartMap, and query parameters for the two contract-preview GETs.
 */
package com.lanmefen.jijiahui.net.php_api;

import com.lanmefen.jijiahui.model.LoginModel;
import com.lanmefen.jijiahui.model.MessageModel;
import com.lanmefen.jijiahui.model.PhotoCodeModel;
import com.lanmefen.jijiahui.model.Receipts;
import com.lanmefen.jijiahui.model.RegisterModel;
import com.lanmefen.jijiahui.model.UserInfoPerModel;
import com.lanmefen.jijiahui.model.VersionModel;
import com.lanmefen.jijiahui.waibao.api.classifyentity.AliPayParSubject;
import com.lanmefen.jijiahui.waibao.api.classifyentity.WxPayParSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPreviewModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SignModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface JHomeLoginService {

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("5fed6e5d3ae79.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<RegisterModel>> userRegister(@Field("phone") String account, @Field("password") String pwd, @Field("code") String code);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("5fec364c749f4.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<LoginModel>> userLogin(@Field("phone") String account, @Field("password") String pwd, @Field("code") String code,@Field("device_token") String device_token);

    /**
     * 获取消息
     */
    @POST("5e990ee6303f0.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<List<MessageModel>>> getMessage();

    /**
     * 修改消息状态
     */
    @FormUrlEncoded
    @POST("5e991b4d38feb.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> editMessageState(@Field("message_id") String message_id, @Field("state") int state);

    /**
     * 全部设置为已读
     */
    @FormUrlEncoded
    @POST("5f16b48f40499.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> allMessageState(@Field("state") int state);

    /**
     * 获取角标数量
     */
    @POST("5f0d4c0a816e8.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> getBadgeCount();

    /**
     * 获取图片验证码
     */
    @FormUrlEncoded
    @POST("5975aa40c4afd.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<PhotoCodeModel>> getPhotoCode(@Field("phone_mob") String phone_mob);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("59759d7d8e64c.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> getPhoneCode(@Field("phone_number") String phone_mob, @Field("send_type") String send_type);

    /**
     * 获取忘记密码验证码
     */
    @FormUrlEncoded
    @POST("5976aef463a77.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> getFogetCode(@Field("phone_number") String phone_mob, @Field("photoCode") String photoCode);

    /**
     * 修改个人信息
     */
    @POST("5975936ba225b.html")
    @Multipart
    @Headers("version: v2.0")
    Observable<HttpBaseResult<UserInfoPerModel>> modifyUserInfo(@Part("user_id") String user_id, @Part("nickname") String nickname, @Part("phone_mob") String phone_mob, @Part("birthday") String birthday,
                                                                @Part("email") String email, @Part("real_name") String real_name, @Part("gender") int gender, @PartMap HashMap<String, RequestBody> map);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("5975bac76f210.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> setFogetPwd(@Field("phone_number") String phone_number, @Field("password") String password, @Field("code") String code);

    /**
     * 退出
     */
    @POST("5dfc669a57564.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> logout();

    /**
     * 获取客户资料
     */
    @FormUrlEncoded
    @POST("5d8187db3b038.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<CustomerModel>> getCustomer(@Field("phoneNumber") String phone_number, @Field("erp_url") String erp_url);
    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("5e69da2334b83.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<VersionModel>> getVersion(@Field("package") String packageName);

    /**
     * 电子回执单
     */
    @POST("5f505d17cf1ce.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Receipts>> getReceipts();


    /**
     * 申请发票
     */
    @FormUrlEncoded
    @POST("5f27aa9b3d4e0.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> applyInvoice(@Field("customerCode") int customerCode);


    /**
     * 邮件服务
     */
    @FormUrlEncoded
    @POST("5f1e7245553a4.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<Object>> sendEmail(@Field("invoiceNumber") String invoiceNumber, @Field("emailAddress") String emailAddress);


    /**
     * 微装无合同支付宝支付
     */
    @FormUrlEncoded
    @POST("60069495bec9e.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<AliPayParSubject>> noContractAliPay(@Field("out_pay_id") int out_pay_id);

    /**
     * 微装无合同微信支付
     */
    @FormUrlEncoded
    @POST("6007a68cbfda2.html")
    @Headers("version: v2.0")
    Observable<HttpBaseResult<WxPayParSubject>> noContractWxPay(@Field("out_pay_id") int out_pay_id);

    //获取合同预览
    @Headers("version: v2.0")
    @GET("5f990cedd5173.html")
    Observable<HttpBaseResult<ContractPreviewModel>> getPartSign(@Query("appointId") int appointId,@Query("appointType") int type);

    //合同提交进行签名
    @Multipart
    @Headers("version: v2.0")
    @POST("5f9a7ac1d55d4.html")
    Observable<HttpBaseResult<SignModel>> getPartSignLink(@Part("appointId")int appointId, @Part("customerName") String customerName, @Part("phone") String phone,
                                                          @Part("idCard") String idCard, @PartMap() HashMap<String, RequestBody> map, @Part("idCardImg")String idCardImg);


    //获取合同预览
    @Headers("version: v2.0")
    @GET("5fe432f387df7.html")
    Observable<HttpBaseResult<ContractPreviewModel>> getSoftSign(@Query("appointId") int appointId,@Query("appointType") int type);

    //合同提交进行签名
    @Multipart
    @Headers("version: v2.0")
    @POST("5fe43bb6e57f2.html")
    Observable<HttpBaseResult<SignModel>> getSoftSignLink(@Part("appointId")int appointId, @Part("customerName") String customerName, @Part("phone") String phone,
                                                          @Part("idCard") String idCard, @PartMap() HashMap<String, RequestBody> map, @Part("idCardImg")String idCardImg);

}
