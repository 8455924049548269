/*
 * Wraps a Retrofit service for the micro-decoration endpoints behind one lazily created shared
 * instance. The constructor builds an OkHttp client with 15-second connect and read timeouts, then
 * a Retrofit instance on BuildConfig.BASE_URL with a custom converter and the RxJava 2 call
 * adapter. Every request method forwards its arguments to a service call and passes the resulting
 * Observable to toSubscribe. toSubscribe unwraps the reply's data, runs the request on the io
 * scheduler and delivers the result to the caller's DisposableObserver on the Android main thread.
 * Callers keep that observer to dispose of a request; nothing here holds on to it.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service;

import com.lanmefen.jijiahui.BuildConfig;
import com.lanmefen.jijiahui.net.php_api.CusGsonConverterFactory;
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
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectProgressModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ReservationDetailSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoleSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomMaterialSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.RoomSubject;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.SignModel;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 微装接口：MicroDecorationService 的封装。每个方法发出请求，在 io 线程执行，在主线程把 data 交给观察者。
 */
public class MicroDecorationApi {

    /**
     * Seconds, used for both the connect and read timeouts; the write timeout keeps OkHttp's
     * default.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * Set once by getInstance and then shared, along with its client, by every caller.
     */
    private static MicroDecorationApi mInstance;
    /**
     * Retrofit-generated proxy that every request method goes through.
     */
    private final MicroDecorationService mService;

    private MicroDecorationApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The RxJava 2 adapter lets the service return Observable<HttpBaseResult<T>>, the type
        // toSubscribe expects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BuildConfig.BASE_URL)
                .addConverterFactory(CusGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mService = retrofit.create(MicroDecorationService.class);
    }

    /**
     * Being synchronized makes the null check and the creation atomic, so concurrent first calls
     * still build only one instance and one OkHttp client.
     */
    public static synchronized MicroDecorationApi getInstance() {
        if (mInstance == null) {
            mInstance = new MicroDecorationApi();
        }
        return mInstance;
    }

