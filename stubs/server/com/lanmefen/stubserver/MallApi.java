// Stand-in for the mall, materials, designer and decoration-package endpoints of the app and ERP servers.
package com.lanmefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Goods, articles, designers, studios and works from data/mall.json; collections, likes,
 * comments, bookings, the customer's house type, chosen packages and their materials, and the ERP
 * partial and soft decoration orders are kept here and change what later calls return.
 */
public class MallApi implements StubServer.Module {
    private static final String[] APPOINT_STATUS = {"待接单", "已接单", "已完成", "已取消"};
    /** A partial-decoration order's price: management fee 5% of the direct cost, tax 3% of both. */
    private static final BigDecimal PART_MANAGER_RATIO = new BigDecimal("0.05");
    private static final BigDecimal PART_TAX_RATIO = new BigDecimal("0.03");

    private JsonObject mData;
    private List<JsonObject> mMaterials, mArticles, mComments, mDesigners, mStudios, mWorks, mSolutions;
    /** user id + "/" + type: collected item ids ("goods" holds material codes). */
    private final Map<String, Set<String>> mCollects = new HashMap<>();
    /** user id: liked work ids. */
    private final Map<String, Set<String>> mLikes = new HashMap<>();
    /** customer account: house type {roomInfoId, roomInfoName, roomList[]}. */
    private final Map<String, JsonObject> mRoomInfos = new HashMap<>();
    /** Chosen packages (SolutionListInfo fields plus "rooms" and "gxh", the chosen materials). */
    private final List<JsonObject> mSelections = new ArrayList<>();
    private final List<JsonObject> mAppoints = new ArrayList<>();
    private final List<JsonObject> mDesignerAppoints = new ArrayList<>();
    private final List<JsonObject> mJzAppoints = new ArrayList<>();
    private final List<JsonObject> mRzAppoints = new ArrayList<>();
    private int mNextId = 100;

