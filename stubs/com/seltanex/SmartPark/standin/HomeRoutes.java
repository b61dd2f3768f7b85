/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): the community side.
 * Home content (banners, hot topics, life services, U-home goods), door machines (remote opening,
 * door codes, opening records, face photo, cards), visitors and their approval, the neighbourhood
 * circle (posts, likes, comments), uploads, repairs, cameras, entry records.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.seltanex.SmartPark.standin.Backend.Fail;
import static com.seltanex.SmartPark.standin.Backend.dateObj;
import static com.seltanex.SmartPark.standin.Backend.digits;
import static com.seltanex.SmartPark.standin.Backend.done;
import static com.seltanex.SmartPark.standin.Backend.find;
import static com.seltanex.SmartPark.standin.Backend.fmt;
import static com.seltanex.SmartPark.standin.Backend.need;
import static com.seltanex.SmartPark.standin.Backend.now;
import static com.seltanex.SmartPark.standin.Backend.num;
import static com.seltanex.SmartPark.standin.Backend.o;
import static com.seltanex.SmartPark.standin.Backend.ok;
import static com.seltanex.SmartPark.standin.Backend.page;
import static com.seltanex.SmartPark.standin.Backend.phone;
import static com.seltanex.SmartPark.standin.Backend.require;
import static com.seltanex.SmartPark.standin.Backend.reversed;
import static com.seltanex.SmartPark.standin.Backend.str;
import static com.seltanex.SmartPark.standin.Backend.where;

final class HomeRoutes {
    /** Door record kinds, as the five tabs of the opening records ask for them. */
    static final String OPEN_APP = "0", OPEN_CARD = "1", OPEN_FACE = "2", OPEN_CODE = "3", OPEN_CALL = "4";

    private HomeRoutes() {
    }

    static void register(Backend b) {
        // ---- home content ----
        b.get("/app/ujPicture/page", r -> {
            List<JsonObject> list = r.p("positionNum").isEmpty() ? b.t("banners")
                    : where(b.t("banners"), "positionNum", r.p("positionNum"));
            return ok(Shapes.make("HomeBanner", page(list, 20, 1)));
        });
        b.get("/app/communitHotspotsController/selectCommunitHostList",
                r -> ok(Shapes.make("CommunityHots", page(reversed(b.t("hots")), r))));
        b.get("/app/communitHotspotsController/selectCommitHostDetail", r -> {
            JsonObject h = need(b.t("hots"), "id", r.p("id"), "资讯不存在");
            h.addProperty("readnum", num(h, "readnum") + 1);
            return ok(Shapes.make("CommunityHotsDetail", h));
        });
        b.get("/app/amdinHome/homeClassificationSelect", r -> ok(Shapes.list("HomeClassification", b.t("homeClasses"))));
        b.post("/app/amdinHome/homeMessageSelect", r -> ok(Shapes.make("HomeClassificationRecords",
                page(where(b.t("lifeItems"), "homeficationId", r.p("homeficationId")), r))));
        b.get("/app/home/homeMessageDetails", r -> ok(Shapes.make("LifeServiceLikeBack",
                need(b.t("lifeItems"), "id", r.p("id"), "服务不存在"))));
        b.post("/app/home/giveHigh", r -> {
            JsonObject u = b.me(r);
            JsonObject item = need(b.t("lifeItems"), "id", r.p("homeId"), "服务不存在");
            for (JsonObject like : where(b.t("likes"), "itemId", str(item, "id"))) {
                if (str(like, "owner").equals(str(u, "ownerId"))) throw new Fail("您已经点过赞了");
            }
            b.t("likes").add(o("itemId", str(item, "id"), "owner", str(u, "ownerId"), "createTime", now()));
            item.addProperty("pointRatio", num(item, "pointRatio") + 1);
            return ok(Shapes.make("LifeServiceLikeBack", item), "点赞成功");
        });
        b.get("/lifeService/list", r -> ok(Shapes.list("CategoryItem", r.p("type").isEmpty()
                ? b.t("lifeCategories") : where(b.t("lifeCategories"), "type", r.p("type")))));
        b.get("/lifeService/page", r -> ok(Shapes.make("HouseItemWrap",
                page(where(b.t("houseItems"), "categoryId", r.p("categoryId")), r))));
        b.get("/app/goods/getGoodsCats", r -> ok(Shapes.list("UuListTypeItem", b.t("goodsCats"))));
        // goodsCat1: a category's id, or its name (UListActivity hands each tab the category name)
        b.post("/app/goods/page", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject cat = find(b.t("goodsCats"), "catName", r.p("goodsCat1"));
            String catId = cat == null ? r.p("goodsCat1") : str(cat, "id");
            for (JsonObject g : b.t("goods")) {
                if (catId.isEmpty() || str(g, "goodsCat1").equals(catId)) {
                    JsonObject v = g.deepCopy();
                    List<String> urls = new ArrayList<>();
                    for (JsonElement i : g.getAsJsonArray("images")) urls.add(i.getAsString());
                    v.addProperty("imgList", String.join(",", urls));
                    out.add(v);
                }
            }
            return ok(Shapes.make("UuList", page(out, r)));
        });
        b.get("/app/goods/{pageId}", r -> {
            JsonObject g = need(b.t("goods"), "id", r.vars[0], "商品不存在");
            JsonObject v = g.deepCopy();
            JsonArray images = new JsonArray();
            int i = 0;
            for (JsonElement img : g.getAsJsonArray("images")) {
                images.add(o("id", ++i, "url", img.getAsString(), "dataId", num(g, "id"), "isUse", "1",
                        "name", "图" + i, "size", 0));
            }
            v.add("imgList", images);
            return ok(Shapes.make("UDetail", v));
        });
        b.get("/securityDeviceController/appSelectPowerDeviceListByUserId", r -> {
            b.me(r);
            return ok(Shapes.make("MonitoringWrap", page(where(b.t("cameras"), "type", r.p("type")), r)));
        });

