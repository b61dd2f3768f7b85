/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): the mall. Products,
 * shops, search, the cart (lines, quantities, checks), order confirmation and creation, payment by
 * balance with the pay password, orders and their state (0 待付款, 1 待发货, 2 待收货, 3 已完成,
 * 4 已取消), group buys, delivery addresses, pickup points and pickup contacts.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.seltanex.SmartPark.standin.Backend.Fail;
import static com.seltanex.SmartPark.standin.Backend.arr;
import static com.seltanex.SmartPark.standin.Backend.bool;
import static com.seltanex.SmartPark.standin.Backend.checkPayword;
import static com.seltanex.SmartPark.standin.Backend.dbl;
import static com.seltanex.SmartPark.standin.Backend.find;
import static com.seltanex.SmartPark.standin.Backend.fmt;
import static com.seltanex.SmartPark.standin.Backend.money;
import static com.seltanex.SmartPark.standin.Backend.need;
import static com.seltanex.SmartPark.standin.Backend.now;
import static com.seltanex.SmartPark.standin.Backend.num;
import static com.seltanex.SmartPark.standin.Backend.o;
import static com.seltanex.SmartPark.standin.Backend.ok;
import static com.seltanex.SmartPark.standin.Backend.page;
import static com.seltanex.SmartPark.standin.Backend.phone;
import static com.seltanex.SmartPark.standin.Backend.require;
import static com.seltanex.SmartPark.standin.Backend.reversed;
import static com.seltanex.SmartPark.standin.Backend.round2;
import static com.seltanex.SmartPark.standin.Backend.str;
import static com.seltanex.SmartPark.standin.Backend.where;

final class MallRoutes {
    private static final String[] STATUS_TEXT = {"待付款", "待发货", "待收货", "已完成", "已取消"};
    /** groupState of a paid group-buy order whose group still waits for people / is complete. */
    private static final int GROUP_WAITING = 7, GROUP_DONE = 1;

    private MallRoutes() {
    }

