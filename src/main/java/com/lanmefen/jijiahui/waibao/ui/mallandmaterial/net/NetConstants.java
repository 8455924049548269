/*
 * Holds string constants that name server endpoints, grouped by the section headers. Each value is
 * a relative path ending in .html, and the trailing comment gives its purpose. There are no
 * methods and no mutable state. The GET_ and POST_ prefixes are part of the names only, since
 * nothing here sets a request method.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net;

/**
 * All fields are public static final Strings set to literals, so Java inlines them at their use
 * sites; code that uses them must be recompiled after a value changes.
 */
public class NetConstants {

    //*********************************************【案例相关】**************************************************
    public static final String GET_CASE_LIST            = "5eba9b97d2bef.html";      //获取案例列表
    /**
     * Uses a separate path from GET_CASE_LIST above; list and detail are two endpoints.
     */
    public static final String GET_CASE_DETAIL          = "5eba9bc6c252a.html";      //获取案例详细信息
    public static final String POST_LIKE_CASE           = "5e71ce51e9049.html";      //点赞案例
    public static final String POST_API_COLLECT         = "5ebaa1ea87c6a.html";      //收藏案例
    /**
     * Holds a different path from GET_RESERVE_LIST and the other reservation constants below.
     */
    public static final String POST_RESERVATION_DESIGNER = "5e71cb9cb73a2.html";      //预约设计师


    //*********************************************【制装相关】**************************************************
    public static final String GET_SOLUTION_LIST        = "5e4fc2fa4bf5a.html";     //获取套餐方案列表
    /**
     * Differs from GET_NEW_SOLUTION_DETAIL at the end of the class; the two names refer to two
     * endpoints.
     */
    public static final String GET_SOLUTION_DETAIL      = "5e4fc35037a4a.html";      //获取套餐方案详情
    public static final String GET_CUSTOMER_SOLUTION    = "5e4fc44530e2c.html";     //客户室内套餐方案
    public static final String POST_SELECT_SOLUTION     = "5e4fc3a4ec3f9.html";     //选择套餐方案
    public static final String GET_CUSTOMER_LIST        = "5d89da43b9e0f.html";     //获取用户客户列表
    /**
     * The trailing 2 separates it from GET_DESIGNER_LIST in the material section, which holds a
     * different path.
     */
    public static final String GET_DESIGNER_LIST2       = "5e71c914c09b1.html";     //获取设计师list
    /**
     * The names GET_DESIFNER_DETAIL and GET_DESIFNER_STYLE are spelled this way, and callers must
     * use the same spelling.
     */
    public static final String GET_DESIFNER_DETAIL      = "5e71cb42bbe57.html";     //设计师详情
    public static final String GET_DESIFNER_STYLE       = "5e71c81223753.html";     //设计师风格
    public static final String GET_ROOM_TYPE            = "5e71c8ca4eb22.html";     //获取房间类型


    //*********************************************【渐变色页面--立即体验】***************************************
    public static final String GET_EXPERIENCE          = "5e71c8e8b8b27.html";     //立即体验


    //*********************************************【预约相关】**************************************************
    public static final String GET_RESERVE_LIST        = "5e64c766a68a7.html";     //获取已预约设计师列表_new
    /**
     * Holds a different path from GET_DESIGNER_RESERVE_DETAIL below; the comments separate the two
     * by the page that uses them.
     */
    public static final String GET_RESERVE_DETAIL      = "5e64ca08be283.html";     //获取预约设计师详情_new
    public static final String POST_CANCEL_RESERVATION = "5e64cb4683b97.html";      //取消预约设计师_new
    public static final String GET_DESIGNER_RESERVE_DETAIL  = "5e71cddd025b9.html";     //获取预约设计师详情(内嵌小程序页面)
    /**
     * Pairs with POST_CANCEL_RESERVATION above; the two cancel constants hold distinct paths.
     */
    public static final String POST_CANCEL_DESIGNER_RESERVATION = "5ebb802eeac5a.html";      //取消预约设计师(内嵌小程序页面)

    //*********************************************【方案相关】**************************************************
    public static final String POST_ROOM_AREA         = "5e4fc18144d16.html";       //(设计方案) 总面积填写
    /**
     * Holds a different path from GET_SELECT_ROOM and GET_FIND_ROOM in the material section.
     */
    public static final String GET_ROOM_POSITION_ALL  = "5e4f98e4b3a1d.html";       //各个房屋对应户型接口
    public static final String POST_ADD_ROOM_POSITION = "5e4f9bae0a82e.html";       //添加户型
    public static final String POST_SUBMIT_MATERIAL   = "5d818545a211a.html";       //提交物料
    public static final String POST_BOOKING_ROOM      = "5e4fc4ac3787f.html";       //户型预约
    public static final String POST_CANCEL_SOLUTION   = "5e99367188f02.html";       //取消方案




