/*
 * Declares the Retrofit endpoints for the customer's decoration workflow: roles and rooms,
 * appointments, solution packages, contracts and signing, payment, project progress and photos,
 * comments, and after-sale problems. Each method posts to a path resolved against the base URL of
 * the Retrofit instance that implements the interface, adds the header "version: v2.0", and
 * returns an RxJava Observable of HttpBaseResult wrapping the parsed payload. Because the return
 * type is Observable, that Retrofit instance must have an RxJava call adapter registered. Two
 * pairs of methods post to the same path but read the reply differently: one pair parses a list
 * against a single standard-package object, and the other pair sends an extra contractId field.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service;

import com.lanmefen.jijiahui.net.php_api.HttpBaseResult;
import com.lanmefen.jijiahui.waibao.api.classifyentity.AliPayParSubject;
import com.lanmefen.jijiahui.waibao.api.classifyentity.WxPayParSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleCaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleCaseModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleImageUploadModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleProbleTypeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.AfterSaleProjectModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.BudgetModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.CheckNoPayBean;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPayModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ContractPreviewModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.CustomizePackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.GenTradeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewContractModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewReservationSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.NewSolutionModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PMInfoListModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PackageModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PayOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.PayReadyModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectEvaluateModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectMaterialTypeModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectPeriodModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectProgressModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ReservationDetailSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ReservationSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoleSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomMaterialSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SignModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SolutionModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.StandardPackageDetailModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MicroDecorationService {
    /**
     * 获取角色信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5d80a32cea44b.html")
    Observable<HttpBaseResult<RoleSubject>> get_role(@Field("phone") String phone);

    /**
     * 用户空间列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd73e1b6450d.html")
    Observable<HttpBaseResult<ArrayList<RoomSubject>>> user_room_location(@Field("customerAccount") String customerAccount);

    /**
     * 用户提交预约信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd7a41821004.html")
    Observable<HttpBaseResult<String>> user_submit_appointment(
            @Field("erp_url") String erpUrl,
            @Field("customerAccount") String customerAccount,
            @Field("contact") String contact,
            @Field("convenientStartTime") String convenientStartTime,
            @Field("convenientEndTime") String convenientEndTime,
            @Field("otherDemand") String otherDemand,
            @Field("customerSolutions") String customerSolutions,
            @Field("address") String address,
            @Field("customerName") String customerName);

    /**
     * 预约方案信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd797487f865.html")
    Observable<HttpBaseResult<ArrayList<SolutionModel>>> user_select_solution(
            @Field("erp_url") String erpUrl,
            @Field("customerAccount") String customerAccount,
            @Field("hasConfirm") int hasConfirm);

    /**
     * 标准套餐列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd74676577cf.html")
    Observable<HttpBaseResult<ArrayList<PackageModel>>> solution_list(
            @Field("erp_url") String erpUrl,
            @Field("customerAccount") String customerAccount,
            @Field("genreId") int genreId,
            @Field("custSolutionId") int custSolutionId);

    /**
     * 套餐详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd7791d21d00.html")
    Observable<HttpBaseResult<ArrayList<CustomizePackageDetailModel>>> customize_solution_details(
            @Field("erp_url") String erpUrl,
            @Field("solutionId") int solutionId,
            @Field("customerAccount") String customerAccount);

    /**
     * 标准套餐详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd7791d21d00.html")
    Observable<HttpBaseResult<StandardPackageDetailModel>> standard_solution_details(
            @Field("erp_url") String erpUrl,
            @Field("solutionId") int solutionId,
            @Field("customerAccount") String customerAccount);


    /**
     * 选择方案
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd77fd267d8d.html")
    Observable<HttpBaseResult<String>> select_solution(
            @Field("customerAccount") String customerAccount,
            @Field("genreId") int genreId,
            @Field("genreName") String genreName,
            @Field("solutionName") String solutionName,
            @Field("hasConfirm") boolean hasConfirm,
            @Field("solutionId") int solutionId,
            @Field("custSolutionId") int custSolutionId);

    /**
     * 预约列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd79f58712d4.html")
    Observable<HttpBaseResult<ArrayList<ReservationSubject>>> reservation_list(
            @Field("erp_url") String erpUrl,
            @Field("customerAccount") String customerAccount);

    /**
     * 全部预约列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ec3a85513461.html")
    Observable<HttpBaseResult<ArrayList<NewReservationSubject>>> all_reservation_list(
            @Field("customerAccount") String customerAccount);

    /**
     * 预约详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd7a102e4d4d.html")
    Observable<HttpBaseResult<ReservationDetailSubject>> reservation_detail(
            @Field("erp_url") String erpUrl,
            @Field("appointId") int appointId);

    /**
     * 取消预约
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dd7a1ed8d8e8.html")
    Observable<HttpBaseResult<String>> cancel_reservation(
            @Field("erp_url") String erpUrl,
            @Field("appointId") int appointId);


    /**
     * 指派订单
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dedab468104e.html")
    Observable<HttpBaseResult<String>> assign_order(
            @Field("designateId") int designateId,
            @Field("erp_url") String erpUrl);

    /**
     * 抢单列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dedaaa7673fd.html")
    Observable<HttpBaseResult<ArrayList<PMInfoListModel>>> list_of_robbed_documents(
            @Field("erp_url") String erpUrl,
            @Field("customerAccount") String customerAccount);

    /**
     * 合同支付
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dedaac75a7d2.html")
    Observable<HttpBaseResult<WxPayParSubject>> order_package(
            @Field("erp_url") String erpUrl,
            @Field("contractId") int contractId);


    /**
     * 支付宝支付
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df797cba3aa0.html")
    Observable<HttpBaseResult<AliPayParSubject>> alipay(
            @Field("order_id") int order_id,
            @Field("out_trade_no") String out_trade_no);


    /**
     * 微信支付
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df82962f0ccd.html")
    Observable<HttpBaseResult<WxPayParSubject>> wxPay(
            @Field("order_id") int order_id,
            @Field("out_trade_no") String out_trade_no);

    /**
     * 用户手动评价
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df9e72942eb1.html")
    Observable<HttpBaseResult<String>> api_add_project_comment(
            @Field("erp_url") String erp_url,
            @Field("customerAccount") String customerAccount,
            @Field("contractId") int contractId,
            @Field("managerSatisfaction") int managerSatisfaction,
            @Field("designerSatisfaction") int designerSatisfaction,
            @Field("overallSatisfaction") int overallSatisfaction,
            @Field("tagCode") String tagCode,
            @Field("feedbackContent") String feedbackContent);

    /**
     * 生成支付交易单号
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df794ebe92f5.html")
    Observable<HttpBaseResult<GenTradeModel>> api_creat_order(
            @Field("erp_url") String erp_url,
            @Field("contractId") int contractId,
            @Field("customerAccount") String customerAccount,
            @Field("appointId") int appointId,
            @Field("price") float price);

    /**
     * 查询用户空间物料
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df98f3bf244c.html")
    Observable<HttpBaseResult<ArrayList<RoomMaterialSubject>>> api_get_my_material(
            @Field("erp_url") String erp_url,
            @Field("customerAccount") String customerAccount);

    /**
     * 获取订单详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df846e86aa64.html")
    Observable<HttpBaseResult<PayOrderDetailModel>> api_get_order_detail(
            @Field("order_id") int order_id);

    /**
     * 获取支付预览
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ec4b70b40d0d.html")
    Observable<HttpBaseResult<PayReadyModel>> api_get_ready_topay(
            @Field("appointId") int appointId,
            @Field("contractId") int contractId);

    /**
     * 授权读取项目进程
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dee541a0ad63.html")
    Observable<HttpBaseResult<ProjectProgressModel>> api_project_process(
            @Field("contractId") int contractId,
            @Field("erp_url") String erp_url,
            @Field("customerAccount") String customerAccount);

    /**
     * 授权读取项目手机工单-项目资料类别信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5def648392ed2.html")
    Observable<HttpBaseResult<ArrayList<ProjectMaterialTypeModel>>> api_get_project_infomation_type(
            @Field("erp_url") String erp_url,
            @Field("contractId") int contractId);

    /**
     * 授权读取项目手机工单-项目资料照片详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df0af9cb91b5.html")
    Observable<HttpBaseResult<ArrayList<ProjectPeriodModel>>> api_project_picture_detail(
            @Field("erp_url") String erp_url,
            @Field("constructionOrderId") int contractId,
            @Field("hasOpened") int hasOpened);

    /**
     * 授权读取项目手机工单-项目资料对应项下含照片及留言详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df20dd8555a9.html")
    Observable<HttpBaseResult<ArrayList<ProjectMaterialModel>>> api_project_infomation_detail(
            @Field("erp_url") String erp_url,
            @Field("contractId") int contractId,
            @Field("itemCode") String itemCode,
            @Field("hasOpened") int hasOpened);

    /**
     * 授权读取项目手机工单-给照片留言
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dee552ab1358.html")
    Observable<HttpBaseResult<String>> api_project_picture_message(
            @Field("postId") int postId,
            @Field("content") String content,
            @Field("erp_url") String erp_url,
            @Field("userName") String userName,
            @Field("userRole") int userRole);

    /**
     * 获取预算信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dea01ce79782.html")
    Observable<HttpBaseResult<BudgetModel>> budget(
            @Field("erp_url") String erp_url,
            @Field("appointmentId") int appointmentId);

    /**
     * 获取签约url，并保存签约信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5de8b93cb303c.html")
    Observable<HttpBaseResult<SignModel>> api_get_sign_link_by_appointId(
            @Field("customerAccount") String customerAccount,
            @Field("appointId") int appointId,
            @Field("erp_url") String erp_url,
            @Field("contractType") String contractType,
            @Field("customerName") String customerName,
            @Field("phone") String phone,
            @Field("idCard") String idCard,
            @Field("signType") int signType,
            @Field("idCardFront") String idCardFront,
            @Field("idCardBack") String idCardBack);

    /**
     * 获取签约url，并保存签约信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5de8b93cb303c.html")
    Observable<HttpBaseResult<SignModel>> api_get_sign_link_by_contractId(
            @Field("customerAccount") String customerAccount,
            @Field("appointId") int appointId,
            @Field("erp_url") String erp_url,
            @Field("contractType") String contractType,
            @Field("customerName") String customerName,
            @Field("phone") String phone,
            @Field("idCard") String idCard,
            @Field("signType") int signType,
            @Field("contractId") int contractId,
            @Field("idCardFront") String idCardFront,
            @Field("idCardBack") String idCardBack);

    /**
     * 获取合同信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df4f2cf4e951.html")
    Observable<HttpBaseResult<ContractPreviewModel>> api_goto_sign(
            @Field("erp_url") String erp_url,
            @Field("appointId") int appointId,
            @Field("iscustomization") int iscustomization,
            @Field("contractId") int contractId);

    /**
     * 获取项目评价
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5dfb56b1513af.html")
    Observable<HttpBaseResult<ProjectEvaluateModel>> api_get_project_comment(
            @Field("erp_url") String erp_url,
            @Field("customerAccount") String customerAccount,
            @Field("contractId") int contractId);

    /**
     * 上传图片
     */
    @Headers({"version: v2.0"})
    @POST("5df253e0b2e68.html")
    Observable<HttpBaseResult<ArrayList<AfterSaleImageUploadModel>>> api_upload_pictures(
            @Body RequestBody par);

    /**
     * 新的合同列表与签约列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ec3a0e14d37d.html")
    Observable<HttpBaseResult<ArrayList<NewContractModel>>> new_contract_list(
            @Field("customerAccount") String customerAccount);

    /**
     * 可以查看项目进程的合同列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5f0419e947743.html")
    Observable<HttpBaseResult<ArrayList<ContractModel>>> get_process_contract_list(
            @Field("customerAccount") String customerAccount);

    /**
     * 可以评论的合同列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5f041a0ab5f7c.html")
    Observable<HttpBaseResult<ArrayList<ContractModel>>> get_comment_contract_list(
            @Field("customerAccount") String customerAccount);


    /**
     * 可以查看的阶段性存照片的合同列表v2.0
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5f0419b6c922b.html")
    Observable<HttpBaseResult<ArrayList<ContractModel>>> get_information_contract_list(
            @Field("customerAccount") String customerAccount);

    /**
     * 我的方案列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ecf60799f820.html")
    Observable<HttpBaseResult<ArrayList<NewSolutionModel>>> my_solution(
            @Field("customerAccount") String customerAccount);

    /**
     * 套餐选择数量
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ecf645778ad7.html")
    Observable<HttpBaseResult<String>> solution_choose_num(
            @Field("customerAccount") String customerAccount,
            @Field("genreList") String genreList);

    /**
     * 获取选择空间方案
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ed0a2ad43d6c.html")
    Observable<HttpBaseResult<ArrayList<RoomSubject>>> get_select_genre(
            @Field("customerAccount") String customerAccount,
            @Field("hasConfirm") int hasConfirm);

    /**
     * 获取售后的项目列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5e7421c934a00.html")
    Observable<HttpBaseResult<ArrayList<AfterSaleProjectModel>>> getAfterSaleItemList(
            @Field("customerAccount") String customerAccount);

    /**
     * 提交客户售后问题信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5e741d2837619.html")
    Observable<HttpBaseResult<String>> add_problem(
            @Field("customerAccount") String customerAccount,
            @Field("problemTypeId") int problemTypeId,
            @Field("projectName") String projectName,
            @Field("phone") String phone,
            @Field("problemDescription") String problemDescription,
            @Field("picUrls") String picUrls);

    /**
     * 获取问题类型
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5e741c814df89.html")
    Observable<HttpBaseResult<ArrayList<AfterSaleProbleTypeModel>>> getProblemType(
            @Field("customerAccount") String customerAccount);

    /**
     * 获取问题列表
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5e741cf98ff0a.html")
    Observable<HttpBaseResult<ArrayList<AfterSaleCaseModel>>> get_problem_list(
            @Field("customerAccount") String customerAccount);

    /**
     * 获取问题详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5e741e2d9cca4.html")
    Observable<HttpBaseResult<AfterSaleCaseDetailModel>> get_problem_info(
            @Field("problemId") int problemId);

    /**
     * 发表评价
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5f3f5bdca2d1a.html")
    Observable<HttpBaseResult<String>> add_comment(
            @Field("content") String content,
            @Field("phone") String phone,
            @Field("userRole") int userRole,
            @Field("deliveryPlanId") int deliveryPlanId);

    /**
     * 取消选择方案
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5df201c02b0d8.html")
    Observable<HttpBaseResult<String>> api_cancel_solution(
            @Field("customerAccount") String customerAccount,
            @Field("custSolutionId") int custSolutionId);

    /**
     * 获取合同支付信息
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5deda9a4f1ef2.html")
    Observable<HttpBaseResult<ContractPayModel>> contract_order(
            @Field("contractId") int contractId,
            @Field("erp_url") String erp_url,
            @Field("iscustomization") int iscustomization,
            @Field("appointId") int appointId);


    /**
     * 获取方案详情
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ed0b9bf3003b.html")
    Observable<HttpBaseResult<ArrayList<PackageDetailModel>>> get_solution_detail(
            @Field("erp_url") String erp_url,
            @Field("solutionId") int solutionId,
            @Field("customerAccount") String customerAccount);

    /**
     * 判断是否有未支付的订单
     */
    @Headers({"version: v2.0"})
    @FormUrlEncoded
    @POST("5ed0ce1d849ed.html")
    Observable<HttpBaseResult<CheckNoPayBean>> check_nopay_order(
            @Field("customerAccount") String customerAccount);
}
