/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): accounts. Register and
 * log in by phone and password or SMS code, WeChat binding, single sign-on check, profile (nickname,
 * sex, avatar, phone, login and pay passwords), communities, messages, feedback, version, push
 * tokens, tenant (shop) applications.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.seltanex.SmartPark.standin.Backend.Fail;
import static com.seltanex.SmartPark.standin.Backend.done;
import static com.seltanex.SmartPark.standin.Backend.envelope;
import static com.seltanex.SmartPark.standin.Backend.find;
import static com.seltanex.SmartPark.standin.Backend.now;
import static com.seltanex.SmartPark.standin.Backend.o;
import static com.seltanex.SmartPark.standin.Backend.ok;
import static com.seltanex.SmartPark.standin.Backend.page;
import static com.seltanex.SmartPark.standin.Backend.phone;
import static com.seltanex.SmartPark.standin.Backend.require;
import static com.seltanex.SmartPark.standin.Backend.reversed;
import static com.seltanex.SmartPark.standin.Backend.str;
import static com.seltanex.SmartPark.standin.Backend.where;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        // version check: the app reads the envelope's own fields, data stays null
        b.get("/app/getAndroidVersion", r -> {
            JsonObject v = envelope(0, "当前已是最新版本", null);
            JsonObject s = b.seed.getAsJsonObject("version");
            v.addProperty("isUpdateFlag", "0");
            v.addProperty("versionNo", str(s, "versionNo"));
            v.addProperty("appVersionNo", str(s, "versionNo"));
            v.addProperty("type", "android");
            v.addProperty("describe", str(s, "describe"));
            return v;
        });

        // ---- codes ----
        b.get("/app/getCode", r -> {
            b.sendCode(phone(r.p("phone")), "");
            return ok("验证码已发送", "验证码已发送");
        });
        b.get("/app/getTypeCode", r -> {
            b.sendCode(phone(r.p("phone")), r.p("type"));
            return ok("验证码已发送", "验证码已发送");
        });
        b.get("/app/callgetTypeCode", r -> {
            b.sendCode(phone(r.p("phone")), r.p("type"));
            return ok("验证码已发送", "验证码已发送");
        });

        // ---- register / log in ----
        b.post("/app/regist", r -> {
            String mobile = phone(r.p("mobile"));
            b.checkCode(mobile, require(r.p("code"), "请输入验证码"));
            if (b.userByPhone(mobile) != null) throw new Fail("该手机号已注册，请直接登录");
            if (r.p("password").length() < 6) throw new Fail("密码最少为6位!");
            JsonObject u = b.user(b.addUser(mobile, r.p("password"), "", 0));
            return ok(b.loginBack(u, "RegistBack"), "注册成功");
        });
        b.post("/app/login", r -> {
            JsonObject u = b.userByPhone(r.p("username"));
            if (u == null) throw new Fail("该手机号尚未注册");
            if (str(u, "password").isEmpty() || !str(u, "password").equals(r.p("password"))) {
                throw new Fail("用户名或密码错误");
            }
            b.login(u);
            return ok(b.loginBack(u, "LoginBack"), "登录成功");
        });
        // log in with an SMS code; an unknown phone is registered on the way (registForsms)
        b.post("/app/registForsms", r -> {
            String mobile = phone(r.p("mobile"));
            b.checkCode(mobile, require(r.p("code"), "请输入验证码"));
            JsonObject u = b.user(b.addUser(mobile, "", "", 0));
            b.login(u);
            return ok(b.loginBack(u, "LoginBack"), "登录成功");
        });
        // WeChat: code 1 asks the app to bind a phone first
        b.post("/app/wxLogin", r -> {
            String wxid = require(r.p("wxid"), "微信授权失败");
            for (JsonObject u : b.users.values()) {
                if (str(u, "wxid").equals(wxid)) {
                    b.login(u);
                    return ok(b.loginBack(u, "LoginBack"), "登录成功");
                }
            }
            return envelope(1, "请先绑定手机号", null);
        });
        b.post("/app/wxBind", r -> {
            String mobile = phone(r.p("mobile"));
            String wxid = require(r.p("wxid"), "微信授权失败");
            b.checkCode(mobile, require(r.p("code"), "请输入验证码"));
            JsonObject u = b.user(b.addUser(mobile, "", "", 0));
            u.addProperty("wxid", wxid);
            if (!r.p("nickName").isEmpty()) u.addProperty("nickName", r.p("nickName"));
            if (!r.p("headUrl").isEmpty()) u.addProperty("headUrl", r.p("headUrl"));
            if (!r.p("sex").isEmpty()) u.addProperty("sex", sexLabel(r.p("sex")));
            b.login(u);
            return ok(b.loginBack(u, "RegistBack"), "绑定成功");
        });
        // single sign-on: fails once the account logged in elsewhere (its token was replaced)
        b.get("/app/checkPhone", r -> {
            if (b.meOrNull(r) != null) return done("登录有效");
            JsonObject u = b.userByPhone(r.header("mobile"));
            if (u != null && !str(u, "token").isEmpty()) throw new Fail("您的账号已在其他设备登录，请重新登录");
            throw new Fail("登录已失效，请重新登录");
        });
        b.post("/app/forgetPassWord", r -> {
            String mobile = phone(r.p("phone"));
            JsonObject u = b.userByPhone(mobile);
            if (u == null) throw new Fail("该手机号尚未注册");
            b.checkCode(mobile, require(r.p("code"), "验证码不能为空!"));
            if (r.p("passWord").length() < 6) throw new Fail("密码最少为6位!");
            u.addProperty("password", r.p("passWord"));
            return ok("密码重置成功", "密码重置成功");
        });

        // ---- profile ----
        b.post("/app/editHeadImg", r -> {
            JsonObject u = b.me(r);
            String url = b.upload(r);
            u.addProperty("headUrl", url);
            return ok(url, "头像修改成功");
        });
        b.post("/app/editOwnerInfo", r -> {
            JsonObject u = b.me(r);
            if (r.params.containsKey("sex")) {
                u.addProperty("sex", sexLabel(require(r.p("sex"), "请选择性别")));
            } else {
                u.addProperty("nickName", require(r.p("nickName"), "昵称不能为空!"));
            }
            return ok("修改成功", "修改成功");
        });
        b.get("/app/authPhone", r -> {
            JsonObject u = b.me(r);
            String mobile = phone(r.p("phone"));
            if (!mobile.equals(str(u, "mobile"))) throw new Fail("手机号与当前账号不一致");
            b.checkCode(mobile, require(r.p("code"), "验证码不能为空!"));
            u.addProperty("phoneChecked", true);
            return ok("验证成功", "验证成功");
        });
        b.post("/app/changePhone", r -> {
            JsonObject u = b.me(r);
            if (!Backend.bool(u, "phoneChecked")) throw new Fail("请先验证原手机号");
            String mobile = phone(r.p("phone"));
            JsonObject other = b.userByPhone(mobile);
            if (other != null && other != u) throw new Fail("该手机号已被其他账号使用");
            b.checkCode(mobile, require(r.p("code"), "验证码不能为空!"));
            u.addProperty("mobile", mobile);
            u.addProperty("phoneChecked", false);
            return ok("手机号修改成功", "手机号修改成功");
        });
        // pay password: set with an SMS code; a change also needs the old one
        b.post("/app/setPayWord", r -> {
            JsonObject u = b.me(r);
            String mobile = phone(r.p("phone"));
            if (!mobile.equals(str(u, "mobile"))) throw new Fail("手机号与当前账号不一致");
            String payword = require(r.p("payword"), "支付密码不能为空!");
            if (!r.p("oldpayword").isEmpty() && !r.p("oldpayword").equals(str(u, "payword"))) {
                throw new Fail("原支付密码错误");
            }
            b.checkCode(mobile, require(r.p("code"), "验证码不能为空!"));
            u.addProperty("payword", payword);
            return done("支付密码设置成功");
        });

        // ---- communities and rooms ----
        b.get("/app/changeQuarters", r -> ok(communities(b, b.me(r))));
        b.get("/app/getRoomInfo", r -> ok(Shapes.list("MyRoom", b.me(r).getAsJsonArray("rooms"))));

        // ---- feedback and messages ----
        b.post("/app/opinion/add", r -> {
            JsonObject u = b.me(r);
            String content = require(r.p("content"), "意见不能为空!");
            b.t("feedback").add(o("id", String.valueOf(b.next()), "owner", str(u, "ownerId"),
                    "mobile", str(u, "mobile"), "content", content, "createTime", now()));
            return ok("意见提交成功", "意见提交成功");
        });
        b.get("/app/message/havNewMsg", r -> {
            JsonObject u = b.me(r);
            int unread = 0;
            for (JsonObject m : messages(b, u)) {
                if (!isRead(b, u, m)) unread++;
            }
            return ok(unread);
        });
        b.get("/app/message/getMsgByUser", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : reversed(messages(b, u))) {
                JsonObject v = m.deepCopy();
                v.addProperty("isRead", isRead(b, u, m) ? 1 : 0);
                v.addProperty("replyObj", m.has("replyObj") ? m.get("replyObj").toString() : "");
                out.add(v);
            }
            return ok(Shapes.make("MyNewsData", page(out, r)));
        });
        b.get("/app/message/getMsgContentById", r -> {
            JsonObject u = b.me(r);
            JsonObject m = null;
            for (JsonObject x : messages(b, u)) {
                if (str(x, "id").equals(r.p("id"))) m = x;
            }
            if (m == null) throw new Fail("消息不存在");
            if (!isRead(b, u, m)) {
                b.t("messageReads").add(o("owner", str(u, "ownerId"), "messageId", str(m, "id"), "readTime", now()));
            }
            JsonObject v = m.deepCopy();
            v.addProperty("isRead", 1);
            return ok(Shapes.make("NewsDetailData", v));
        });

        // ---- push ----
        b.post("/app/reportPushToken", r -> {
            JsonObject u = b.me(r);
            b.t("pushTokens").add(o("owner", str(u, "ownerId"), "token", require(r.p("token"), "token为空"),
                    "type", r.p("type"), "createTime", now()));
            return done("上报成功");
        });
        b.post("/app/callbackPush", r -> {
            b.t("callReports").add(o("callLogId", r.p("callLogId"), "callNo", r.p("callNo"), "createTime", now()));
            return done("上报成功");
        });
        // whether the call a push announced is still ringing
        b.post("/app/checkPush", r -> {
            JsonObject call = find(b.t("calls"), "callLogId", r.p("callLogId"));
            if (call == null || !"ringing".equals(str(call, "state"))) throw new Fail("通话已结束");
            return done("通话中");
        });
        b.get("/app/getCallNoInfo", r -> ok(str(b.me(r), "callNo")));

        // ---- tenant (shop) applications ----
        b.post("/appbes/uploadid", r -> {
            b.me(r);
            return ok(b.upload(r), "上传成功");
        });
        b.post("/appbes/savebes", r -> saveTenant(b, r, false));
        b.post("/appbes/updatebes", r -> saveTenant(b, r, true));
        b.get("/appbes/getbesbyphone", r -> {
            JsonObject u = b.me(r);
            JsonObject t = find(b.t("tenants"), "owner", str(u, "ownerId"));
            if (t == null) throw new Fail("暂无入驻信息");
            return ok(Shapes.make("BesByPhoneData", t));
        });
    }

    /**
     * The communities of the user's rooms, in the rooms' order, each carrying the user's ownerId; a
     * user with no room yet (just registered) gets every seed community to choose from.
     */
    static JsonArray communities(Backend b, JsonObject u) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement room : u.getAsJsonArray("rooms")) {
            JsonObject c = find(b.t("communities"), "name", str(room.getAsJsonObject(), "quarters_name"));
            if (c != null && !chosen.contains(c)) chosen.add(c);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : chosen.isEmpty() ? b.t("communities") : chosen) {
            JsonObject v = c.deepCopy();
            v.addProperty("ownerId", str(u, "ownerId"));
            out.add(Shapes.make("CommunityItem", v));
        }
        return out;
    }

    private static String sexLabel(String sex) {
        // WeChat sends 1 / 2; the app's own screens send the label itself
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex;
    }

    private static List<JsonObject> messages(Backend b, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : b.t("messages")) {
            String to = str(m, "acceptMobile");
            if (to.isEmpty() || to.equals(str(u, "mobile"))) out.add(m);
        }
        return out;
    }

    private static boolean isRead(Backend b, JsonObject u, JsonObject m) {
        for (JsonObject x : where(b.t("messageReads"), "owner", str(u, "ownerId"))) {
            if (str(x, "messageId").equals(str(m, "id"))) return true;
        }
        return false;
    }

    /** The platform's review of a user's shop application (test accessor; there is no platform side here). */
    static void review(Backend b, JsonObject u, String status, String remark) {
        JsonObject t = find(b.t("tenants"), "owner", str(u, "ownerId"));
        if (t == null) throw new Fail("入驻申请不存在");
        t.addProperty("checked", "2");      // 已审核
        t.addProperty("status", status);
        t.addProperty("remark", remark);
    }

    private static JsonObject saveTenant(Backend b, Backend.Req r, boolean update) {
        JsonObject u = b.me(r);
        JsonObject body = r.body();
        String mobile = phone(str(body, "phone"));
        require(str(body, "realName"), "请输入您的名字");
        require(str(body, "idno"), "请输入您的身份证号");
        require(str(body, "shopname"), "请输入您的店铺名称");
        require(str(body, "password"), "请输入密码");
        b.checkCode(mobile, require(str(body, "code"), "请输入验证码"));
        JsonObject t = find(b.t("tenants"), "owner", str(u, "ownerId"));
        if (update && t == null) throw new Fail("入驻申请不存在");
        if (!update && t != null && !"2".equals(str(t, "status"))) throw new Fail("您已提交过入驻申请");
        if (t == null) {
            t = o("besId", b.next(), "owner", str(u, "ownerId"));
            b.t("tenants").add(t);
        }
        for (String k : new String[]{"realName", "idno", "idfront", "idback", "phone", "shopname", "province",
                "city", "area", "detailaddr"}) {
            t.addProperty(k, str(body, k));
        }
        t.addProperty("account", mobile);
        t.addProperty("contactman", str(body, "realName"));
        t.addProperty("contactphone", mobile);
        t.addProperty("nickName", str(u, "nickName"));
        t.addProperty("applytime", now());
        t.addProperty("checked", "1");      // 待审核
        t.addProperty("status", "0");
        t.addProperty("remark", "");
        return ok(String.valueOf(Backend.num(t, "besId")), "提交成功，请等待审核");
    }
}
