/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): parking (lots, bound
 * cars, the usual lot, fees, payment by balance, merchant discounts, zero-fee release), e-bike
 * charging, the cloud card, balances, points, and the Alipay / WeChat payment requests.
 *
 * Alipay and WeChat payments stay unpaid: appSign hands out an order string with no signature and
 * unifiedOrder prepay data with an empty sign, which no payment app accepts, and nothing here can
 * mark such a payment paid. Money only moves by balance, points and the seed.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.seltanex.SmartPark.standin.Backend.Fail;
import static com.seltanex.SmartPark.standin.Backend.amount;
import static com.seltanex.SmartPark.standin.Backend.dbl;
import static com.seltanex.SmartPark.standin.Backend.digits;
import static com.seltanex.SmartPark.standin.Backend.done;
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

/**
 * Registers the parking, charging, balance, points, cloud card and payment routes on the given
 * Backend. Handlers keep their state in the Backend's named tables (lots, sessions, cars, piles,
 * charge orders, trades, cards, payments) and read and change those tables in place. Each call to
 * register stamps every seeded parking session with an entry time counted back from the current
 * clock, plus fresh sid and carSeqNo values. Parking fees are never stored: they are recomputed
 * from the clock on each request, so an amount sent for balance payment must match a fresh
 * recomputation to within half a fen. Charging orders end by time only when the scanCode,
 * createOrder, toShutDown or getOrderPage route runs finishCharging, which marks expired orders 4
 * and frees their port; a manual stop marks an order 6 instead.
 */
final class ParkRoutes {
    private ParkRoutes() {
    }

