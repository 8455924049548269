/*
 * Declares, as a Retrofit interface, the HTTP calls behind the account, materials, scheme and
 * room, reservation, mall article, designer and studio screens. Each method only describes a
 * request; the implementation comes from Retrofit.create, and nothing goes over the network until
 * the returned RxJava Flowable is subscribed. GET methods send their arguments as query
 * parameters. POST methods marked @FormUrlEncoded send theirs as form fields. Most methods add a
 * version:v2.0 header and target a relative path ending in .html, resolved against the base URL of
 * the Retrofit instance. Most replies are decoded by that instance's converter into BaseResponse
 * wrapping the declared model type. The interface holds no state, so calls may be made in any
 * order.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net;

import com.lanmefen.jijiahui.model.LoginModel;
import com.lanmefen.jijiahui.model.PhotoCodeModel;
import com.lanmefen.jijiahui.model.RegisterModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BasePage;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyChildModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.ClassifyModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerListInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.CustomerModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.HotKeywordsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialScanInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MyMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.RoleModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerHomeModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerScreeningModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleCommentModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleDetailsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.BrandModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.DesignerListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.GoodsListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomPositionModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderListModel;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GankService {

    /**
     * Generic GET, with the whole relative path passed in as the url path value and every map
     * entry sent as a query parameter. Unlike most methods here, it adds no version header and
     * returns the raw ResponseBody without converting it, so the caller must read and close the
     * body itself. executePost below does the same for POST, with the map still sent as query
     * parameters rather than form fields and the reply decoded as BaseResponse of Object. Retrofit
     * rejects a null url value when it builds the request.
     */
    @GET("{url}")
    Flowable<ResponseBody> executeGet(
            @Path("url") String url,
            @QueryMap Map<String, String> maps);

    /**
     * 第三方使用，使用Object类型接收所有类型
     *
     * @param url
     * @param maps
     * @return
     */
    @POST("{url}")
    Flowable<BaseResponse<Object>> executePost(
            @Path("url") String url,
            @QueryMap Map<String, String> maps);

    /**
     * 用户登录
     *
     * @param mobile
     * @param pwd
     * @return
     */
    @Headers("version:v2.0")
    @FormUrlEncoded
    @POST("59715d4f7dd24.html")
    Flowable<BaseResponse<LoginModel>> login(@Field("phone_number") String mobile,
                                             @Field("password") String pwd);

    /**
     * 用户注册手机号验证验证码
     *
     * @param phone_number
     * @param photoCode
     * @return
     */
    @Headers("version:v2.0")
    @FormUrlEncoded
    @POST("59759d7d8e64c.html")
    Flowable<BaseResponse<Object>> getPhoneCode(@Field("phone_number") String phone_number,
                                                @Field("photoCode") String photoCode);

    /**
     * 用户注册
     *
     * @param phone_number
     * @param password
     * @param phone_verify_code
     * @return
     */
    @Headers("version:v2.0")
    @FormUrlEncoded
    @POST("5971d03af1b96.html")
    Flowable<BaseResponse<RegisterModel>> userRegister(@Field("phone_number") String phone_number,
                                                       @Field("password") String password,
                                                       @Field("phone_verify_code") String phone_verify_code);

    /**
     * 用户登录
     *
     * @param phone_number
     * @param password
     * @return
     */
    @Headers("version:v2.0")
    @FormUrlEncoded
    @POST("59715d4f7dd24.html")
    Flowable<BaseResponse<LoginModel>> userLogin(@Field("phone_number") String phone_number,
                                                 @Field("password") String password);

    /**
     * 用户忘记密码
     *
     * @param phone_number
     * @param photoCode
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5976aef463a77.html")
    Flowable<BaseResponse<Object>> getFogetCode(@Field("phone_number") String phone_number,
                                                @Field("photoCode") String photoCode);

    /**
     * 忘记密码输入验证码和设置密码
     *
     * @param phone_number
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5975bac76f210.html")
    Flowable<BaseResponse<Object>> setFogetPwd(@Field("phone_number") String phone_number,
                                               @Field("password") String password,
                                               @Field("code") String code);

    /**
     * 获取验证码
     *
     * @param phone_mob
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5975aa40c4afd.html")
    Flowable<BaseResponse<PhotoCodeModel>> getPhotoCode(@Field("phone_mob") String phone_mob);

    /**
     * 查询客户
     *
     * @param phoneNumber
     * @param erpUrl
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d8187db3b038.html")
    Flowable<BaseResponse<CustomerModel>> getQueryCustomer(@Query("phoneNumber") String phoneNumber,
                                                           @Query("erp_url") String erpUrl);

    /**
     * 获取物料清单-已选择
     *
     * @param phoneNumber
     * @param materialCode
     * @param customerAccount
     * @param erpUrl
     * @param user_id
     * @param solutionId
     * @param budgetTypeCode
     * @param roomInfoId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5daea4d2c18a1.html")
    Flowable<BaseResponse<MaterialScanInfoModel>> getDetailMaterialScan(@Query("phoneNumber") String phoneNumber,
                                                                        @Query("materialCode") String materialCode,
                                                                        @Query("customerAccount") String customerAccount,
                                                                        @Query("erp_url") String erpUrl,
                                                                        @Query("user_id") String user_id,
                                                                        @Query("solutionId") Integer solutionId,
                                                                        @Query("budgetTypeCode") String budgetTypeCode,
                                                                        @Query("roomInfoId") String roomInfoId);

    /**
     * 物料再选配选择
     *
     * @param customerAccount
     * @param selectNumber
     * @param partTypeCode
     * @param isCustomization
     * @param materialId
     * @param materialCode
     * @param erpUrl
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5d8078d3b214f.html")
    Flowable<BaseResponse<Object>> postJoinConfiguration(@Field("customerAccount") String customerAccount,
                                                         @Field("selectNumber") Integer selectNumber,
                                                         @Field("PartTypeCode") String partTypeCode,
                                                         @Field("IsCustomization") Integer isCustomization,
                                                         @Field("MaterialId") Integer materialId,
                                                         @Field("MaterialCode") String materialCode,
                                                         @Field("erp_url") String erpUrl,
                                                         @Field("oldMaterialId") Integer oldMaterialId,
                                                         @Field("isReplace") Boolean isReplace,
                                                         @Field("RoomInfoCode") Integer roomInfoCode,
                                                         @Field("materialTypeId") Integer materialTypeId,
                                                         @Field("solutionId") Integer solutionId,
                                                         @Field("budgetTypeCode") String budgetTypeCode);

    /**
     * 查询我的物料
     *
     * @param customerAccount 档期客户手机号
     * @param erpUrl
     * @param solutionId      方案编号
     * @param budgetTypeCode  传递款项编号
     * @param roomInfoId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d918f88550e3.html")
    Flowable<BaseResponse<MyMaterialModel>> getMyMaterial(@Query("customerAccount") String customerAccount,
                                                          @Query("erp_url") String erpUrl,
                                                          @Query("solutionId") Integer solutionId,
                                                          @Query("budgetTypeCode") String budgetTypeCode,
                                                          @Query("roomInfoId") String roomInfoId);

    /**
     * 查询物料
     *
     * @param customerCode
     * @param erpUrl
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5d8187059c4fe.html")
    Flowable<BaseResponse<Object>> getFindMaterial(@Field("customerCode") String customerCode,
                                                   @Field("erp_url") String erpUrl);

    /**
     * 删除物料
     *
     * @param selectInfoId
     * @param erpUrl
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d8185dc60c55.html")
    Flowable<BaseResponse<List>> deleteMaterial(@Query("selectInfoId") String selectInfoId,
                                                @Query("erp_url") String erpUrl);

    /**
     * 获取方案清单
     *
     * @param erpUrl
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e4fc2fa4bf5a.html")
    Flowable<BaseResponse<List<SolutionListInfo>>> getSolutionList(@Query("erp_url") String erpUrl);

    /**
     * 获取方案详情
     *
     * @param erpUrl
     * @param solutionId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e4fc35037a4a.html")
    Flowable<BaseResponse<SolutionDetailModel>> getSolutionDetail(@Query("erp_url") String erpUrl,
                                                                  @Query("solutionId") Integer solutionId);

    /**
     * 物料确认
     *
     * @param erpUrl
     * @param customerAccount
     * @param selectInfoId
     * @param selectInfoNum   物料数量
     * @param solutionId
     * @param budgetTypeCode
     * @param roomInfoId
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5d818545a211a.html")
    Flowable<BaseResponse<String>> postSubmitMaterial(@Field("erp_url") String erpUrl,
                                                      @Field("customerAccount") String customerAccount,
                                                      @Field("selectInfoId") String selectInfoId,
                                                      @Field("selectInfoNum") String selectInfoNum,
                                                      @Field("solutionId") Integer solutionId,
                                                      @Field("budgetTypeCode") String budgetTypeCode,
                                                      @Field("roomInfoId") String roomInfoId);

    /**
     * 获取客户清单
     *
     * @param phoneNumber
     * @param erpUrl
     * @param pageIndex
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d89da43b9e0f.html")
    Flowable<BaseResponse<CustomerListInfoModel>> getCustomerList(@Query("phoneNumber") String phoneNumber,
                                                                  @Query("erp_url") String erpUrl,
                                                                  @Query("PageIndex") Integer pageIndex);

    /**
     * 按路径获取客户清单
     *
     * @param url1
     * @param url2
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/{url1}/{url2}")
    Flowable<BaseResponse> getCustomerList(@Path("url1") String url1,
                                           @Path("url2") String url2,
                                           @Query("pageNum") Integer pageNum,
                                           @Query("pageSize") Integer pageSize);

    /**
     * 获取清单-已选中
     *
     * @param customerAccount
     * @param erpUrl
     * @param selectId
     * @param budgetTypeCode
     * @param roomInfoId
     * @param solutionName
     * @param solutionPrice
     * @param appointId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d89ddd588d3b.html")
    Flowable<BaseResponse<CustomerDetailModel>> getFindRoom(@Query("customerAccount") String customerAccount,
                                                            @Query("erp_url") String erpUrl,
                                                            @Query("selectId") Integer selectId,
                                                            @Query("budgetTypeCode") String budgetTypeCode,
                                                            @Query("roomInfoId") Integer roomInfoId,
                                                            @Query("solutionName") String solutionName,
                                                            @Query("solutionPrice") Float solutionPrice,
                                                            @Query("appointId") Integer appointId);

    /**
     * 搜索客户
     *
     * @param phone
     * @param erpUrl
     * @param name
     * @param pageIndex
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d8c708d704f2.html")
    Flowable<BaseResponse<CustomerListInfoModel>> getSearchCustomer(@Query("phone") String phone,
                                                                    @Query("erp_url") String erpUrl,
                                                                    @Query("name") String name,
                                                                    @Query("pageindex") Integer pageIndex);

    /**
     * @param erpUrl
     * @param customerAccount
     * @param selectId
     * @param budgetTypeCode
     * @param roomInfoId
     * @param solutionName
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d89ddd588d3b.html")
    Flowable<BaseResponse<CustomerDetailModel>> getZZMyMaterialStatus(@Query("erp_url") String erpUrl,
                                                                      @Query("customerAccount") String customerAccount,
                                                                      @Query("selectId") Integer selectId,
                                                                      @Query("budgetTypeCode") String budgetTypeCode,
                                                                      @Query("roomInfoId") Integer roomInfoId,
                                                                      @Query("solutionName") String solutionName);

    /**
     * 删除
     *
     * @param erpUrl
     * @param selectInfoId
     * @param isFromRoom
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5d8185dc60c55.html")
    Flowable<BaseResponse<String>> postDeleteMaterial(@Field("erp_url") String erpUrl,
                                                      @Field("selectInfoId") String selectInfoId,
                                                      @Field("isFromRoom") Integer isFromRoom);

    /**
     * 修改物料数量
     *
     * @param erpUrl
     * @param selectInfoId
     * @param number
     * @param isFromRoom
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e144d238bc99.html")
    Flowable<BaseResponse<String>> postUpdateMaterialNumber(@Field("erp_url") String erpUrl,
                                                            @Field("selectInfoId") String selectInfoId,
                                                            @Field("number") String number,
                                                            @Field("isFromRoom") Integer isFromRoom);

    /**
     * 获取预约列表
     *
     * @param erpUrl
     * @param customerAccount
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e64c766a68a7.html")
    Flowable<BaseResponse<List<ZzOrderListModel>>> getReserveList(@Query("erp_url") String erpUrl,
                                                                  @Query("customerAccount") String customerAccount);

    /**
     * 获取预约详情
     *
     * @param erpUrl
     * @param customerAccount
     * @param appointId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e64ca08be283.html")
    Flowable<BaseResponse<ZzOrderDetailModel>> getReserveDetail(@Query("erp_url") String erpUrl,
                                                                @Query("customerAccount") String customerAccount,
                                                                @Query("appointId") Integer appointId);

    /**
     * 撤销预约
     *
     * @param erpUrl
     * @param appointId
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e64cb4683b97.html")
    Flowable<BaseResponse<Object>> postCancelReservation(@Field("erp_url") String erpUrl,
                                                         @Field("appointId") Integer appointId);

    /**
     * 查询用户角色
     *
     * @param phone
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d80a32cea44b.html")
    Flowable<BaseResponse<RoleModel>> getRole(@Query("phone") String phone);

    /**
     * 加入收藏
     *
     * @param code            编号
     * @param userId          用户账号
     * @param isCollect
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5da918718aa6c.html")
    Flowable<BaseResponse> postJoinCollecting(@Field("code") String code,
                                                   @Field("user_id") String userId,
                                                   @Field("isCollect") Integer isCollect);

    /**
     * 获取我的收藏列表
     *
     * @param type
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dd20169a0824.html")
    Flowable<BaseResponse<BasePage<CollectListModel>>> getMyCollectList(@Query("type") String type,
                                                                        @Query("user_id") String userId,
                                                                        @Query("pageIndex") Integer pageIndex,
                                                                        @Query("pageSize") Integer pageSize);

    /**
     * 获取文章评论列表
     *
     * @param pageIndex
     * @param pageSize
     * @param articleId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dd208e765793.html")
    Flowable<BaseResponse<BasePage<ArticleCommentModel>>> getArticleComment(@Query("pageIndex") Integer pageIndex,
                                                                            @Query("pageSize") Integer pageSize,
                                                                            @Query("article_id") String articleId);

    /**
     * 发表文章评论
     *
     * @param article_id
     * @param customerCode
     * @param content
     * @param erpUrl
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5dce0df3b24f7.html")
    Flowable<BaseResponse<Object>> postArticleComment(@Field("article_id") String article_id,
                                                      @Field("customerCode") String customerCode,
                                                      @Field("content") String content,
                                                      @Field("erp_url") String erpUrl);


    /**
     * 商城文章加入收藏
     *
     * @param article_id
     * @param userId
     * @param isCollect
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5dce0e155a476.html")
    Flowable<BaseResponse<Object>> postArticleJoinCollecting(@Field("article_id") String article_id,
                                                             @Field("user_id") String userId,
                                                             @Field("isCollect") Integer isCollect);

    /**
     * 获取mall首页光圈轮训图
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dc8cf7238ffe.html")
    Flowable<BaseResponse<List<Object>>> getMallHome();

    /**
     * 获取文章列表
     *
     * @param pageIndex
     * @param pageSize
     * @param title
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dc52298793ee.html")
    Flowable<BaseResponse<BasePage<CollectListModel>>> getArticleList(@Query("PageIndex") Integer pageIndex,
                                                                      @Query("PageSize") Integer pageSize,
                                                                      @Query("title") String title);

    /**
     * 获取品牌列表
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dc52303b8d9b.html")
    Flowable<BaseResponse<List<BrandModel>>> getBrandList();

    /**
     * 获取设计师列表
     *
     * @param pageIndex
     * @param pageSize
     * @param name
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dc523db8a3ed.html")
    Flowable<BaseResponse<DesignerListModel>> getDesignerList(@Query("PageIndex") Integer pageIndex,
                                                              @Query("PageSize") Integer pageSize,
                                                              @Query("name") String name);

    /**
     * 获取设计师首页
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5eb9155ae02e7.html")
    Flowable<BaseResponse<DesignerHomeModel>> getDesignerHome();

    /**
     * 获取所有品牌及风格
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e71c81223753.html")
    Flowable<BaseResponse<List<DesignerScreeningModel.DesignerStyleBean>>> getDesignerStyle();

    /**
     * 获取项目经验
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e71c8e8b8b27.html")
    Flowable<BaseResponse<List<DesignerScreeningModel.ExperienceBean>>> getExperience();

    /**
     * 获取房型
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e71c8ca4eb22.html")
    Flowable<BaseResponse<List<DesignerScreeningModel.RoomTypeBean>>> getRoomType();

    /**
     * 获取设计师列表
     *
     * @param keywords
     * @param experience
     * @param style_id
     * @param order
     * @param name
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e71c914c09b1.html")
    Flowable<BaseResponse<com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerListModel>> getDesignerList(@Query("keywords") String keywords,
                                                                                                                               @Query("experience") String experience,
                                                                                                                               @Query("style_id") String style_id,
                                                                                                                               @Query("order") String order,
                                                                                                                               @Query("studio_id") String name,
                                                                                                                               @Query("pageIndex") Integer pageIndex,
                                                                                                                               @Query("pageSize") Integer pageSize);

    /**
     * 获取设计师详情
     *
     * @param designer_id
     * @param user_id
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e71cb42bbe57.html")
    Flowable<BaseResponse<DesignerDetailModel>> getDesignerDetail(@Query("designer_id") String designer_id,
                                                                  @Query("user_id") String user_id);

    // 点赞/取消点赞
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e71ce51e9049.html")
    Flowable<BaseResponse> postLikeCase(@Field("work_id") String work_id,
                                                 @Field("user_id") String user_id,
                                                 @Field("customerAccount") String customerAccount,
                                                 @Field("is_like") Integer isLike);

    // 提交预约
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e71cb9cb73a2.html")
    Flowable<BaseResponse> postReservationDesigner(@Field("user_id") String user_id,
                                                            @Field("customerAccount") String customerAccount,
                                                            @Field("designer_id") String designer_id,
                                                            @Field("user_name") String user_name,
                                                            @Field("tel") String tel,
                                                            @Field("address") String address,
                                                            @Field("studio_id") String studio_id);

    /**
     * 获取设计师预约详情
     *
     * @param appointId
     * @param customerAccount
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e71cddd025b9.html")
    Flowable<BaseResponse<DesignerOrderDetailModel>> getDesignerReserveDetail(@Query("appointId") Integer appointId,
                                                                              @Query("customerAccount") String customerAccount);

    // 撤销预定
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5ebb802eeac5a.html")
    Flowable<BaseResponse<Object>> postCancelDesignerReservation(@Field("appoint_id") Integer appoint_id);

    /**
     * 获取文章详情
     *
     * @param article_id
     * @param customerCode
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dc5224772520.html")
    Flowable<BaseResponse<ArticleDetailsModel>> getArticleDetails(@Query("article_id") String article_id,
                                                                  @Query("customerCode") String customerCode);

    /**
     * 取消方案
     *
     * @param solutionId
     * @param customerAccount
     * @param roomInfoId
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e99367188f02.html")
    Flowable<BaseResponse<Object>> postCancelSolution(@Field("solutionId") Integer solutionId,
                                                      @Field("customerAccount") String customerAccount,
                                                      @Field("roomInfoId") Integer roomInfoId);

    /**
     * 新方案详情
     *
     * @param erpUrl
     * @param solutionId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5ed4a768d7ce2.html")
    Flowable<BaseResponse<List<PackageDetailModel>>> getNewSolutionDetail(@Query("erp_url") String erpUrl,
                                                                          @Query("solutionId") Integer solutionId);

    /**
     * 获取选中空间
     *
     * @param erpUrl
     * @param customerAccount
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e572a8fdac13.html")
    Flowable<BaseResponse<RoomInfoModel>> getSelectRoom(@Query("erp_url") String erpUrl,
                                                        @Query("customerAccount") String customerAccount);

    /**
     * 所有空间位置信息接口
     *
     * @param erp_url
     * @param customerAccount
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e4f98e4b3a1d.html")
    Flowable<BaseResponse<List<RoomPositionModel>>> getRoomPositionAll(@Query("erp_url") String erp_url,
                                                                       @Query("customerAccount") String customerAccount);

    /**
     * 添加空间/位置接口
     *
     * @param erp_url
     * @param customerAccount
     * @param roomList
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e4f9bae0a82e.html")
    Flowable<BaseResponse<Object>> postAddRoomPosition(@Field("erp_url") String erp_url,
                                                       @Field("customerAccount") String customerAccount,
                                                       @Field("roomList") String roomList);

    /**
     * 方案选中空间
     *
     * @param erpUrl
     * @param solutionId 方案id
     * @param roomInfoId
     * @param roomInfoName
     * @param customerAccount
     * @param totalArea
     * @param solutionName
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e4fc3a4ec3f9.html")
    Flowable<BaseResponse<Object>> postSelectSolution(@Field("erp_url") String erpUrl,
                                                      @Field("solutionId") Integer solutionId,
                                                      @Field("roomInfoId") Integer roomInfoId,
                                                      @Field("roomInfoName") String roomInfoName,
                                                      @Field("customerAccount") String customerAccount,
                                                      @Field("totalArea") Float totalArea,
                                                      @Field("solutionName") String solutionName);

    /**
     * 提交空间面积表现接口
     *
     * @param erpUrl
     * @param customerAccount
     * @param setValue
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e4fc18144d16.html")
    Flowable<BaseResponse<Object>> postRoomArea(@Field("erp_url") String erpUrl,
                                                @Field("customerAccount") String customerAccount,
                                                @Field("setValue") String setValue);

    /**
     * 预约房间口
     *
     * @param erpUrl
     * @param customerAccount
     * @param customerName
     * @param contact
     * @param address
     * @param selectId
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5e4fc4ac3787f.html")
    Flowable<BaseResponse<Object>> postBookingRoom(@Field("erp_url") String erpUrl,
                                                   @Field("customerAccount") String customerAccount,
                                                   @Field("customerName") String customerName,
                                                   @Field("contact") String contact,
                                                   @Field("address") String address,
                                                   @Field("selectId") Integer selectId);

    /**
     * 清单-已选中-查看我的方案
     *
     * @param erpUrl
     * @param customerAccount
     * @return
     */
    @Headers("version:v2.0")
    @GET("5e4fc44530e2c.html")
    Flowable<BaseResponse<List<SolutionListInfo>>> getCustomerSolution(@Query("erp_url") String erpUrl,
                                                                       @Query("customerAccount") String customerAccount);


    /**
     * 选配跳转加入配置
     *
     * @param customerAccount
     * @param selectNumber
     * @param partTypeCode
     * @param isCustomization
     * @param materialId
     * @param materialCode
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5db0102e5b043.html")
    Flowable<BaseResponse<String>> postClassifyJoinConfiguration(@Field("customerAccount") String customerAccount,
                                                                 @Field("selectNumber") Integer selectNumber,
                                                                 @Field("PartTypeCode") String partTypeCode,
                                                                 @Field("IsCustomization") Integer isCustomization,
                                                                 @Field("MaterialId") Integer materialId,
                                                                 @Field("MaterialCode") String materialCode);

    /**
     * 获取物料主分类
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d8c1fc4e72c3.html")
    Flowable<BaseResponse<List<ClassifyModel>>> getMainTypeList();

    /**
     * 获取物料子分类
     *
     * @param maintypeId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d8c2093729e2.html")
    Flowable<BaseResponse<List<ClassifyChildModel>>> getChildTypeList(@Query("maintypeId") Integer maintypeId);

    /**
     * 按款项ID查询物料列表
     *
     * @param partTypeCode
     * @param companyCode
     * @param budgetType
     * @param materialTypeId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d81e18151186.html")
    Flowable<BaseResponse<MaterialListModel>> getListMaterial(@Query("partTypeCode") String partTypeCode,
                                                              @Query("companyCode") String companyCode,
                                                              @Query("budgetType") String budgetType,
                                                              @Query("materialTypeId") Integer materialTypeId,
                                                              @Query("PageIndex") Integer pageIndex,
                                                              @Query("PageSize") Integer pageSize);

    /**
     * 清单-已选中-添加配置跳转获取物料封装过来的，按款项ID查询物料列表
     *
     * @param partTypeCode
     * @param companyCode
     * @param budgetType
     * @param materialTypeId
     * @param pageIndex
     * @param pageSize
     * @param customizationTypeID
     * @param budgetTypeCode
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d81e18151186.html")
    Flowable<BaseResponse<MaterialListModel>> getListMaterial(@Query("partTypeCode") String partTypeCode,
                                                              @Query("companyCode") String companyCode,
                                                              @Query("budgetType") String budgetType,
                                                              @Query("materialTypeId") Integer materialTypeId,
                                                              @Query("PageIndex") Integer pageIndex,
                                                              @Query("PageSize") Integer pageSize,
                                                              @Query("CustomizationTypeID") Integer customizationTypeID,
                                                              @Query("budgetTypeCode") String budgetTypeCode);

    /**
     * 物料详情
     *
     * @param materialCode
     * @param customerAccount
     * @param user_id
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d81f6d8358f0.html")
    Flowable<BaseResponse<MaterialInfoModel>> getDetailMaterial(@Query("materialCode") String materialCode,
                                                                @Query("customerAccount") String customerAccount,
                                                                @Query("user_id") String user_id);

    /**
     * 清单-已选中-添加配置跳转获取物料封装过来的，物料详情
     *
     * @param materialCode
     * @param customerAccount
     * @param user_id
     * @param partTypeCode
     * @param solutionId
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d81f6d8358f0.html")
    Flowable<BaseResponse<MaterialInfoModel>> getDetailMaterial(@Query("materialCode") String materialCode,
                                                                @Query("customerAccount") String customerAccount,
                                                                @Query("user_id") String user_id,
                                                                @Query("partTypeCode") String partTypeCode,
                                                                @Query("solutionId") Integer solutionId);

    /**
     * 清单-已选中-添加配置跳转获取物料封装过来的，删除配置
     *
     * @param customerCode
     * @param erpUrl
     * @return
     */
    @Headers("version:v2.0")
    @GET("5d8772d492ce8.html")
    Flowable<BaseResponse> getCancelMaterial(@Query("customerCode") String customerCode,
                                             @Query("erp_url") String erpUrl);

    /**
     * 商城获取常用搜索关键字
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5f06df49211ba.html")
    Flowable<BaseResponse<List<HotKeywordsModel>>> getHotKeywords(@Query("type") String type);

    /**
     * 作品详情
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5eba9bc6c252a.html")
    Flowable<BaseResponse<CaseDetailModel>> getCaseDetail(@Query("work_id") String work_id,
                                                          @Query("user_id") String user_id);


    /**
     * 设计工作室详情
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5eba5697a431b.html")
    Flowable<BaseResponse<StudioDetailModel>> getStudioDetail(@Query("studio_id") String studio_id,
                                                              @Query("user_id") String user_id);

    /**
     * 获取设计工作列表
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5eba525701380.html")
    Flowable<BaseResponse<StudioListModel>> getStudioList(@Query("studio_type") String studio_type,
                                                          @Query("keywords") String keywords,
                                                          @Query("pageIndex") Integer pageIndex,
                                                          @Query("pageSize") Integer pageSize);

    /**
     * 获取作品列表
     *
     * @return
     */
    @Headers("version:v2.0")
    @GET("5eba9b97d2bef.html")
    Flowable<BaseResponse<CaseListModel>> getWorkList(@Query("studio_id") String studio_id,
                                                      @Query("keywords") String keywords,
                                                      @Query("pageIndex") Integer pageIndex,
                                                      @Query("pageSize") Integer pageSize,
                                                      @Query("studio_type") String studio_type,
                                                      @Query("room_type") String room_type,
                                                      @Query("style") String style,
                                                      @Query("order") String order);

    /**
     * 收藏/取消收藏
     *
     * @param type
     * @param item_id
     * @param user_id 用户id
     * @param isCollect
     * @return
     */
    @FormUrlEncoded
    @Headers("version:v2.0")
    @POST("5ebaa1ea87c6a.html")
    Flowable<BaseResponse> postApiCollect(@Field("type") String type,
                                                @Field("item_id") String item_id,
                                                @Field("user_id") String user_id,
                                                @Field("isCollect") Integer isCollect);

    /**
     * 搜索商品
     *
     * @param materialName 搜索关键字
     * @param materialTypeId 物料分类ID
     * @param pageIndex 页码
     * @param pageSize 条数
     * @param customizationTypeID 定制类型
     * @param partTypeCode 款项id
     * @param budgetTypeCode
     * @param others 属性
     * @return
     */
    @Headers("version:v2.0")
    @GET("5dd0f7f6eb7fb.html")
    Flowable<BaseResponse<GoodsListModel>> getSearchGoods(@Query("materialName") String materialName,
                                                          @Query("materialTypeId") Integer materialTypeId,
                                                          @Query("PageIndex") Integer pageIndex,
                                                          @Query("PageSize") Integer pageSize,
                                                          @Query("customizationTypeID") Integer customizationTypeID,
                                                          @Query("partTypeCode") String partTypeCode,
                                                          @Query("budgetTypeCode") String budgetTypeCode,
                                                          @Query("others") Integer others);

}