    static void register(Backend b) {
        long now = System.currentTimeMillis();
        for (JsonObject p : b.t("products")) {
            if (p.has("endDays")) p.addProperty("endTime", fmt(now + num(p, "endDays") * 86400000L));
        }

        // ---- catalogue ----
        b.get("/app/indexcontent", r -> ok(o("advertiseList", Shapes.list("Advertise", b.t("advertises")),
                "besPlateList", null, "brandList", null, "categoryList", Shapes.list("Category", b.t("categories")),
                "homeFlashPromotion", null, "hotProductList", null, "newProductList", null,
                "smsGroupBuyList", new JsonArray(), "subjectList", null)));
        b.get("/app/recommendProductList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : b.t("products")) {
                if (num(p, "recommandStatus") == 1) out.add(product(b, p));
            }
            return ok(Shapes.make("RecommendProductListPage", page(out, r)));
        });
        b.get("/appProduct/getProductByCate", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where(b.t("products"), "productCategoryId", r.p("id"))) out.add(product(b, p));
            return ok(Shapes.make("RecommendProductListPage", page(out, r)));
        });
        b.get("/appProduct/getProductByBes", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where(b.t("products"), "besId", r.p("id"))) out.add(product(b, p));
            return ok(Shapes.make("StoreDataBean", page(out, r)));
        });
        b.get("/appProduct/searchForAll", r -> {
            String kw = r.p("keyword");
            List<JsonObject> out = new ArrayList<>();
            if ("1".equals(r.p("type"))) {
                for (JsonObject s : b.t("shops")) {
                    if (str(s, "shopname").contains(kw)) out.add(s);
                }
                return ok(o("type", "1", "list", Shapes.list("SearchMallsItemBean", out)));
            }
            for (JsonObject p : b.t("products")) {
                if (str(p, "name").contains(kw)) out.add(product(b, p));
            }
            return ok(o("type", "0", "list", Shapes.list("SearchProductsItemBean", out)));
        });
        b.get("/appProduct/getProduct", r -> {
            JsonObject p = product(b, need(b.t("products"), "id", r.p("id"), "商品不存在"));
            JsonObject shop = find(b.t("shops"), "besId", str(p, "besId"));
            p.add("besUser", shop == null ? new JsonObject() : shop);
            JsonArray skus = p.getAsJsonArray("skus");
            p.add("sku", skus.size() == 0 ? null : skus.get(0));
            JsonArray assembles = new JsonArray();
            int people = 0;
            for (JsonObject g : where(b.t("groups"), "productId", str(p, "id"))) {
                if (open(g)) {
                    assembles.add(g);
                    people += num(g, "nowPerson");
                }
            }
            p.add("assembleList", assembles);
            p.addProperty("groupPerTotal", String.valueOf(people));
            return ok(Shapes.make("ProductsDetailDataBean", p));
        });
        b.get("/appProduct/getAttributeAndParam", r -> {
            JsonObject p = need(b.t("products"), "id", r.p("id"), "商品不存在");
            JsonArray params = p.has("params") ? p.getAsJsonArray("params") : new JsonArray();
            return ok(o("attrlist0", Shapes.list("Attrlist0", p.getAsJsonArray("attrs")),
                    "attrlist1", Shapes.list("Attrlist1", params), "skulist", Shapes.list("Skulist", p.getAsJsonArray("skus"))));
        });
        b.get("/app/smsGroupBuyProductList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : b.t("products")) {
                if (!p.has("groupbuyPromotionId")) continue;
                int joined = 0;
                for (JsonObject g : where(b.t("groups"), "productId", str(p, "id"))) joined += num(g, "nowPerson");
                out.add(o("albumPics", str(p, "albumPics"), "endTime", str(p, "endTime"),
                        "groupbuyPromotionId", num(p, "groupbuyPromotionId"), "id", num(p, "groupbuyPromotionId"),
                        "name", str(p, "name"), "pic", str(p, "pic"), "product", str(p, "name"),
                        "productId", num(p, "id"), "promotionCount", num(p, "promotionLimit"),
                        "promotionCountAl", joined, "promotionLimit", num(p, "promotionLimit"),
                        "promotionPrice", dbl(p, "groupPrice"), "sort", 0, "teamnum", num(p, "teamnum"),
                        "timeRemain", str(p, "endTime")));
            }
            return ok(Shapes.make("HotGroupBeanData", page(out, r)));
        });
        b.get("/app/assemble/getGroupInfoById", r -> {
            JsonObject g = need(b.t("groups"), "groupId", r.p("groupId"), "拼团不存在");
            JsonObject p = product(b, need(b.t("products"), "id", str(g, "productId"), "商品不存在"));
            int joined = 0;
            for (JsonObject x : where(b.t("groups"), "productId", str(p, "id"))) joined += num(x, "nowPerson");
            JsonObject promotion = o("id", str(p, "groupbuyPromotionId"), "productId", num(p, "id"),
                    "promotionPrice", dbl(p, "groupPrice"), "teamnum", num(p, "teamnum"),
                    "promotionCount", num(p, "promotionLimit"), "promotionCountAl", joined,
                    "promotionLimit", num(p, "promotionLimit"), "endTime", str(p, "endTime"), "status", 1,
                    "ischecked", 1, "checkres", 1, "createTime", str(g, "createTime"), "checktime", "");
            JsonObject info = g.deepCopy();
            info.addProperty("isFull", num(g, "nowPerson") >= num(g, "groupNeed") ? 1 : 0);
            info.addProperty("overTime", str(g, "endTime"));
            return ok(o("groupinfo", Shapes.make("Groupinfo", info), "proinfo", Shapes.make("Proinfo", p),
                    "promotio", Shapes.make("Promotio", promotion), "timestemp", g.get("endMillis").getAsLong(),
                    "userlist", Shapes.list("Userlist", g.getAsJsonArray("members"))));
        });
        // inviting a friend only checks that the group can still be joined; joining is paying
        b.post("/app/assemble/join", r -> {
            b.me(r);
            JsonObject g = need(b.t("groups"), "groupId", str(r.body(), "groupId"), "拼团不存在");
            if (!open(g)) throw new Fail("该团已结束或已满员");
            return ok("该团还差" + (num(g, "groupNeed") - num(g, "nowPerson")) + "人", "邀请成功");
        });

        // ---- addresses, pickup points, contacts ----
        b.get("/member/address/list", r -> ok(Shapes.list("AddressData",
                where(b.t("addresses"), "memberId", str(b.me(r), "ownerId")))));
        b.post("/member/address/add", r -> {
            JsonObject u = b.me(r);
            JsonObject a = o("id", b.next(), "memberId", str(u, "ownerId"));
            b.t("addresses").add(fillAddress(b, u, a, r.body()));
            return ok("添加成功", "添加成功");
        });
        b.post("/member/address/update/{id}", r -> {
            JsonObject u = b.me(r);
            JsonObject a = address(b, u, r.vars[0]);
            fillAddress(b, u, a, r.body());
            return ok("修改成功", "修改成功");
        });
        b.get("/app/motion/list", r -> ok(Shapes.list("AreaAddressBean", b.t("motionAreas"))));
        b.get("/app/omsorder/getAllMention", r -> ok(Shapes.list("LiftAddressData", b.t("mentions"))));
        b.post("/app/mentionman/add", r -> {
            JsonObject u = b.me(r);
            String name = require(r.p("receiveMan"), "请输入姓名");
            String tel = phone(r.p("receivePhone"));
            b.t("contacts").add(o("id", String.valueOf(b.next()), "memberId", str(u, "ownerId"), "receiveMan", name,
                    "receivePhone", tel, "createTime", now()));
            return ok("添加成功", "添加成功");
        });
        b.get("/app/mentionman/list", r -> ok(Shapes.list("ContactData",
                where(b.t("contacts"), "memberId", str(b.me(r), "ownerId")))));

        // ---- cart: raw MallCartBean answers, msg = "件数;合计;全选(0 是)" ----
        b.get("/cart/list", r -> cart(b, b.me(r)));
        b.post("/cart/add", r -> {
            JsonObject u = b.me(r);
            JsonObject body = r.body();
            JsonObject p = need(b.t("products"), "id", str(body, "productId"), "商品不存在");
            JsonObject sku = sku(p, str(body, "productSkuId"));
            int qty = Math.max(1, num(body, "quantity"));
            JsonObject line = null;
            for (JsonObject l : where(b.t("cart"), "owner", str(u, "ownerId"))) {
                if (str(l, "productSkuId").equals(str(sku, "id"))) line = l;
            }
            int total = qty + (line == null ? 0 : num(line, "quantity"));
            if (total > num(sku, "stock")) throw new Fail("商品库存不足");
            if (line == null) {
                line = o("id", b.next(), "owner", str(u, "ownerId"), "besId", num(p, "besId"), "productId", num(p, "id"),
                        "productSkuId", str(sku, "id"), "createDate", now());
                b.t("cart").add(line);
            }
            line.addProperty("quantity", total);
            line.addProperty("checked", true);
            return ok("加入购物车成功", "加入购物车成功");
        });
        b.post("/cart/update/checked", r -> {
            JsonObject u = b.me(r);
            boolean check = "0".equals(r.p("operate"));
            for (JsonObject l : where(b.t("cart"), "owner", str(u, "ownerId"))) {
                String type = r.p("checktype");
                if ("all".equals(type) || "bes".equals(type) && str(l, "besId").equals(r.p("besId"))
                        || "item".equals(type) && str(l, "id").equals(r.p("id"))) {
                    l.addProperty("checked", check);
                }
            }
            return cart(b, u);
        });
        b.post("/cart/update/quantity", r -> {
            JsonObject u = b.me(r);
            JsonObject l = line(b, u, r.p("id"));
            int qty = r.i("quantity", 0);
            if (qty < 1 || qty > 99) throw new Fail("商品数量为1到99件");
            JsonObject sku = sku(need(b.t("products"), "id", str(l, "productId"), "商品不存在"), str(l, "productSkuId"));
            if (qty > num(sku, "stock")) throw new Fail("商品库存不足");
            l.addProperty("quantity", qty);
            return cart(b, u);
        });
        b.post("/cart/delete", r -> {
            JsonObject u = b.me(r);
            for (String id : r.all("ids")) b.t("cart").remove(line(b, u, id.trim()));
            return ok(cart(b, u), "删除成功");
        });
        b.post("/cart/clear", r -> {
            JsonObject u = b.me(r);
            b.t("cart").removeAll(where(b.t("cart"), "owner", str(u, "ownerId")));
            return ok("清空成功", "清空成功");
        });

        // ---- confirming and creating orders ----
        b.post("/app/omsorder/omsOrderConfirm", r -> {
            JsonObject u = b.me(r);
            JsonObject body = r.body();
            Item item = item(b, str(body, "productId"), str(body, "skuId"), num(body, "quantity"), str(body, "orderType"));
            JsonObject shop = find(b.t("shops"), "besId", str(item.product, "besId"));
            if ("2".equals(str(body, "orderType")) && !str(body, "groupId").isEmpty()) {
                joinable(b, u, str(body, "groupId"));
            }
            List<Item> items = new ArrayList<>();
            items.add(item);
            return ok(o("besusers", Shapes.list("Besuser", list(shop)), "calcAmount", calc(items, shop),
                    "cartPromotionItemList", Shapes.list("CartPromotionItem", list(item.promotionItem())),
                    "couponHistoryDetailList", null, "integrationConsumeSetting", null, "memberIntegration", null,
                    "memberReceiveAddressList", Shapes.list("MemberReceiveAddress",
                            where(b.t("addresses"), "memberId", str(u, "ownerId"))),
                    "pmsFeightTemplate", Shapes.make("PmsFeightTemplate", o("besId", num(shop, "besId"),
                            "name", "默认运费", "firstFee", dbl(shop, "freight"), "originalAmount", dbl(shop, "freight"))),
                    "isMention", "1".equals(str(item.product, "mention")) ? "1" : "0"));
        });
        b.post("/app/omsorder/changeQuantity", r -> {
            b.me(r);
            JsonObject body = r.body();
            Item item = item(b, str(body, "productId"), str(body, "skuId"), num(body, "quantity"), str(body, "orderType"));
            List<Item> items = new ArrayList<>();
            items.add(item);
            return ok(calc(items, find(b.t("shops"), "besId", str(item.product, "besId"))));
        });
        b.post("/app/omsorder/omsOrderCreate", r -> {
            JsonObject u = b.me(r);
            JsonObject body = r.body();
            Item item = item(b, str(body, "productId"), str(body, "skuId"), num(body, "quantity"), str(body, "orderType"));
            String groupId = "2".equals(str(body, "orderType")) ? str(body, "groupId") : "";
            if (!groupId.isEmpty()) joinable(b, u, groupId);
            List<Item> items = new ArrayList<>();
            items.add(item);
            JsonObject deliver = deliver(b, u, body, items);
            List<JsonObject> orders = new ArrayList<>();
            orders.add(create(b, u, items, num(item.product, "besId"), str(body, "orderType"), groupId, deliver));
            return ok(created(b, orders), "下单成功");
        });
        b.post("/app/omsorder/firmorder", r -> {
            JsonObject u = b.me(r);
            Map<Integer, List<Item>> byShop = checkedLines(b, u);
            JsonArray groups = new JsonArray();
            List<Item> all = new ArrayList<>();
            int count = 0;
            boolean noPickup = false;
            for (Map.Entry<Integer, List<Item>> e : byShop.entrySet()) {
                JsonObject shop = find(b.t("shops"), "besId", String.valueOf(e.getKey()));
                JsonArray lines = new JsonArray();
                for (Item it : e.getValue()) {
                    lines.add(it.cartItem());
                    count += it.quantity;
                    noPickup |= "1".equals(str(it.product, "mention"));
                }
                all.addAll(e.getValue());
                groups.add(o("besFeightAmount", (int) dbl(shop, "freight"), "besId", e.getKey(), "beschecked", true,
                        "feightInfo", dbl(shop, "freight") == 0 ? "包邮" : "运费" + money(dbl(shop, "freight")) + "元",
                        "itemlist", lines, "shopico", str(shop, "shopico"), "shopname", str(shop, "shopname")));
            }
            JsonObject calc = calcShops(b, byShop);
            return ok(Shapes.make("SubCartOrderBean", o("besItemlist", groups, "calcAmount", calc,
                    "memberReceiveAddressList", arr(where(b.t("addresses"), "memberId", str(u, "ownerId"))),
                    "quantity", count, "total", count, "isMention", noPickup ? "1" : "0")));
        });
        b.post("/app/omsorder/create", r -> {
            JsonObject u = b.me(r);
            Map<Integer, List<Item>> byShop = checkedLines(b, u);
            List<Item> all = new ArrayList<>();
            for (List<Item> l : byShop.values()) all.addAll(l);
            JsonObject deliver = deliver(b, u, r.body(), all);
            List<JsonObject> orders = new ArrayList<>();
            for (Map.Entry<Integer, List<Item>> e : byShop.entrySet()) {
                orders.add(create(b, u, e.getValue(), e.getKey(), "0", "", deliver));
            }
            for (Item it : all) b.t("cart").remove(it.line);
            return ok(created(b, orders), "下单成功");
        });

        // ---- paying, cancelling, receiving ----
        b.post("/app/omsorder/payOrder", r -> {
            JsonObject u = b.me(r);
            JsonObject body = r.body();
            checkPayword(u, str(body, "payword"));
            List<JsonObject> orders = new ArrayList<>();
            double sum = 0;
            JsonArray ids = body.has("orderIds") && body.get("orderIds").isJsonArray() ? body.getAsJsonArray("orderIds") : new JsonArray();
            for (JsonElement id : ids) {
                JsonObject order = order(b, u, id.getAsString());
                if (num(order, "status") != 0) throw new Fail("订单" + str(order, "orderSn") + "不是待付款状态");
                orders.add(order);
                sum = round2(sum + dbl(order, "payAmount"));
            }
            if (orders.isEmpty()) throw new Fail("请选择要支付的订单");
            if (!str(body, "payamount").isEmpty() && Math.abs(dbl(body, "payamount") - sum) > 0.005) {
                throw new Fail("支付金额有误");
            }
            if (dbl(u, "balance") + 0.005 < sum) throw new Fail("余额不足，请先充值");
            String payTime = now();
            b.trade(u, "balance", -sum, "商城消费", "余额支付", "04", str(orders.get(0), "orderSn"), "4");
            for (JsonObject order : orders) {
                order.addProperty("payType", 3);
                order.addProperty("paymentTime", payTime);
                setStatus(order, 1, "订单已支付，等待商家发货");
                for (JsonElement e : order.getAsJsonArray("orderItemList")) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject p = find(b.t("products"), "id", str(it, "productId"));
                    if (p != null) {
                        p.addProperty("sale", num(p, "sale") + num(it, "productQuantity"));
                        JsonObject sku = sku(p, str(it, "productSkuId"));
                        sku.addProperty("sale", num(sku, "sale") + num(it, "productQuantity"));
                    }
                }
                if (num(order, "orderType") == 2) joinGroup(b, u, order);
                int points = Integer.parseInt(str(order, "integration").isEmpty() ? "0" : str(order, "integration"));
                if (points > 0) b.credit(u, points, "商城消费赠送积分", str(order, "orderSn"));
            }
            JsonObject first = orders.get(0).getAsJsonArray("orderItemList").get(0).getAsJsonObject();
            return ok(o("payAmount", money(sum), "payTime", payTime, "groupId", str(orders.get(0), "groupId"),
                    "payinfo", "余额支付", "omsOrderItem", o("productName", str(first, "productName"),
                            "productPic", str(first, "productPic"))), "支付成功");
        });
        b.post("/app/omsorder/cancleOrder", r -> {
            JsonObject order = order(b, b.me(r), r.p("orderId"));
            if (num(order, "status") != 0) throw new Fail("只有待付款的订单可以取消");
            setStatus(order, 4, "订单已取消");
            for (JsonElement e : order.getAsJsonArray("orderItemList")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject p = find(b.t("products"), "id", str(it, "productId"));
                if (p != null) {
                    JsonObject sku = sku(p, str(it, "productSkuId"));
                    sku.addProperty("stock", num(sku, "stock") + num(it, "productQuantity"));
                }
            }
            return ok("订单已取消", "订单已取消");
        });
        b.post("/app/omsorder/orderReceive", r -> {
            JsonObject order = order(b, b.me(r), r.p("orderID"));
            if (num(order, "status") != 2) throw new Fail("订单尚未发货，不能确认收货");
            setStatus(order, 3, "买家已确认收货");
            return ok("确认收货成功", "确认收货成功");
        });
        b.get("/app/omsorder/list", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : reversed(where(b.t("orders"), "memberId", str(u, "ownerId")))) {
                if (!r.p("status").isEmpty() && !String.valueOf(num(order, "status")).equals(r.p("status"))) continue;
                if (!r.p("orderType").isEmpty() && !String.valueOf(num(order, "orderType")).equals(r.p("orderType"))) continue;
                if (!r.p("groupState").isEmpty() && !String.valueOf(num(order, "groupState")).equals(r.p("groupState"))) continue;
                out.add(order);
            }
            return ok(Shapes.make("OrderItemData", page(out, r)));
        });
        b.get("/app/omsorder/orderOperHistory", r -> {
            JsonObject order = order(b, b.me(r), r.p("orderId"));
            JsonObject shop = find(b.t("shops"), "besId", str(order, "besId"));
            JsonObject v = order.deepCopy();
            v.addProperty("shopPhone", str(shop, "phone"));
            return ok(Shapes.make("OrderLogisticsBean", v));
        });
        // the pickup station scans an order: flag 1 入库, 2 出库, 0 确认收货, 3 nothing to do
        b.get("/app/omsorder/getOrderById", r -> {
            b.me(r);
            JsonObject order = need(b.t("orders"), "orderSn", r.p("orderSn"), "订单不存在");
            int status = num(order, "status");
            int stage = num(order, "stageStatus");
            String flag = status == 1 ? "1" : status == 2 && stage == 1 ? "2" : status == 2 ? "0" : "3";
            JsonObject detail = order.deepCopy();
            JsonArray history = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("historyList")) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                h.addProperty("operateMan", "系统");
                history.add(h);
            }
            detail.add("historyList", history);
            return ok(o("flag", flag, "detail", Shapes.make("Detail", detail)));
        });
        b.post("/app/omsorder/orderArrivestage", r -> {
            JsonObject station = b.me(r);
            JsonObject order = need(b.t("orders"), "orderSn", r.p("orderSn"), "订单不存在");
            if (num(order, "status") != 1) throw new Fail("该订单不能入库");
            order.addProperty("stageStatus", 1);
            order.addProperty("deliveryTime", now());
            setStatus(order, 2, "商品已到达" + StationRoutes.stationName(station) + "，请凭取件码取货");
            StationRoutes.log(b, station, "arrive", order);
            return ok("入库成功", "入库成功");
        });
        b.post("/app/omsorder/orderLeavestage", r -> {
            JsonObject station = b.me(r);
            JsonObject order = need(b.t("orders"), "orderSn", r.p("orderSn"), "订单不存在");
            if (num(order, "status") != 2 || num(order, "stageStatus") != 1) throw new Fail("该订单不在站点");
            order.addProperty("stageStatus", 2);
            setStatus(order, 3, "买家已从" + StationRoutes.stationName(station) + "取走商品");
            StationRoutes.log(b, station, "leave", order);
            return ok("出货成功", "出货成功");
        });
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A chosen product, sku, quantity and unit price. */
    private static final class Item {
        JsonObject product;
        JsonObject sku;
        JsonObject line;
        int quantity;
        double price;

        JsonObject promotionItem() {
            return o("id", str(sku, "id"), "productId", str(product, "id"), "productSkuId", str(sku, "id"),
                    "productName", str(product, "name"), "productPic", str(product, "pic"), "price", price,
                    "quantity", quantity, "sp1", str(sku, "sp1"), "sp2", str(sku, "sp2"), "sp3", str(sku, "sp3"));
        }

        JsonObject cartItem() {
            return o("besId", num(product, "besId"), "createDate", line == null ? now() : str(line, "createDate"),
                    "deleteStatus", 0, "id", line == null ? 0 : num(line, "id"),
                    "ischecked", line == null || bool(line, "checked") ? "0" : "1", "memberId", str(line, "owner"),
                    "price", price, "productId", num(product, "id"), "productName", str(product, "name"),
                    "productPic", str(product, "pic"), "productSkuCode", str(sku, "skuCode"),
                    "productSkuId", num(sku, "id"), "productSn", "P" + str(product, "id"),
                    "productSubTitle", str(product, "description"), "quantity", quantity,
                    "sp1", str(sku, "sp1"), "sp2", str(sku, "sp2"), "sp3", str(sku, "sp3"));
        }
    }

    /** A product row with its stock (the sum over its skus). */
    private static JsonObject product(Backend b, JsonObject p) {
        JsonObject v = p.deepCopy();
        int stock = 0;
        for (JsonElement s : p.getAsJsonArray("skus")) stock += num(s.getAsJsonObject(), "stock");
        v.addProperty("stock", stock);
        return v;
    }

    /** The product's sku of that id; with no id, the only sku (several need a choice). */
    private static JsonObject sku(JsonObject p, String skuId) {
        JsonArray skus = p.getAsJsonArray("skus");
        if (skuId == null || skuId.isEmpty() || "null".equals(skuId)) {
            if (skus.size() == 1) return skus.get(0).getAsJsonObject();
            throw new Fail("请选择型号");
        }
        for (JsonElement s : skus) {
            if (str(s.getAsJsonObject(), "id").equals(skuId)) return s.getAsJsonObject();
        }
        throw new Fail("商品规格不存在");
    }

    private static Item item(Backend b, String productId, String skuId, int quantity, String orderType) {
        Item it = new Item();
        it.product = need(b.t("products"), "id", productId, "商品不存在");
        it.sku = sku(it.product, skuId);
        it.quantity = Math.max(1, quantity);
        if (it.quantity > num(it.sku, "stock")) throw new Fail("商品库存不足");
        if ("2".equals(orderType)) {
            if (!it.product.has("groupPrice")) throw new Fail("该商品没有拼团活动");
            it.price = dbl(it.product, "groupPrice");
        } else {
            it.price = dbl(it.sku, "price");
        }
        return it;
    }

    private static List<JsonObject> list(JsonObject x) {
        List<JsonObject> out = new ArrayList<>();
        if (x != null) out.add(x);
        return out;
    }

    /** CalcAmount for items of one shop. */
    private static JsonObject calc(List<Item> items, JsonObject shop) {
        double total = 0;
        for (Item it : items) total = round2(total + it.price * it.quantity);
        double freight = dbl(shop, "freight");
        double pay = round2(total + freight);
        return o("feightInfo", freight == 0 ? "包邮" : "运费" + money(freight) + "元", "freightAmount", (int) freight,
                "payAmount", pay, "payAmountStr", money(pay), "payAmountStrZiTi", money(total), "promotionAmount", 0,
                "promotionInfo", "", "totalAmount", total, "credit", String.valueOf((int) total));
    }

    private static JsonObject calcShops(Backend b, Map<Integer, List<Item>> byShop) {
        double total = 0, freight = 0;
        for (Map.Entry<Integer, List<Item>> e : byShop.entrySet()) {
            JsonObject c = calc(e.getValue(), find(b.t("shops"), "besId", String.valueOf(e.getKey())));
            total = round2(total + dbl(c, "totalAmount"));
            freight = round2(freight + num(c, "freightAmount"));
        }
        return o("feightInfo", freight == 0 ? "包邮" : "运费" + money(freight) + "元", "freightAmount", (int) freight,
                "payAmount", round2(total + freight), "promotionAmount", 0, "promotionInfo", "",
                "totalAmount", total, "credit", String.valueOf((int) total), "payAmountStrZiTi", money(total));
    }

    /** The user's checked cart lines by shop; fails when none is checked. */
    private static Map<Integer, List<Item>> checkedLines(Backend b, JsonObject u) {
        Map<Integer, List<Item>> byShop = new LinkedHashMap<>();
        for (JsonObject l : where(b.t("cart"), "owner", str(u, "ownerId"))) {
            if (!bool(l, "checked")) continue;
            Item it = item(b, str(l, "productId"), str(l, "productSkuId"), num(l, "quantity"), "0");
            it.line = l;
            List<Item> list = byShop.get(num(it.product, "besId"));
            if (list == null) {
                list = new ArrayList<>();
                byShop.put(num(it.product, "besId"), list);
            }
            list.add(it);
        }
        if (byShop.isEmpty()) throw new Fail("请选择要结算的商品");
        return byShop;
    }

    private static JsonObject cart(Backend b, JsonObject u) {
        Map<Integer, JsonObject> shops = new LinkedHashMap<>();
        int count = 0;
        double total = 0;
        boolean all = true;
        List<JsonObject> lines = where(b.t("cart"), "owner", str(u, "ownerId"));
        for (JsonObject l : lines) {
            Item it = new Item();
            it.product = find(b.t("products"), "id", str(l, "productId"));
            it.sku = sku(it.product, str(l, "productSkuId"));
            it.line = l;
            it.quantity = num(l, "quantity");
            it.price = dbl(it.sku, "price");
            JsonObject shop = shops.get(num(it.product, "besId"));
            if (shop == null) {
                JsonObject s = find(b.t("shops"), "besId", str(it.product, "besId"));
                shop = o("besId", num(it.product, "besId"), "beschecked", true, "itemlist", new JsonArray(),
                        "shopico", str(s, "shopico"), "shopname", str(s, "shopname"));
                shops.put(num(it.product, "besId"), shop);
            }
            shop.getAsJsonArray("itemlist").add(it.cartItem());
            if (bool(l, "checked")) {
                count += it.quantity;
                total = round2(total + it.price * it.quantity);
            } else {
                shop.addProperty("beschecked", false);
                all = false;
            }
        }
        JsonObject out = o("code", 0, "data", Shapes.list("MallCartData", new ArrayList<>(shops.values())),
                "msg", count + ";" + money(total) + ";" + (all && !lines.isEmpty() ? "0" : "1"));
        return out;
    }

    private static JsonObject line(Backend b, JsonObject u, String id) {
        for (JsonObject l : where(b.t("cart"), "owner", str(u, "ownerId"))) {
            if (str(l, "id").equals(id)) return l;
        }
        throw new Fail("购物车中没有该商品");
    }

    private static JsonObject fillAddress(Backend b, JsonObject u, JsonObject a, JsonObject body) {
        a.addProperty("name", require(str(body, "name"), "请输入收货人姓名"));
        a.addProperty("phoneNumber", phone(str(body, "phoneNumber")));
        a.addProperty("province", str(body, "province"));
        a.addProperty("city", str(body, "city"));
        a.addProperty("region", str(body, "region"));
        if (str(body, "province").isEmpty() && str(body, "city").isEmpty()) throw new Fail("请选择收货地址");
        a.addProperty("detailAddress", require(str(body, "detailAddress"), "请输入详细收货地址"));
        a.addProperty("postCode", str(body, "postCode"));
        a.addProperty("lat", str(body, "lat"));
        a.addProperty("lon", str(body, "lon"));
        a.addProperty("defaultStatus", num(body, "defaultStatus"));
        if (num(body, "defaultStatus") == 1) {
            for (JsonObject other : where(b.t("addresses"), "memberId", str(u, "ownerId"))) {
                if (other != a) other.addProperty("defaultStatus", 0);
            }
        }
        return a;
    }

    private static JsonObject address(Backend b, JsonObject u, String id) {
        for (JsonObject a : where(b.t("addresses"), "memberId", str(u, "ownerId"))) {
            if (str(a, "id").equals(id)) return a;
        }
        throw new Fail("请选择收货地址");
    }

    /** Delivery ("0", to an address) or pickup at a pickup point by a contact. */
    private static JsonObject deliver(Backend b, JsonObject u, JsonObject body, List<Item> items) {
        if ("0".equals(str(body, "deliverType"))) {
            JsonObject a = address(b, u, str(body, "memberReceiveAddressId"));
            return o("deliveryType", "0", "receiverName", str(a, "name"), "receiverPhone", str(a, "phoneNumber"),
                    "receiverProvince", str(a, "province"), "receiverCity", str(a, "city"),
                    "receiverRegion", str(a, "region"), "receiverDetailAddress", str(a, "detailAddress"),
                    "receiveAddressId", str(a, "id"), "mentionTime", "", "mentionBesId", "");
        }
        for (Item it : items) {
            if ("1".equals(str(it.product, "mention"))) throw new Fail("您选择的部分产品暂不支持自提！");
        }
        JsonObject point = need(b.t("mentions"), "besId", str(body, "mentionBesId"), "请选择自提点");
        String name = require(str(body, "reciveName"), "请选择提货人");
        return o("deliveryType", "1", "receiverName", name, "receiverPhone", phone(str(body, "receivePhone")),
                "receiverProvince", "", "receiverCity", "", "receiverRegion", "",
                "receiverDetailAddress", str(point, "besName") + " " + str(point, "address"), "receiveAddressId", "",
                "mentionTime", require(str(body, "mentionTime"), "请选择提货时间"), "mentionBesId", str(point, "besId"));
    }

    /** A new unpaid order of one shop; the stock is held until it is paid or cancelled. */
    private static JsonObject create(Backend b, JsonObject u, List<Item> items, int besId, String orderType,
                                     String groupId, JsonObject deliver) {
        JsonObject shop = find(b.t("shops"), "besId", String.valueOf(besId));
        int id = b.next();
        String sn = "SN" + System.currentTimeMillis() + id;
        JsonArray lines = new JsonArray();
        double total = 0;
        int count = 0;
        for (Item it : items) {
            it.sku.addProperty("stock", num(it.sku, "stock") - it.quantity);
            total = round2(total + it.price * it.quantity);
            count += it.quantity;
            lines.add(o("id", b.next(), "orderId", id, "orderSn", sn, "productId", num(it.product, "id"),
                    "productName", str(it.product, "name"), "productPic", str(it.product, "pic"),
                    "productPrice", it.price, "productQuantity", it.quantity, "productSkuId", str(it.sku, "id"),
                    "productSkuCode", str(it.sku, "skuCode"), "productSn", "P" + str(it.product, "id"),
                    "productBrand", str(it.product, "brandName"), "productCategoryId", num(it.product, "productCategoryId"),
                    "promotionAmount", 0, "promotionName", "", "giftGrowth", 0, "giftIntegration", 0,
                    "integrationAmount", 0, "realAmount", it.price * it.quantity,
                    "sp1", str(it.sku, "sp1"), "sp2", str(it.sku, "sp2"), "sp3", str(it.sku, "sp3")));
        }
        double freight = "0".equals(str(deliver, "deliveryType")) ? dbl(shop, "freight") : 0;
        JsonObject order = deliver.deepCopy();
        JsonObject extra = o("id", id, "orderSn", sn, "memberId", str(u, "ownerId"), "memberUsername", str(u, "mobile"),
                "besId", besId, "shopname", str(shop, "shopname"), "shopico", str(shop, "shopico"),
                "orderType", "2".equals(orderType) ? 2 : 0, "groupId", groupId, "groupState", 0,
                "totalAmount", total, "freightAmount", freight, "payAmount", round2(total + freight),
                "promotionAmount", 0, "discountAmount", 0, "promotionInfo", "", "integration", String.valueOf((int) total),
                "itemcount", count, "orderItemList", lines, "historyList", new JsonArray(), "createTime", now(),
                "paymentTime", "", "deliveryTime", "", "payType", 0, "sourceType", 1, "confirmStatus", 0,
                "deleteStatus", 0, "stageStatus", 0);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) order.add(e.getKey(), e.getValue());
        setStatus(order, 0, "订单已提交，等待付款");
        b.t("orders").add(order);
        return order;
    }

    /** CreatOrderData for new orders, with the trade number that pays them together. */
    private static JsonObject created(Backend b, List<JsonObject> orders) {
        JsonArray list = new JsonArray();
        double total = 0, freight = 0;
        List<String> ids = new ArrayList<>();
        for (JsonObject order : orders) {
            list.add(o("order", order, "orderItemList", order.getAsJsonArray("orderItemList")));
            total = round2(total + dbl(order, "totalAmount"));
            freight = round2(freight + dbl(order, "freightAmount"));
            ids.add(str(order, "id"));
        }
        String th = "TH" + b.next();
        b.t("tradeNumbers").add(o("orderTh", th, "orderIds", ids));
        return Shapes.make("CreatOrderData", o("calcTotal", o("feightInfo", freight == 0 ? "包邮" : "运费" + money(freight) + "元",
                "freightAmount", (int) freight, "payAmount", round2(total + freight), "promotionAmount", 0,
                "promotionInfo", "", "totalAmount", total), "orderlist", list, "orderTh", th));
    }

    /** The user's order by id or by orderSn. */
    private static JsonObject order(Backend b, JsonObject u, String idOrSn) {
        for (JsonObject order : where(b.t("orders"), "memberId", str(u, "ownerId"))) {
            if (str(order, "id").equals(idOrSn) || str(order, "orderSn").equals(idOrSn)) return order;
        }
        throw new Fail("订单不存在");
    }

    static void setStatus(JsonObject order, int status, String note) {
        order.addProperty("status", status);
        String text = STATUS_TEXT[status];
        if (status == 1 && num(order, "groupState") == GROUP_WAITING) text = "待成团";
        order.addProperty("cnstatus", text);
        history(order, note);
    }

    private static void history(JsonObject order, String note) {
        JsonArray h = order.getAsJsonArray("historyList");
        if (h == null) {
            h = new JsonArray();
            order.add("historyList", h);
        }
        h.add(o("id", h.size() + 1, "orderId", num(order, "id"), "orderStatus", num(order, "status"),
                "note", note, "createTime", now()));
    }

    /** The merchant ships a paid order (test accessor; there is no merchant side here). */
    static void ship(Backend b, String orderSn) {
        JsonObject order = need(b.t("orders"), "orderSn", orderSn, "订单不存在");
        if (num(order, "status") != 1) throw new Fail("该订单不能发货");
        order.addProperty("deliveryTime", now());
        setStatus(order, 2, "商家已发货");
    }

    // ---- group buys ----

    private static boolean open(JsonObject g) {
        return num(g, "nowPerson") < num(g, "groupNeed") && g.get("endMillis").getAsLong() > System.currentTimeMillis();
    }

    private static JsonObject joinable(Backend b, JsonObject u, String groupId) {
        JsonObject g = need(b.t("groups"), "groupId", groupId, "拼团不存在");
        if (!open(g)) throw new Fail("该团已结束或已满员");
        for (JsonElement m : g.getAsJsonArray("members")) {
            if (str(m.getAsJsonObject(), "userId").equals(str(u, "ownerId"))) throw new Fail("您已参加该团");
        }
        return g;
    }

    /** A paid group-buy order opens a group (no groupId) or joins one; a full group is done. */
    private static void joinGroup(Backend b, JsonObject u, JsonObject order) {
        JsonObject p = find(b.t("products"), "id", str(order.getAsJsonArray("orderItemList").get(0).getAsJsonObject(), "productId"));
        JsonObject g;
        long now = System.currentTimeMillis();
        if (str(order, "groupId").isEmpty()) {
            g = o("groupId", "G" + b.next(), "productId", str(p, "id"), "groupbuyPromotionId", str(p, "groupbuyPromotionId"),
                    "groupMan", str(u, "nickName"), "manPhone", str(u, "mobile"), "ico", str(u, "headUrl"),
                    "groupNeed", num(p, "teamnum"), "nowPerson", 0, "groupPrice", dbl(p, "groupPrice"),
                    "createTime", fmt(now), "endTime", fmt(now + 86400000L), "endMillis", now + 86400000L,
                    "phoneType", "android", "searchKey", str(p, "name"), "members", new JsonArray(), "orders", new JsonArray());
            b.t("groups").add(g);
            order.addProperty("groupId", str(g, "groupId"));
        } else {
            g = joinable(b, u, str(order, "groupId"));
        }
        g.addProperty("nowPerson", num(g, "nowPerson") + 1);
        g.getAsJsonArray("members").add(o("groupId", str(g, "groupId"), "id", b.next(), "joinTime", fmt(now),
                "type", num(g, "nowPerson") == 1 ? 1 : 0, "userId", str(u, "ownerId"), "userico", str(u, "headUrl"),
                "username", str(u, "nickName")));
        g.getAsJsonArray("orders").add(str(order, "orderSn"));
        boolean full = num(g, "nowPerson") >= num(g, "groupNeed");
        order.addProperty("groupState", GROUP_WAITING);
        for (JsonElement sn : g.getAsJsonArray("orders")) {
            JsonObject o = find(b.t("orders"), "orderSn", sn.getAsString());
            if (full && o != null) {
                o.addProperty("groupState", GROUP_DONE);
                o.addProperty("cnstatus", STATUS_TEXT[num(o, "status")]);
            }
        }
        if (!full) order.addProperty("cnstatus", "待成团");
        history(order, full ? "拼团成功，等待商家发货" : "已参团，等待其他人参团");
    }
}