    static void register(Backend b) {
        // sessions in the seed say how many minutes ago the car came in
        long nowSec = System.currentTimeMillis() / 1000;
        for (JsonObject s : b.t("parkingSessions")) {
            s.addProperty("inTime", nowSec - 60L * num(s, "minutesAgo"));
            s.addProperty("sid", "S" + b.next());
            s.addProperty("carSeqNo", "C" + b.next());
        }

        // ---- lots ----
        b.get("/app/carapp/parkingLotMessageShow", r -> ok(Shapes.list("ParkingItem", lots(b))));
        b.get("/app/carapp/selectParkingLotMessage", r -> ok(Shapes.make("ParkingItemDetail",
                lot(b, need(b.t("parkingLots"), "parkId", r.p("parkId"), "停车场不存在")))));
        b.get("/app/carapp/selectHomeMessage", r -> {
            JsonObject u = b.me(r);
            JsonObject lot = find(b.t("parkingLots"), "parkId", str(u, "usualParkId"));
            return lot == null ? done("暂无常用停车场") : ok(Shapes.make("ParkingManagement", lot(b, lot)));
        });
        b.get("/app/carapp/selectCommonParkList", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject lot : lots(b)) {
                lot.addProperty("flag", str(lot, "parkId").equals(str(u, "usualParkId")) ? "Y" : "N");
                out.add(lot);
            }
            return ok(Shapes.list("UsualParking", out));
        });
        b.post("/app/carapp/userBindingPark", r -> {
            JsonObject u = b.me(r);
            JsonObject lot = need(b.t("parkingLots"), "parkId", r.p("parkId"), "停车场不存在");
            u.addProperty("usualParkId", str(lot, "parkId"));
            return done("设置成功");
        });

        // ---- cars ----
        b.post("/app/carapp/userBindingPlateNo", r -> {
            JsonObject u = b.me(r);
            String plate = plate(r.p("plateNo"));
            for (JsonObject car : where(b.t("cars"), "ownerId", str(u, "ownerId"))) {
                if (str(car, "plateNo").equals(plate)) throw new Fail("该车辆已绑定");
            }
            b.t("cars").add(o("id", String.valueOf(b.next()), "ownerId", str(u, "ownerId"), "plateNo", plate));
            return ok("绑定成功", "绑定成功");
        });
        b.post("/app/carapp/selectUserCarPlateNo", r -> ok(Shapes.list("HasAddCarItem",
                where(b.t("cars"), "ownerId", str(b.me(r), "ownerId")))));
        b.post("/app/carapp/deleteCarMessage", r -> {
            JsonObject u = b.me(r);
            String plate = r.p("plateNo").trim().toUpperCase();
            for (JsonObject car : where(b.t("cars"), "ownerId", str(u, "ownerId"))) {
                if (str(car, "plateNo").equals(plate)) {
                    b.t("cars").remove(car);
                    return ok("解绑成功", "解绑成功");
                }
            }
            throw new Fail("未绑定该车辆");
        });

        // ---- fees ----
        b.post("/app/carapp/queryfee", r -> {
            b.me(r);
            JsonObject s = session(b, r.p("num"));
            JsonObject lot = find(b.t("parkingLots"), "parkId", str(s, "parkId"));
            int fee = fee(s, lot);
            int due = Math.max(0, fee - num(s, "discountFen"));
            int qrs = Backend.bool(s, "paid") ? 5 : due == 0 ? 6 : 1;
            long nowS = System.currentTimeMillis() / 1000;
            JsonObject data = o("num", str(s, "plateNo"), "back", 0, "ptype", 2, "itime", num(s, "inTime"),
                    "smon", num(s, "discountFen"), "sid", str(s, "sid"), "ltime", 0, "puid", str(lot, "puid"),
                    "hmon", fee, "ctime", nowS, "blan", 0, "ptime", (nowS - num(s, "inTime")) / 60, "spare", "",
                    "pname", str(lot, "pname"), "poolMoney", 0, "pmon", num(s, "paidFen"),
                    "nmon", Backend.bool(s, "paid") ? 0 : due, "url", str(lot, "purl"), "otime", 0, "rmon", fee,
                    "qrs", qrs, "cdtp", "", "ctype", "", "etime", 0, "mapUrl", "", "carSeqNo", str(s, "carSeqNo"));
            return ok(o("code", "0", "result", o("code", 0, "reason", "查询成功",
                    "result", o("data", Shapes.make("ParkingNewData", data)))));
        });
        b.post("/app/carapp/userBalance", r -> {
            JsonObject u = b.me(r);
            JsonObject s = need(b.t("parkingSessions"), "sid", r.p("sid"), "停车订单不存在");
            if (Backend.bool(s, "paid")) throw new Fail("该订单已支付");
            // the pay password comes RSA-encrypted with the server's public key; the stand-in has
            // no private key to read it, so it only requires that one was set and one was sent
            if (str(u, "payword").isEmpty()) throw new Fail("请先设置支付密码");
            require(r.p("payword"), "请输入支付密码");
            int due = Math.max(0, fee(s, find(b.t("parkingLots"), "parkId", str(s, "parkId"))) - num(s, "discountFen"));
            if (Math.abs(amount(r.p("amount"), "支付金额有误") * 100 - due) > 0.5) throw new Fail("支付金额有误");
            if (dbl(u, "balance") * 100 + 0.5 < due) throw new Fail("余额不足，请先充值");
            b.trade(u, "balance", -due / 100.0, "停车缴费-" + str(s, "plateNo"), "余额支付", "03", str(s, "sid"), "3");
            payParking(b, u, s, due);
            return done("支付成功");
        });
        b.post("/app/carapp/zreoConfirm", r -> {
            b.me(r);
            JsonObject s = need(b.t("parkingSessions"), "carSeqNo", r.p("carSeqNo"), "停车订单不存在");
            int due = Math.max(0, fee(s, find(b.t("parkingLots"), "parkId", str(s, "parkId"))) - num(s, "discountFen"));
            if (due > 0 && !Backend.bool(s, "paid")) throw new Fail("该车辆需缴费后出场");
            b.t("parkingSessions").remove(s);
            return done("放行成功");
        });
        b.post("/app/carapp/shopDiscount", r -> {
            JsonObject u = b.me(r);
            if (!"4".equals(str(u, "type"))) throw new Fail("商家减免不可用!");
            JsonObject s = need(b.t("parkingSessions"), "sid", r.p("sid"), "停车订单不存在");
            int fee = fee(s, find(b.t("parkingLots"), "parkId", str(s, "parkId")));
            int off = (int) Math.round(amount(r.p("saleValue"), "请重新输入优惠金额!") * 100);
            if (num(s, "discountFen") + off > fee) throw new Fail("请重新输入优惠金额!");
            s.addProperty("discountFen", num(s, "discountFen") + off);
            b.t("discounts").add(o("shop", str(u, "ownerId"), "sid", str(s, "sid"), "plateNo", str(s, "plateNo"),
                    "fen", off, "saleType", r.p("saleType"), "createTime", now()));
            return done("减免成功");
        });
        b.get("/app/carapp/selectCarForCarShop", r -> {
            JsonObject u = b.me(r);
            JsonObject s = session(b, r.p("plateNo"));
            JsonObject lot = find(b.t("parkingLots"), "parkId", str(s, "parkId"));
            long minutes = (System.currentTimeMillis() / 1000 - num(s, "inTime")) / 60;
            return ok(o("balance", dbl(u, "balance"), "tingcheTime", minutes / 60 + "小时" + minutes % 60 + "分钟",
                    "time", now(), "carAdmission", Shapes.make("ParkingOffer", o("plateNo", str(s, "plateNo"),
                            "parkName", str(lot, "pname"), "parkId", str(s, "parkId"),
                            "entranceTime", num(s, "inTime") * 1000L, "deviceName", str(lot, "pname") + "入口",
                            "recordTypeName", "临时车", "parkUid", str(lot, "puid")))));
        });
        // completing an Alipay / WeChat parking payment: none is ever paid here
        b.post("/app/carapp/alipayAndWeChatConfirmPark", r -> {
            b.me(r);
            need(b.t("parkingSessions"), "carSeqNo", r.p("carSeqNo"), "停车订单不存在");
            throw new Fail("未查询到支付结果，订单未支付");
        });
        b.post("/app/carapp/selectChargeMessage", r -> {
            JsonObject u = b.me(r);
            return ok(Shapes.make("ChargeRecord", page(reversed(where(b.t("parkPayments"), "owner", str(u, "ownerId"))), r)));
        });

        // ---- charging ----
        b.get("/app/charging/scanCode", r -> {
            b.me(r);
            JsonObject pile = need(b.t("piles"), "code", r.p("code"), "无效的充电桩编码");
            finishCharging(b);
            List<JsonObject> ports = new ArrayList<>();
            for (com.google.gson.JsonElement e : pile.getAsJsonArray("ports")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("code", str(pile, "code"));
                ports.add(p);
            }
            return ok(Shapes.list("CellChargingInterface", ports));
        });
        b.get("/app/charging/createOrder", r -> {
            JsonObject u = b.me(r);
            JsonObject pile = need(b.t("piles"), "code", r.p("code"), "无效的充电桩编码");
            finishCharging(b);
            JsonObject port = port(pile, r.p("Line"));
            if (num(port, "state") != 1) throw new Fail("充电口使用中或者故障，请选择其他充电口");
            int hours = r.i("chargeTimes", 0);
            if (hours < 1 || hours > 16) throw new Fail("请选择充电时长!");
            double cost = round2(hours * b.seed.get("chargePricePerHour").getAsDouble());
            if (dbl(u, "chargeBalance") + 0.005 < cost) throw new Fail("充电余额不足，请先充值");
            String orderNum = "CO" + b.next();
            b.trade(u, "chargeBalance", -cost, "电动车充电", "充电余额", "02", orderNum, "2");
            port.addProperty("state", 2);
            long start = System.currentTimeMillis();
            JsonObject order = o("orderNum", orderNum, "owner", str(u, "ownerId"), "chargeTimes", hours,
                    "amount", cost, "uid", str(u, "ownerId"), "code", str(pile, "code"), "equiid", str(pile, "code"),
                    "sellerid", "", "lineNum", num(port, "lineId"), "startTime", fmt(start),
                    "endTime", fmt(start + hours * 3600000L), "endMillis", start + hours * 3600000L, "stopTime", "",
                    "payMethod", 1, "chargeMethod", 1, "status", 3, "tradeNo", orderNum, "type", 1,
                    "times", String.valueOf(hours), "secret", "", "createTime", fmt(start), "xskNumber", "",
                    "power", num(port, "power"), "cardNum", str(u, "cloudCode"), "kw", 0, "action", "",
                    "reTimes", "", "address", str(pile, "address"));
            b.t("chargeOrders").add(order);
            return ok(Shapes.make("CellChargeBack", order), "开始充电");
        });
        b.get("/app/charging/toShutDown", r -> {
            JsonObject u = b.me(r);
            finishCharging(b);
            JsonObject order = need(b.t("chargeOrders"), "orderNum", r.p("orderNum"), "充电订单不存在");
            if (!str(order, "owner").equals(str(u, "ownerId"))) throw new Fail("充电订单不存在");
            if (num(order, "status") != 3) throw new Fail("该订单已结束充电");
            stopCharging(b, order, 6);
            return done("断电成功");
        });
        b.post("/app/getOrderPage", r -> {
            JsonObject u = b.me(r);
            finishCharging(b);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : reversed(where(b.t("chargeOrders"), "owner", str(u, "ownerId")))) {
                if (r.p("status").isEmpty() || String.valueOf(num(x, "status")).equals(r.p("status"))) out.add(x);
            }
            return ok(Shapes.make("Charging", page(out, r)));
        });

        // ---- balance, points ----
        b.get("/app/getUserBalance", r -> ok(balance(b.me(r))));
        b.get("/app/getUserChargeBalance", r -> ok(balance(b.me(r))));
        b.get("/app/getTradeInfoList", r -> ok(Shapes.make("TradeInfoListData",
                page(reversed(where(b.t("trades"), "owner", str(b.me(r), "ownerId"))), r))));
        b.get("/app/rechargeTempList", r -> ok(Shapes.list("BalanceItem", b.t("rechargeTemplates"))));
        b.get("/app/getUserCredit", r -> {
            JsonObject u = b.me(r);
            return ok(o("mobile", str(u, "mobile"), "credit", String.valueOf(num(u, "credit"))));
        });
        b.get("/app/getCreditChangeInfoList", r -> ok(Shapes.make("CreditChangeInfoBean",
                page(reversed(where(b.t("credits"), "owner", str(b.me(r), "ownerId"))), r))));
        b.get("/app/allowCreditToBalance", r -> ok(o("allowBalance", money(exchangeable(b, b.me(r))))));
        b.post("/app/exchangeCreditToBalance", r -> {
            JsonObject u = b.me(r);
            double yuan = exchangeable(b, u);
            if (yuan <= 0) throw new Fail("积分不足，无法置换");
            int fen = (int) Math.round(yuan * b.seed.get("creditPerYuan").getAsInt());
            String bizNo = "EX" + b.next();
            b.credit(u, -fen, "积分置换余额", bizNo);
            b.trade(u, "balance", yuan, "积分置换", "积分", "01", bizNo, "1");
            return ok("置换成功", "置换成功");
        });

        // ---- cloud card ----
        b.get("/app/getCloudCode", r -> ok(o("cloudCode", str(b.me(r), "cloudCode"))));
        b.get("/app/getNoCardApply", r -> {
            JsonObject u = b.me(r);
            JsonObject room = u.getAsJsonArray("rooms").size() == 0 ? null : u.getAsJsonArray("rooms").get(0).getAsJsonObject();
            return ok(o("quarters", str(room, "quarters_name"), "roomNo", room == null ? ""
                    : str(room, "builds_name") + str(room, "unit_name") + str(room, "room_num"),
                    "phone", str(u, "mobile"), "cardConsumption", str(b.seed, "cardConsumption"),
                    "cardBalance", money(dbl(u, "balance"))));
        });
        b.post("/app/sureCardApply", r -> {
            JsonObject u = b.me(r);
            String name = require(r.p("holderName"), "请输入持卡人名字");
            String holderPhone = phone(r.p("holderPhone"));
            double cost = Double.parseDouble(str(b.seed, "cardConsumption"));
            if (dbl(u, "balance") + 0.005 < cost) throw new Fail("余额不足，请先充值");
            String cardNo = "8" + digits(9);
            if (cost > 0) b.trade(u, "balance", -cost, "云卡申请", "余额支付", "01", cardNo, "1");
            b.t("cards").add(o("owner", str(u, "ownerId"), "cardNo", cardNo, "createTime", now(),
                    "holderName", name, "holderPhone", holderPhone, "state", "待激活"));
            return done("申请成功，卡号" + cardNo);
        });
        b.get("/app/getApplyUserList", r -> ok(Shapes.list("CardRecordItemBean",
                reversed(where(b.t("cards"), "owner", str(b.me(r), "ownerId"))))));
        b.get("/app/getApplyActivationList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : where(b.t("cards"), "owner", str(b.me(r), "ownerId"))) {
                if ("待激活".equals(str(c, "state"))) out.add(o("activationCardNo", str(c, "cardNo")));
            }
            return ok(Shapes.list("ApplyActivationItemBean", out));
        });
        b.post("/app/activationCard", r -> {
            JsonObject u = b.me(r);
            String no = require(r.p("cardNumber"), "请输入卡号");
            for (JsonObject c : where(b.t("cards"), "owner", str(u, "ownerId"))) {
                if (str(c, "cardNo").equals(no)) {
                    if (!"待激活".equals(str(c, "state"))) throw new Fail("该卡已激活");
                    c.addProperty("state", "已激活");
                    return done("激活成功");
                }
            }
            throw new Fail("卡号不存在");
        });

        // ---- Alipay / WeChat: orders that stay unpaid ----
        b.post("/appSign", r -> {
            JsonObject u = b.me(r);
            double yuan = amount(r.p("totalAmount"), "请选择或者输入充值金额!");
            String tradeNo = "AP" + b.next();
            b.t("payments").add(o("tradeNo", tradeNo, "owner", str(u, "ownerId"), "channel", "alipay",
                    "body", r.p("body"), "subject", r.p("subject"), "amount", money(yuan), "orderType", r.p("orderType"),
                    "productCode", r.p("productCode"), "state", "UNPAID", "createTime", now()));
            return ok("app_id=&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + tradeNo
                    + "&total_amount=" + money(yuan) + "&subject=" + r.p("subject") + "&sign_type=&sign=");
        });
        b.post("/unifiedOrder", r -> {
            JsonObject u = b.me(r);
            int fen = (int) amount(r.p("totalFee"), "请选择或者输入充值金额!");
            String tradeNo = "WX" + b.next();
            b.t("payments").add(o("tradeNo", tradeNo, "owner", str(u, "ownerId"), "channel", "wechat",
                    "body", r.p("body"), "amount", money(fen / 100.0), "orderType", r.p("orderType"),
                    "productCode", r.p("productCode"), "state", "UNPAID", "createTime", now()));
            return ok(Shapes.make("WeChatPayReq", o("returnCode", "SUCCESS", "returnMsg", "OK",
                    "resultCode", "SUCCESS", "appid", "", "mchId", "", "nonceStr", digits(16), "sign", "",
                    "prepayId", "unsigned-" + tradeNo, "tradeType", "APP",
                    "codeURL", String.valueOf(System.currentTimeMillis() / 1000))));
        });
    }

    private static String plate(String raw) {
        String p = raw.replace(" ", "").trim().toUpperCase();
        if (!p.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw new Fail("请输入正确的车牌号!");
        return p;
    }

    private static JsonObject session(Backend b, String plateRaw) {
        String plate = plateRaw.replace(" ", "").trim().toUpperCase();
        if (plate.isEmpty()) throw new Fail("请输入正确的车牌号!");
        JsonObject s = find(b.t("parkingSessions"), "plateNo", plate);
        if (s == null) throw new Fail("未查询到该车辆的在场信息");
        return s;
    }

    /** The fee in fen so far: free minutes, then each started hour at the lot's rate. */
    private static int fee(JsonObject s, JsonObject lot) {
        long minutes = (System.currentTimeMillis() / 1000 - num(s, "inTime")) / 60;
        if (minutes <= num(lot, "freeMinutes")) return 0;
        return (int) ((minutes + 59) / 60) * num(lot, "feePerHourFen");
    }

    private static void payParking(Backend b, JsonObject u, JsonObject s, int fen) {
        JsonObject lot = find(b.t("parkingLots"), "parkId", str(s, "parkId"));
        s.addProperty("paid", true);
        s.addProperty("paidFen", fen);
        long nowMs = System.currentTimeMillis();
        b.t("parkPayments").add(o("id", b.next(), "owner", str(u, "ownerId"), "plateNo", str(s, "plateNo"),
                "parkId", str(s, "parkId"), "parkName", str(lot, "pname"), "garageName", str(lot, "pname"),
                "entranceTime", fmt(num(s, "inTime") * 1000L), "exitTime", fmt(nowMs), "payTime", fmt(nowMs),
                "parkingDuration", (int) ((nowMs / 1000 - num(s, "inTime")) / 60), "pmon", fen, "smon", num(s, "discountFen"),
                "nmon", 0, "rmon", fen + num(s, "discountFen"), "openTypeName", "余额支付", "recordTypeName", "临时车",
                "carOwnerName", str(u, "nickName"), "thirdOrderid", str(s, "sid"), "parkUid", str(lot, "puid")));
    }

    /** Lots with their current counts: rlot parked cars, elot free spaces. */
    private static List<JsonObject> lots(Backend b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lot : b.t("parkingLots")) out.add(lot(b, lot));
        return out;
    }

    private static JsonObject lot(Backend b, JsonObject lot) {
        JsonObject v = lot.deepCopy();
        int parked = num(lot, "baseParked") + where(b.t("parkingSessions"), "parkId", str(lot, "parkId")).size();
        v.addProperty("rlot", parked);
        v.addProperty("elot", Math.max(0, num(lot, "tlot") - parked));
        return v;
    }

    private static JsonObject port(JsonObject pile, String line) {
        for (com.google.gson.JsonElement e : pile.getAsJsonArray("ports")) {
            if (String.valueOf(num(e.getAsJsonObject(), "lineId")).equals(line)) return e.getAsJsonObject();
        }
        throw new Fail("请选择充电口!");
    }

    /** Orders whose hours are used up end as 4 (充电完成) and free their port. */
    private static void finishCharging(Backend b) {
        for (JsonObject order : b.t("chargeOrders")) {
            if (num(order, "status") == 3 && order.get("endMillis").getAsLong() <= System.currentTimeMillis()) {
                stopCharging(b, order, 4);
            }
        }
    }

    private static void stopCharging(Backend b, JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("stopTime", now());
        JsonObject pile = find(b.t("piles"), "code", str(order, "code"));
        if (pile != null) port(pile, String.valueOf(num(order, "lineNum"))).addProperty("state", 1);
    }

    private static JsonObject balance(JsonObject u) {
        return o("id", num(u, "ownerId"), "cardNum", str(u, "cloudCode"), "cardType", "1",
                "cardBalance", money(dbl(u, "balance")), "chargeBalance", money(dbl(u, "chargeBalance")),
                "createTime", str(u, "createTime"), "updateTime", now(), "uid", str(u, "ownerId"),
                "userName", str(u, "nickName"), "havePayWord", str(u, "payword").isEmpty() ? "N" : "Y");
    }

    /** Whole yuan the user's points can turn into. */
    private static double exchangeable(Backend b, JsonObject u) {
        return Math.floor(num(u, "credit") / (double) b.seed.get("creditPerYuan").getAsInt());
    }
}
