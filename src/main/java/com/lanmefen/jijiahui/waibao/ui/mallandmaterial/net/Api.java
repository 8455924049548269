/*
 * Gives every screen one shared entry point: getInstance returns a single Api, which builds one
 * GankService for BuildConfig.BASE_URL on first use and keeps it. Each public method takes its
 * arguments plus an ApiSubscriber, gets a Flowable from that service, and passes both to
 * subscribe, which adds the framework's API transformer and scheduler before subscribing. Nothing
 * is returned, so results reach a caller only through its subscriber. Every reply type used here
 * is a BaseResponse, which must therefore implement IModel.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.XApi;

import com.lanmefen.jijiahui.BuildConfig;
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
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect.CollectListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.CaseDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerHomeModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.DesignerScreeningModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer.StudioDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleCommentModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.ArticleDetailsModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall.GoodsListModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomPositionModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.SolutionListInfo;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderDetailModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.ZzOrderListModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The app API calls of the mall and material screens: each method sends the GankService request of
 * the same name with its arguments in the same order, and delivers the reply to the subscriber on
 * the main thread.
 */
public class Api {

    /**
     * Created on the first getInstance call and kept from then on; no method clears it.
     */
    private static Api sInstance;
    private GankService mGankService;

    /**
     * synchronized so that two threads calling at once cannot both see null and build two
     * instances.
     */
    public static synchronized Api getInstance() {
        if (sInstance == null) {
            sInstance = new Api();
        }
        return sInstance;
    }

    /**
     * Built lazily on the first request rather than in the constructor, and reused by every later
     * call.
     */
    private GankService getGankService() {
        if (mGankService == null) {
            mGankService = XApi.get(BuildConfig.BASE_URL, GankService.class);
        }
        return mGankService;
    }

    /** Some screens subscribe with a wider reply type than the service declares, so this casts. */
    @SuppressWarnings("unchecked")
    private static <T extends IModel> void subscribe(Flowable<? extends IModel> flowable, ApiSubscriber<T> subscriber) {
        ((Flowable<T>) flowable)
                .compose(XApi.<T>getApiTransformer())
                .compose(XApi.<T>getScheduler())
                .subscribe(subscriber);
    }

    /**
     * Takes the phone before the ERP URL, whereas most calls here put the ERP URL first. All
     * arguments are positional, so swapping two String arguments still compiles but sends the
     * wrong values.
     */
    public void getQueryCustomer(String phoneNumber, String erpUrl, ApiSubscriber<BaseResponse<CustomerModel>> subscriber) {
        subscribe(getGankService().getQueryCustomer(phoneNumber, erpUrl), subscriber);
    }

    /**
     * Eight positional arguments, five of them adjacent Strings. An Integer left null is handed to
     * the service as null.
     */
    public void getDetailMaterialScan(String phoneNumber, String materialCode, String customerAccount, String erpUrl, String user_id, Integer solutionId, String budgetTypeCode, String roomInfoId, ApiSubscriber<BaseResponse<MaterialScanInfoModel>> subscriber) {
        subscribe(getGankService().getDetailMaterialScan(phoneNumber, materialCode, customerAccount, erpUrl, user_id, solutionId, budgetTypeCode, roomInfoId), subscriber);
    }