    //*********************************************【制装获取物料页的数据】***************************************
    public static final String GET_MAINTYPE_LIST        = "5d8c1fc4e72c3.html";     //获取一级分类的列表
    public static final String GET_CHILDTYPE_LIST       = "5d8c2093729e2.html";     //获取二级分类的列表
    public static final String GET_FIND_ROOM            = "5d89ddd588d3b.html";     //获取已预约者的客户的房间
    public static final String GET_DETAIL_MATERIAL      = "5d81f6d8358f0.html";     //获取宝贝详情
    /**
     * Holds a different path from GET_DETAIL_MATERIAL just above, so the scan lookup is its own
     * endpoint.
     */
    public static final String GET_DETAIL_MATERIAL_SCAN = "5daea4d2c18a1.html";     //获取宝贝详情(扫码)
    public static final String GET_QUERY_CUSTOMER       = "5d8187db3b038.html";     //查询已预约者的个人信息
    public static final String GET_FIND_MATERIAL        = "5d8187059c4fe.html";     //查询指定的物料的数量
    public static final String GET_LIST_MATERIAL        = "5d81e18151186.html";     //获取您上商品列表
    /**
     * GET_DELETE_MATERIAL and POST_DELETE_MATERIAL hold the identical path, so both names refer to
     * one endpoint.
     */
    public static final String GET_DELETE_MATERIAL      = "5d8185dc60c55.html";     //删除（工单对应材料）
    public static final String POST_DELETE_MATERIAL     = "5d8185dc60c55.html";     //删除方案（直接删除即可并刷新列表）
    public static final String GET_ROLE                 = "5d80a32cea44b.html";     //获取用户的角色
    public static final String POST_JOIN_CONFIGURATION  = "5d8078d3b214f.html";     //加入购物车
    /**
     * Holds a different path from POST_JOIN_CONFIGURATION above it.
     */
    public static final String POST_CLASSIFY_JOIN_CONFIGURATION  = "5db0102e5b043.html";     //分类加入购物车
    public static final String GET_SEARCH_CUSTOMER      = "5d8c708d704f2.html";     //获取指定的客户
    public static final String GET_DESIGNER_LIST        = "5dc523db8a3ed.html";     //获取设计师列表
    public static final String GET_BRAND_LIST           = "5dc52303b8d9b.html";     //获取品牌列表
    public static final String GET_ARTICLE_LIST         = "5dc52298793ee.html";     //获取攻略文章列表
    public static final String GET_ARTICLE_DETAILS      = "5dc5224772520.html";     //获取攻略文章详情
    public static final String GET_ARTICLE_COMMENT      = "5dd208e765793.html";     //获取攻略文章的评论
    public static final String POST_ARTICLE_COMMENT     = "5dce0df3b24f7.html";     //攻略文章评论
    public static final String POST_ARTICLE_COLLECT     = "5dce0e155a476.html";     //收藏攻略
    public static final String GET_CANCEL_MATERIAL      = "5d8772d492ce8.html";     //刪除指定的背景
    public static final String GET_MY_MSTERISL          = "5d918f88550e3.html";     //获取我的搭配背景
    public static final String GET_MALL_HOME            = "5dc8cf7238ffe.html";     //获取商城首页数据
    public static final String GET_MY_COLLECT_LIST      = "5dd20169a0824.html";     //获取我的收藏列表
    /**
     * Holds a different path from POST_API_COLLECT and POST_ARTICLE_COLLECT; each collect action
     * has its own constant.
     */
    public static final String POST_JOIN_COLLECTION     = "5da918718aa6c.html";      //加入收藏
    public static final String GET_SEARCH_GOODS         = "5dd0f7f6eb7fb.html";      //搜索商品
    /**
     * Holds a different path from GET_FIND_MATERIAL, which queries the count this constant
     * updates.
     */
    public static final String POST_UPDATE_MATERIAL_NUMBER = "5e144d238bc99.html";      //更新此物料数量
    public static final String GET_SELECT_ROOM          = "5e572a8fdac13.html";     //获取房屋列表
    public static final String GET_ZZ_MY_MATERIAL_STATUS= "5e6cd92c16f83.html";      //查询我的物料状态(全部套餐)
    public static final String GET_HOT_KEYWORDS         = "5f06df49211ba.html";      //热搜关键词

    //**************************************************【设计师】*********************************************
    public static final String GET_STUDIO_LIST        =  "5eba525701380.html";      //获取门店列表
    public static final String GET_STUDIO_DETAIL      =  "5eba5697a431b.html";      //获取门店详情
    public static final String GET_DESIGNER_HOME      =  "5eb9155ae02e7.html";      //获取形象页面

    /**
     * Placed after the designer section under no header of its own.
     */
    public static final String GET_NEW_SOLUTION_DETAIL      = "5ed4a768d7ce2.html";      //获取方案详情
}