        // ---- door machines ----
        // the door machines of the communities the user has a room in (none without a room)
        b.get("/getUserDoorPhoneList", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement room : u.getAsJsonArray("rooms")) {
                for (JsonObject d : where(b.t("doorPhones"), "quartersName", str(room.getAsJsonObject(), "quarters_name"))) {
                    if (!out.contains(d)) out.add(d);
                }
            }
            return ok(Shapes.list("DoorPhone", out));
        });
        b.get("/openDoor", r -> {
            JsonObject u = b.me(r);
            JsonObject door = onlineDoor(b, r.p("doorPhoneId"));
            doorLog(b, u, door, OPEN_APP, "");
            return ok("开门成功", "开门成功");
        });
        b.post("/app/getAudiovideoRoomId", r -> {
            b.me(r);
            JsonObject door = onlineDoor(b, r.p("doorphoneId"));
            // a room number: the video library joins rooms by number (ChatSingleMonitorActivity)
            return ok(o("roomId", str(door, "doorphoneId") + b.next()));
        });
        b.get("/generateCode", r -> {
            JsonObject u = b.me(r);
            JsonObject door = need(b.t("doorPhones"), "doorphoneId", r.p("doorPhoneId"), "请先获取房号");
            String valid = require(r.p("vilidDate"), "请输入开始时间");
            String expire = require(r.p("expireDate"), "请输入结束时间");
            JsonObject code = o("id", String.valueOf(b.next()), "owner", str(u, "ownerId"), "userId", str(u, "ownerId"),
                    "userName", str(u, "nickName"), "doorphoneId", str(door, "doorphoneId"),
                    "quartersId", str(door, "communityId"), "password", digits(6), "pictureUrl", "",
                    "validDate", valid, "expireDate", expire, "openDoorTime", "", "createTime", now(),
                    "doorPhoneVoWithQuarterInfo", str(door, "doorphoneName"));
            b.t("doorCodes").add(code);
            doorLog(b, u, door, OPEN_CODE, str(code, "password"));
            return ok(Shapes.make("GetPassWordBack", code), "密码生成成功");
        });
        b.get("/getOpenLogList", r -> doorLogs(b, r, OPEN_APP));
        b.get("/getCardLogByUser", r -> doorLogs(b, r, OPEN_CARD));
        b.get("/getFaceLogByUser", r -> doorLogs(b, r, OPEN_FACE));
        b.get("/getInviteLogByUser", r -> doorLogs(b, r, OPEN_CODE));
        b.get("/getCallLogByUser", r -> doorLogs(b, r, OPEN_CALL));
        b.get("/Ujquardept/phonelist", r -> ok(Shapes.list("WuYePhoneItem",
                where(b.t("wuyePhones"), "quartersId", r.p("quartersId")))));
        b.post("/visitorController/userOpenTheDoorRemotely", r -> {
            b.me(r);
            List<JsonObject> list = r.p("deptId").isEmpty() ? b.t("remoteDevices")
                    : where(b.t("remoteDevices"), "deptId", r.p("deptId"));
            return ok(Shapes.list("OpenDoorRemotelyItem", list));
        });
        b.post("/app/bindCard", r -> {
            JsonObject u = b.me(r);
            String cardNum = require(r.p("cardNum"), "请输入卡号");
            if (find(b.t("boundCards"), "cardNum", cardNum) != null) throw new Fail("该卡已被绑定");
            b.t("boundCards").add(o("owner", str(u, "ownerId"), "uid", r.p("uid"), "cardNum", cardNum,
                    "createTime", now()));
            return ok("绑定成功", "绑定成功");
        });
        b.get("/app/familyFaceController/getUserFaceImage", r -> {
            JsonObject u = b.me(r);
            boolean has = !str(u, "faceUrl").isEmpty();
            return ok(o("name", str(u, "faceName"), "flag", has ? "已上传" : "未上传"));
        });
        b.post("/app/familyFaceController/faceConfirmPhoto", r -> {
            JsonObject u = b.me(r);
            String url = b.upload(r);
            u.addProperty("faceUrl", url);
            u.addProperty("faceName", require(r.p("faceName"), "请输入您的姓氏"));
            u.addProperty("faceType", r.p("type"));
            u.addProperty("faceStatus", "1");
            return ok(url, "上传成功");
        });
        b.get("/app/appEntryAndExitRecordsController/selectRecords", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>(where(b.t("inout"), "owner", str(u, "ownerId")));
            for (JsonObject car : where(b.t("cars"), "ownerId", str(u, "ownerId"))) {
                for (JsonObject s : where(b.t("parkingSessions"), "plateNo", str(car, "plateNo"))) {
                    JsonObject lot = find(b.t("parkingLots"), "parkId", str(s, "parkId"));
                    out.add(o("id", "P" + str(s, "sid"), "name", str(car, "plateNo"), "deviceKey", str(s, "parkId"),
                            "personGuid", str(u, "ownerId"), "appId", "", "deviceName", str(lot, "pname") + "入口",
                            "recMode", "7", "showTime", fmt(num(s, "inTime") * 1000L), "photoUrl", ""));
                }
            }
            return ok(Shapes.make("InOutRecordWrap", page(reversed(out), r)));
        });

        // ---- visitors ----
        b.post("/visitorController/confirmPhoto", r -> ok(b.upload(r), "上传成功"));
        b.post("/visitorController/selectQuarterResult", r -> {
            JsonObject owner = b.userByPhone(r.p("telePhone"));
            return ok(owner == null ? new JsonArray() : AccountRoutes.communities(b, owner));
        });
        // the app's form sends the visitor as srealname / stel and the owner visited as vRealName / vTel
        b.post("/visitorController/woshifangkexinxishuru", r -> {
            require(r.p("inPhoto"), "请先上传图片");
            String name = require(r.p("srealname"), "请输入姓名");
            String tel = phone(r.p("stel"));
            String ownerName = require(r.p("vRealName"), "请输入业主姓名");
            String ownerPhone = phone(r.p("vTel"));
            JsonObject owner = b.userByPhone(ownerPhone);
            if (owner == null) throw new Fail("业主手机号未注册");
            String dept = require(r.p("deptId"), "请选择小区");
            long t = System.currentTimeMillis();
            b.t("visitors").add(o("id", String.valueOf(b.next()), "vRealName", ownerName, "vTel", ownerPhone,
                    "srealname", name, "stel", tel, "ownerId", str(owner, "ownerId"),
                    "vReason", r.p("vReason"), "identity", r.p("identity"), "deptId", dept, "inPhoto", r.p("inPhoto"),
                    "vStatus", "2", "toExamine", "0", "isDel", "0", "time", t, "vNum", "1"));
            return done("提交成功，请等待业主审核");
        });
        b.post("/visitorController/appIAmVisitor", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : reversed(where(b.t("visitors"), "stel", r.p("telePhone")))) {
                JsonObject x = v.deepCopy();
                String at = fmt(v.get("time").getAsLong());
                x.addProperty("vDateTime", at);
                x.addProperty("addtime", at);
                out.add(x);
            }
            return ok(Shapes.make("VisitorItemWrap", page(out, r)));
        });
        b.post("/visitorController/ownerSelectVisitor", r -> {
            JsonObject u = b.me(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : reversed(where(b.t("visitors"), "ownerId", str(u, "ownerId")))) {
                JsonObject x = v.deepCopy();
                long t = v.get("time").getAsLong();
                x.add("vDateTime", dateObj(t));
                x.add("addtime", dateObj(t));
                out.add(x);
            }
            return ok(Shapes.make("OwnerWrap", page(out, r)));
        });
        // the owner's answer: type "0" lets the visitor in (vStatus 0), "1" refuses (vStatus 1)
        b.post("/visitorController/yezhushouquanfangke", r -> {
            JsonObject u = b.me(r);
            JsonObject v = need(b.t("visitors"), "id", r.p("visitorId"), "访客记录不存在");
            if (!str(v, "ownerId").equals(str(u, "ownerId"))) throw new Fail("无权审核该访客");
            if ("0".equals(r.p("type"))) {
                JsonObject device = find(b.t("remoteDevices"), "deviceKey", r.p("deviceKey"));
                v.addProperty("vStatus", "0");
                v.addProperty("deviceKey", r.p("deviceKey"));
                v.addProperty("deviceName", device == null ? "" : str(device, "name"));
                v.addProperty("passTimes", r.p("passTimes"));
            } else if ("1".equals(r.p("type"))) {
                v.addProperty("vStatus", "1");
            } else {
                throw new Fail("审核类型错误");
            }
            v.addProperty("toExamine", "1");
            return done("0".equals(r.p("type")) ? "已通过" : "已拒绝");
        });

        // ---- neighbourhood circle ----
        b.get("/app/friendCircle/getFriendCircleClassify", r -> ok(Shapes.list("FriendCircleClassify", b.t("circleClassify"))));
        b.post("/app/friendCircle/addFriendCircle", r -> {
            JsonObject u = b.me(r);
            String content = require(r.p("content"), "内容不能为空!");
            String cls = r.p("classifyId");
            JsonObject c = find(b.t("circleClassify"), "id", cls);
            if (c == null) c = find(b.t("circleClassify"), "name", cls);
            if (c == null) throw new Fail("请选择分类");
            b.t("posts").add(o("id", String.valueOf(b.next()), "quartersId", "", "classifyId", str(c, "id"),
                    "classifyName", str(c, "name"), "owner", str(u, "ownerId"), "content", content,
                    "imgOne", r.p("imgOne"), "imgTwo", r.p("imgTwo"), "imgThree", r.p("imgThree"), "audit", "1",
                    "remove", "0", "createUser", str(u, "ownerId"), "createTime", now(), "delFlag", "0",
                    "admireList", new JsonArray(), "commentList", new JsonArray()));
            return ok("发布成功", "发布成功");
        });
        b.get("/app/friendCircle/friendCircleList", r -> {
            b.me(r);
            return ok(Shapes.make("Life", page(posts(b, reversed(b.t("posts"))), r)));
        });
        b.get("/app/friendCircle/getMyFriendCricle", r -> {
            JsonObject u = b.me(r);
            return ok(Shapes.make("MyRelease", page(posts(b, reversed(where(b.t("posts"), "owner", str(u, "ownerId")))), r)));
        });
        b.get("/app/friendCircle/deleteMyFriendCricle", r -> {
            JsonObject u = b.me(r);
            JsonObject p = need(b.t("posts"), "id", r.p("id"), "动态不存在");
            if (!str(p, "owner").equals(str(u, "ownerId"))) throw new Fail("只能删除自己的动态");
            b.t("posts").remove(p);
            return ok("删除成功", "删除成功");
        });
        // a like from a user who already liked takes the like back
        b.post("/app/friendCircle/addFriendCirckeAdmire", r -> {
            JsonObject u = b.me(r);
            JsonObject p = need(b.t("posts"), "id", r.p("parentId"), "动态不存在");
            JsonArray likes = p.getAsJsonArray("admireList");
            for (int i = 0; i < likes.size(); i++) {
                if (str(likes.get(i).getAsJsonObject(), "owner").equals(str(u, "ownerId"))) {
                    likes.remove(i);
                    return ok(post(b, p), "已取消点赞");
                }
            }
            likes.add(o("id", String.valueOf(b.next()), "parentId", str(p, "id"), "owner", str(u, "ownerId"),
                    "createUser", str(u, "ownerId"), "createTime", now()));
            return ok(post(b, p), "点赞成功");
        });
        b.post("/app/friendCircle/addFriendCircleComment", r -> {
            JsonObject u = b.me(r);
            JsonObject p = need(b.t("posts"), "id", r.p("circleId"), "动态不存在");
            String content = require(r.p("content"), "评论内容不能为空!");
            // parentId is the user the comment answers: the post's author (createUser of the post)
            // for a comment on the post, the tapped comment's parentId for a reply
            JsonObject replyTo = null;
            if (!r.p("parentId").isEmpty()) {
                replyTo = b.user(r.p("parentId"));
                if (replyTo == null) throw new Fail("评论对象不存在");
            }
            p.getAsJsonArray("commentList").add(o("id", String.valueOf(b.next()), "circleId", str(p, "id"),
                    "parentId", r.p("parentId"), "parentOwner", replyTo == null ? "" : str(replyTo, "ownerId"),
                    "content", content, "owner", str(u, "ownerId"), "createUser", str(u, "ownerId"),
                    "createTime", now(), "delFlag", "0"));
            return ok(post(b, p), "评论成功");
        });
        b.post("/app/ujPicture/picturesUpload", r -> {
            b.me(r);
            if (r.files.isEmpty()) throw new Fail("请选择要上传的图片");
            List<String> urls = new ArrayList<>();
            for (Backend.Upload f : r.files) urls.add(b.store(r, f));
            return ok(urls, "上传成功");
        });
        b.post("/app/property/uploadPhoto", r -> {
            b.me(r);
            return ok(b.upload(r), "上传成功");
        });

        // ---- repairs ----
        b.get("/app/adminProperty/propertyAdminSelectSortList", r -> ok(Shapes.list("PropertyRepairSort", b.t("repairSorts"))));
        b.post("/app/property/propertyInsert", r -> {
            JsonObject u = b.me(r);
            JsonObject body = r.body();
            JsonObject sort = need(b.t("repairSorts"), "id", str(body, "typeId"), "请先选择保修类型!");
            JsonObject repair = body.deepCopy();
            repair.addProperty("id", String.valueOf(b.next()));
            repair.addProperty("owner", str(u, "ownerId"));
            repair.addProperty("typeName", str(sort, "title"));
            repair.addProperty("state", "待处理");
            repair.addProperty("createTime", now());
            b.t("repairs").add(repair);
            return ok("报修提交成功", "报修提交成功");
        });
    }

    private static JsonObject onlineDoor(Backend b, String doorId) {
        JsonObject door = need(b.t("doorPhones"), "doorphoneId", doorId, "门禁机不存在");
        if (!"1".equals(str(door, "onlineStatus"))) throw new Fail("门禁机不在线");
        return door;
    }

    static void doorLog(Backend b, JsonObject u, JsonObject door, String kind, String cardNo) {
        String time = now();
        b.t("doorLogs").add(o("cardLogId", String.valueOf(b.next()), "kind", kind, "owner", str(u, "ownerId"),
                "userId", str(u, "ownerId"), "userName", str(u, "nickName"), "doorPhoneId", str(door, "doorphoneId"),
                "quartersId", str(door, "communityId"), "cardNo", cardNo, "cardType", kind, "status", "1",
                "pictureUrl", "", "openDoorTime", time, "createTime", time));
        if (OPEN_APP.equals(kind)) {
            b.t("inout").add(o("id", "D" + b.next(), "owner", str(u, "ownerId"), "name", str(u, "nickName"),
                    "deviceKey", str(door, "doorphoneMac"), "personGuid", str(u, "ownerId"), "appId", "",
                    "deviceName", str(door, "doorphoneName"), "recMode", "5", "showTime", time, "photoUrl", ""));
        }
    }

    private static JsonObject doorLogs(Backend b, Backend.Req r, String kind) {
        JsonObject u = b.me(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : reversed(where(b.t("doorLogs"), "owner", str(u, "ownerId")))) {
            if (!str(log, "kind").equals(kind)) continue;
            JsonObject door = find(b.t("doorPhones"), "doorphoneId", str(log, "doorPhoneId"));
            JsonObject v = log.deepCopy();
            v.add("doorPhoneVoWithQuarterInfo", o("community_id", str(door, "communityId"),
                    "quartersName", str(door, "quartersName"), "buildId", str(door, "buildingId"),
                    "buildName", str(door, "buildName"), "unitId", str(door, "unitId"), "unitName", str(door, "unitName"),
                    "doorphoneId", str(door, "doorphoneId"), "doorphoneType", str(door, "doorphoneType"),
                    "doorphoneName", str(door, "doorphoneName"), "doorphoneMac", str(door, "doorphoneMac"),
                    "doorphoneSerialId", str(door, "doorphoneSerialId")));
            out.add(v);
        }
        return ok(Shapes.make("OpenDoorRecord", page(out, r)));
    }

    private static List<JsonObject> posts(Backend b, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) out.add(post(b, p));
        return out;
    }

    /** A post as the Record bean: author, likes and comments with the current names and avatars. */
    private static JsonObject post(Backend b, JsonObject p) {
        JsonObject author = b.user(str(p, "owner"));
        JsonObject v = p.deepCopy();
        v.addProperty("nickName", str(author, "nickName"));
        v.addProperty("headUrl", str(author, "headUrl"));
        List<String> names = new ArrayList<>();
        JsonArray likes = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("admireList")) {
            JsonObject like = e.getAsJsonObject().deepCopy();
            like.addProperty("createUserName", str(b.user(str(like, "owner")), "nickName"));
            names.add(str(like, "createUserName"));
            likes.add(like);
        }
        v.add("admireList", likes);
        v.addProperty("admireString", String.join(",", names));
        JsonArray comments = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("commentList")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject by = b.user(str(c, "owner"));
            JsonObject to = b.user(str(c, "parentOwner"));
            c.addProperty("createUserName", str(by, "nickName"));
            c.addProperty("createUserHeadUrl", str(by, "headUrl"));
            c.addProperty("parentName", str(to, "nickName"));
            c.addProperty("parentHeadUrl", str(to, "headUrl"));
            comments.add(c);
        }
        v.add("commentList", comments);
        return Shapes.make("Record", v);
    }
}
