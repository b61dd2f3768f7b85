/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): the parcel station
 * (快递助手) a user runs. Courier companies, couriers and their relation (price per parcel) to the
 * station, batch check-in of parcels with a payment QR that stays unpaid, parcels handed out,
 * pickup codes, station records and statistics.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.seltanex.SmartPark.standin.Backend.Fail;
import static com.seltanex.SmartPark.standin.Backend.amount;
import static com.seltanex.SmartPark.standin.Backend.day;
import static com.seltanex.SmartPark.standin.Backend.dbl;
import static com.seltanex.SmartPark.standin.Backend.find;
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

final class StationRoutes {
    private StationRoutes() {
    }

    static String stationId(JsonObject u) {
        return "ST" + str(u, "ownerId");
    }

    static String stationName(JsonObject u) {
        return str(u, "nickName") + "驿站";
    }

    /** A station record: kind "arrive" (入库) or "leave" (出库) of a mall order or a parcel. */
    static void log(Backend b, JsonObject station, String kind, JsonObject item) {
        b.t("stationLogs").add(o("id", b.next(), "kind", kind, "stageId", stationId(station),
                "stageName", stationName(station), "createTime", now(), "orderId", str(item, "id"),
                "orderSn", item.has("orderSn") ? str(item, "orderSn") : str(item, "logisticCode"),
                "otype", item.has("orderSn") ? "0" : "1",
                "receiveName", item.has("receiverName") ? str(item, "receiverName") : str(item, "reciverName"),
                "receivePhone", item.has("receiverPhone") ? str(item, "receiverPhone") : str(item, "reciverPhone"),
                "receiveAddr", item.has("receiverDetailAddress") ? str(item, "receiverDetailAddress") : stationName(station),
                "remark", ""));
    }