    /**
     * The Observable is cold: nothing is sent until the subscribe at the end, so each wrapper call
     * makes exactly one request.
     */
    private <T> void toSubscribe(Observable<HttpBaseResult<T>> o, DisposableObserver<T> observer) {
        // Network, timeout and parsing failures skip this map and reach the observer's onError,
        // which also runs on the main thread.
        o.map(new Function<HttpBaseResult<T>, T>() {
            @Override
            public T apply(HttpBaseResult<T> result) {
                // Only data is passed on; RxJava 2 forbids null from map, so a reply whose data is
                // null ends in onError with a NullPointerException instead of onNext.
                return result.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取角色信息
     */
    public void get_role(DisposableObserver<RoleSubject> observer, String phone) {
        // Keyed by phone alone; the single RoleSubject arrives on the main thread.
        toSubscribe(mService.get_role(phone), observer);
    }

    /**
     * 用户空间列表
     */
    public void user_room_location(DisposableObserver<ArrayList<RoomSubject>> observer, String phone) {
        // The whole list comes back in one reply; there is no paging argument.
        toSubscribe(mService.user_room_location(phone), observer);
    }

    /**
     * 用户提交预约信息
     */
    public void user_submit_appointment(DisposableObserver<String> observer, String erpUrl, String phone, String contact, String convenientStartTime, String convenientEndTime, String otherDemand, String customerSolutions, String address, String customerName) {
        // Nine strings are forwarded unchanged in this order, so swapping two of them, e.g.
        // contact and phone, would still compile; the reply data is a plain String.
        toSubscribe(mService.user_submit_appointment(erpUrl, phone, contact, convenientStartTime, convenientEndTime, otherDemand, customerSolutions, address, customerName), observer);
    }

    /**
     * 标准套餐列表
     */
    public void solution_list(DisposableObserver<ArrayList<PackageModel>> observer, String erpUrl, String phone, int genreId, int custSolutionId) {
        // genreId and custSolutionId are ints and pass through unchanged after erpUrl and phone.
        toSubscribe(mService.solution_list(erpUrl, phone, genreId, custSolutionId), observer);
    }

    /**
     * 套餐详情
     */
    public void customize_solution_details(DisposableObserver<ArrayList<CustomizePackageDetailModel>> observer, String erpUrl, int solutionId, String phone) {
        // The order erpUrl, solutionId, phone matches the service call exactly.
        toSubscribe(mService.customize_solution_details(erpUrl, solutionId, phone), observer);
    }

    /**
     * 选择方案
     */
    public void select_solution(DisposableObserver<String> observer, String phone, int genreId, String genreName, String solutionName, boolean hasConfirm, int solutionId, int custSolutionId) {
        // Takes no erpUrl; hasConfirm is a boolean here, while get_select_genre takes it as an
        // int.
        toSubscribe(mService.select_solution(phone, genreId, genreName, solutionName, hasConfirm, solutionId, custSolutionId), observer);
    }

    /**
     * 全部预约列表
     */
    public void all_reservation_list(DisposableObserver<ArrayList<NewReservationSubject>> observer, String phone) {
        // Phone-only lookup; every reservation arrives in one list.
        toSubscribe(mService.all_reservation_list(phone), observer);
    }

    /**
     * 预约详情
     */
    public void reservation_detail(DisposableObserver<ReservationDetailSubject> observer, String erpUrl, int appointId) {
        // Uses the same erpUrl and int appointId pair that cancel_reservation takes.
        toSubscribe(mService.reservation_detail(erpUrl, appointId), observer);
    }

    /**
     * 取消预约
     */
    public void cancel_reservation(DisposableObserver<String> observer, String erpUrl, int appointId) {
        // Same arguments as reservation_detail; the reply data is a String.
        toSubscribe(mService.cancel_reservation(erpUrl, appointId), observer);
    }

    /**
     * 指派订单
     */
    public void assign_order(DisposableObserver<String> observer, int designateId, String erpUrl) {
        // designateId comes before erpUrl here, the reverse of most ERP-scoped calls.
        toSubscribe(mService.assign_order(designateId, erpUrl), observer);
    }

    /**
     * 抢单列表
     */
    public void list_of_robbed_documents(DisposableObserver<ArrayList<PMInfoListModel>> observer, String erpUrl, String phone) {
        // Keyed by erpUrl and phone; the element type is PMInfoListModel.
        toSubscribe(mService.list_of_robbed_documents(erpUrl, phone), observer);
    }

    /**
     * 支付宝支付
     */
    public void alipay(DisposableObserver<AliPayParSubject> observer, int order_id, String out_trade_no) {
        // Not ERP-scoped: order_id and out_trade_no are the only inputs.
        toSubscribe(mService.alipay(order_id, out_trade_no), observer);
    }

    /**
     * 微信支付
     */
    public void wxPay(DisposableObserver<WxPayParSubject> observer, int order_id, String out_trade_no) {
        // Same inputs as alipay, but the data is a WxPayParSubject.
        toSubscribe(mService.wxPay(order_id, out_trade_no), observer);
    }

    /**
     * 用户手动评价
     */
    public void api_add_project_comment(DisposableObserver<String> observer, String erpUrl, String phone, int contractId, int managerSatisfaction, int designerSatisfaction, int overallSatisfaction, String tagCode, String feedbackContent) {
        // The three satisfaction scores are ints passed as given; no range is checked here.
        toSubscribe(mService.api_add_project_comment(erpUrl, phone, contractId, managerSatisfaction, designerSatisfaction, overallSatisfaction, tagCode, feedbackContent), observer);
    }

    /**
     * 生成支付交易单号
     */
    public void api_creat_order(DisposableObserver<GenTradeModel> observer, String erpUrl, int contractId, String phone, int appointId, float price) {
        // price is sent as a float, alongside the contract and appointment ids; the reply is a
        // GenTradeModel.
        toSubscribe(mService.api_creat_order(erpUrl, contractId, phone, appointId, price), observer);
    }

    /**
     * 查询用户空间物料
     */
    public void api_get_my_material(DisposableObserver<ArrayList<RoomMaterialSubject>> observer, String erpUrl, String phone) {
        // Keyed by erpUrl and phone; the reply is a list of RoomMaterialSubject.
        toSubscribe(mService.api_get_my_material(erpUrl, phone), observer);
    }

    /**
     * 获取订单详情
     */
    public void api_get_order_detail(DisposableObserver<PayOrderDetailModel> observer, int order_id) {
        // Needs only order_id, with no phone or erpUrl.
        toSubscribe(mService.api_get_order_detail(order_id), observer);
    }

    /**
     * 获取支付预览
     */
    public void api_get_ready_topay(DisposableObserver<PayReadyModel> observer, int appointId, int contractId) {
        // appointId and contractId are both ints and keep this order.
        toSubscribe(mService.api_get_ready_topay(appointId, contractId), observer);
    }

    /**
     * 授权读取项目进程
     */
    public void api_project_process(DisposableObserver<ProjectProgressModel> observer, int contractId, String erpUrl, String phone) {
        // contractId leads here, followed by erpUrl and phone.
        toSubscribe(mService.api_project_process(contractId, erpUrl, phone), observer);
    }

    /**
     * 授权读取项目手机工单-项目资料类别信息
     */
    public void api_get_project_infomation_type(DisposableObserver<ArrayList<ProjectMaterialTypeModel>> observer, int contractId, String erpUrl) {
        // The wrapper takes contractId before erpUrl but hands erpUrl first to the service, so the
        // two argument orders differ.
        toSubscribe(mService.api_get_project_infomation_type(erpUrl, contractId), observer);
    }

    /**
     * 授权读取项目手机工单-项目资料对应项下含照片及留言详情
     */
    public void api_project_infomation_detail(DisposableObserver<ArrayList<ProjectMaterialModel>> observer, int contractId, String erpUrl, String itemCode, int hasOpened) {
        // Reordered like the call above: erpUrl goes first to the service, then contractId,
        // itemCode and hasOpened.
        toSubscribe(mService.api_project_infomation_detail(erpUrl, contractId, itemCode, hasOpened), observer);
    }

    /**
     * 获取预算信息
     */
    public void budget(DisposableObserver<BudgetModel> observer, String erpUrl, int appointmentId) {
        // Keyed by erpUrl and an int appointmentId; the reply is one BudgetModel.
        toSubscribe(mService.budget(erpUrl, appointmentId), observer);
    }

    /**
     * 获取签约url，并保存签约信息
     */
    public void api_get_sign_link_by_appointId(DisposableObserver<SignModel> observer, String customerAccount, int appointId, String erpUrl, String contractType, String customerName, String phone, String idCard, int signType, String idCardFront, String idCardBack) {
        // Ten values are forwarded in the wrapper's own order; idCardFront and idCardBack are
        // strings, not files.
        toSubscribe(mService.api_get_sign_link_by_appointId(customerAccount, appointId, erpUrl, contractType, customerName, phone, idCard, signType, idCardFront, idCardBack), observer);
    }

    /**
     * 获取签约url，并保存签约信息
     */
    public void api_get_sign_link_by_contractId(DisposableObserver<SignModel> observer, String customerAccount, int appointId, String erpUrl, String contractType, String customerName, String phone, String idCard, int signType, int contractId, String idCardFront, String idCardBack) {
        // Same as the appointId variant, with contractId inserted before the two id-card strings.
        toSubscribe(mService.api_get_sign_link_by_contractId(customerAccount, appointId, erpUrl, contractType, customerName, phone, idCard, signType, contractId, idCardFront, idCardBack), observer);
    }

    /**
     * 获取合同信息
     */
    public void api_goto_sign(DisposableObserver<ContractPreviewModel> observer, int appointId, String erpUrl, int iscustomization, int contractId) {
        // The wrapper's appointId, erpUrl order is swapped to erpUrl, appointId for the service;
        // iscustomization is an int.
        toSubscribe(mService.api_goto_sign(erpUrl, appointId, iscustomization, contractId), observer);
    }

    /**
     * 获取项目评价
     */
    public void api_get_project_comment(DisposableObserver<ProjectEvaluateModel> observer, String erpUrl, String phone, int contractId) {
        // The read side of api_add_project_comment, keyed by the same erpUrl, phone and
        // contractId.
        toSubscribe(mService.api_get_project_comment(erpUrl, phone, contractId), observer);
    }

    /**
     * 新的合同列表与签约列表
     */
    public void new_contract_list(DisposableObserver<ArrayList<NewContractModel>> observer, String phone) {
        // Phone-only; its elements are NewContractModel, not the ContractModel used by the three
        // list calls below.
        toSubscribe(mService.new_contract_list(phone), observer);
    }

    /**
     * 可以查看项目进程的合同列表
     */
    public void get_process_contract_list(DisposableObserver<ArrayList<ContractModel>> observer, String phone) {
        // This call and the next two share one signature and the ContractModel element type; they
        // differ only in which service method they call.
        toSubscribe(mService.get_process_contract_list(phone), observer);
    }

    /**
     * 可以评论的合同列表
     */
    public void get_comment_contract_list(DisposableObserver<ArrayList<ContractModel>> observer, String phone) {
        // Another ContractModel list, this time from the comment endpoint.
        toSubscribe(mService.get_comment_contract_list(phone), observer);
    }

    /**
     * 可以查看的阶段性存照片的合同列表v2.0
     */
    public void get_information_contract_list(DisposableObserver<ArrayList<ContractModel>> observer, String phone) {
        // The last of the three ContractModel list calls.
        toSubscribe(mService.get_information_contract_list(phone), observer);
    }

    /**
     * 我的方案列表
     */
    public void my_solution(DisposableObserver<ArrayList<NewSolutionModel>> observer, String phone) {
        // Phone-only; the reply is a list of NewSolutionModel.
        toSubscribe(mService.my_solution(phone), observer);
    }

    /**
     * 套餐选择数量
     */
    public void solution_choose_num(DisposableObserver<String> observer, String phone, String genreList) {
        // genreList travels as one String, so the caller must join any list before calling.
        toSubscribe(mService.solution_choose_num(phone, genreList), observer);
    }

    /**
     * 获取选择空间方案
     */
    public void get_select_genre(DisposableObserver<ArrayList<RoomSubject>> observer, String phone, int hasConfirm) {
        // hasConfirm is an int here, unlike the boolean in select_solution; the reply reuses
        // RoomSubject, as user_room_location does.
        toSubscribe(mService.get_select_genre(phone, hasConfirm), observer);
    }

    /**
     * 获取售后的项目列表
     */
    public void getAfterSaleItemList(DisposableObserver<ArrayList<AfterSaleProjectModel>> observer, String phone) {
        // Phone-only; the reply is a list of AfterSaleProjectModel.
        toSubscribe(mService.getAfterSaleItemList(phone), observer);
    }

    /**
     * 提交客户售后问题信息
     */
    public void add_problem(DisposableObserver<String> observer, String customerAccount, int problemTypeId, String projectName, String phone, String problemDescription, String picUrls) {
        // picUrls is a single String, so the caller must combine several pictures into it.
        toSubscribe(mService.add_problem(customerAccount, problemTypeId, projectName, phone, problemDescription, picUrls), observer);
    }

    /**
     * 获取问题类型
     */
    public void getProblemType(DisposableObserver<ArrayList<AfterSaleProbleTypeModel>> observer, String phone) {
        // Phone-only; the reply is a list of AfterSaleProbleTypeModel.
        toSubscribe(mService.getProblemType(phone), observer);
    }

    /**
     * 获取问题详情
     */
    public void get_problem_info(DisposableObserver<AfterSaleCaseDetailModel> observer, int problemId) {
        // Keyed by problemId alone.
        toSubscribe(mService.get_problem_info(problemId), observer);
    }

    /**
     * 发表评价
     */
    public void add_comment(DisposableObserver<String> observer, String content, String phone, int userRole, int deliveryPlanId) {
        // userRole and deliveryPlanId are ints; the reply data is a String.
        toSubscribe(mService.add_comment(content, phone, userRole, deliveryPlanId), observer);
    }

    /**
     * 取消选择方案
     */
    public void api_cancel_solution(DisposableObserver<String> observer, String phone, int custSolutionId) {
        // Takes the same kind of int custSolutionId that select_solution sends.
        toSubscribe(mService.api_cancel_solution(phone, custSolutionId), observer);
    }

    /**
     * 获取合同支付信息
     */
    public void contract_order(DisposableObserver<ContractPayModel> observer, int contractId, String erpUrl, int iscustomization, int appointId) {
        // contractId comes first here, whereas api_goto_sign leads with appointId.
        toSubscribe(mService.contract_order(contractId, erpUrl, iscustomization, appointId), observer);
    }

    /**
     * 获取方案详情
     */
    public void get_solution_detail(DisposableObserver<ArrayList<PackageDetailModel>> observer, String erpUrl, int solutionId, String phone) {
        // Same arguments as customize_solution_details, but the reply is a list of
        // PackageDetailModel.
        toSubscribe(mService.get_solution_detail(erpUrl, solutionId, phone), observer);
    }

    /**
     * 判断是否有未支付的订单
     */
    public void check_nopay_order(DisposableObserver<CheckNoPayBean> observer, String phone) {
        // Phone-only; the single CheckNoPayBean arrives on the main thread.
        toSubscribe(mService.check_nopay_order(phone), observer);
    }

    /**
     * 获取问题列表
     */
    public void getAfterSaleProblemList(DisposableObserver<ArrayList<AfterSaleCaseModel>> observer, String phone) {
        // The wrapper's name differs from the service method it calls, get_problem_list.
        toSubscribe(mService.get_problem_list(phone), observer);
    }

    /**
     * 上传图片：每个本地文件作为一个文件段上传
     */
    public void api_upload_pictures(DisposableObserver<ArrayList<AfterSaleImageUploadModel>> observer, ArrayList<String> paths) {
        // The FORM type sends the parts as multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts are named by index, e.g. three paths give file0, file1 and file2; an empty list
        // adds no parts, and build() then throws.
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            builder.addFormDataPart("file" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The whole multipart body goes to the service as a single argument.
        toSubscribe(mService.api_upload_pictures(builder.build()), observer);
    }
}
