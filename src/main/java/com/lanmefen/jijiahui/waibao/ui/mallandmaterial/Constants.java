/*
 * Shared string keys for intent extras and saved preferences, plus integer codes that tell screens
 * which flow launched them and which request/result pair to match.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial;

public class Constants {
    public static final String PARAMS = "params";
    public static final String TEST_PHONE = "10000000001";
    public static final String TEST_CUSTOMER_PHONE = "10000000002";
    public static final String TEST_PASSWORD = "TEST_PASSWORD_PLACEHOLDER";
    /**
     * Keys from here to isJoinConfiguration name stored or passed values. getPartTypeCode holds
     * the key partType, which AllClassifyActivity resets to null on each grid tap.
     */
    public static final String getToken = "getToken";
    public static final String getUserId = "getUserId";
    public static final String getRoomCode = "roomCode";
    public static final String getRoomPositionList = "roomPositionList";
    public static final String getRoomName = "roomName";
    public static final String OTHERS = "others";
    public static final String getRoomInfoId = "roomInfoId";
    public static final String getPartTypeCode = "partType";
    public static final String isJoinConfiguration = "isJoinConfiguration";
    public static final String CUSTOMER_PHONE = "customerPhone";

    public static final int CustomerList_Code = 1;//进入客户列表的代码
    public static final int CustomerQuery_Code = 2;
    public static final int ROLE_CUSTOMER_CODE = 4;

    public static final String SOLUTION_ID = "solutionId";
    public static final String CUSTOMERCODE = "customerCode";
    public static final String ROLECUSTOMERCODE = "roleCustomerCode";
    public static final String BUDGETTYPECODE = "budgetTypeCode";
    public static final String MATERIAL_CODE = "materialCode";
    public static final String MATERIAL_NAME = "materialName";
    public static final String MATERIAL_TYPE_ID = "materialTypeId";
    public static final String MATERIAL_TYPE_NAME = "materialTypeName";
    /**
     * Holds the same string as CUSTOMERCODE, so both names read and write the same extra.
     */
    public static final String CUSTOMER_CODE = "customerCode";//用户编号
    public static final String ACTIVITY_CODE = "activityCode";//标识code
    // ACTIVITY_CODE 标识
    public static final int MATERIAL =110 ;//材料
    /**
     * MATERIAL and MALL are the ACTIVITY_CODE values AllClassifyActivity checks to open the
     * material list or the goods list; any other value opens neither.
     */
    public static final  int MALL =111 ;//商品
    public static final int DESIGNER_CODE = 211;
    public static final int MALL_CODE = 212;
    public static final int BRAND_CODE = 213;
    public static final int STUDIO_CODE = 214;
    public static final int CASE_CODE = 215;

    /**
     * AllClassifyActivity finishes itself only when this request code and RESULTCODE_101 come back
     * together.
     */
    public static final int REQUESTCODE_100=289;
    public static final int RESULTCODE_101=290;
}