    @Override
    public void install(StubServer server) {
        mData = StubServer.data("mall");
        mMaterials = list(mData.getAsJsonArray("materials"));
        mArticles = list(mData.getAsJsonArray("articles"));
        mComments = list(mData.getAsJsonArray("comments"));
        mDesigners = list(mData.getAsJsonArray("designers"));
        mStudios = list(mData.getAsJsonArray("studios"));
        mWorks = list(mData.getAsJsonArray("works"));
        mSolutions = list(mData.getAsJsonArray("solutions"));
        for (Map.Entry<String, JsonElement> e : mData.getAsJsonObject("collects").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                collected(e.getKey().split("/")[0], e.getKey().split("/")[1]).add(id.getAsString());
            }
        }
        installMall(server);
        installDesigner(server);
        installHouse(server);
        installMaterials(server);
        installErp(server);
    }

    // ---- mall: home, goods, articles, collections ----

    private void installMall(StubServer server) {
        server.app("5dc8cf7238ffe.html", req -> mallHome());
        server.app("5f06df49211ba.html", req -> filter(list(mData.getAsJsonArray("hotKeywords")),
                k -> req.opt("type", "").isEmpty() || req.opt("type", "").equals(s(k, "type"))));
        server.app("5dd0f7f6eb7fb.html", req -> {
            List<JsonObject> found = filter(mMaterials, m -> matches(m, req.opt("materialName", ""),
                    req.num("materialTypeId", -1), req.num("customizationTypeID", 0))
                    // others 1 picks the goods outside the main categories; 0 and -1 pick all.
                    && (req.num("others", -1) != 1 || m.get("others").getAsInt() == 1));
            int index = req.num("PageIndex", 1), size = req.num("PageSize", 20);
            JsonObject page = new JsonObject();
            page.addProperty("recordTotalCount", found.size());
            page.addProperty("recordPageCount", (found.size() + size - 1) / size);
            page.addProperty("pageIndex", index);
            page.addProperty("pageSize", size);
            page.add("sMtbMaterials", array(page(found, index, size), this::material));
            return page;
        });
        server.app("5d81f6d8358f0.html", req -> materialDetail(req.need("materialCode"), req.opt("user_id", "")));
        server.app("5da918718aa6c.html", req -> {
            collect(req.need("user_id"), "goods", find(mMaterials, "code", req.need("code")).get("code").getAsString(),
                    req.num("isCollect", 0) == 1);
            return req.num("isCollect", 0) == 1 ? "收藏成功" : "取消成功";
        });
        server.app("5dd20169a0824.html", req -> {
            String type = req.need("type"), user = req.need("user_id");
            List<JsonObject> items = new ArrayList<>();
            for (String id : collected(user, type)) {
                items.add(collectItem(type, id));
            }
            return pageOf(page(items, req.num("pageIndex", 1), req.num("pageSize", 20)));
        });
        server.app("5dc52298793ee.html", req -> {
            String title = req.opt("title", "");
            List<JsonObject> found = filter(mArticles, a -> s(a, "title").contains(title));
            return pageOf(page(map(found, this::articleItem), req.num("PageIndex", 1), req.num("PageSize", 20)));
        });
        server.app("5dc5224772520.html", req -> {
            JsonObject a = find(mArticles, "article_id", req.need("article_id"));
            a.addProperty("view_count", a.get("view_count").getAsInt() + 1);
            JsonObject r = new JsonObject();
            r.addProperty("article_id", s(a, "article_id"));
            r.addProperty("title", s(a, "title"));
            r.addProperty("content", s(a, "content"));
            r.addProperty("is_collect", collected(req.opt("customerCode", ""), "article").contains(s(a, "article_id")) ? "1" : "0");
            return r;
        });
        server.app("5dd208e765793.html", req -> {
            String id = req.need("article_id");
            List<JsonObject> found = filter(mComments, c -> id.equals(s(c, "article_id")));
            found.sort(Comparator.comparing((JsonObject c) -> s(c, "add_time")).reversed());
            return pageOf(page(found, req.num("pageIndex", 1), req.num("pageSize", 10)));
        });
        server.app("5dce0df3b24f7.html", req -> {
            JsonObject a = find(mArticles, "article_id", req.need("article_id"));
            JsonObject c = new JsonObject();
            c.addProperty("article_id", s(a, "article_id"));
            c.addProperty("customer_name", "用户" + req.need("customerCode"));
            c.addProperty("content", req.need("content"));
            c.addProperty("add_time", now("yyyy-MM-dd HH:mm:ss"));
            mComments.add(c);
            return "评论成功";
        });
        server.app("5dce0e155a476.html", req -> {
            JsonObject a = find(mArticles, "article_id", req.need("article_id"));
            boolean on = req.num("isCollect", 0) == 1;
            if (collect(req.need("user_id"), "article", s(a, "article_id"), on)) {
                a.addProperty("collect_count", a.get("collect_count").getAsInt() + (on ? 1 : -1));
            }
            return on ? "收藏成功" : "取消成功";
        });
        server.app("5d8c1fc4e72c3.html", req -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("materialTypes")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.remove("children");
                types.add(t);
            }
            return types;
        });
        server.app("5d8c2093729e2.html", req -> {
            for (JsonObject t : list(mData.getAsJsonArray("materialTypes"))) {
                if (t.get("jh_id").getAsInt() == req.num("maintypeId", -1)) {
                    return t.get("children");
                }
            }
            return new JsonArray();
        });
    }

    private JsonArray mallHome() {
        JsonArray home = new JsonArray();
        for (JsonObject m : list(mData.getAsJsonArray("home"))) {
            JsonObject module = m.deepCopy();
            String name = s(m, "module");
            if (m.has("goods") && m.get("goods").isJsonArray()) {
                module.remove("goods");
                JsonArray goods = new JsonArray();
                for (JsonElement code : m.getAsJsonArray("goods")) {
                    goods.add(homeGoods(find(mMaterials, "code", code.getAsString())));
                }
                if ("raiders".equals(name)) {
                    JsonObject a = find(mArticles, "article_id", s(m, "article_id"));
                    JsonObject raiders = new JsonObject();
                    raiders.addProperty("article_id", s(a, "article_id"));
                    raiders.addProperty("name", s(a, "title"));
                    raiders.addProperty("image1", s(a, "image"));
                    raiders.addProperty("image2", s(find(mMaterials, "code", goods.get(0).getAsJsonObject().get("goods_code").getAsString()), "picPath"));
                    raiders.addProperty("image3", s(mMaterials.get(mMaterials.size() - 1), "picPath"));
                    raiders.add("goods_list", goods);
                    module.remove("article_id");
                    module.add("module_data", raiders);
                } else {
                    module.add("module_data", goods);
                }
            } else if ("brand".equals(name)) {
                module.remove("goods");
                module.getAsJsonObject("module_data").add("goods_info", homeGoods(find(mMaterials, "code", s(m, "goods"))));
            } else if ("designer".equals(name)) {
                module.remove("designers");
                JsonArray designers = new JsonArray();
                for (JsonElement id : m.getAsJsonArray("designers")) {
                    designers.add(designerItem(find(mDesigners, "designer_id", id.getAsString())));
                }
                module.add("module_data", designers);
            }
            home.add(module);
        }
        return home;
    }

    private static BigDecimal partManager(BigDecimal direct) {
        return direct.multiply(PART_MANAGER_RATIO).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal partTax(BigDecimal direct) {
        return direct.add(partManager(direct)).multiply(PART_TAX_RATIO).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject homeGoods(JsonObject m) {
        JsonObject g = new JsonObject();
        g.addProperty("goods_id", m.get("jh_id").getAsString());
        g.addProperty("goods_code", s(m, "code"));
        g.addProperty("goods_name", s(m, "name"));
        g.addProperty("goods_image", s(m, "picPath"));
        g.addProperty("brand", s(m, "brandName"));
        g.addProperty("price", s(m, "salePrice"));
        return g;
    }

    private static boolean matches(JsonObject m, String name, int typeId, int customizationTypeId) {
        return s(m, "name").contains(name)
                && (typeId <= 0 || m.get("materialTypeID").getAsInt() == typeId
                || m.get("materialTypeID").getAsInt() / 10 == typeId)
                && (customizationTypeId <= 0 || String.valueOf(customizationTypeId).equals(s(m, "customizationTypeID")));
    }

    /** A material as the lists and detail screens read it (without the server's own fields). */
    private JsonObject material(JsonObject m) {
        JsonObject r = m.deepCopy();
        r.remove("partTypes");
        r.remove("others");
        return r;
    }

    private JsonObject materialDetail(String code, String user) {
        JsonObject r = material(find(mMaterials, "code", code));
        r.addProperty("goods_collect", collected(user, "goods").contains(code) ? 1 : 0);
        r.addProperty("hasEditPermission", true);
        return r;
    }

    private JsonObject collectItem(String type, String id) {
        JsonObject r = new JsonObject();
        switch (type) {
            case "goods":
                JsonObject m = find(mMaterials, "code", id);
                r = homeGoods(m);
                r.addProperty("isHidePrice", m.get("hidePrice").getAsBoolean());
                return r;
            case "studio":
                JsonObject st = find(mStudios, "studio_id", id);
                r.addProperty("studio_id", id);
                r.addProperty("studio_name", s(st, "studio_name"));
                r.addProperty("img", s(st, "img"));
                return r;
            case "designer":
                r = designerItem(find(mDesigners, "designer_id", id));
                r.addProperty("level_name", s(find(mDesigners, "designer_id", id), "level_name"));
                return r;
            case "article":
                return articleItem(find(mArticles, "article_id", id));
            default:
                return workItem(find(mWorks, "work_id", id));
        }
    }

    private JsonObject articleItem(JsonObject a) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"article_id", "title", "image", "view_count", "collect_count", "add_time"}) {
            r.add(k, a.get(k));
        }
        return r;
    }

    // ---- designers, studios, works ----

    private void installDesigner(StubServer server) {
        mDesignerAppoints.addAll(list(mData.getAsJsonArray("designerAppoints")));
        server.app("5e71c8e8b8b27.html", req -> mData.get("experience"));
        server.app("5e71c81223753.html", req -> mData.get("styles"));
        server.app("5e71c8ca4eb22.html", req -> mData.get("roomTypes"));
        server.app("5eb9155ae02e7.html", req -> {
            JsonObject r = new JsonObject();
            r.add("banner", mData.get("designerBanner"));
            String[] names = {"overall", "partial", "soft"};
            for (int i = 0; i < 3; i++) {
                String type = String.valueOf(i + 1);
                r.add(names[i] + "_studio", array(filter(mStudios, st -> type.equals(s(st, "studio_type"))), st -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("studio_id", s(st, "studio_id"));
                    o.addProperty("studio_name", s(st, "studio_name"));
                    o.addProperty("studio_img", s(st, "img"));
                    return o;
                }));
                r.add(names[i] + "_case", array(filter(mWorks, w -> type.equals(s(w, "studio_type"))), this::caseItem));
            }
            return r;
        });
        server.app("5e71c914c09b1.html", req -> {
            String keywords = req.opt("keywords", ""), experience = req.opt("experience", ""),
                    style = req.opt("style_id", ""), studio = req.opt("studio_id", "");
            List<JsonObject> found = filter(mDesigners, d -> s(d, "name").contains(keywords)
                    && (experience.isEmpty() || experience.equals(s(d, "experience")))
                    && (style.isEmpty() || style.equals(s(d, "style_id")))
                    && (studio.isEmpty() || studio.equals(s(d, "studio_id"))));
            String order = req.opt("order", "");
            if ("collect".equals(order)) {
                found.sort(Comparator.comparingInt((JsonObject d) -> collectCount("designer", s(d, "designer_id"))).reversed());
            } else if ("reservation".equals(order)) {
                found.sort(Comparator.comparingInt((JsonObject d) -> d.get("reservation_num").getAsInt()).reversed());
            }
            return pageOf(page(map(found, d -> {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"designer_id", "name", "position", "fee_standard", "style", "head_img"}) {
                    o.add(k, d.get(k));
                }
                o.addProperty("experience", s(d, "experience_text"));
                return o;
            }), req.num("pageIndex", 1), req.num("pageSize", 20)));
        });
        server.app("5e71cb42bbe57.html", req -> {
            JsonObject d = find(mDesigners, "designer_id", req.need("designer_id"));
            JsonObject r = new JsonObject();
            r.addProperty("is_collect", collected(req.opt("user_id", ""), "designer").contains(s(d, "designer_id")) ? 1 : 0);
            for (String k : new String[]{"designer_id", "head_img", "name", "level_name", "goods_at", "studio_id"}) {
                r.add(k, d.get(k));
            }
            r.addProperty("studio_name", s(find(mStudios, "studio_id", s(d, "studio_id")), "studio_name"));
            r.add("works", array(filter(mWorks, w -> s(d, "designer_id").equals(s(w, "designer_id"))), this::workItem));
            return r;
        });
        server.app("5eba525701380.html", req -> {
            String type = req.opt("studio_type", ""), keywords = req.opt("keywords", "");
            List<JsonObject> found = filter(mStudios, st -> (type.isEmpty() || type.equals(s(st, "studio_type")))
                    && s(st, "studio_name").contains(keywords));
            return pageOf(page(map(found, st -> {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"studio_id", "studio_name", "img", "tag", "tags"}) {
                    o.add(k, st.get(k));
                }
                o.addProperty("like_num", s(st, "like_num"));
                o.addProperty("reservation_num", s(st, "reservation_num"));
                return o;
            }), req.num("pageIndex", 1), req.num("pageSize", 20)));
        });
        server.app("5eba5697a431b.html", req -> {
            JsonObject st = find(mStudios, "studio_id", req.need("studio_id"));
            String id = s(st, "studio_id");
            JsonObject r = new JsonObject();
            r.addProperty("is_collect", collected(req.opt("user_id", ""), "studio").contains(id) ? 1 : 0);
            for (String k : new String[]{"studio_id", "studio_name", "img", "styles", "like_num", "tags"}) {
                r.add(k, st.get(k));
            }
            r.add("designer_list", array(filter(mDesigners, d -> id.equals(s(d, "studio_id"))), d -> {
                JsonObject o = new JsonObject();
                o.addProperty("designer_id", s(d, "designer_id"));
                o.addProperty("designer_name", s(d, "name"));
                o.addProperty("head_img", s(d, "head_img"));
                o.addProperty("case_img", s(d, "work_image"));
                o.addProperty("goods_at", s(d, "goods_at"));
                o.addProperty("fee_standard", s(d, "fee_standard"));
                return o;
            }));
            r.add("case_list", array(filter(mWorks, w -> id.equals(s(w, "studio_id"))), this::workItem));
            return r;
        });
        server.app("5eba9b97d2bef.html", req -> {
            String studio = req.opt("studio_id", ""), keywords = req.opt("keywords", ""), type = req.opt("studio_type", ""),
                    room = req.opt("room_type", ""), style = req.opt("style", "");
            List<JsonObject> found = filter(mWorks, w -> (studio.isEmpty() || studio.equals(s(w, "studio_id")))
                    && s(w, "work_name").contains(keywords) && (type.isEmpty() || type.equals(s(w, "studio_type")))
                    && (room.isEmpty() || room.equals(s(w, "room_type"))) && (style.isEmpty() || style.equals(s(w, "style"))));
            String order = req.opt("order", "");
            if ("like".equals(order) || "collect".equals(order) || "area".equals(order)) {
                String key = order.equals("area") ? "area" : order + "_num";
                found.sort(Comparator.comparingDouble((JsonObject w) -> w.get(key).getAsDouble()).reversed());
            } else if ("time".equals(order)) {
                found.sort(Comparator.comparing((JsonObject w) -> s(w, "work_time")).reversed());
            }
            return pageOf(page(map(found, this::workItem), req.num("pageIndex", 1), req.num("pageSize", 20)));
        });
        server.app("5eba9bc6c252a.html", req -> {
            JsonObject w = find(mWorks, "work_id", req.need("work_id"));
            String user = req.opt("user_id", "");
            JsonObject r = w.deepCopy();
            r.addProperty("is_collect", collected(user, "works").contains(s(w, "work_id")) ? 1 : 0);
            r.addProperty("is_like", likes(user).contains(s(w, "work_id")) ? 1 : 0);
            r.addProperty("like_num", s(w, "like_num"));
            r.addProperty("collect_num", s(w, "collect_num"));
            JsonObject d = find(mDesigners, "designer_id", s(w, "designer_id"));
            r.addProperty("designer_name", s(d, "name"));
            r.addProperty("designer_head", s(d, "head_img"));
            r.addProperty("studio_name", s(find(mStudios, "studio_id", s(w, "studio_id")), "studio_name"));
            return r;
        });
        server.app("5e71ce51e9049.html", req -> {
            JsonObject w = find(mWorks, "work_id", req.need("work_id"));
            boolean on = req.num("is_like", 0) == 1;
            Set<String> liked = likes(req.need("user_id"));
            if (on ? liked.add(s(w, "work_id")) : liked.remove(s(w, "work_id"))) {
                w.addProperty("like_num", w.get("like_num").getAsInt() + (on ? 1 : -1));
            }
            JsonObject r = new JsonObject();
            r.add("like_num", w.get("like_num"));
            return r;
        });
        server.app("5ebaa1ea87c6a.html", req -> {
            String type = req.need("type"), id = req.need("item_id");
            boolean on = req.num("isCollect", 0) == 1;
            JsonObject item = "works".equals(type) ? find(mWorks, "work_id", id)
                    : "designer".equals(type) ? find(mDesigners, "designer_id", id) : find(mStudios, "studio_id", id);
            boolean changed = collect(req.need("user_id"), type, id, on);
            if ("works".equals(type) && changed) {
                item.addProperty("collect_num", item.get("collect_num").getAsInt() + (on ? 1 : -1));
            }
            JsonObject r = new JsonObject();
            r.addProperty("collect_num", "works".equals(type) ? item.get("collect_num").getAsInt() : collectCount(type, id));
            return r;
        });
        server.app("5e71cb9cb73a2.html", req -> {
            String designerId = req.opt("designer_id", ""), studioId = req.opt("studio_id", "");
            JsonObject d = designerId.isEmpty() ? null : find(mDesigners, "designer_id", designerId);
            if (d != null && studioId.isEmpty()) {
                studioId = s(d, "studio_id");
            }
            JsonObject st = studioId.isEmpty() ? null : find(mStudios, "studio_id", studioId);
            JsonObject a = new JsonObject();
            a.addProperty("appointId", mNextId++);
            a.addProperty("appointType", 2);
            a.addProperty("user_id", req.opt("user_id", ""));
            a.addProperty("customerAccount", req.need("customerAccount"));
            a.addProperty("customerName", req.need("user_name"));
            a.addProperty("telephone", req.need("tel"));
            a.addProperty("address", req.opt("address", ""));
            a.addProperty("designer_name", d == null ? "" : s(d, "name"));
            a.addProperty("studio_name", st == null ? "" : s(st, "studio_name"));
            a.addProperty("studio_address", st == null ? "" : s(st, "address"));
            a.addProperty("status", "0");
            a.addProperty("status_desc", APPOINT_STATUS[0]);
            a.addProperty("createDateTime", now("yyyy-MM-dd HH:mm"));
            mDesignerAppoints.add(a);
            if (d != null) {
                d.addProperty("reservation_num", d.get("reservation_num").getAsInt() + 1);
            }
            if (st != null) {
                st.addProperty("reservation_num", st.get("reservation_num").getAsInt() + 1);
            }
            return "预约成功";
        });
        server.app("5e71cddd025b9.html", req -> designerAppoint(req.num("appointId", -1)));
        server.app("5ebb802eeac5a.html", req -> {
            JsonObject a = designerAppoint(req.num("appoint_id", -1));
            if (!"0".equals(s(a, "status"))) {
                throw new StubServer.Fail("该预约不能取消");
            }
            a.addProperty("status", "3");
            a.addProperty("status_desc", APPOINT_STATUS[3]);
            return "取消成功";
        });
    }

    private JsonObject designerAppoint(int id) {
        for (JsonObject a : mDesignerAppoints) {
            if (a.get("appointId").getAsInt() == id) {
                return a;
            }
        }
        throw new StubServer.Fail("预约不存在");
    }

    private JsonObject designerItem(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"designer_id", "name", "fee_standard", "goods_at", "head_img", "work_image"}) {
            o.add(k, d.get(k));
        }
        return o;
    }

    private JsonObject workItem(JsonObject w) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"work_id", "work_name", "village_name", "area", "work_time", "work_desc", "work_head_img", "work_images"}) {
            o.add(k, w.get(k));
        }
        o.addProperty("style", s(w, "style_name"));
        o.addProperty("room_type", s(w, "room_type_name"));
        return o;
    }

    private JsonObject caseItem(JsonObject w) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"work_id", "work_name", "work_desc", "work_time", "area", "style_name", "room_type_name",
                "work_head_img", "price"}) {
            o.add(k, w.get(k));
        }
        o.addProperty("collect_num", s(w, "collect_num"));
        o.addProperty("like_num", s(w, "like_num"));
        o.addProperty("work_type", s(w, "studio_type"));
        JsonObject d = find(mDesigners, "designer_id", s(w, "designer_id"));
        o.addProperty("designer_name", s(d, "name"));
        o.addProperty("designer_img", s(d, "head_img"));
        o.addProperty("studio_name", s(find(mStudios, "studio_id", s(w, "studio_id")), "studio_name"));
        return o;
    }

    // ---- whole-house decoration: house type, packages, bookings ----

    private void installHouse(StubServer server) {
        // The seed customer's house and two packages chosen and booked earlier, which the back
        // office accepted (and signed, the second): steps that no app call makes.
        JsonObject house = mData.getAsJsonObject("house");
        mRoomInfos.put(s(house, "customerAccount"), house);
        mAppoints.addAll(list(mData.getAsJsonArray("appoints")));
        for (JsonObject sel : list(mData.getAsJsonArray("selections"))) {
            for (JsonObject room : list(sel.getAsJsonArray("rooms"))) {
                JsonArray chosen = new JsonArray();
                for (JsonElement code : room.getAsJsonArray("material_list")) {
                    chosen.add(chosen(find(mMaterials, "code", code.getAsString()), 1));
                }
                room.add("material_list", chosen);
            }
            mSelections.add(sel);
        }
        server.app("5e4f98e4b3a1d.html", req -> {
            JsonObject info = mRoomInfos.get(req.need("customerAccount"));
            JsonArray r = new JsonArray();
            for (JsonObject p : list(mData.getAsJsonArray("roomPositions"))) {
                JsonObject o = p.deepCopy();
                int n = 0;
                if (info != null) {
                    n = filter(list(info.getAsJsonArray("roomList")), x -> s(x, "partTypeCode").equals(s(p, "partTypeCode"))).size();
                }
                o.addProperty("selectNumber", n);
                r.add(o);
            }
            return r;
        });
        server.app("5e4f9bae0a82e.html", req -> {
            String account = req.need("customerAccount");
            JsonArray rooms = new JsonArray();
            StringBuilder name = new StringBuilder();
            for (String entry : req.need("roomList").split(";")) {
                String[] f = entry.split(",");
                if (f.length < 4 || Integer.parseInt(f[3].trim()) <= 0) {
                    continue;
                }
                int n = Integer.parseInt(f[3].trim());
                name.append(f[2]).append(n).append(' ');
                for (int i = 1; i <= n; i++) {
                    JsonObject room = new JsonObject();
                    room.addProperty("roomDetailId", mNextId++);
                    room.addProperty("partTypeId", Integer.parseInt(f[0].trim()));
                    room.addProperty("partTypeCode", f[1]);
                    room.addProperty("partTypeName", n > 1 ? f[2] + i : f[2]);
                    room.addProperty("coverPicture", s(find(list(mData.getAsJsonArray("roomPositions")), "partTypeCode", f[1]), "coverPicture"));
                    room.addProperty("area", 0f);
                    room.addProperty("selectNumber", 1);
                    rooms.add(room);
                }
            }
            if (rooms.size() == 0) {
                throw new StubServer.Fail("请至少选择一个空间");
            }
            JsonObject info = new JsonObject();
            info.addProperty("roomInfoId", mNextId++);
            info.addProperty("roomInfoName", name.toString().trim());
            info.add("roomList", rooms);
            mRoomInfos.put(account, info);
            return "保存成功";
        });
        server.app("5e572a8fdac13.html", req -> {
            JsonObject info = mRoomInfos.get(req.need("customerAccount"));
            if (info == null) {
                throw new StubServer.Fail("请先选择户型");
            }
            return info;
        });
        server.app("5e4fc18144d16.html", req -> {
            JsonObject info = mRoomInfos.get(req.need("customerAccount"));
            if (info == null) {
                throw new StubServer.Fail("请先选择户型");
            }
            for (String entry : req.need("setValue").split(";")) {
                String[] f = entry.split(",");
                if (f.length < 3) {
                    continue;
                }
                for (JsonObject room : list(info.getAsJsonArray("roomList"))) {
                    if (room.get("roomDetailId").getAsString().equals(f[0].trim())) {
                        room.addProperty("area", Float.parseFloat(f[2].trim()));
                    }
                }
            }
            return "保存成功";
        });
        server.app("5e4fc2fa4bf5a.html", req -> array(mSolutions, sol -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"solutionId", "solutionName", "coverPicture", "description", "budgetTypeCode"}) {
                o.add(k, sol.get(k));
            }
            o.addProperty("solutionPrice", s(sol, "price"));
            return o;
        }));
        server.app("5ed4a768d7ce2.html", req -> find(mSolutions, "solutionId", req.need("solutionId")).get("packages"));
        server.app("5e4fc3a4ec3f9.html", req -> select(req));
        server.app("5e4fc44530e2c.html", req -> {
            String account = req.need("customerAccount");
            JsonArray r = new JsonArray();
            for (JsonObject sel : mSelections) {
                if (account.equals(s(sel, "customerAccount")) && !sel.get("isDelete").getAsBoolean()) {
                    JsonObject o = sel.deepCopy();
                    o.remove("rooms");
                    o.remove("gxh");
                    r.add(o);
                }
            }
            return r;
        });
        server.app("5e99367188f02.html", req -> {
            String account = req.need("customerAccount");
            for (JsonObject sel : mSelections) {
                if (account.equals(s(sel, "customerAccount")) && sel.get("solutionId").getAsInt() == req.num("solutionId", -1)
                        && sel.get("roomInfoId").getAsInt() == req.num("roomInfoId", -1) && !sel.get("isDelete").getAsBoolean()) {
                    if (sel.get("isSigned").getAsBoolean()) {
                        throw new StubServer.Fail("已签约的方案不能取消");
                    }
                    sel.addProperty("isDelete", true);
                    return "取消成功";
                }
            }
            throw new StubServer.Fail("方案不存在");
        });
        server.app("5e4fc4ac3787f.html", req -> {
            JsonObject sel = selection(req.need("customerAccount"), req.num("selectId", -1));
            if (sel.get("isAppoint").getAsBoolean()) {
                throw new StubServer.Fail("该方案已预约");
            }
            JsonObject a = new JsonObject();
            a.addProperty("appointId", mNextId++);
            a.addProperty("appointType", 1);
            a.addProperty("selectId", sel.get("selectId").getAsInt());
            a.addProperty("customerAccount", s(sel, "customerAccount"));
            a.addProperty("customerName", req.need("customerName"));
            a.addProperty("contact", req.need("contact"));
            a.addProperty("address", req.need("address"));
            a.addProperty("createDateTime", now("yyyy-MM-dd HH:mm"));
            a.addProperty("appointStatus", 0);
            a.addProperty("appointStatusDesc", APPOINT_STATUS[0]);
            a.addProperty("isSigned", false);
            a.addProperty("roomDesc", s(sel, "roomInfoName"));
            JsonArray rooms = new JsonArray();
            JsonObject info = mRoomInfos.get(s(sel, "customerAccount"));
            if (info != null) {
                rooms = info.getAsJsonArray("roomList").deepCopy();
            }
            a.add("roomList", rooms);
            mAppoints.add(a);
            sel.addProperty("isAppoint", true);
            sel.addProperty("appointId", a.get("appointId").getAsInt());
            sel.addProperty("appointStatus", 0);
            sel.addProperty("appointStatusDesc", APPOINT_STATUS[0]);
            return "预约成功";
        });
        server.app("5e64c766a68a7.html", req -> {
            String account = req.need("customerAccount");
            JsonArray r = new JsonArray();
            for (JsonObject a : mAppoints) {
                if (account.equals(s(a, "customerAccount"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"appointId", "customerAccount", "customerName", "contact", "createDateTime",
                            "appointStatus", "appointStatusDesc"}) {
                        o.add(k, a.get(k));
                    }
                    r.add(o);
                }
            }
            return r;
        });
        server.app("5e64ca08be283.html", req -> appoint(req.num("appointId", -1)));
        server.app("5e64cb4683b97.html", req -> {
            JsonObject a = appoint(req.num("appointId", -1));
            if (a.get("appointStatus").getAsInt() != 0) {
                throw new StubServer.Fail("该预约不能取消");
            }
            a.addProperty("appointStatus", 3);
            a.addProperty("appointStatusDesc", APPOINT_STATUS[3]);
            for (JsonObject sel : mSelections) {
                if (sel.get("appointId").getAsInt() == a.get("appointId").getAsInt()) {
                    sel.addProperty("isAppoint", false);
                    sel.addProperty("appointId", 0);
                    sel.addProperty("appointStatus", 0);
                    sel.addProperty("appointStatusDesc", "");
                }
            }
            return "取消成功";
        });
    }

    /** The customer's whole-house (type 1) and designer (type 2) bookings, for the list of all bookings. */
    public List<JsonObject> reservations(String account) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : mAppoints) {
            if (account.equals(s(a, "customerAccount"))) {
                r.add(booking(a, 1, "整装", a.get("appointStatus").getAsInt(), s(a, "contact")));
            }
        }
        for (JsonObject a : mDesignerAppoints) {
            if (account.equals(s(a, "customerAccount"))) {
                r.add(booking(a, 2, "设计师预约", a.get("status").getAsInt(), s(a, "telephone")));
            }
        }
        return r;
    }

    private static JsonObject booking(JsonObject a, int type, String typeDesc, int status, String contact) {
        JsonObject o = new JsonObject();
        o.add("appointId", a.get("appointId"));
        o.addProperty("appointType", type);
        o.addProperty("appointTypeDesc", typeDesc);
        o.addProperty("appointStatus", status);
        o.addProperty("appointStatusDesc", APPOINT_STATUS[status]);
        o.addProperty("contact", contact);
        o.addProperty("customerAccount", s(a, "customerAccount"));
        o.addProperty("customerName", s(a, "customerName"));
        o.addProperty("createDateTime", s(a, "createDateTime"));
        return o;
    }

    /** Chooses a package for the customer's house type; its recommended materials fill the rooms. */
    private String select(Req req) {
        String account = req.need("customerAccount");
        JsonObject info = mRoomInfos.get(account);
        if (info == null || info.get("roomInfoId").getAsInt() != req.num("roomInfoId", -1)) {
            throw new StubServer.Fail("请先选择户型");
        }
        JsonObject sol = find(mSolutions, "solutionId", req.need("solutionId"));
        for (JsonObject sel : mSelections) {
            if (account.equals(s(sel, "customerAccount")) && !sel.get("isDelete").getAsBoolean()
                    && sel.get("solutionId").getAsInt() == sol.get("solutionId").getAsInt()
                    && sel.get("roomInfoId").getAsInt() == info.get("roomInfoId").getAsInt()) {
                throw new StubServer.Fail("已选择该方案");
            }
        }
        JsonObject sel = new JsonObject();
        sel.addProperty("selectId", mNextId++);
        sel.addProperty("customerAccount", account);
        sel.addProperty("solutionId", sol.get("solutionId").getAsInt());
        sel.addProperty("solutionName", s(sol, "solutionName"));
        sel.addProperty("coverPicture", s(sol, "coverPicture"));
        sel.addProperty("description", s(sol, "description"));
        sel.addProperty("budgetTypeCode", s(sol, "budgetTypeCode"));
        sel.addProperty("budgetType", s(sol, "budgetType"));
        sel.addProperty("roomInfoId", info.get("roomInfoId").getAsInt());
        sel.addProperty("roomInfoName", s(info, "roomInfoName"));
        float area = 0;
        for (JsonObject room : list(info.getAsJsonArray("roomList"))) {
            area += room.get("area").getAsFloat();
        }
        sel.addProperty("totalArea", String.valueOf(area));
        sel.addProperty("solutionPrice", String.valueOf(sol.get("price").getAsFloat() * area));
        sel.addProperty("createDateTime", now("yyyy-MM-dd HH:mm"));
        sel.addProperty("appointStatus", 0);
        sel.addProperty("appointStatusDesc", "");
        sel.addProperty("isAppoint", false);
        sel.addProperty("appointId", 0);
        sel.addProperty("isSigned", false);
        sel.addProperty("signDesc", "未签约");
        sel.addProperty("materialSelect", false);
        sel.addProperty("isDelete", false);
        JsonArray rooms = new JsonArray();
        int code = 1;
        for (JsonObject r : list(info.getAsJsonArray("roomList"))) {
            JsonObject room = new JsonObject();
            room.addProperty("roomInfoCode", code++);
            room.addProperty("roomName", s(r, "partTypeName"));
            room.addProperty("partType", s(r, "partTypeCode"));
            room.addProperty("partTypeName", s(r, "partTypeName"));
            room.addProperty("floorArea", String.valueOf(r.get("area").getAsFloat()));
            JsonArray chosen = new JsonArray();
            JsonObject recommend = sol.getAsJsonObject("recommend");
            if (recommend.has(s(r, "partTypeCode"))) {
                for (JsonElement c : recommend.getAsJsonArray(s(r, "partTypeCode"))) {
                    chosen.add(chosen(find(mMaterials, "code", c.getAsString()), 1));
                }
            }
            room.add("material_list", chosen);
            rooms.add(room);
        }
        sel.add("rooms", rooms);
        sel.add("gxh", new JsonArray());
        mSelections.add(sel);
        return "选择成功";
    }

    /** The customer's chosen package; without an id (staff opening a customer), the latest signed one. */
    private JsonObject selection(String account, int selectId) {
        JsonObject latest = null;
        for (JsonObject sel : mSelections) {
            if ((account == null || account.equals(s(sel, "customerAccount"))) && !sel.get("isDelete").getAsBoolean()) {
                if (sel.get("selectId").getAsInt() == selectId) {
                    return sel;
                }
                if (selectId <= 0 && (latest == null || sel.get("isSigned").getAsBoolean() || !latest.get("isSigned").getAsBoolean())) {
                    latest = sel;
                }
            }
        }
        if (latest == null) {
            throw new StubServer.Fail("方案不存在");
        }
        return latest;
    }

    /** The customers who chose a package, as the staff's customer list shows them (name filters). */
    private JsonObject customers(String name, int page) {
        Set<String> accounts = new LinkedHashSet<>();
        for (JsonObject sel : mSelections) {
            if (!sel.get("isDelete").getAsBoolean()) {
                accounts.add(s(sel, "customerAccount"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String account : accounts) {
            JsonObject sel = selection(account, 0);
            JsonObject a = filter(mAppoints, x -> s(x, "customerAccount").equals(s(sel, "customerAccount"))).stream().findFirst().orElse(new JsonObject());
            JsonObject c = new JsonObject();
            c.addProperty("custom_id", list.size() + 1);
            c.addProperty("custom_phone", s(sel, "customerAccount"));
            c.addProperty("custom_name", s(a, "customerName"));
            c.addProperty("custom_address", s(a, "address"));
            c.addProperty("budgetType", s(sel, "budgetType"));
            c.addProperty("budgetFee", s(sel, "solutionPrice"));
            c.addProperty("material_committime", s(sel, "createDateTime"));
            if (name.isEmpty() || s(c, "custom_name").contains(name) || s(c, "custom_phone").contains(name)) {
                list.add(c);
            }
        }
        JsonObject r = new JsonObject();
        r.add("customer_list", array(page(list, page, 20), null));
        return r;
    }

    private JsonObject appoint(int id) {
        for (JsonObject a : mAppoints) {
            if (a.get("appointId").getAsInt() == id) {
                return a;
            }
        }
        throw new StubServer.Fail("预约不存在");
    }

    // ---- a chosen package's materials ----

    private void installMaterials(StubServer server) {
        server.app("5d89ddd588d3b.html", req -> {
            JsonObject sel = selection(req.need("customerAccount"), req.num("selectId", -1));
            JsonObject r = new JsonObject();
            r.addProperty("roomInfoId", sel.get("roomInfoId").getAsString());
            r.addProperty("customerAccount", s(sel, "customerAccount"));
            r.addProperty("isSigned", sel.get("isSigned").getAsBoolean());
            r.addProperty("hasEditPermission", !sel.get("materialSelect").getAsBoolean());
            r.addProperty("canSelect", true);
            r.addProperty("totalupgradePrice", String.valueOf(upgradeTotal(sel)));
            r.addProperty("budgetType", s(sel, "budgetType"));
            r.addProperty("budgetTypeCode", s(sel, "budgetTypeCode"));
            // The material calls send this back as solutionId: it names the customer's choice.
            r.addProperty("solutionId", sel.get("selectId").getAsInt());
            r.addProperty("roomDesc", s(sel, "roomInfoName"));
            r.addProperty("floorArea", s(sel, "totalArea"));
            JsonArray budget = new JsonArray();
            budget.add(label("方案", s(sel, "solutionName")));
            budget.add(label("方案总价", "¥" + s(sel, "solutionPrice")));
            budget.add(label("增配加价", "¥" + upgradeTotal(sel)));
            r.add("budgetDetail", budget);
            JsonArray rooms = new JsonArray();
            for (JsonObject room : list(sel.getAsJsonArray("rooms"))) {
                JsonObject o = room.deepCopy();
                o.addProperty("roomInfoId", sel.get("roomInfoId").getAsString());
                o.addProperty("customerAccount", s(sel, "customerAccount"));
                o.remove("partTypeName");
                rooms.add(o);
            }
            r.add("roomList", rooms);
            return r;
        });
        server.app("5d918f88550e3.html", req -> {
            JsonObject sel = selection(req.need("customerAccount"), req.num("solutionId", -1));
            JsonObject r = new JsonObject();
            boolean edit = !sel.get("materialSelect").getAsBoolean();
            r.addProperty("hasEditPermission", edit);
            r.addProperty("totalUpgradePrice", String.valueOf(upgradeTotal(sel)));
            JsonArray groups = new JsonArray();
            List<JsonObject> parts = list(sel.getAsJsonArray("rooms"));
            for (JsonObject room : parts) {
                groups.add(myMaterials(s(room, "partType"), s(room, "roomName"), s(room, "floorArea"),
                        room.get("roomInfoCode").getAsInt(), room.getAsJsonArray("material_list"), edit));
            }
            if (sel.getAsJsonArray("gxh").size() > 0) {
                groups.add(myMaterials("GXH", "个性化选材", "", 0, sel.getAsJsonArray("gxh"), edit));
            }
            r.add("material_list", groups);
            return r;
        });
        server.app("5d8185dc60c55.html", req -> {
            JsonObject[] found = chosenEntry(req.need("selectInfoId"));
            if (found == null) {
                throw new StubServer.Fail("材料不存在");
            }
            JsonArray owner = found[1].getAsJsonArray("list");
            owner.remove(found[0]);
            return "删除成功";
        });
        server.app("5e144d238bc99.html", req -> {
            JsonObject[] found = chosenEntry(req.need("selectInfoId"));
            int n = req.num("number", 1);
            if (found == null || n < 1) {
                throw new StubServer.Fail(found == null ? "材料不存在" : "数量至少为1");
            }
            found[0].addProperty("select_number", n);
            return "修改成功";
        });
        server.app("5d818545a211a.html", req -> {
            JsonObject sel = selection(req.need("customerAccount"), req.num("solutionId", -1));
            String[] ids = req.need("selectInfoId").split(",");
            String[] nums = req.opt("selectInfoNum", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                JsonObject[] found = ids[i].trim().isEmpty() ? null : chosenEntry(ids[i].trim());
                if (found != null && i < nums.length && !nums[i].trim().isEmpty()) {
                    found[0].addProperty("select_number", Integer.parseInt(nums[i].trim()));
                }
            }
            sel.addProperty("materialSelect", true);
            return "提交成功";
        });
        server.app("5d81e18151186.html", req -> {
            List<JsonObject> found = filter(mMaterials, m -> matches(m, "", req.num("materialTypeId", -1),
                    req.num("CustomizationTypeID", 0)));
            return pageOf(map(page(found, req.num("PageIndex", 1), req.num("PageSize", 20)), this::material));
        });
        server.app("5daea4d2c18a1.html", req -> {
            JsonObject r = new JsonObject();
            r.add("material", materialDetail(req.need("materialCode"), req.opt("user_id", "")));
            JsonArray rooms = new JsonArray();
            JsonObject sel = selection(req.need("customerAccount"), req.num("solutionId", -1));
            for (JsonObject room : list(sel.getAsJsonArray("rooms"))) {
                JsonObject o = new JsonObject();
                o.addProperty("roomInfoId", sel.get("roomInfoId").getAsInt());
                o.addProperty("roomInfoCode", room.get("roomInfoCode").getAsInt());
                o.addProperty("roomName", s(room, "roomName"));
                o.addProperty("partType", s(room, "partType"));
                o.addProperty("PartTypeCode", s(room, "partType"));
                o.addProperty("floorArea", s(room, "floorArea"));
                rooms.add(o);
            }
            r.add("roomInfo", rooms);
            return r;
        });
        server.app("5d89da43b9e0f.html", req -> customers("", req.num("PageIndex", 1)));
        server.app("5d8c708d704f2.html", req -> customers(req.opt("name", ""), req.num("pageindex", 1)));
        // Code 1 asks whether to add the material as personalised, code 6 whether to replace one.
        server.raw("api.example/api/5d8078d3b214f.html", req -> {
            try {
                Object r = joinConfiguration(req);
                return r instanceof Map ? r : envelope(0, "ok", r);
            } catch (StubServer.Fail f) {
                return envelope(1, f.getMessage(), null);
            }
        });
    }

    private Object joinConfiguration(Req req) {
        JsonObject sel = selection(req.need("customerAccount"), req.num("solutionId", -1));
        if (sel.get("materialSelect").getAsBoolean()) {
            throw new StubServer.Fail("材料已提交，不能修改");
        }
        JsonObject m = find(mMaterials, "code", req.need("MaterialCode"));
        int number = req.num("selectNumber", 1);
        if (req.num("IsCustomization", 0) == 1) {
            sel.getAsJsonArray("gxh").add(chosen(m, number));
            return "已加入个性化选材";
        }
        int roomCode = req.num("RoomInfoCode", 0);
        String part = req.opt("PartTypeCode", "");
        JsonObject room = null;
        for (JsonObject r : list(sel.getAsJsonArray("rooms"))) {
            if (roomCode > 0 ? r.get("roomInfoCode").getAsInt() == roomCode : part.equals(s(r, "partType"))) {
                room = r;
                break;
            }
        }
        if (room == null || !m.getAsJsonArray("partTypes").toString().contains("\"" + s(room, "partType") + "\"")) {
            throw new StubServer.Fail("该材料不适用于该部位，是否加入个性化选材");
        }
        JsonArray chosen = room.getAsJsonArray("material_list");
        boolean replace = "true".equals(req.opt("isReplace", "false"));
        int old = req.num("oldMaterialId", 0);
        if (replace && old > 0) {
            for (int i = 0; i < chosen.size(); i++) {
                JsonObject c = chosen.get(i).getAsJsonObject();
                if (c.get("materialID").getAsInt() == old) {
                    chosen.set(i, chosen(m, req.params.containsKey("selectNumber") ? number : c.get("select_number").getAsInt()));
                    return "替换成功";
                }
            }
        }
        JsonArray same = new JsonArray();
        for (JsonObject c : list(chosen)) {
            if (c.get("materialTypeID").getAsString().equals(m.get("materialTypeID").getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("materialName", s(c, "materialName"));
                o.addProperty("partTypeCode", s(room, "partType"));
                o.addProperty("materialID", c.get("materialID").getAsInt());
                o.addProperty("roomInfoCode", room.get("roomInfoCode").getAsInt());
                same.add(o);
            }
        }
        if (roomCode > 0 && same.size() > 0) {
            JsonObject data = new JsonObject();
            data.add("replace_material", same);
            return envelope(6, "该空间已有同类材料，是否替换", data);
        }
        chosen.add(chosen(m, number));
        return "加入成功";
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return env;
    }

    /** A chosen material as a room's list holds it. */
    private JsonObject chosen(JsonObject m, int number) {
        JsonObject c = new JsonObject();
        c.addProperty("selectInfoId", mNextId++);
        c.addProperty("materialID", m.get("jh_id").getAsString());
        c.addProperty("materialCode", s(m, "code"));
        c.addProperty("materialName", s(m, "name"));
        c.addProperty("materialTypeID", m.get("materialTypeID").getAsString());
        c.addProperty("materialTypeName", materialTypeName(m.get("materialTypeID").getAsInt()));
        c.addProperty("select_number", number);
        c.addProperty("customizationTypeID", Integer.parseInt(s(m, "customizationTypeID")));
        c.addProperty("upgradePrice", s(m, "upgradePrice"));
        c.addProperty("hasSelect", true);
        c.addProperty("picPath", s(m, "picPath"));
        c.addProperty("brandName", s(m, "brandName"));
        return c;
    }

    private String materialTypeName(int id) {
        for (JsonObject t : list(mData.getAsJsonArray("materialTypes"))) {
            for (JsonObject c : list(t.getAsJsonArray("children"))) {
                if (c.get("materialTypeId").getAsInt() == id) {
                    return s(c, "name");
                }
            }
        }
        return "";
    }

    private static JsonObject myMaterials(String part, String name, String area, int roomCode, JsonArray chosen, boolean edit) {
        JsonObject g = new JsonObject();
        g.addProperty("partTypeCode", part);
        g.addProperty("partTypeName", name);
        g.addProperty("floorArea", area);
        g.addProperty("roomInfoCode", roomCode);
        JsonArray items = new JsonArray();
        for (JsonObject c : list(chosen)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"selectInfoId", "materialID", "materialCode", "materialName", "picPath", "brandName",
                    "customizationTypeID"}) {
                o.add(k, c.get(k));
            }
            o.addProperty("selectNumber", c.get("select_number").getAsInt());
            o.addProperty("hasDeletePermission", edit);
            items.add(o);
        }
        g.add("sYtbClientRecommendMaterials", items);
        return g;
    }

    /** The chosen material with this selectInfoId, and {"list": the array holding it}. */
    private JsonObject[] chosenEntry(String selectInfoId) {
        for (JsonObject sel : mSelections) {
            List<JsonArray> lists = new ArrayList<>();
            for (JsonObject room : list(sel.getAsJsonArray("rooms"))) {
                lists.add(room.getAsJsonArray("material_list"));
            }
            lists.add(sel.getAsJsonArray("gxh"));
            for (JsonArray l : lists) {
                for (JsonObject c : list(l)) {
                    if (c.get("selectInfoId").getAsString().equals(selectInfoId)) {
                        JsonObject owner = new JsonObject();
                        owner.add("list", l);
                        return new JsonObject[]{c, owner};
                    }
                }
            }
        }
        return null;
    }

    private static float upgradeTotal(JsonObject sel) {
        float total = 0;
        List<JsonObject> all = new ArrayList<>(list(sel.getAsJsonArray("gxh")));
        for (JsonObject room : list(sel.getAsJsonArray("rooms"))) {
            all.addAll(list(room.getAsJsonArray("material_list")));
        }
        for (JsonObject c : all) {
            if (c.get("customizationTypeID").getAsInt() == 2) {
                total += c.get("upgradePrice").getAsFloat() * c.get("select_number").getAsFloat();
            }
        }
        return total;
    }

    private static JsonObject label(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    // ---- ERP: partial (局装) and soft (软装) decoration ----

    private void installErp(StubServer server) {
        // The seed customer's partial and soft orders signed earlier in the back office.
        mJzAppoints.addAll(list(mData.getAsJsonArray("jzAppoints")));
        mRzAppoints.addAll(list(mData.getAsJsonArray("rzAppoints")));
        server.raw("erp.example/contract.html", req -> {
            List<JsonObject> orders = new ArrayList<>(mJzAppoints);
            orders.addAll(mRzAppoints);
            JsonObject order = find(orders, "appointId", req.need("appointId"));
            if (!order.has("contractUrl")) {
                throw new StubServer.Fail("合同不存在");
            }
            return "<html><body><h3>装修合同（编号 " + s(order, "appointId") + "）</h3><p>甲方：" + s(order, "customerName")
                    + "</p><p>施工地址：" + s(order, "address") + "</p><p>签约日期：" + s(order, "appointDate") + "</p></body></html>";
        });
        server.erp("smart/packagelistTopo", req -> {
            JsonObject packages = mData.getAsJsonObject("erpPackages");
            String template = req.need("templateCode");
            return packages.has(template) ? packages.get(template) : new JsonArray();
        });
        server.erp("part/appoint", req -> {
            JsonObject order = req.json().getAsJsonObject();
            JsonArray items = order.getAsJsonArray("partDecorationCustomers");
            if (items == null || items.size() == 0) {
                throw new StubServer.Fail("请选择装修项目");
            }
            order.addProperty("appointId", mNextId++);
            order.addProperty("appointDate", now("yyyy-MM-dd HH:mm"));
            mJzAppoints.add(order);
            return order.get("appointId");
        });
        server.erp("part/getSolution", req -> {
            String account = req.need("account");
            JsonArray r = new JsonArray();
            for (JsonObject order : mJzAppoints) {
                if (!account.equals(s(order, "customerAccount"))) {
                    continue;
                }
                Map<String, JsonObject> parts = new LinkedHashMap<>();
                BigDecimal direct = BigDecimal.ZERO;
                for (JsonObject item : list(order.getAsJsonArray("partDecorationCustomers"))) {
                    JsonObject pkg = erpPackage(item.get("packageBudgetTemplateId").getAsInt());
                    String code = s(item, "partTypeCode");
                    JsonObject part = parts.computeIfAbsent(code, k -> {
                        JsonObject p = new JsonObject();
                        p.addProperty("partTypeCode", k);
                        p.addProperty("partTypeName", pkg == null ? k : s(pkg, "partTypeName"));
                        p.addProperty("totalNumber", 0);
                        p.add("partDecorationCustomers", new JsonArray());
                        return p;
                    });
                    int n = item.get("number").getAsInt();
                    part.addProperty("totalNumber", part.get("totalNumber").getAsInt() + n);
                    JsonObject c = item.deepCopy();
                    c.addProperty("appointId", order.get("appointId").getAsInt());
                    c.addProperty("partTypeName", s(part, "partTypeName"));
                    part.getAsJsonArray("partDecorationCustomers").add(c);
                    direct = direct.add(item.has("totalPrice")
                            ? item.get("totalPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(n)) : BigDecimal.ZERO);
                }
                JsonObject sol = new JsonObject();
                sol.addProperty("appointId", order.get("appointId").getAsInt());
                sol.addProperty("appointDate", s(order, "appointDate"));
                sol.addProperty("totalPrice", direct.add(partManager(direct)).add(partTax(direct)).setScale(2).toString());
                sol.addProperty("isSigned", order.has("contractUrl"));
                sol.addProperty("contractUrl", s(order, "contractUrl"));
                sol.add("partRoomInfos", array(new ArrayList<>(parts.values()), null));
                r.add(sol);
            }
            return r;
        });
        // The priced detail of one partial-decoration order, priced as the list prices it.
        server.erp("part/getSolutionDetail", req -> {
            int appointId = req.num("appointId", 0);
            for (JsonObject order : mJzAppoints) {
                if (order.get("appointId").getAsInt() != appointId) {
                    continue;
                }
                Map<String, JsonObject> rooms = new LinkedHashMap<>();
                BigDecimal direct = BigDecimal.ZERO;
                for (JsonObject item : list(order.getAsJsonArray("partDecorationCustomers"))) {
                    JsonObject pkg = erpPackage(item.get("packageBudgetTemplateId").getAsInt());
                    JsonObject room = rooms.computeIfAbsent(s(item, "partTypeCode"), k -> {
                        JsonObject r = new JsonObject();
                        r.addProperty("partTypeCode", k);
                        r.addProperty("partTypeName", pkg == null ? k : s(pkg, "partTypeName"));
                        r.addProperty("totalNumber", 0);
                        r.add("partDecorationCustomers", new JsonArray());
                        return r;
                    });
                    int n = item.get("number").getAsInt();
                    BigDecimal price = item.get("totalPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(n));
                    JsonObject c = item.deepCopy();
                    c.addProperty("appointId", appointId);
                    c.addProperty("quotasName", pkg == null ? "" : s(pkg, "quotasName"));
                    c.addProperty("totalPrice", price);
                    room.addProperty("totalNumber", room.get("totalNumber").getAsInt() + n);
                    room.getAsJsonArray("partDecorationCustomers").add(c);
                    direct = direct.add(price);
                }
                BigDecimal manager = partManager(direct);
                BigDecimal tax = partTax(direct);
                JsonObject detail = new JsonObject();
                detail.addProperty("directCost", direct);
                detail.addProperty("managerRatio", PART_MANAGER_RATIO);
                detail.addProperty("managerPrice", manager);
                detail.addProperty("taxRatio", PART_TAX_RATIO);
                detail.addProperty("taxPrice", tax);
                detail.addProperty("totalPrice", direct.add(manager).add(tax));
                detail.add("partDecorationRooms", array(new ArrayList<>(rooms.values()), null));
                return detail;
            }
            throw new StubServer.Fail("方案不存在");
        });
        server.erp("soft/style", req -> mData.get("softStyles"));
        server.erp("soft/roominfo", req -> {
            JsonObject rooms = mData.getAsJsonObject("softRooms");
            String code = req.need("code");
            return array(rooms.has(code) ? list(rooms.getAsJsonArray(code)) : new ArrayList<>(), r -> {
                JsonObject o = r.deepCopy();
                o.remove("materials");
                o.addProperty("number", 0);
                return o;
            });
        });
        server.erp("soft/roominfoDetail", req -> {
            JsonObject rooms = mData.getAsJsonObject("softRooms");
            String code = req.need("code");
            return array(rooms.has(code) ? list(rooms.getAsJsonArray(code)) : new ArrayList<>(), r -> {
                JsonObject o = new JsonObject();
                o.addProperty("partTypeName", s(r, "partTypeName"));
                o.add("materialDetail", r.get("materials"));
                return o;
            });
        });
        server.erp("soft/appoint", req -> {
            JsonObject order = req.json().getAsJsonObject();
            String style = s(order, "softStyleId");
            if (style.isEmpty() && (order.getAsJsonArray("solutions") == null || order.getAsJsonArray("solutions").size() == 0)) {
                throw new StubServer.Fail("请选择软装风格");
            }
            order.addProperty("appointId", mNextId++);
            order.addProperty("appointDate", now("yyyy-MM-dd HH:mm"));
            mRzAppoints.add(order);
            return order.get("appointId");
        });
        // A soft order's classifies, the rooms they furnish with their materials, and its price:
        // service fee 5% of the direct cost, tax 3% of both.
        server.erp("soft/solution", req -> {
            String account = req.need("account");
            JsonArray r = new JsonArray();
            for (JsonObject order : mRzAppoints) {
                if (!account.equals(s(order, "customerAccount"))) {
                    continue;
                }
                List<JsonObject> items = order.has("solutions") ? list(order.getAsJsonArray("solutions")) : new ArrayList<>();
                if (items.isEmpty()) {
                    JsonObject whole = new JsonObject();
                    whole.addProperty("softStyleId", s(order, "softStyleId"));
                    items.add(whole);
                }
                Map<String, Integer> counts = new LinkedHashMap<>();
                JsonArray rooms = new JsonArray();
                BigDecimal direct = BigDecimal.ZERO;
                for (JsonObject item : items) {
                    String code = s(item, "softStyleId");
                    int n = item.has("number") ? item.get("number").getAsInt() : 1;
                    counts.merge(code, n, Integer::sum);
                    JsonObject classify = softClassify(code);
                    direct = direct.add(classify == null ? BigDecimal.ZERO : new BigDecimal(s(classify, "price")).multiply(BigDecimal.valueOf(n)));
                    JsonObject all = mData.getAsJsonObject("softRooms");
                    for (JsonObject room : all.has(code) ? list(all.getAsJsonArray(code)) : new ArrayList<JsonObject>()) {
                        if (!item.has("partTypeCode") || s(item, "partTypeCode").equals(s(room, "partTypeCode"))) {
                            JsonObject c = new JsonObject();
                            c.addProperty("partTypeName", s(room, "partTypeName"));
                            c.addProperty("number", n);
                            c.addProperty("materialName", room.getAsJsonArray("materials").size());
                            c.add("softPackageTemplates", room.get("materials"));
                            rooms.add(c);
                        }
                    }
                }
                JsonArray styles = new JsonArray();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    JsonObject classify = softClassify(e.getKey());
                    JsonObject st = new JsonObject();
                    st.addProperty("softStyleName", classify == null ? e.getKey() : s(classify, "name"));
                    st.addProperty("num", e.getValue());
                    styles.add(st);
                }
                BigDecimal serviceRatio = new BigDecimal("0.05");
                BigDecimal taxRatio = new BigDecimal("0.03");
                BigDecimal service = direct.multiply(serviceRatio).setScale(2, RoundingMode.HALF_UP);
                BigDecimal tax = direct.add(service).multiply(taxRatio).setScale(2, RoundingMode.HALF_UP);
                JsonObject sol = new JsonObject();
                sol.addProperty("appointId", order.get("appointId").getAsInt());
                sol.addProperty("appointDate", s(order, "appointDate"));
                sol.addProperty("directPrice", direct.setScale(2, RoundingMode.HALF_UP).toString());
                sol.addProperty("serviceRatio", serviceRatio.toString());
                sol.addProperty("serviceCharge", service.toString());
                sol.addProperty("subTotalPrice", direct.add(service).setScale(2, RoundingMode.HALF_UP).toString());
                sol.addProperty("taxRatio", taxRatio.toString());
                sol.addProperty("taxPrice", tax.toString());
                sol.addProperty("totalPrice", direct.add(service).add(tax).setScale(2, RoundingMode.HALF_UP).toString());
                sol.addProperty("isSigned", order.has("contractUrl"));
                sol.addProperty("contractUrl", s(order, "contractUrl"));
                sol.add("softStyle", styles);
                sol.add("customerSolutions", rooms);
                r.add(sol);
            }
            return r;
        });
    }

    private JsonObject erpPackage(int id) {
        for (Map.Entry<String, JsonElement> e : mData.getAsJsonObject("erpPackages").entrySet()) {
            for (JsonObject part : list(e.getValue().getAsJsonArray())) {
                for (JsonObject p : list(part.getAsJsonArray("packageBudgetTemplates"))) {
                    if (p.get("id").getAsInt() == id) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    private JsonObject softClassify(String code) {
        for (JsonObject style : list(mData.getAsJsonArray("softStyles"))) {
            for (JsonObject c : list(style.getAsJsonArray("softClassifts"))) {
                if (code.equals(s(c, "code"))) {
                    return c;
                }
            }
        }
        return null;
    }

    // ---- collections and likes ----

    private Set<String> collected(String user, String type) {
        return mCollects.computeIfAbsent(user + "/" + type, k -> new java.util.LinkedHashSet<>());
    }

    /** Returns whether the state changed. */
    private boolean collect(String user, String type, String id, boolean on) {
        Set<String> set = collected(user, type);
        return on ? set.add(id) : set.remove(id);
    }

    private int collectCount(String type, String id) {
        int n = 0;
        for (Map.Entry<String, Set<String>> e : mCollects.entrySet()) {
            if (e.getKey().endsWith("/" + type) && e.getValue().contains(id)) {
                n++;
            }
        }
        return n;
    }

    private Set<String> likes(String user) {
        return mLikes.computeIfAbsent(user, k -> new HashSet<>());
    }

    // ---- helpers ----

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> r = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : items) {
            if (keep.test(o)) {
                r.add(o);
            }
        }
        return r;
    }

    private static List<JsonObject> map(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : items) {
            r.add(f == null ? o : f.apply(o));
        }
        return r;
    }

    private static JsonArray array(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray r = new JsonArray();
        for (JsonObject o : map(items, f)) {
            r.add(o);
        }
        return r;
    }

    /** Page index from 1. */
    private static List<JsonObject> page(List<JsonObject> items, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static JsonObject pageOf(List<JsonObject> items) {
        JsonObject r = new JsonObject();
        r.add("list", array(items, null));
        return r;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        throw new StubServer.Fail("数据不存在");
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