    static void register(Backend b) {
        b.get("/thirdOrderprise/checkUser", r -> ok(stationId(b.me(r)), "校验通过"));
        b.get("/thirdOrderprise/getCalccode", r -> ok(str(b.me(r), "pickCode")));

        // ---- couriers ----
        b.get("/stDeliver/shiplist", r -> ok(Shapes.list("ShiplistItemBean", b.t("shipCompanies"))));
        b.get("/stDeliver/list", r -> {
            JsonObject u = b.me(r);
            String kw = r.p("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.t("couriers")) {
                if (!kw.isEmpty() && !str(c, "dname").contains(kw) && !str(c, "dphone").contains(kw)) continue;
                JsonObject v = c.deepCopy();
                JsonObject rel = relation(b, u, str(c, "did"));
                v.addProperty("hasRela", rel == null ? "0" : "1");
                v.addProperty("price", rel == null ? "" : str(rel, "price"));
                out.add(v);
            }
            return ok(Shapes.list("CourierItemBean", out));
        });
        b.post("/stDeliver/addrela", r -> {
            JsonObject u = b.me(r);
            JsonObject c = need(b.t("couriers"), "did", r.p("dId"), "快递员不存在");
            relate(b, u, c, r.p("price"));
            return ok("关联成功", "关联成功");
        });
        b.post("/stDeliver/add", r -> {
            JsonObject u = b.me(r);
            String name = require(r.p("dName"), "请选择快递员姓名");
            String tel = phone(r.p("dPhone"));
            JsonObject company = need(b.t("shipCompanies"), "shipperCode", r.p("dShipperCode"), "请选择快递公司");
            amount(r.p("price"), "请输入快递单价");
            JsonObject c = find(b.t("couriers"), "dphone", tel);
            if (c == null) {
                c = o("did", String.valueOf(b.next()), "dname", name, "dphone", tel,
                        "dshipperCode", str(company, "shipperCode"), "dshipperName", str(company, "shipperName"),
                        "create_time", now());
                b.t("couriers").add(c);
            }
            relate(b, u, c, r.p("price"));
            return ok("添加成功", "添加成功");
        });
        b.post("/stDeliver/updaterela", r -> {
            JsonObject u = b.me(r);
            JsonObject rel = need(b.t("relations"), "id", r.p("id"), "快递员不存在");
            if (!str(rel, "stageId").equals(stationId(u))) throw new Fail("快递员不存在");
            rel.addProperty("price", money(amount(r.p("price"), "请先输入快递单价")));
            return ok("修改成功", "修改成功");
        });
        b.get("/thirdOrderprise/getdeliversbystage", r -> ok(Shapes.list("DeliversbystageItem",
                where(b.t("relations"), "stageId", stationId(b.me(r))))));
        b.get("/thirdOrderprise/getShipper", r -> {
            b.me(r);
            JsonObject c = shipper(b, r.p("orderSn"));
            return ok(o("ShipperCode", str(c, "shipperCode"), "ShipperName", str(c, "shipperName"), "ico", str(c, "ico")));
        });

        // ---- batch check-in ----
        b.post("/thirdOrderprise/createOrder", r -> {
            JsonObject u = b.me(r);
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) {
                throw new Fail("快递数量为0，请先添加");
            }
            JsonArray items = r.json.getAsJsonArray();
            String deliverPhone = str(items.get(0).getAsJsonObject(), "deliverPhone");
            JsonObject rel = null;
            for (JsonObject x : where(b.t("relations"), "stageId", stationId(u))) {
                if (str(x, "deliverPhone").equals(deliverPhone)) rel = x;
            }
            if (rel == null) throw new Fail("请先配置快递员信息");
            List<String> codes = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                String code = require(str(it, "logisticCode"), "请先扫描快递条形码");
                if (codes.contains(code) || find(b.t("parcels"), "logisticCode", code) != null) {
                    throw new Fail("该快递已录入，请检查: " + code);
                }
                phone(str(it, "reciverPhone"));
                codes.add(code);
            }
            String orderId = "PO" + b.next();
            double price = dbl(rel, "price");
            JsonObject batch = o("orderId", orderId, "stageId", stationId(u), "stageName", stationName(u),
                    "stageMan", str(u, "nickName"), "stagePhone", str(u, "mobile"), "userId", str(u, "ownerId"),
                    "devilerId", str(rel, "deliverId"), "dName", str(rel, "deliverName"), "dPhone", deliverPhone,
                    "dShipperCode", str(rel, "shipperCode"), "dShipperName", str(rel, "shipperName"),
                    "qunatity", items.size(), "siglePrice", price, "payAmount", money(round2(price * items.size())),
                    "state", 0, "createTime", now(), "commitMobile", str(u, "mobile"));
            b.t("batches").add(batch);
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                b.t("parcels").add(o("id", String.valueOf(b.next()), "orderId", orderId, "stageId", stationId(u),
                        "logisticCode", str(it, "logisticCode"), "reciverPhone", str(it, "reciverPhone"), "reciverName", "",
                        "shipperCode", str(it, "shipperCode"), "shipperName", str(it, "shipperName"),
                        "deliverPhone", deliverPhone, "isLeave", 0, "state", 0, "createTime", now(), "otype", "1"));
            }
            return ok(o("codeUrl", payCode(orderId), "orderInfo", Shapes.make("OrderInfo", batch)));
        });
        // the check-in fee is paid by scanning a WeChat / Alipay QR, which is never paid here
        b.get("/thirdOrderprise/queryOpayState", r -> {
            JsonObject batch = need(b.t("batches"), "orderId", r.p("orderId"), "订单不存在");
            if (num(batch, "state") != 1) throw new Fail("订单未支付");
            return ok("1", "已支付");
        });
        b.post("/thirdOrderprise/repay", r -> {
            b.me(r);
            JsonObject batch = need(b.t("batches"), "orderId", r.p("orderId"), "订单不存在");
            if (num(batch, "state") == 1) throw new Fail("订单已支付");
            return ok(o("codeUrl", payCode(str(batch, "orderId")), "orderInfo", Shapes.make("OrderInfo", batch)));
        });
        b.get("/thirdOrderprise/logsticRecord", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject batch : reversed(where(b.t("batches"), "stageId", stationId(u)))) {
                if (r.p("dPhone").isEmpty() || str(batch, "dPhone").equals(r.p("dPhone"))) out.add(batch);
            }
            return ok(Shapes.make("LogsticRecordData", page(out, r)));
        });
        b.post("/thirdOrderprise/logsticDelete", r -> {
            JsonObject u = b.me(r);
            JsonObject batch = need(b.t("batches"), "orderId", r.p("orderId"), "订单不存在");
            if (!str(batch, "stageId").equals(stationId(u))) throw new Fail("订单不存在");
            if (num(batch, "state") == 1) throw new Fail("已支付的订单不能删除");
            b.t("batches").remove(batch);
            b.t("parcels").removeAll(where(b.t("parcels"), "orderId", str(batch, "orderId")));
            return ok("删除成功", "删除成功");
        });
        b.get("/thirdOrderprise/getShipperOrderDetail", r -> {
            b.me(r);
            return ok(Shapes.list("ShipperOrderDetailItem", where(b.t("parcels"), "orderId", r.p("orderId"))));
        });

        // ---- parcels at the station ----
        b.get("/thirdOrderprise/logsticManage", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : reversed(where(b.t("parcels"), "stageId", stationId(u)))) {
                if (!r.p("isLeave").isEmpty() && !String.valueOf(num(p, "isLeave")).equals(r.p("isLeave"))) continue;
                if (!r.p("receivePhone").isEmpty() && !str(p, "reciverPhone").equals(r.p("receivePhone"))) continue;
                out.add(p);
            }
            return ok(Shapes.make("BulkManageData", page(out, r)));
        });
        b.post("/thirdOrderprise/leave", r -> {
            JsonObject u = b.me(r);
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) {
                throw new Fail("请先选择快递");
            }
            List<JsonObject> parcels = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray()) {
                String code = e.isJsonObject() ? str(e.getAsJsonObject(), "logisticCode") : e.getAsString();
                JsonObject p = parcel(b, u, code);
                if (num(p, "isLeave") != 0) throw new Fail("该快递已被取货: " + code);
                parcels.add(p);
            }
            for (JsonObject p : parcels) leave(b, u, p);
            return ok("出货成功", "出货成功");
        });
        b.post("/thirdOrderprise/arriveOrder", r -> {
            JsonObject u = b.me(r);
            String code = require(r.p("orderSn"), "请输入快递单号");
            String tel = phone(r.p("receiverPhone"));
            String name = require(r.p("receiverName"), "请输入收件人姓名");
            JsonObject p = find(b.t("parcels"), "logisticCode", code);
            if (p != null && num(p, "state") == 1) throw new Fail("该快递已入库");
            if (p == null) {
                JsonObject c = shipper(b, code);
                p = o("id", String.valueOf(b.next()), "orderId", "", "logisticCode", code,
                        "shipperCode", str(c, "shipperCode"), "shipperName", str(c, "shipperName"), "deliverPhone", "",
                        "isLeave", 0, "createTime", now(), "otype", "1");
                b.t("parcels").add(p);
            }
            p.addProperty("stageId", stationId(u));
            p.addProperty("reciverPhone", tel);
            p.addProperty("reciverName", name);
            p.addProperty("state", 1);
            log(b, u, "arrive", p);
            return ok("入库成功", "入库成功");
        });
        b.post("/thirdOrderprise/leaveOrder", r -> {
            JsonObject u = b.me(r);
            JsonObject p = parcel(b, u, r.p("orderSn"));
            if (num(p, "isLeave") != 0) throw new Fail("该快递已被取货");
            leave(b, u, p);
            return ok("出货成功", "出货成功");
        });
        b.get("/thirdOrderprise/getThirdOrdetinfo", r -> {
            b.me(r);
            String code = require(r.p("orderSn"), "请输入快递单号");
            JsonObject p = find(b.t("parcels"), "logisticCode", code);
            JsonObject c = p == null ? shipper(b, code) : find(b.t("shipCompanies"), "shipperCode", str(p, "shipperCode"));
            JsonArray trace = new JsonArray();
            if (p != null) {
                int i = 0;
                for (JsonObject log : where(b.t("stationLogs"), "orderSn", code)) {
                    trace.add(o("acceptStation", ("arrive".equals(str(log, "kind")) ? "已到达" : "已从") + str(log, "stageName")
                                    + ("arrive".equals(str(log, "kind")) ? "" : "取走"), "acceptTime", str(log, "createTime"),
                            "id", ++i, "logisticCode", code, "remark", ""));
                }
            }
            int oper = p == null || num(p, "state") != 1 ? 0 : 1;
            return ok(o("isthird", 1, "omsthirdOrder", Shapes.list("OmsthirdOrder", listOf(o("id", p == null ? "" : str(p, "id"),
                    "logisticCode", code, "shipperCode", str(c, "shipperCode"), "shipperName", str(c, "shipperName")))),
                    "oper", oper, "tracelist", Shapes.list("Tracelist", toList(trace))));
        });
        // what waits for the owner of a pickup code: parcels (isThird 1) and mall orders at a station
        b.post("/thirdOrderprise/checkQcode", r -> {
            b.me(r);
            JsonObject owner = null;
            for (JsonObject x : b.users.values()) {
                if (str(x, "pickCode").equals(r.p("qCode"))) owner = x;
            }
            if (owner == null) throw new Fail("取件码无效");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where(b.t("parcels"), "reciverPhone", str(owner, "mobile"))) {
                if (num(p, "isLeave") == 0 && num(p, "state") == 1) {
                    out.add(o("createTime", str(p, "createTime"), "isThird", 1, "logticName", str(p, "shipperName"),
                            "orderId", str(p, "id"), "orderSn", str(p, "logisticCode"), "proName", null,
                            "receiveName", str(p, "reciverName"), "receivePhone", str(p, "reciverPhone")));
                }
            }
            for (JsonObject order : where(b.t("orders"), "memberId", str(owner, "ownerId"))) {
                if (num(order, "status") == 2 && num(order, "stageStatus") == 1) {
                    JsonObject first = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
                    out.add(o("createTime", str(order, "deliveryTime"), "isThird", 0, "logticName", str(order, "shopname"),
                            "orderId", str(order, "id"), "orderSn", str(order, "orderSn"), "proName", str(first, "productName"),
                            "receiveName", str(order, "receiverName"), "receivePhone", str(order, "receiverPhone")));
                }
            }
            return ok(Shapes.list("CheckQcodeBean", out));
        });
        b.get("/app/omsorder/arriveNote", r -> ok(Shapes.make("PostRecordItemBean", page(notes(b, b.me(r), "arrive"), r))));
        b.get("/app/omsorder/leaveNote", r -> ok(Shapes.make("PostRecordItemBean", page(notes(b, b.me(r), "leave"), r))));
        b.get("/thirdOrderprise/totalinfo", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> batches = where(b.t("batches"), "stageId", stationId(u));
            JsonArray last15 = new JsonArray();
            double sum30 = 0, sumAll = 0;
            int n30 = 0, nAll = 0;
            long nowMs = System.currentTimeMillis();
            for (int d = 14; d >= 0; d--) {
                String dayStr = day(nowMs - d * 86400000L);
                double amount = 0;
                int n = 0;
                for (JsonObject x : batches) {
                    if (str(x, "createTime").startsWith(dayStr)) {
                        amount += dbl(x, "payAmount");
                        n += num(x, "qunatity");
                    }
                }
                last15.add(o("amount", money(amount), "createTime", dayStr, "qunatity", n));
            }
            String from30 = day(nowMs - 29 * 86400000L);
            for (JsonObject x : batches) {
                sumAll += dbl(x, "payAmount");
                nAll += num(x, "qunatity");
                if (str(x, "createTime").compareTo(from30) >= 0) {
                    sum30 += dbl(x, "payAmount");
                    n30 += num(x, "qunatity");
                }
            }
            return ok(o("alltotal", o("amount", money(sumAll), "createTime", null, "qunatity", nAll),
                    "last15total", last15, "last30total", o("amount", money(sum30), "createTime", null, "qunatity", n30),
                    "stageId", stationId(u)));
        });
    }

    private static String payCode(String orderId) {
        return "weixin://wxpay/bizpayurl?pr=unsigned-" + orderId;
    }

    private static JsonObject relation(Backend b, JsonObject u, String did) {
        for (JsonObject x : where(b.t("relations"), "stageId", stationId(u))) {
            if (str(x, "deliverId").equals(did)) return x;
        }
        return null;
    }

    private static void relate(Backend b, JsonObject u, JsonObject courier, String priceText) {
        String price = money(amount(priceText, "请输入快递单价"));
        JsonObject rel = relation(b, u, str(courier, "did"));
        if (rel == null) {
            rel = o("id", String.valueOf(b.next()), "stageId", stationId(u), "deliverId", str(courier, "did"),
                    "deliverName", str(courier, "dname"), "deliverPhone", str(courier, "dphone"),
                    "shipperCode", str(courier, "dshipperCode"), "shipperName", str(courier, "dshipperName"),
                    "state", "1", "createTime", now());
            b.t("relations").add(rel);
        }
        rel.addProperty("price", price);
    }

    /** The courier company of a tracking number, by its prefix. */
    private static JsonObject shipper(Backend b, String code) {
        String c = code.trim().toUpperCase();
        for (JsonObject s : b.t("shipCompanies")) {
            for (JsonElement p : s.getAsJsonArray("prefixes")) {
                if (!c.isEmpty() && c.startsWith(p.getAsString())) return s;
            }
        }
        throw new Fail("无法识别该快递单号");
    }

    private static JsonObject parcel(Backend b, JsonObject u, String code) {
        for (JsonObject p : where(b.t("parcels"), "stageId", stationId(u))) {
            if (str(p, "logisticCode").equals(code)) return p;
        }
        throw new Fail("快递不存在: " + code);
    }

    private static void leave(Backend b, JsonObject u, JsonObject p) {
        p.addProperty("isLeave", 1);
        p.addProperty("leaveTime", now());
        log(b, u, "leave", p);
    }

    private static List<JsonObject> notes(Backend b, JsonObject u, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : reversed(where(b.t("stationLogs"), "stageId", stationId(u)))) {
            if (str(x, "kind").equals(kind)) out.add(x);
        }
        return out;
    }

    private static List<JsonObject> listOf(JsonObject x) {
        List<JsonObject> out = new ArrayList<>();
        out.add(x);
        return out;
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }
}
