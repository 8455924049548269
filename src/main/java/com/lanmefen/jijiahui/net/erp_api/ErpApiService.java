/*
 * Retrofit service interface for the ERP endpoints covering home and soft-furnishing solutions,
 * appointments, bills, room and style data, and packages. Each call returns an RxJava Observable
 * of ErpBaseResult wrapping the payload. Paths are relative, so the Retrofit base URL decides the
 * host. GET calls pass their arguments as query strings, while the appoint POSTs take a prebuilt
 * RequestBody whose JSON the caller must build. When CusGsonResponseBodyConverter handles the
 * response, a false status reaches the subscriber as an ApiException error.
 */
package com.lanmefen.jijiahui.net.erp_api;

import com.lanmefen.jijiahui.model.BillModel;
import com.lanmefen.jijiahui.model.JzReservationModel;
import com.lanmefen.jijiahui.model.JzSolutionDetailModel;
import com.lanmefen.jijiahui.model.JzSolutionModel;
import com.lanmefen.jijiahui.model.PackageModel;
import com.lanmefen.jijiahui.model.PartRoom;
import com.lanmefen.jijiahui.model.ParttypePackageModel;
import com.lanmefen.jijiahui.model.RzReservationModel;
import com.lanmefen.jijiahui.model.RzRoomInfoDetailModel;
import com.lanmefen.jijiahui.model.RzSolutionModel;
import com.lanmefen.jijiahui.model.SoftBudgetModel;
import com.lanmefen.jijiahui.model.SoftRoomInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ErpApiService {

    //家装获取订单
    @GET("part/getSolution")
    Observable<ErpBaseResult<List<JzSolutionModel>>> getJzSolution(@Query("account") String account);

    /**
     * Bills are looked up by customerAccount, while the solution lookups above take a parameter
     * named account.
     */
    @GET("unionpay/bill")
    Observable<ErpBaseResult<List<BillModel>>> getBills(@Query("customerAccount") String customerAccount);

    /**
     * POST with no body: the bill id travels as the CsaoBBillId query parameter, and the payload
     * is typed Object, so callers get no typed data back.
     */
    @POST("unionpay/cancel")
    Observable<ErpBaseResult<Object>> unionpayCancle(@Query("CsaoBBillId") int csaoBBillId);

    //家装获取预约
    @GET("part/getSolutions")
    Observable<ErpBaseResult<JzReservationModel>> getJzSolutions(@Query("appointId") int appointId);

    //家装获取预约详情
    @GET("part/getSolutionDetail")
    Observable<ErpBaseResult<JzSolutionDetailModel>> getSolutionDetail(@Query("appointId") int appointId);

    //家装提交预约
    @POST("part/appoint")
    Observable<ErpBaseResult<Object>> submitJzAppointmen(@Body RequestBody requestBody);

    //软装获取订单(有RZ前缀)
    @GET("soft/solution")
    Observable<ErpBaseResult<List<RzSolutionModel>>> getSoftSolution(@Query("account") String account);

    //软装获取预约
    @GET("soft/solutiondetail")
    Observable<ErpBaseResult<RzReservationModel>> getSoftSolutionDetail(@Query("appointId") int appointId);

    //软装提交预约
    @POST("soft/appoint")
    Observable<ErpBaseResult<Object>> rzAppoint(@Body RequestBody requestBody);

    //软装预算获取房间信息(搭配方案里)
    @GET("soft/roominfo")
    Observable<ErpBaseResult<List<SoftRoomInfo>>> getSoftRoomInfo(@Query("code") String code);

    //软装预算获取风格信息
    @GET("soft/style")
    Observable<ErpBaseResult<List<SoftBudgetModel>>> getSoftStyle();

    //软装预算获取房间信息(预算)
    @GET("soft/roominfoDetail")
    Observable<ErpBaseResult<List<RzRoomInfoDetailModel>>> getSoftRoomInfoDetail(@Query("code") String code);


    //智搭获取套餐
    @GET("smart/packagelist")
    Observable<ErpBaseResult<List<PackageModel>>> getPackageList(@Query("templateCode") String templateCode);

    //智搭获取适配
    @GET("smart/packagelistTopo")
    Observable<ErpBaseResult<List<ParttypePackageModel>>> packagelistTopo(@Query("templateCode") String templateCode, @Query("customerAccount") String customerAccount);

    //智搭获取部位
    @GET("smart/getPartRoom")
    Observable<ErpBaseResult<List<PartRoom>>> getPartRoom();


}
