// Part of the stand-in for the app's servers: the micro-decoration (微装) endpoints of the app API.
package com.lanmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Room types, packages, the user's chosen rooms, survey bookings, solutions, contracts with their
 * payment stages, project progress and documents, evaluations and after-sale cases, kept in memory
 * and seeded from data/micro.json. Payment orders are created but stay unpaid.
 */
public class MicroApi implements StubServer.Module {

    private static final String HOST = "http://api.example/micro/";
    private static final String GENRE = "微装合同";
    private static final String[] STATUS = {"待确认", "待签约", "已签约", "已取消"};

    private JsonArray mRooms, mPackages, mSelections, mAppointments, mContracts, mProblems, mOrders;
    private JsonObject mSeed;
    private int mNextId = 10000;
    private int mUploads;

    @Override
    public void install(StubServer server) {
        mSeed = StubServer.data("micro");
        mRooms = mSeed.getAsJsonArray("rooms");
        mPackages = mSeed.getAsJsonArray("packages");
        mSelections = mSeed.getAsJsonArray("selections");
        mAppointments = mSeed.getAsJsonArray("appointments");
        mContracts = mSeed.getAsJsonArray("contracts");
        mProblems = mSeed.getAsJsonArray("problems");
        mOrders = new JsonArray();

        // 户型与套餐
        server.app("5dd73e1b6450d.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mRooms) {
                JsonObject room = e.getAsJsonObject().deepCopy();
                room.addProperty("num", openSelections(req.need("customerAccount"), i(room, "genreId")).size());
                out.add(room);
            }
            return out;
        });
        server.app("5ecf645778ad7.html", req -> chooseNumbers(req.need("customerAccount"), req.need("genreList")));
        server.app("5ed0a2ad43d6c.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject sel : where(mSelections, "phone", req.need("customerAccount"))) {
                if ((i(sel, "appointmentId") > 0) == (req.num("hasConfirm", 0) == 1)) {
                    out.add(roomSubject(sel));
                }
            }
            return out;
        });
        server.app("5dd74676577cf.html", req -> {
            JsonObject sel = find(mSelections, "custSolutionId", req.num("custSolutionId", 0));
            JsonArray out = new JsonArray();
            for (JsonObject pkg : where(mPackages, "genreId", req.need("genreId"))) {
                out.add(o("solutionId", i(pkg, "solutionId"), "solutionName", s(pkg, "solutionName"),
                        "genreId", i(pkg, "genreId"), "genreName", s(room(i(pkg, "genreId")), "genreName"),
                        "description", s(pkg, "description"), "coverPicture", s(pkg, "coverPicture"),
                        "hasSelected", sel != null && i(sel, "solutionId") == i(pkg, "solutionId")));
            }
            return out;
        });
        server.app("5dd77fd267d8d.html", req -> {
            JsonObject sel = ownSelection(req);
            JsonObject pkg = find(mPackages, "solutionId", req.num("solutionId", 0));
            if (pkg == null || i(pkg, "genreId") != i(sel, "genreId")) {
                throw new StubServer.Fail("套餐不存在");
            }
            sel.addProperty("solutionId", i(pkg, "solutionId"));
            return "选择成功";
        });
        server.app("5df201c02b0d8.html", req -> {
            ownSelection(req).addProperty("solutionId", 0);
            return "已取消选择";
        });
        server.app("5ed0b9bf3003b.html", req -> {
            JsonObject pkg = pkg(req.num("solutionId", 0));
            JsonArray out = new JsonArray();
            for (JsonElement e : pkg.getAsJsonArray("details")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("solutionId", i(pkg, "solutionId"));
                out.add(item);
            }
            return out;
        });
        server.app("5dd7791d21d00.html", req -> {
            JsonObject pkg = pkg(req.num("solutionId", 0));
            JsonArray materials = new JsonArray();
            for (JsonElement e : pkg.getAsJsonArray("materials")) {
                JsonObject m = e.getAsJsonObject();
                materials.add(o("itemName", s(m, "itemName"), "picPath", s(m, "picPath"), "number", i(m, "number")));
            }
            JsonObject room = room(i(pkg, "genreId"));
            JsonObject own = null;
            for (JsonObject sel : where(mSelections, "phone", req.need("customerAccount"))) {
                if (b(sel, "isCustomize") && i(sel, "solutionId") == i(pkg, "solutionId")) {
                    own = sel;
                }
            }
            JsonArray out = new JsonArray();
            out.add(o("partTypeId", i(room, "genreId"), "partTypeName", s(room, "genreName"), "floorArea", own == null ? 0 : i(own, "area"),
                    "tagImg", s(room, "coverPicture"), "materialList", materials));
            return out;
        });

        // 预约
        server.app("5dd7a41821004.html", this::book);
        server.app("5ec3a85513461.html", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newestFirst(where(mAppointments, "phone", req.need("customerAccount")), "appointId")) {
                out.add(o("appointId", i(a, "appointId"), "appointStatus", i(a, "appointStatus"),
                        "appointStatusDesc", STATUS[i(a, "appointStatus")], "appointType", 0, "appointTypeDesc", "微装",
                        "contact", s(a, "contact"), "customerAccount", s(a, "phone"), "customerName", s(a, "customerName"),
                        "address", s(a, "address"), "otherDemand", s(a, "otherDemand"),
                        "createDateTime", s(a, "createDateTime")));
            }
            // The mall's whole-house and designer bookings are listed with them, all newest first.
            MallApi mall = StubServer.get().module(MallApi.class);
            if (mall != null) {
                out.addAll(mall.reservations(req.need("customerAccount")));
            }
            out.sort((x, y) -> s(y, "createDateTime").compareTo(s(x, "createDateTime")));
            return out;
        });
        server.app("5dd7a102e4d4d.html", req -> {
            JsonObject a = appointment(req.num("appointId", 0));
            JsonArray solutions = new JsonArray();
            for (JsonObject sel : where(mSelections, "appointmentId", s(a, "appointId"))) {
                solutions.add(o("genreName", s(room(i(sel, "genreId")), "genreName"),
                        "solutionName", s(pkg(i(sel, "solutionId")), "solutionName"), "area", s(sel, "area") + "㎡"));
            }
            return o("appointId", i(a, "appointId"), "address", s(a, "address"), "customerAccount", s(a, "phone"),
                    "contact", s(a, "contact"), "customerName", s(a, "customerName"), "otherDemand", s(a, "otherDemand"),
                    "convenientStartTime", s(a, "convenientStartTime"), "convenientEndTime", s(a, "convenientEndTime"),
                    "createDateTime", s(a, "createDateTime"), "appointStatus", i(a, "appointStatus"),
                    "appointStatusDesc", STATUS[i(a, "appointStatus")], "isSigned", i(a, "appointStatus") == 2,
                    "solutions", solutions);
        });
        server.app("5dd7a1ed8d8e8.html", req -> {
            JsonObject a = appointment(req.num("appointId", 0));
            if (i(a, "appointStatus") != 0) {
                throw new StubServer.Fail("预约已受理，无法取消");
            }
            a.addProperty("appointStatus", 3);
            return "预约已取消";
        });

        // 方案、材料、项目经理
        server.app("5ecf60799f820.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : newestFirst(where(mAppointments, "phone", req.need("customerAccount")), "appointId")) {
                out.add(solution(a));
            }
            return out;
        });
        server.app("5df98f3bf244c.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : where(mAppointments, "phone", req.need("customerAccount"))) {
                if (i(a, "appointStatus") == 3) {
                    continue;
                }
                for (JsonObject sel : where(mSelections, "appointmentId", s(a, "appointId"))) {
                    JsonObject pkg = pkg(i(sel, "solutionId"));
                    JsonArray materials = new JsonArray();
                    for (JsonElement e : pkg.getAsJsonArray("materials")) {
                        JsonObject m = e.getAsJsonObject();
                        materials.add(o("materialCode", s(m, "itemCode"), "materialName", s(m, "itemName"),
                                "brandName", s(m, "brandName"), "imagePath", s(m, "picPath"), "selectNumber", i(m, "number")));
                    }
                    out.add(o("genreId", i(sel, "genreId"), "genreName", s(room(i(sel, "genreId")), "genreName"),
                            "area", d(sel, "area"), "solutionId", i(pkg, "solutionId"), "solutionName", s(pkg, "solutionName"),
                            "appointmentId", i(a, "appointId"), "hasConfirm", true, "hasSign", i(a, "appointStatus") == 2,
                            "selectId", i(sel, "custSolutionId"), "isCustomize", b(sel, "isCustomize"), "materialList", materials));
                }
            }
            return out;
        });
        server.app("5dedaaa7673fd.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : signedContracts(req.need("customerAccount"))) {
                for (JsonElement e : c.getAsJsonArray("bids")) {
                    JsonObject bid = e.getAsJsonObject().deepCopy();
                    bid.addProperty("contractId", i(c, "contractId"));
                    out.add(bid);
                }
            }
            return out;
        });
        server.app("5dedab468104e.html", req -> {
            int id = req.num("designateId", 0);
            for (JsonElement c : mContracts) {
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("bids")) {
                    JsonObject bid = e.getAsJsonObject();
                    JsonObject manager = find(bid.getAsJsonArray("managelist"), "designateId", id);
                    if (manager != null) {
                        if (bid.get("hasAssigned").getAsBoolean()) {
                            throw new StubServer.Fail("该项目已指派项目经理");
                        }
                        bid.addProperty("hasAssigned", true);
                        bid.addProperty("assignDateTime", now());
                        manager.addProperty("hasAssigned", true);
                        return "已指派" + s(manager, "employeeName");
                    }
                }
            }
            throw new StubServer.Fail("项目经理不存在");
        });
        server.app("5dea01ce79782.html", req -> budget(appointment(req.num("appointmentId", 0))));

        // 合同与签约
        server.app("5df4f2cf4e951.html", req -> {
            JsonObject c = contractFor(req.num("contractId", 0), req.num("appointId", 0));
            JsonObject a = appointment(i(c, "appointmentId"));
            return o("iscustomization", 0, "appointType", 0, "contactType", GENRE, "totalPrice", total(a),
                    "customerName", c.has("signName") ? s(c, "signName") : s(a, "customerName"),
                    "phone", c.has("signPhone") ? s(c, "signPhone") : s(a, "contact"), "idCard", s(c, "idCard"),
                    "idCard_front", s(c, "idCardFront"), "idCard_back", s(c, "idCardBack"),
                    "contract_link", link("contract", c), "agree_link", HOST + "agreement.html");
        });
        StubServer.Handler signLink = req -> {
            JsonObject c = contractFor(req.num("contractId", 0), req.num("appointId", 0));
            if (c.get("isSigned").getAsBoolean()) {
                throw new StubServer.Fail("合同已签约");
            }
            c.addProperty("signName", req.need("customerName"));
            c.addProperty("signPhone", req.need("phone"));
            c.addProperty("idCard", req.need("idCard"));
            c.addProperty("idCardFront", req.need("idCardFront"));
            c.addProperty("idCardBack", req.need("idCardBack"));
            return o("sign_link", link("sign", c));
        };
        server.app("5de8b93cb303c.html", signLink);
        server.raw("api.example/micro/sign.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            return page("电子签约", "<p>" + GENRE + "（编号 " + i(c, "contractId") + "）</p><p>签约人："
                    + s(c, "signName") + "　身份证：" + s(c, "idCard") + "</p><p>合同金额：" + total(appointment(i(c, "appointmentId")))
                    + " 元</p><form method='post' action='sign_done.html'><input type='hidden' name='contractId' value='"
                    + i(c, "contractId") + "'><button type='submit'>确认签署</button></form>");
        });
        server.raw("api.example/micro/sign_done.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            if (!c.get("isSigned").getAsBoolean()) {
                c.addProperty("isSigned", true);
                c.addProperty("createDate", now().substring(0, 10));
                appointment(i(c, "appointmentId")).addProperty("appointStatus", 2);
            }
            return page("签约成功", "<p>合同已签署，可在“我的合同”中查看并支付。</p>");
        });
        server.raw("api.example/micro/contract.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            JsonObject a = appointment(i(c, "appointmentId"));
            StringBuilder rooms = new StringBuilder();
            for (JsonObject sel : where(mSelections, "appointmentId", s(a, "appointId"))) {
                rooms.append("<li>").append(s(room(i(sel, "genreId")), "genreName")).append("：")
                        .append(s(pkg(i(sel, "solutionId")), "solutionName")).append("，").append(s(sel, "area")).append("㎡</li>");
            }
            return page(GENRE, "<p>甲方：" + s(a, "customerName") + "</p><p>施工地址：" + s(a, "address") + "</p><ul>" + rooms
                    + "</ul><p>合同金额：" + total(a) + " 元，按首期款50%、中期款40%、尾款10%支付。</p>");
        });
        server.raw("api.example/micro/agreement.html", req -> page("服务条款",
                "<p>1. 施工方按合同约定的套餐、面积与工期施工。</p><p>2. 客户按付款阶段支付款项。</p><p>3. 竣工后提供两年质保。</p>"));
        server.app("5ec3a0e14d37d.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : where(mContracts, "phone", req.need("customerAccount"))) {
                JsonObject m = contractModel(c);
                m.addProperty("isSigned", c.get("isSigned").getAsBoolean());
                m.addProperty("appointType", 0);
                m.addProperty("iscustomization", 0);
                out.add(m);
            }
            return out;
        });
        StubServer.Handler signedList = req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : signedContracts(req.need("customerAccount"))) {
                out.add(contractModel(c));
            }
            return out;
        };
        server.app("5f0419e947743.html", signedList);
        server.app("5f041a0ab5f7c.html", signedList);
        server.app("5f0419b6c922b.html", signedList);
        server.app("5ed0ce1d849ed.html", req -> {
            List<JsonObject> unpaid = new ArrayList<>();
            for (JsonObject c : signedContracts(req.need("customerAccount"))) {
                if (unpaid(c) > 0) {
                    unpaid.add(c);
                }
            }
            JsonObject bean = o("hasOrder", !unpaid.isEmpty(), "OrderCount", unpaid.size());
            if (!unpaid.isEmpty()) {
                JsonObject c = unpaid.get(0);
                bean.add("contract", o("contractGenre", GENRE, "contractId", i(c, "contractId"),
                        "appointmentId", i(c, "appointmentId"), "totalPrice", total(appointment(i(c, "appointmentId"))),
                        "status", state(c)));
            }
            return bean;
        });

        // 付款
        server.app("5deda9a4f1ef2.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            JsonArray orders = new JsonArray();
            JsonElement needToPay = JsonNull.INSTANCE;
            for (JsonElement e : c.getAsJsonArray("stages")) {
                JsonObject stage = stage(c, e.getAsJsonObject());
                orders.add(stage);
                if (needToPay.isJsonNull() && !stage.get("hasSettlement").getAsBoolean()) {
                    needToPay = stage;
                }
            }
            return o("contractGenre", GENRE, "contractTotalPrice", total(appointment(i(c, "appointmentId"))),
                    "payPrice", unpaid(c), "orders", orders, "needToPay", needToPay, "contractLink", link("contract", c));
        });
        server.app("5ec4b70b40d0d.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            JsonObject stage = dueStage(c);
            return o("itemName", s(stage, "itemName"), "contractGenre", GENRE, "appointId", i(c, "appointmentId"),
                    "chargeOrderId", i(stage, "chargeOrderId"), "totalPrice", d(stage, "totalPrice"),
                    "actualPrice", paid(c), "overduePrice", d(stage, "overduePrice"), "settlementDate", "",
                    "hasSettlement", false, "contractTotalPrice", total(appointment(i(c, "appointmentId"))),
                    "contractLink", link("contract", c));
        });
        server.app("5df794ebe92f5.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            JsonObject stage = dueStage(c);
            double price = Double.parseDouble(req.need("price"));
            if (price <= 0 || price > d(stage, "overduePrice") + 0.001) {
                throw new StubServer.Fail("付款金额不正确");
            }
            int id = ++mNextId;
            JsonObject order = o("order_id", id, "out_trade_sn", "MW" + System.currentTimeMillis() + id,
                    "chargeOrderId", i(stage, "chargeOrderId"), "itemName", s(stage, "itemName"),
                    "customerAccount", req.need("customerAccount"), "planPrice", d(stage, "totalPrice"),
                    "totalPrice", d(stage, "totalPrice"), "payPrice", round(price), "actualPrice", 0,
                    "overduePrice", d(stage, "overduePrice"), "payType", "", "payStatus", "未支付");
            mOrders.add(order);
            return order;
        });
        server.app("5df797cba3aa0.html", req -> {
            JsonObject order = order(req);
            order.addProperty("payType", "支付宝");
            // Alipay rejects an app-pay order string that has no sign and sign_type, and this
            // string has neither. Its app_id is also a fixed value. So a payment opened from it
            // cannot complete, and this order's payStatus is never changed from 未支付.
            return o("orderAlipay", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + s(order, "out_trade_sn") + "\",\"total_amount\":\""
                    + s(order, "payPrice") + "\",\"subject\":\"" + s(order, "itemName") + "\"}");
        });
        server.app("5df82962f0ccd.html", req -> {
            JsonObject order = order(req);
            order.addProperty("payType", "微信");
            // WeChat Pay's app-pay sign is a signature over all of these parameters made with the
            // merchant key. Here it is only the hex of the Java hashCode of out_trade_sn, and
            // appid and partnerid are fixed values. A real WeChat client cannot finish a payment
            // with them.
            return o("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + s(order, "out_trade_sn"),
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "sign", Integer.toHexString(s(order, "out_trade_sn").hashCode()));
        });
        server.app("5df846e86aa64.html", req -> {
            JsonObject order = find(mOrders, "order_id", req.num("order_id", 0));
            if (order == null) {
                throw new StubServer.Fail("订单不存在");
            }
            // actualPrice, payDate and payment_trade_no come back as 0 or empty whatever happened
            // to the order. No handler records a payment result.
            return o("order_id", i(order, "order_id"), "out_trade_sn", s(order, "out_trade_sn"),
                    "itemName", s(order, "itemName"), "customerAccount", s(order, "customerAccount"),
                    "chargeOrderId", i(order, "chargeOrderId"), "planPrice", s(order, "planPrice"), "actualPrice", 0,
                    "overduePrice", d(order, "overduePrice"), "payDate", "", "payType", s(order, "payType"),
                    "payStatus", s(order, "payStatus"), "payment_trade_no", "");
        });

        // 项目进度、资料、评价
        server.app("5dee541a0ad63.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            JsonArray plans = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("plans")) {
                JsonObject p = e.getAsJsonObject();
                JsonArray posts = new JsonArray();
                for (JsonElement pe : p.getAsJsonArray("posts")) {
                    JsonObject post = post(c, p, pe.getAsJsonObject());
                    post.add("pictures", pictures(pe.getAsJsonObject()));
                    posts.add(post);
                }
                plans.add(o("itemId", i(p, "deliveryPlanId"), "itemCode", i(p, "deliveryPlanId"), "itemName", s(p, "itemName"),
                        "status", s(p, "status"), "actualStartTime", s(p, "actualStartTime"),
                        "actualEndTime", s(p, "actualEndTime"), "postDtos", posts));
            }
            return o("progressRate", progress(c), "deliveryPlans", plans);
        });
        server.app("5f3f5bdca2d1a.html", req -> {
            String content = req.need("content");
            for (JsonElement c : mContracts) {
                JsonObject plan = find(c.getAsJsonObject().getAsJsonArray("plans"), "deliveryPlanId", req.num("deliveryPlanId", 0));
                if (plan != null && plan.getAsJsonArray("posts").size() > 0) {
                    plan.getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("comments")
                            .add(o("userRoleName", req.num("userRole", 0) == 0 ? "业主" : "员工", "content", content,
                                    "userName", req.need("phone"), "publishTime", now()));
                    return "评论成功";
                }
            }
            throw new StubServer.Fail("该阶段暂无动态");
        });
        server.app("5def648392ed2.html", req -> {
            contract(req.num("contractId", 0));
            return mSeed.get("documentTypes");
        });
        server.app("5df20dd8555a9.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            JsonArray out = new JsonArray();
            for (JsonObject doc : where(c.getAsJsonArray("documents"), "itemCode", req.need("itemCode"))) {
                JsonArray pictures = new JsonArray();
                for (JsonElement e : doc.getAsJsonArray("pictures")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("fileGenre", "图片");
                    p.addProperty("uploadDateTime", s(doc, "uploadDateTime"));
                    p.addProperty("hasOpened", true);
                    pictures.add(p);
                }
                out.add(o("constructionOrderId", i(c, "contractId"), "itemCode", s(doc, "itemCode"),
                        "itemName", s(doc, "itemName"), "employeeName", s(doc, "employeeName"),
                        "uploadDateTime", s(doc, "uploadDateTime"), "pictures", pictures));
            }
            return out;
        });
        server.app("5dfb56b1513af.html", req -> evaluation(contract(req.num("contractId", 0))));
        server.app("5df9e72942eb1.html", req -> {
            JsonObject c = contract(req.num("contractId", 0));
            int[] levels = {req.num("managerSatisfaction", 0), req.num("designerSatisfaction", 0), req.num("overallSatisfaction", 0)};
            for (int level : levels) {
                if (level < 0 || level > 5) {
                    throw new StubServer.Fail("评分应在0到5之间");
                }
            }
            c.add("comment", o("contractId", i(c, "contractId"), "constructionOrderId", i(c, "contractId"),
                    "customerAccount", req.need("customerAccount"), "managerSatisfaction", levels[0],
                    "designerSatisfaction", levels[1], "overallSatisfaction", levels[2], "tagCodes", req.opt("tagCode", ""),
                    "feedbackContent", req.opt("feedbackContent", ""), "publishTime", now()));
            return "评价成功";
        });

        // 售后
        server.app("5e7421c934a00.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : signedContracts(req.need("customerAccount"))) {
                out.add(o("projectId", s(c, "contractId"), "projectName", projectName(c)));
            }
            return out;
        });
        server.app("5e741c814df89.html", req -> mSeed.get("problemTypes"));
        server.app("5e741d2837619.html", req -> {
            String desc = req.need("problemDescription");
            if (desc.length() > 150) {
                throw new StubServer.Fail("问题描述不能超过150字");
            }
            int type = req.num("problemTypeId", 0);
            if (find(mSeed.getAsJsonArray("problemTypes"), "problemTypeId", type) == null) {
                throw new StubServer.Fail("请选择问题反馈场景");
            }
            JsonArray pics = new JsonArray();
            for (String url : req.opt("picUrls", "").split(",")) {
                if (!url.isEmpty()) {
                    pics.add(url);
                }
            }
            String phone = req.need("customerAccount");
            List<JsonObject> own = where(mAppointments, "phone", phone);
            mProblems.add(o("problemId", ++mNextId, "phone", phone, "contactPhone", req.need("phone"),
                    "customerName", own.isEmpty() ? "" : s(own.get(0), "customerName"), "problemDatetime", now(),
                    "problemTypeId", type, "problemStatus", "待处理", "problemDescription", desc,
                    "projectName", req.need("projectName"), "problemPic", pics));
            return "提交成功";
        });
        server.app("5e741cf98ff0a.html", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : newestFirst(where(mProblems, "phone", req.need("customerAccount")), "problemId")) {
                out.add(o("problemId", i(p, "problemId"), "customerAccount", s(p, "phone"),
                        "customerName", s(p, "customerName"), "phone", s(p, "phone"), "problemDatetime", s(p, "problemDatetime"),
                        "problemTypeName", problemType(p), "problemStatus", s(p, "problemStatus"),
                        "problemDescription", s(p, "problemDescription"), "projectName", s(p, "projectName")));
            }
            return out;
        });
        server.app("5e741e2d9cca4.html", req -> {
            JsonObject p = find(mProblems, "problemId", req.num("problemId", 0));
            if (p == null) {
                throw new StubServer.Fail("售后问题不存在");
            }
            return o("problemId", i(p, "problemId"), "customerAccount", s(p, "phone"), "customerName", s(p, "customerName"),
                    "phone", s(p, "phone"), "problemStatus", s(p, "problemStatus"),
                    "problemDescription", s(p, "problemDescription"), "project", s(p, "projectName"),
                    "problemType", problemType(p), "problemPic", p.get("problemPic"),
                    "afterSaleProcess", p.has("afterSaleProcess") ? p.get("afterSaleProcess") : JsonNull.INSTANCE);
        });

        // 图片上传
        server.app("5df253e0b2e68.html", req -> {
            JsonArray out = new JsonArray();
            for (String name : req.files.keySet()) {
                // The uploaded bytes are not kept by this code. Each file field only gets a fresh
                // URL from the mUploads counter, and nothing is stored under it, so a client
                // fetching that URL back finds no picture from this server.
                out.add(o("path", name, "url", "http://img.company.example/upload/u" + (++mUploads) + ".jpg"));
            }
            if (out.size() == 0) {
                throw new StubServer.Fail("请选择图片");
            }
            return out;
        });
    }

    // ---- 选房与预约 ----

    /** "genreId,genreName,num;…": keeps up to num open rooms of each listed type (with their packages) and adds the rest. */
    private String chooseNumbers(String phone, String genreList) {
        List<JsonObject> keep = new ArrayList<>();
        for (String part : genreList.split(";")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] f = part.split(",");
            int genreId = Integer.parseInt(f[0].trim());
            int num = Integer.parseInt(f[f.length - 1].trim());
            room(genreId);
            List<JsonObject> open = openSelections(phone, genreId);
            for (int n = 0; n < num; n++) {
                if (n < open.size()) {
                    keep.add(open.get(n));
                } else {
                    JsonObject sel = o("custSolutionId", ++mNextId, "phone", phone, "genreId", genreId, "solutionId", 0,
                            "area", 0, "appointmentId", 0);
                    mSelections.add(sel);
                    keep.add(sel);
                }
            }
        }
        if (keep.isEmpty()) {
            throw new StubServer.Fail("请至少选择一个房间！");
        }
        for (JsonObject sel : openSelections(phone, 0)) {
            if (!keep.contains(sel)) {
                mSelections.remove(sel);
            }
        }
        return "提交成功";
    }

    private Object book(Req req) {
        String phone = req.need("customerAccount");
        String[] f = req.need("customerSolutions").split(",");
        List<JsonObject> rooms = new ArrayList<>();
        for (int k = 0; k + 1 < f.length; k += 2) {
            JsonObject sel = find(mSelections, "custSolutionId", Integer.parseInt(f[k].trim()));
            if (sel == null || !s(sel, "phone").equals(phone) || i(sel, "appointmentId") > 0) {
                throw new StubServer.Fail("房间不存在");
            }
            if (i(sel, "solutionId") == 0) {
                throw new StubServer.Fail("请先为" + s(room(i(sel, "genreId")), "genreName") + "选择套餐");
            }
            double area = Double.parseDouble(f[k + 1].trim());
            if (area <= 0) {
                throw new StubServer.Fail("面积未正确填写");
            }
            sel.addProperty("area", area);
            rooms.add(sel);
        }
        if (rooms.isEmpty()) {
            throw new StubServer.Fail("请先选择房间");
        }
        int id = ++mNextId;
        mAppointments.add(o("appointId", id, "phone", phone, "appointStatus", 0, "customerName", req.need("customerName"),
                "contact", req.opt("contact", phone), "address", req.need("address"), "otherDemand", req.opt("otherDemand", ""),
                "convenientStartTime", req.opt("convenientStartTime", ""), "convenientEndTime", req.opt("convenientEndTime", ""),
                "createDateTime", now(), "coupon", 0));
        for (JsonObject sel : rooms) {
            sel.addProperty("appointmentId", id);
        }
        return "预约成功，我们会尽快安排上门量房";
    }

    private List<JsonObject> openSelections(String phone, int genreId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sel : where(mSelections, "phone", phone)) {
            if (i(sel, "appointmentId") == 0 && (genreId == 0 || i(sel, "genreId") == genreId)) {
                out.add(sel);
            }
        }
        return out;
    }

    private JsonObject ownSelection(Req req) {
        JsonObject sel = find(mSelections, "custSolutionId", req.num("custSolutionId", 0));
        if (sel == null || !s(sel, "phone").equals(req.need("customerAccount")) || i(sel, "appointmentId") > 0) {
            throw new StubServer.Fail("房间不存在");
        }
        return sel;
    }

    private JsonObject roomSubject(JsonObject sel) {
        JsonObject room = room(i(sel, "genreId"));
        JsonObject pkg = find(mPackages, "solutionId", i(sel, "solutionId"));
        return o("custSolutionId", i(sel, "custSolutionId"), "genreId", i(room, "genreId"), "genreName", s(room, "genreName"),
                "solutionId", pkg == null ? 0 : i(pkg, "solutionId"),
                "solutionName", pkg == null ? "未选择套餐" : s(pkg, "solutionName"),
                "coverPicture", s(pkg == null ? room : pkg, "coverPicture"), "area", d(sel, "area"), "hasSelected", pkg != null);
    }

    // ---- 价格 ----

    private JsonObject fee(JsonObject sel) {
        JsonObject pkg = pkg(i(sel, "solutionId"));
        double direct = d(pkg, "laborPrice") * d(sel, "area");
        for (JsonElement e : pkg.getAsJsonArray("materials")) {
            direct += d(e.getAsJsonObject(), "number") * d(e.getAsJsonObject(), "price");
        }
        double manage = round(direct * 0.05);
        double total = round(direct + manage);
        double tax = round(total * 0.09);
        return o("directCharge", round(direct), "customizationTotalPrice", 0, "manageRatio", 0.05, "managePrice", manage,
                "totalPrice", total, "taxRatio", 0.09, "taxPrice", tax, "solutionPrice", round(total + tax));
    }

    /** The appointment's price after its coupon: the contract amount. */
    private double total(JsonObject a) {
        double sum = 0;
        for (JsonObject sel : where(mSelections, "appointmentId", s(a, "appointId"))) {
            sum += d(fee(sel), "solutionPrice");
        }
        return round(sum - d(a, "coupon"));
    }

    private JsonObject solution(JsonObject a) {
        JsonArray details = new JsonArray();
        double sum = 0;
        for (JsonObject sel : where(mSelections, "appointmentId", s(a, "appointId"))) {
            JsonObject pkg = pkg(i(sel, "solutionId"));
            JsonObject fee = fee(sel);
            sum += d(fee, "solutionPrice");
            JsonArray materials = new JsonArray();
            for (JsonElement e : pkg.getAsJsonArray("materials")) {
                materials.add(e.getAsJsonObject().deepCopy());
            }
            details.add(o("genreId", i(sel, "genreId"), "genreName", s(room(i(sel, "genreId")), "genreName"),
                    "solutionName", s(pkg, "solutionName"), "area", d(sel, "area"),
                    "tagImage", s(room(i(sel, "genreId")), "coverPicture"), "fee_detail", fee,
                    "fee_detail_desc", "费用明细（" + d(sel, "area") + "㎡）", "material_detail_desc", "材料清单（" + materials.size() + "项）",
                    "material_list", materials, "packageTotalPrice", d(fee, "solutionPrice")));
        }
        int status = i(a, "appointStatus");
        JsonObject c = find(mContracts, "appointmentId", i(a, "appointId"));
        return o("appointmentId", i(a, "appointId"), "isSigned", status == 2, "status", status,
                "solution_status", STATUS[status], "appointType", 0, "iscustomization", 0,
                "contract_link", c == null ? "" : link("contract", c),
                "solutionDescription", "微装方案 " + s(a, "createDateTime").split(" ")[0], "solution_detail", details,
                "solutionTotalPrice", round(sum), "otherCouponPrice", d(a, "coupon"), "afterCouponPrice", total(a));
    }

    private JsonObject budget(JsonObject a) {
        JsonArray list = new JsonArray();
        double direct = 0, manage = 0, total = 0, tax = 0;
        for (JsonObject sel : where(mSelections, "appointmentId", s(a, "appointId"))) {
            JsonObject fee = fee(sel);
            direct += d(fee, "directCharge");
            manage += d(fee, "managePrice");
            total += d(fee, "totalPrice");
            tax += d(fee, "taxPrice");
            JsonArray items = new JsonArray();
            for (JsonElement e : pkg(i(sel, "solutionId")).getAsJsonArray("materials")) {
                JsonObject m = e.getAsJsonObject();
                items.add(o("ItemCode", s(m, "itemCode"), "ItemName", s(m, "itemName"),
                        "MaterialGenreName", s(m, "materialGenreName"), "BrandName", s(m, "brandName"), "Unit", s(m, "unit"),
                        "Spec", s(m, "spec"), "Number", d(m, "number"), "Price", d(m, "price"),
                        "TotalPrice", round(d(m, "number") * d(m, "price")), "PicPath", s(m, "picPath")));
            }
            JsonObject room = room(i(sel, "genreId"));
            list.add(o("PartTypeCode", s(room, "genreId"), "PartTypeName", s(room, "genreName"), "tagImg", s(room, "coverPicture"),
                    "FloorArea", d(sel, "area"), "BudgetInfoDtos", items));
        }
        return o("list", list, "directCharge", round(direct), "manageRatio", 0.05, "managePrice", round(manage),
                "taxRatio", 0.09, "taxPrice", round(tax), "totalPrice", round(total), "totalBudgetPrice", round(total + tax),
                "totalPriceNote", "小计 = 直接费 + 管理费", "budgetTotalPriceNote", "预算总价 = 小计 + 税金，不含优惠");
    }

    // ---- 合同 ----

    private JsonObject contractFor(int contractId, int appointId) {
        if (contractId > 0) {
            return contract(contractId);
        }
        JsonObject a = appointment(appointId);
        JsonObject c = find(mContracts, "appointmentId", appointId);
        if (c != null) {
            return c;
        }
        if (i(a, "appointStatus") != 1) {
            throw new StubServer.Fail(i(a, "appointStatus") == 0 ? "方案尚未确认，暂不能签约" : "该预约不能签约");
        }
        JsonArray stages = new JsonArray();
        String[] names = {"首期款", "中期款", "尾款"};
        double[] ratios = {0.5, 0.4, 0.1};
        for (int k = 0; k < names.length; k++) {
            stages.add(o("chargeOrderId", ++mNextId, "itemName", names[k], "ratio", ratios[k], "paid", false, "settlementDate", ""));
        }
        JsonArray plans = new JsonArray();
        for (JsonElement name : mSeed.getAsJsonArray("planNames")) {
            plans.add(o("deliveryPlanId", ++mNextId, "itemName", name.getAsString(), "status", "待开始",
                    "actualStartTime", "", "actualEndTime", "", "posts", new JsonArray()));
        }
        c = o("contractId", ++mNextId, "appointmentId", appointId, "phone", s(a, "phone"), "isSigned", false,
                "createDate", now().substring(0, 10), "customerName", s(a, "customerName"), "stages", stages,
                "projectInfo", o("projectManager", "待分配", "engineeringManager", "待分配", "customerservice", "待分配",
                        "designer", "待分配", "startDate", "", "shareTitle", GENRE, "shareDescription", s(a, "address"),
                        "shareImage", "", "shareLink", HOST + "share.html"),
                "plans", plans, "documents", new JsonArray(), "bids", new JsonArray(), "comment", JsonNull.INSTANCE);
        mContracts.add(c);
        return c;
    }

    private JsonObject contract(int contractId) {
        JsonObject c = find(mContracts, "contractId", contractId);
        if (c == null) {
            throw new StubServer.Fail("合同不存在");
        }
        return c;
    }

    private List<JsonObject> signedContracts(String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(mContracts, "phone", phone)) {
            if (c.get("isSigned").getAsBoolean()) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject contractModel(JsonObject c) {
        JsonObject a = appointment(i(c, "appointmentId"));
        return o("contractId", i(c, "contractId"), "contractGenre", GENRE, "createDate", s(c, "createDate"),
                "totalPrice", total(a), "actualpayment", paid(c), "unpaid", unpaid(c), "customerName", s(c, "customerName"),
                "customerAccount", s(c, "phone"), "Address", s(a, "address"), "state", state(c),
                "appointmentId", i(c, "appointmentId"));
    }

    private String state(JsonObject c) {
        if (!c.get("isSigned").getAsBoolean()) {
            return "未签约";
        }
        return unpaid(c) <= 0 ? "已完成" : paid(c) > 0 ? "施工中" : "未支付";
    }

    private String projectName(JsonObject c) {
        return GENRE + " " + s(appointment(i(c, "appointmentId")), "address");
    }

    private String link(String page, JsonObject c) {
        return HOST + page + ".html?contractId=" + i(c, "contractId");
    }

    /** A payment stage as the app shows it: its amount from the contract total, paid or due. */
    private JsonObject stage(JsonObject c, JsonObject st) {
        double amount = round(total(appointment(i(c, "appointmentId"))) * d(st, "ratio"));
        // No handler sets a stage's paid flag. Stages built by contractFor start false, so only
        // stages seeded as paid in data/micro.json ever show as settled. Otherwise dueStage keeps
        // returning the first stage, paid stays 0 and state reports 未支付 for every signed contract.
        boolean paid = st.get("paid").getAsBoolean();
        return o("chargeOrderId", i(st, "chargeOrderId"), "itemName", s(st, "itemName"), "totalPrice", amount,
                "actualPrice", paid ? amount : 0, "overduePrice", paid ? 0 : amount, "settlementDate", s(st, "settlementDate"),
                "hasSettlement", paid);
    }

    private JsonObject dueStage(JsonObject c) {
        if (!c.get("isSigned").getAsBoolean()) {
            throw new StubServer.Fail("合同尚未签约");
        }
        for (JsonElement e : c.getAsJsonArray("stages")) {
            JsonObject stage = stage(c, e.getAsJsonObject());
            if (!stage.get("hasSettlement").getAsBoolean()) {
                return stage;
            }
        }
        throw new StubServer.Fail("合同款项已全部付清");
    }

    private double paid(JsonObject c) {
        double sum = 0;
        for (JsonElement e : c.getAsJsonArray("stages")) {
            sum += d(stage(c, e.getAsJsonObject()), "actualPrice");
        }
        return round(sum);
    }

    private double unpaid(JsonObject c) {
        return c.get("isSigned").getAsBoolean() ? round(total(appointment(i(c, "appointmentId"))) - paid(c)) : 0;
    }

    private JsonObject order(Req req) {
        JsonObject order = find(mOrders, "order_id", req.num("order_id", 0));
        if (order == null || !s(order, "out_trade_sn").equals(req.need("out_trade_no"))) {
            throw new StubServer.Fail("支付订单不存在");
        }
        return order;
    }

    // ---- 进度与评价 ----

    private int progress(JsonObject c) {
        JsonArray plans = c.getAsJsonArray("plans");
        double done = 0;
        for (JsonElement e : plans) {
            String status = s(e.getAsJsonObject(), "status");
            done += "已完成".equals(status) ? 1 : "进行中".equals(status) ? 0.5 : 0;
        }
        return plans.size() == 0 ? 0 : (int) Math.round(100 * done / plans.size());
    }

    private JsonObject post(JsonObject c, JsonObject plan, JsonObject p) {
        JsonObject info = c.getAsJsonObject("projectInfo");
        JsonArray comments = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject().deepCopy());
        }
        return o("postsId", i(p, "postsId"), "deliveryPlanId", i(plan, "deliveryPlanId"), "itemName", s(plan, "itemName"),
                "postTitle", s(plan, "itemName"), "content", s(p, "content"), "headImg", s(p, "headImg"),
                "employeeName", s(p, "employeeName"), "publishTime", s(p, "publishTime"), "parentComments", comments,
                "shareImage", s(info, "shareImage"), "shareTitle", s(info, "shareTitle"),
                "shareDescription", s(p, "content"), "shareLink", s(info, "shareLink"));
    }

    private JsonArray pictures(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement url : p.getAsJsonArray("pictures")) {
            out.add(o("filePath", url.getAsString(), "hasOpened", true));
        }
        return out;
    }

    private JsonObject evaluation(JsonObject c) {
        JsonArray plans = new JsonArray();
        JsonArray album = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            plans.add(o("deliveryPlanId", i(p, "deliveryPlanId"), "constructionOrderId", i(c, "contractId"),
                    "itemName", s(p, "itemName"), "status", s(p, "status"), "actualStartTime", s(p, "actualStartTime"),
                    "actualEndTime", s(p, "actualEndTime")));
            for (JsonElement pe : p.getAsJsonArray("posts")) {
                JsonObject post = post(c, p, pe.getAsJsonObject());
                post.add("decorationPictures", pictures(pe.getAsJsonObject()));
                album.add(post);
            }
        }
        JsonElement comment = c.get("comment");
        String selected = comment.isJsonNull() ? "" : "," + s(comment.getAsJsonObject(), "tagCodes") + ",";
        JsonArray tags = new JsonArray();
        for (JsonElement e : mSeed.getAsJsonArray("commentTags")) {
            JsonObject tag = e.getAsJsonObject().deepCopy();
            tag.addProperty("hasSelected", selected.contains("," + s(tag, "tagCode") + ","));
            tags.add(tag);
        }
        return o("projectInfo", c.get("projectInfo"), "process", o("progressRate", progress(c), "deliveryPlans", plans),
                "projectPicture", album, "hasComment", !comment.isJsonNull(), "comment", comment, "comment_tag", tags);
    }

    private String problemType(JsonObject p) {
        return s(find(mSeed.getAsJsonArray("problemTypes"), "problemTypeId", i(p, "problemTypeId")), "problemTypeName");
    }

    // ---- 查找与 JSON ----

    private JsonObject room(int genreId) {
        JsonObject room = find(mRooms, "genreId", genreId);
        if (room == null) {
            throw new StubServer.Fail("户型不存在");
        }
        return room;
    }

    private JsonObject pkg(int solutionId) {
        JsonObject pkg = find(mPackages, "solutionId", solutionId);
        if (pkg == null) {
            throw new StubServer.Fail("套餐不存在");
        }
        return pkg;
    }

    private JsonObject appointment(int appointId) {
        JsonObject a = find(mAppointments, "appointId", appointId);
        if (a == null) {
            throw new StubServer.Fail("预约不存在");
        }
        return a;
    }

    private static JsonObject find(JsonArray array, String key, int id) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> where(JsonArray array, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String key) {
        list.sort((x, y) -> i(y, key) - i(x, key));
        return list;
    }

    private static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            r.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v));
        }
        return r;
    }

    private static int i(JsonObject x, String key) {
        JsonElement v = x.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static boolean b(JsonObject x, String key) {
        JsonElement v = x.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    private static double d(JsonObject x, String key) {
        JsonElement v = x.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    private static String s(JsonObject x, String key) {
        JsonElement v = x == null ? null : x.get(key);
        if (v == null || v.isJsonNull()) {
            return "";
        }
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == Math.rint(v.getAsDouble())) {
            return String.valueOf(v.getAsLong());
        }
        return v.getAsString();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