    /**
     * Thirteen arguments of mixed boxed types. A null isReplace or Integer id reaches the service
     * unchanged, not as false or 0.
     */
    public void postJoinConfiguration(String customerAccount, Integer selectNumber, String partTypeCode, Integer isCustomization, Integer materialId, String materialCode, String erpUrl, Integer oldMaterialId, Boolean isReplace, Integer roomInfoCode, Integer materialTypeId, Integer solutionId, String budgetTypeCode, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postJoinConfiguration(customerAccount, selectNumber, partTypeCode, isCustomization, materialId, materialCode, erpUrl, oldMaterialId, isReplace, roomInfoCode, materialTypeId, solutionId, budgetTypeCode), subscriber);
    }

    /**
     * Shares solutionId, budgetTypeCode and roomInfoId with getDetailMaterialScan and
     * postSubmitMaterial, in the same relative order and with roomInfoId as a String.
     */
    public void getMyMaterial(String customerAccount, String erpUrl, Integer solutionId, String budgetTypeCode, String roomInfoId, ApiSubscriber<BaseResponse<MyMaterialModel>> subscriber) {
        subscribe(getGankService().getMyMaterial(customerAccount, erpUrl, solutionId, budgetTypeCode, roomInfoId), subscriber);
    }

    /**
     * The reply data is a list of SolutionListInfo, the same type that getCustomerSolution
     * returns.
     */
    public void getSolutionList(String erpUrl, ApiSubscriber<BaseResponse<List<SolutionListInfo>>> subscriber) {
        subscribe(getGankService().getSolutionList(erpUrl), subscriber);
    }

    /**
     * getNewSolutionDetail takes the same two arguments but expects a list of PackageDetailModel
     * instead.
     */
    public void getSolutionDetail(String erpUrl, Integer solutionId, ApiSubscriber<BaseResponse<SolutionDetailModel>> subscriber) {
        subscribe(getGankService().getSolutionDetail(erpUrl, solutionId), subscriber);
    }

    /**
     * selectInfoId and selectInfoNum are each a single String, so the caller passes them already
     * in string form.
     */
    public void postSubmitMaterial(String erpUrl, String customerAccount, String selectInfoId, String selectInfoNum, Integer solutionId, String budgetTypeCode, String roomInfoId, ApiSubscriber<BaseResponse<String>> subscriber) {
        subscribe(getGankService().postSubmitMaterial(erpUrl, customerAccount, selectInfoId, selectInfoNum, solutionId, budgetTypeCode, roomInfoId), subscriber);
    }

    /**
     * Has the same reply type as getSearchCustomer, and both page through results with pageIndex.
     */
    public void getCustomerList(String phoneNumber, String erpUrl, Integer pageIndex, ApiSubscriber<BaseResponse<CustomerListInfoModel>> subscriber) {
        subscribe(getGankService().getCustomerList(phoneNumber, erpUrl, pageIndex), subscriber);
    }

    /**
     * solutionPrice is a Float and appointId comes last. The reply data is a CustomerDetailModel.
     */
    public void getFindRoom(String customerAccount, String erpUrl, Integer selectId, String budgetTypeCode, Integer roomInfoId, String solutionName, Float solutionPrice, Integer appointId, ApiSubscriber<BaseResponse<CustomerDetailModel>> subscriber) {
        subscribe(getGankService().getFindRoom(customerAccount, erpUrl, selectId, budgetTypeCode, roomInfoId, solutionName, solutionPrice, appointId), subscriber);
    }

    /**
     * The phone comes first, then erpUrl, then the name.
     */
    public void getSearchCustomer(String phone, String erpUrl, String name, Integer pageIndex, ApiSubscriber<BaseResponse<CustomerListInfoModel>> subscriber) {
        subscribe(getGankService().getSearchCustomer(phone, erpUrl, name, pageIndex), subscriber);
    }

    /**
     * isFromRoom is an Integer rather than a boolean, so the caller chooses the number that is
     * sent.
     */
    public void postDeleteMaterial(String erpUrl, String selectInfoId, Integer isFromRoom, ApiSubscriber<BaseResponse<String>> subscriber) {
        subscribe(getGankService().postDeleteMaterial(erpUrl, selectInfoId, isFromRoom), subscriber);
    }

    /**
     * The new number travels as a String, not as a number type.
     */
    public void postUpdateMaterialNumber(String erpUrl, String selectInfoId, String number, Integer isFromRoom, ApiSubscriber<BaseResponse<String>> subscriber) {
        subscribe(getGankService().postUpdateMaterialNumber(erpUrl, selectInfoId, number, isFromRoom), subscriber);
    }

    /**
     * ZzOrderFragment.getReserveList handles a reply of this shape: a list of ZzOrderListModel.
     */
    public void getReserveList(String erpUrl, String customerAccount, ApiSubscriber<BaseResponse<List<ZzOrderListModel>>> subscriber) {
        subscribe(getGankService().getReserveList(erpUrl, customerAccount), subscriber);
    }

    /**
     * Takes erpUrl and customerAccount before appointId, whereas getDesignerReserveDetail puts
     * appointId first.
     */
    public void getReserveDetail(String erpUrl, String customerAccount, Integer appointId, ApiSubscriber<BaseResponse<ZzOrderDetailModel>> subscriber) {
        subscribe(getGankService().getReserveDetail(erpUrl, customerAccount, appointId), subscriber);
    }

    /**
     * Needs only erpUrl and appointId.
     */
    public void postCancelReservation(String erpUrl, Integer appointId, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postCancelReservation(erpUrl, appointId), subscriber);
    }

    /**
     * Uses a raw BaseResponse subscriber, so the reply's data carries no generic type for the
     * caller.
     */
    public void postJoinCollecting(String code, String userId, Integer isCollect, ApiSubscriber<BaseResponse> subscriber) {
        subscribe(getGankService().postJoinCollecting(code, userId, isCollect), subscriber);
    }

    /**
     * Paged by both pageIndex and pageSize; the reply wraps CollectListModel items in a BasePage.
     */
    public void getMyCollectList(String type, String userId, Integer pageIndex, Integer pageSize, ApiSubscriber<BaseResponse<BasePage<CollectListModel>>> subscriber) {
        subscribe(getGankService().getMyCollectList(type, userId, pageIndex, pageSize), subscriber);
    }

    /**
     * The paging arguments come before articleId here.
     */
    public void getArticleComment(Integer pageIndex, Integer pageSize, String articleId, ApiSubscriber<BaseResponse<BasePage<ArticleCommentModel>>> subscriber) {
        subscribe(getGankService().getArticleComment(pageIndex, pageSize, articleId), subscriber);
    }

    /**
     * Also gets a raw BaseResponse reply, and sends customerCode and erpUrl along with the
     * content.
     */
    public void postArticleComment(String article_id, String customerCode, String content, String erpUrl, ApiSubscriber<BaseResponse> subscriber) {
        subscribe(getGankService().postArticleComment(article_id, customerCode, content, erpUrl), subscriber);
    }

    public void postArticleJoinCollecting(String article_id, String userId, Integer isCollect, ApiSubscriber<BaseResponse> subscriber) {
        subscribe(getGankService().postArticleJoinCollecting(article_id, userId, isCollect), subscriber);
    }

    /**
     * Takes no arguments, and the reply is a list of Object, so each item's type is left for the
     * caller to work out.
     */
    public void getMallHome(ApiSubscriber<BaseResponse<List<Object>>> subscriber) {
        subscribe(getGankService().getMallHome(), subscriber);
    }

    /**
     * Returns the same BasePage of CollectListModel as getMyCollectList, with title sent after the
     * paging arguments.
     */
    public void getArticleList(Integer pageIndex, Integer pageSize, String title, ApiSubscriber<BaseResponse<BasePage<CollectListModel>>> subscriber) {
        subscribe(getGankService().getArticleList(pageIndex, pageSize, title), subscriber);
    }

    public void getDesignerHome(ApiSubscriber<BaseResponse<DesignerHomeModel>> subscriber) {
        subscribe(getGankService().getDesignerHome(), subscriber);
    }

    /**
     * This call and the next two fill the three option types of DesignerScreeningModel, and none
     * of them takes arguments.
     */
    public void getDesignerStyle(ApiSubscriber<BaseResponse<List<DesignerScreeningModel.DesignerStyleBean>>> subscriber) {
        subscribe(getGankService().getDesignerStyle(), subscriber);
    }

    public void getExperience(ApiSubscriber<BaseResponse<List<DesignerScreeningModel.ExperienceBean>>> subscriber) {
        subscribe(getGankService().getExperience(), subscriber);
    }

    public void getRoomType(ApiSubscriber<BaseResponse<List<DesignerScreeningModel.RoomTypeBean>>> subscriber) {
        subscribe(getGankService().getRoomType(), subscriber);
    }

    /**
     * The reply data is typed only as Object, as in getStudioList and getWorkList, so the caller
     * converts it into a list model itself.
     */
    public void getDesignerList(String keywords, String experience, String style_id, String order, String name, Integer pageIndex, Integer pageSize, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().getDesignerList(keywords, experience, style_id, order, name, pageIndex, pageSize), subscriber);
    }

    public void getDesignerDetail(String designer_id, String user_id, ApiSubscriber<BaseResponse<DesignerDetailModel>> subscriber) {
        subscribe(getGankService().getDesignerDetail(designer_id, user_id), subscriber);
    }

    /**
     * isLike is an Integer, and the raw BaseResponse reply carries no typed data.
     */
    public void postLikeCase(String work_id, String user_id, String customerAccount, Integer isLike, ApiSubscriber<BaseResponse> subscriber) {
        subscribe(getGankService().postLikeCase(work_id, user_id, customerAccount, isLike), subscriber);
    }

    /**
     * Seven String arguments in a row, whose order must match the service exactly, because the
     * compiler cannot catch a swap.
     */
    public void postReservationDesigner(String user_id, String customerAccount, String designer_id, String user_name, String tel, String address, String studio_id, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postReservationDesigner(user_id, customerAccount, designer_id, user_name, tel, address, studio_id), subscriber);
    }

    /**
     * appointId comes first, then customerAccount; the reply data is a DesignerOrderDetailModel.
     */
    public void getDesignerReserveDetail(Integer appointId, String customerAccount, ApiSubscriber<BaseResponse<DesignerOrderDetailModel>> subscriber) {
        subscribe(getGankService().getDesignerReserveDetail(appointId, customerAccount), subscriber);
    }

    /**
     * Takes only the booking id, unlike postCancelReservation, which also takes erpUrl.
     */
    public void postCancelDesignerReservation(Integer appoint_id, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postCancelDesignerReservation(appoint_id), subscriber);
    }

    public void getArticleDetails(String article_id, String customerCode, ApiSubscriber<BaseResponse<ArticleDetailsModel>> subscriber) {
        subscribe(getGankService().getArticleDetails(article_id, customerCode), subscriber);
    }

    public void postCancelSolution(Integer solutionId, String customerAccount, Integer roomInfoId, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postCancelSolution(solutionId, customerAccount, roomInfoId), subscriber);
    }

    /**
     * Returns PackageDetailModel from the microdecoration package rather than a model from this
     * package.
     */
    public void getNewSolutionDetail(String erpUrl, Integer solutionId, ApiSubscriber<BaseResponse<List<PackageDetailModel>>> subscriber) {
        subscribe(getGankService().getNewSolutionDetail(erpUrl, solutionId), subscriber);
    }

    /**
     * The reply is a single RoomInfoModel, while getRoomPositionAll returns the positions as a
     * list.
     */
    public void getSelectRoom(String erpUrl, String customerAccount, ApiSubscriber<BaseResponse<RoomInfoModel>> subscriber) {
        subscribe(getGankService().getSelectRoom(erpUrl, customerAccount), subscriber);
    }

    /**
     * This call and the next use the parameter name erp_url, but it sits in the same first
     * position as erpUrl elsewhere.
     */
    public void getRoomPositionAll(String erp_url, String customerAccount, ApiSubscriber<BaseResponse<List<RoomPositionModel>>> subscriber) {
        subscribe(getGankService().getRoomPositionAll(erp_url, customerAccount), subscriber);
    }

    /**
     * The room list travels as one String, so the caller encodes it before calling.
     */
    public void postAddRoomPosition(String erp_url, String customerAccount, String roomList, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postAddRoomPosition(erp_url, customerAccount, roomList), subscriber);
    }

    /**
     * totalArea is a Float, and both roomInfoId and roomInfoName are sent.
     */
    public void postSelectSolution(String erpUrl, Integer solutionId, Integer roomInfoId, String roomInfoName, String customerAccount, Float totalArea, String solutionName, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postSelectSolution(erpUrl, solutionId, roomInfoId, roomInfoName, customerAccount, totalArea, solutionName), subscriber);
    }

    public void postRoomArea(String erpUrl, String customerAccount, String setValue, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postRoomArea(erpUrl, customerAccount, setValue), subscriber);
    }

    /**
     * Five Strings followed by selectId; as elsewhere, the order is checked only by type.
     */
    public void postBookingRoom(String erpUrl, String customerAccount, String customerName, String contact, String address, Integer selectId, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().postBookingRoom(erpUrl, customerAccount, customerName, contact, address, selectId), subscriber);
    }

    public void getCustomerSolution(String erpUrl, String customerAccount, ApiSubscriber<BaseResponse<List<SolutionListInfo>>> subscriber) {
        subscribe(getGankService().getCustomerSolution(erpUrl, customerAccount), subscriber);
    }

    public void getMainTypeList(ApiSubscriber<BaseResponse<List<ClassifyModel>>> subscriber) {
        subscribe(getGankService().getMainTypeList(), subscriber);
    }

    public void getChildTypeList(Integer maintypeId, ApiSubscriber<BaseResponse<List<ClassifyChildModel>>> subscriber) {
        subscribe(getGankService().getChildTypeList(maintypeId), subscriber);
    }

    /**
     * budgetType and budgetTypeCode are both sent and sit far apart in the argument list, so keep
     * each in its position.
     */
    public void getListMaterial(String partTypeCode, String companyCode, String budgetType, Integer materialTypeId, Integer pageIndex, Integer pageSize, Integer customizationTypeID, String budgetTypeCode, ApiSubscriber<BaseResponse<MaterialListModel>> subscriber) {
        subscribe(getGankService().getListMaterial(partTypeCode, companyCode, budgetType, materialTypeId, pageIndex, pageSize, customizationTypeID, budgetTypeCode), subscriber);
    }

    /**
     * The three-argument form. The overload below adds partTypeCode and solutionId, and each calls
     * the GankService overload with the same arguments.
     */
    public void getDetailMaterial(String materialCode, String customerAccount, String user_id, ApiSubscriber<BaseResponse<MaterialInfoModel>> subscriber) {
        subscribe(getGankService().getDetailMaterial(materialCode, customerAccount, user_id), subscriber);
    }

    public void getDetailMaterial(String materialCode, String customerAccount, String user_id, String partTypeCode, Integer solutionId, ApiSubscriber<BaseResponse<MaterialInfoModel>> subscriber) {
        subscribe(getGankService().getDetailMaterial(materialCode, customerAccount, user_id, partTypeCode, solutionId), subscriber);
    }

    public void getHotKeywords(String type, ApiSubscriber<BaseResponse<List<HotKeywordsModel>>> subscriber) {
        subscribe(getGankService().getHotKeywords(type), subscriber);
    }

    public void getCaseDetail(String work_id, String user_id, ApiSubscriber<BaseResponse<CaseDetailModel>> subscriber) {
        subscribe(getGankService().getCaseDetail(work_id, user_id), subscriber);
    }

    /**
     * Pairs an item id with user_id, as getCaseDetail and getDesignerDetail do.
     */
    public void getStudioDetail(String studio_id, String user_id, ApiSubscriber<BaseResponse<StudioDetailModel>> subscriber) {
        subscribe(getGankService().getStudioDetail(studio_id, user_id), subscriber);
    }

    public void getStudioList(String studio_type, String keywords, Integer pageIndex, Integer pageSize, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().getStudioList(studio_type, keywords, pageIndex, pageSize), subscriber);
    }

    /**
     * Eight arguments, with studio_id first and studio_type fifth, unlike getStudioList, where
     * studio_type comes first.
     */
    public void getWorkList(String studio_id, String keywords, Integer pageIndex, Integer pageSize, String studio_type, String room_type, String style, String order, ApiSubscriber<BaseResponse<Object>> subscriber) {
        subscribe(getGankService().getWorkList(studio_id, keywords, pageIndex, pageSize, studio_type, room_type, style, order), subscriber);
    }

    /**
     * Takes type and item_id where postJoinCollecting takes code; both send a user id and
     * isCollect and get a raw BaseResponse back.
     */
    public void postApiCollect(String type, String item_id, String user_id, Integer isCollect, ApiSubscriber<BaseResponse> subscriber) {
        subscribe(getGankService().postApiCollect(type, item_id, user_id, isCollect), subscriber);
    }

    /**
     * others is an Integer placed after budgetTypeCode, and the reply data is a GoodsListModel.
     */
    public void getSearchGoods(String materialName, Integer materialTypeId, Integer pageIndex, Integer pageSize, Integer customizationTypeID, String partTypeCode, String budgetTypeCode, Integer others, ApiSubscriber<BaseResponse<GoodsListModel>> subscriber) {
        subscribe(getGankService().getSearchGoods(materialName, materialTypeId, pageIndex, pageSize, customizationTypeID, partTypeCode, budgetTypeCode, others), subscriber);
    }
}
