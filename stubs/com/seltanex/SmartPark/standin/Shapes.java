/*
 * Stand-in for the SmartPark server (not part of the app, not rebuilt here): the JSON shapes of the
 * bean classes in com.seltanex.SmartPark.bean that the server's answers must fill.
 *
 * Each shape lists a bean's fields in declaration order. A field is written "name" (String),
 * "name:i" (Int/Long), "name:d" (Double/Float), "name:b" (Boolean), "name:n" (Any, left as given),
 * "name:@Bean" (a nested bean) or "name:[Bean" / "name:[s" (a list of beans / of strings).
 * make() builds an answer with every field of the shape, taking values from the stored object
 * and giving each missing one its type's empty value, so Gson on the app side never leaves a
 * non-null Kotlin field null.
 */
package com.seltanex.SmartPark.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

final class Shapes {
    private static final Map<String, String[]> SHAPES = new HashMap<>();

    private Shapes() {
    }

    private static void s(String bean, String fields) {
        SHAPES.put(bean, fields.trim().split("\\s+"));
    }

    /** A fresh object of the bean's shape, filled from values (which may be null). */
    static JsonObject make(String bean, JsonObject values) {
        String[] fields = SHAPES.get(bean);
        if (fields == null) {
            throw new IllegalArgumentException("no shape " + bean);
        }
        JsonObject out = new JsonObject();
        for (String f : fields) {
            int colon = f.indexOf(':');
            String name = colon < 0 ? f : f.substring(0, colon);
            String type = colon < 0 ? "" : f.substring(colon + 1);
            JsonElement v = values == null ? null : values.get(name);
            out.add(name, coerce(type, v));
        }
        return out;
    }

    /** make() for each element of a list. */
    static JsonArray list(String bean, Iterable<? extends JsonElement> values) {
        JsonArray out = new JsonArray();
        if (values != null) {
            for (JsonElement v : values) {
                out.add(make(bean, v != null && v.isJsonObject() ? v.getAsJsonObject() : null));
            }
        }
        return out;
    }

    /** The value as a number; absent or not numeric gives 0. */
    private static double number(JsonElement v) {
        if (v == null || !v.isJsonPrimitive()) return 0;
        try {
            return Double.parseDouble(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement coerce(String type, JsonElement v) {
        boolean missing = v == null || v.isJsonNull();
        switch (type.isEmpty() ? ' ' : type.charAt(0)) {
            case ' ':
                if (missing) return new JsonPrimitive("");
                return v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : new JsonPrimitive(v.toString());
            case 'i':
                return new JsonPrimitive((long) number(missing ? null : v));
            case 'd':
                return new JsonPrimitive(number(missing ? null : v));
            case 'b':
                return new JsonPrimitive(!missing && v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean()
                        ? v.getAsBoolean() : "true".equals(v.getAsString()) || "1".equals(v.getAsString())));
            case 'n':
                return missing ? JsonNull.INSTANCE : v.deepCopy();
            case '@':
                return make(type.substring(1), missing || !v.isJsonObject() ? null : v.getAsJsonObject());
            case '[': {
                String elem = type.substring(1);
                JsonArray out = new JsonArray();
                if (!missing && v.isJsonArray()) {
                    for (JsonElement e : v.getAsJsonArray()) {
                        if (elem.equals("s")) out.add(coerce("", e));
                        else if (elem.equals("i")) out.add(coerce("i", e));
                        else if (elem.equals("n")) out.add(e.deepCopy());
                        else out.add(make(elem, e.isJsonObject() ? e.getAsJsonObject() : null));
                    }
                }
                return out;
            }
            default:
                throw new IllegalArgumentException("bad type " + type);
        }
    }

    static {
        s("AddressData", "id:i memberId name phoneNumber defaultStatus:i postCode province city region "
                + "detailAddress lat lon");
        s("Addtime", "date:i hours:i seconds:i month:i timezoneOffset:i year:i minutes:i time:i "
                + "day:i");
        s("Admire", "id parentId createUser createUserName createTime");
        s("Advertise", "id:i name pic url");
        s("AllowCreditToBalanceBean", "allowBalance");
        s("Alltotal", "amount createTime:n qunatity:i");
        s("ApplyActivationItemBean", "activationCardNo");
        s("AreaAddressBean", "address id ind:i lat lon");
        s("Assemble", "createTime endTime groupId groupMan groupNeed:i nowPerson:i groupPrice:d "
                + "groupbuyPromotionId ico manPhone phoneType productId");
        s("AttributeAndParamData", "attrlist0:[Attrlist0 attrlist1:[Attrlist1 skulist:[Skulist");
        s("Attrlist0", "id:i name productAttributeId:n productId:n type:i value");
        s("Attrlist1", "id:i name productAttributeId:n productId:n type:i value:n");
        s("BalanceItem", "amount sort shellAmount");
        s("BannerRecord", "id:i url positionNum:i positionName createTime createUser putPerson perPhone "
                + "putOverdate putStartdate putCost:i isvilable adlink");
        s("BesByPhoneData", "account applytime area besId:i checked checktime checkuser city contactman "
                + "contactphone detailaddr idback idfront idno isautarky lat:n license lon:n "
                + "nickName password phone province realName remark shopico shopname shoptype "
                + "status urole");
        s("BesItemlist", "besFeightAmount:i besId:i beschecked:b feightInfo "
                + "itemlist:[SubCartOrderItemlist shopico shopname");
        s("Besuser", "besId:i shopico shopname phone");
        s("BulkCreateOrder", "codeUrl orderInfo:@OrderInfo");
        s("BulkManageChartBean", "alltotal:@Alltotal last15total:[Last15total last30total:@Last30total stageId");
        s("BulkManageData", "current:i pages:i records:[BulkManageRecord size:i total:i");
        s("BulkManageRecord", "createTime deliverPhone:n ebusinessId:n id isLeave:i leaveTime:n logisticCode "
                + "orderId otype:n reciverName:n reciverPhone shipperCode shipperName stageId "
                + "state:i success:n");
        s("CalcAmount", "feightInfo freightAmount:i payAmount:d payAmountStr promotionAmount:d "
                + "promotionInfo totalAmount:d credit");
        s("CalcTotal", "feightInfo:n freightAmount:i payAmount:d promotionAmount:d promotionInfo "
                + "totalAmount:d");
        s("CardRecordItemBean", "cardNo createTime holderName holderPhone state");
        s("CartPromotionItem", "id productId productSkuId productName productPic price:d quantity:i sp1 sp2 "
                + "sp3");
        s("Category", "description:n icon id:i keywords level:i name navStatus:i parentId:i "
                + "productCount:i productUnit showStatus:i sort:i");
        s("CategoryItem", "categoryId:i name type");
        s("CellChargeBack", "orderNum chargeTimes:i amount uid code equiid sellerid lineNum:i startTime "
                + "endTime stopTime payMethod:i chargeMethod:i status:i tradeNo type:i times "
                + "secret createTime xskNumber power cardNum kw action reTimes address");
        s("CellCharging", "id:i cardNum cardType cardBalance chargeBalance createTime updateTime uid "
                + "userName havePayWord");
        s("CellChargingInterface", "id:i code lineId:i state:i power time createTime updateTime");
        s("ChargeRecord", "total:i size:i pages:i current:i records:[ChargeRecordItem");
        s("ChargeRecordItem", "ablan:i back:i blan:i carBrand carColor:n carOwnerName carTypeId:i carTypeName "
                + "cardNo:n cardTypeId:i cardTypeName deviceName employName:n entranceDeviceName "
                + "entrancePhoto entranceTime exitTime feeType:n garageName id:i iden lotId:i "
                + "lotNum:n nmon:i numberType:n numberTypeName openId:n openType:n openTypeName "
                + "parkId parkName parkUid parkingDuration:i payTime:n photo plateColor plateNo "
                + "pmon:i reason recordType:n recordTypeName rmon:i saleMethod:n smon:i "
                + "subEntranceTime:i subExitTime:i thirdOrderid totalSize:i updateThird:b "
                + "updateTime:i");
        s("Charging", "total:i size:i pages:i current:i records:[ChargingItem");
        s("ChargingItem", "orderNum chargeTimes:i amount:d uid code equiid sellerid lineNum:i startTime "
                + "endTime stopTime payMethod:i chargeMethod:i status:i tradeNo type:i times "
                + "secret createTime xskNumber power:i cardNum kw:i action reTimes");
        s("CheckQcodeBean", "createTime isThird:i logticName orderId:n orderSn proName:n receiveName "
                + "receivePhone");
        s("CloudCodeBean", "cloudCode");
        s("Comment", "id circleId parentId parentName parentHeadUrl content createUser "
                + "createUserName createUserHeadUrl createTime delFlag");
        s("CommunityHots", "total:i size:i pages:i current:i records:[CommunityHotsRecord");
        s("CommunityHotsDetail", "id title briefIntroduction userName detail readnum:i logo photo createtime "
                + "updatetime publicMessage deptId:i deptName");
        s("CommunityHotsRecord", "id title briefIntroduction userName detail readnum:i logo photo createtime "
                + "updatetime publicMessage deptId:i deptName");
        s("CommunityItem", "quartersId name phone province city area address police policePhone createUser "
                + "createTime updateUser updateTime delFlag appId appKey appSecret longitude "
                + "latitude ownerId");
        s("ContactData", "createTime id memberId receiveMan receivePhone");
        s("CourierItemBean", "create_time did dname dphone dshipperCode dshipperName price hasRela");
        s("CreatOrderData", "calcTotal:@CalcTotal orderlist:[Orderlist orderTh");
        s("CreditChangeInfoBean", "current:i pages:i records:[CreditChangeInfoList size:i total:i");
        s("CreditChangeInfoList", "bizNo color createTime createUser:n detailType fen fsf:i id mobile msg");
        s("CreditData", "mobile credit");
        s("DeliversbystageItem", "createTime deliverId deliverName deliverPhone id price shipperCode shipperName "
                + "stageId state");
        s("Detail", "autoConfirmDay:n besId:i billContent:n billHeader:n billReceiverEmail:n "
                + "billReceiverPhone:n billType:n cnstatus:n commentTime:n confirmStatus:i "
                + "couponAmount:n couponId:n createTime deleteStatus:i deliveryCompany:n "
                + "deliverySn:n deliveryTime:n discountAmount:d freightAmount:d groupId "
                + "groupState:n growth:n historyList:[History id:i integration:n "
                + "integrationAmount:n isPrime:n itemcount:i memberId memberUsername modifyTime:n "
                + "note:n orderItemList:[PostDetailItem orderSn orderType:i payAmount:d payType:i "
                + "paymentTime:n promotionAmount:d promotionInfo receiveAddressId receiveTime:n "
                + "receiverCity receiverDetailAddress receiverName receiverPhone "
                + "receiverPostCode:n receiverProvince receiverRegion shopico:n shopname:n "
                + "sourceType:i status:i totalAmount:d useIntegration:n");
        s("DoorPhone", "doorphoneId adId doorphoneSerialId doorphoneType accountId communityId "
                + "quartersName buildingId buildName password sysPassword status unitId unitName "
                + "token doorphoneName doorphoneMac doorphoneIpAddr doorphonePort "
                + "doorphoneAppVersion doorphoneOsVersion doorphoneLastHeartbeat "
                + "doorphoneBleParameter doorphoneBleName doorphoneBleMac doorphoneParameter "
                + "faceStatus humanStaus configureType onlineStatus onlineTime screenType "
                + "screenSize deviceType touchScreen networkMac doorType doorUserFloor "
                + "doorSysFloor doorFloorSelect createUser createTime updateUser updateTime "
                + "delFlag networkState");
        s("DoorPhoneVoWithQuarterInfoBean", "community_id quartersName buildId buildName unitId unitName doorphoneId "
                + "doorphoneType doorphoneName doorphoneMac doorphoneSerialId");
        s("FaceIdentify", "name flag");
        s("FriendCircleClassify", "id:i name createUser createTime updateUser updateTime delFlag");
        s("GetPassWordBack", "id userId userName doorphoneId quartersId password pictureUrl validDate "
                + "expireDate openDoorTime createTime doorPhoneVoWithQuarterInfo");
        s("GroupData", "groupinfo:@Groupinfo proinfo:@Proinfo promotio:@Promotio timestemp:i "
                + "userlist:[Userlist");
        s("Groupinfo", "createTime endTime groupId groupMan groupNeed:i groupPrice "
                + "groupbuyPromotionId:n ico isFull:i manPhone:n nowPerson:i overTime phoneType:n "
                + "productId:i searchKey skuid:n");
        s("HasAddCarItem", "id ownerId plateNo");
        s("History", "createTime id:i note operateMan orderId:n orderStatus:i");
        s("HomeBanner", "total:i size:i page:i current:i records:[BannerRecord");
        s("HomeClassification", "id title createTime");
        s("HomeClassificationItem", "id address title volume:i describe starclass logo photo tele homeficationId "
                + "pointRatio:i serviceTime name releaseTime serviceAddress briefIntroduction");
        s("HomeClassificationRecords", "total:i size:i pages:i current:i records:[HomeClassificationItem");
        s("HotGroupBeanData", "current:i pages:i records:[HotGroupBeanRecord size:i total:i");
        s("HotGroupBeanRecord", "albumPics endTime groupbuyPromotionId:i id:i name pic product productId:i "
                + "promotionCount:i promotionCountAl:i promotionLimit:i promotionPrice:d sort:i "
                + "teamnum:i timeRemain");
        s("HouseItem", "infoId categoryId storeName storeOwner phone businessHour banner address brief "
                + "price imgOne imgTwo imgThree detail major longitude latitude");
        s("HouseItemWrap", "total:i size:i pages:i current:i records:[HouseItem");
        s("InDateTime", "date:i hours:i seconds:i month:i timezoneOffset:i year:i minutes:i time:i "
                + "day:i");
        s("InOutRecordItem", "id name deviceKey personGuid appId deviceName recMode showTime photoUrl");
        s("InOutRecordWrap", "total:i size:i pages:i current:i records:[InOutRecordItem");
        s("Last15total", "amount createTime qunatity:i");
        s("Last30total", "amount createTime:n qunatity:i");
        s("LeaveDateTime", "date:i hours:i seconds:i month:i timezoneOffset:i year:i minutes:i time:i "
                + "day:i");
        s("Life", "total:i size:i pages:i current:i records:[Record");
        s("LifeServiceLikeBack", "id address title volume:i describe starclass logo photo tele homeficationId "
                + "pointRatio:i serviceTime name releaseTime serviceAddress briefIntroduction");
        s("LiftAddressData", "address besId besName");
        s("LoginBack", "ownerId fullName nickName type mobile password status faceStatus iccard idcard "
                + "headUrl sex clientNumber clientPwd loginToken validDate expireDate quartersId "
                + "loginTime createUser createTime updateUser updateTime delFlag authStatus:i "
                + "appLoginToken");
        s("LoginBackData", "code:i msg data:@LoginBack");
        s("LogsticRecordData", "total:i size pages current:i records:[LogsticRecordItem");
        s("LogsticRecordItem", "commitMobile:n createTime dName dPhone dShipperCode dShipperName orderId "
                + "payAmount qunatity siglePrice stageMan stageName stagePhone state userId");
        s("MallBeanData", "advertiseList:[Advertise besPlateList:n brandList:n categoryList:[Category "
                + "homeFlashPromotion:n hotProductList:n newProductList:n smsGroupBuyList:[n "
                + "subjectList:n");
        s("MallCartBean", "code:i data:[MallCartData msg");
        s("MallCartData", "besId:i beschecked:b itemlist:[MallCartItemlist shopico shopname");
        s("MallCartItemlist", "besId:i createDate deleteStatus:i id:i ischecked memberId memberNickname "
                + "modifyDate:n price:d productAttr:n productBrand:n productCategoryId:i "
                + "productId:i productName productPic productSkuCode:n productSkuId:i productSn "
                + "productSubTitle quantity:i sp1 sp2 sp3");
        s("MemberReceiveAddress", "city defaultStatus:i detailAddress id:i memberId name phoneNumber postCode "
                + "province region");
        s("MonitoringItem", "id deviceId account password deviceName code shopName lat lot type createTime "
                + "isOnline:i");
        s("MonitoringWrap", "total:i size:i pages:i current:i records:[MonitoringItem");
        s("MvBean", "roomId");
        s("MyNewsData", "total:i size pages current:i records:[MyNewsItemData");
        s("MyNewsItemData", "id title content isRead:i type typeName replyFor createTime replyUser "
                + "acceptMobile replyObj dateStr icoUrl");
        s("MyRelease", "total:i size:i pages:i current:i records:[Record");
        s("MyRoom", "unit_name room_num builds_name quarters_name");
        s("NewsDetailData", "acceptMobile content createTime dateStr icoUrl id:i isRead:i replyFor "
                + "replyObj:@ReplyObj replyUser title type typeName");
        s("NoCardApplyBean", "quarters roomNo phone cardConsumption cardBalance");
        s("OmsOrderData", "besusers:[Besuser calcAmount:@CalcAmount "
                + "cartPromotionItemList:[CartPromotionItem couponHistoryDetailList:n "
                + "integrationConsumeSetting:n memberIntegration:n "
                + "memberReceiveAddressList:[MemberReceiveAddress "
                + "pmsFeightTemplate:@PmsFeightTemplate isMention");
        s("OmsthirdOrder", "id logisticCode shipperCode shipperName");
        s("OpenDoorRecord", "total:i size:i pages:i current:i records:[OpenDoorRecordItem");
        s("OpenDoorRecordItem", "cardLogId userId userName doorPhoneId quartersId cardNo cardType status "
                + "pictureUrl openDoorTime createTime "
                + "doorPhoneVoWithQuarterInfo:@DoorPhoneVoWithQuarterInfoBean");
        s("OpenDoorRemotelyItem", "id name appId regNum:i clientId createTime deviceKey sceneGuid state:i "
                + "status:i systemVersionNo tag userGuid versionNo");
        s("Order", "autoConfirmDay:n besId:i billContent:n billHeader:n billReceiverEmail:n "
                + "billReceiverPhone:n billType:n commentTime:n confirmStatus:i couponAmount:n "
                + "couponId:n createTime deleteStatus:i deliveryCompany:n deliverySn:n "
                + "deliveryTime:n discountAmount:i freightAmount:d groupId growth:n id:i "
                + "integration:n integrationAmount:n isPrime:n memberId memberUsername "
                + "modifyTime:n note:n orderItemList:n orderSn orderType:i payAmount:d payType:i "
                + "paymentTime:n promotionAmount:d promotionInfo receiveTime:n receiverCity "
                + "receiverDetailAddress receiverName receiverPhone receiverPostCode:n "
                + "receiverProvince receiverRegion sourceType:i status:i totalAmount:d "
                + "useIntegration:n");
        s("OrderInfo", "createTime devilerId orderId payAmount qunatity:i siglePrice:d stageId "
                + "stageName state:i userId");
        s("OrderItem", "couponAmount:n giftGrowth:i giftIntegration:i id:i integrationAmount:d "
                + "orderId:i orderSn productAttr:n productBrand productCategoryId:i productId:i "
                + "productName productPic productPrice:d productQuantity:i productSkuCode:n "
                + "productSkuId:n productSn promotionAmount:d promotionName realAmount:n sp1 sp2 "
                + "sp3");
        s("OrderItemData", "current:i pages:i records:[OrderRecord size:i total:i");
        s("OrderLogisticsBean", "autoConfirmDay:n besId:i billContent:n billHeader:n billReceiverEmail:n "
                + "billReceiverPhone:n billType:n cnstatus:n commentTime:n confirmStatus:i "
                + "couponAmount:n couponId:n createTime deleteStatus:i deliveryCompany:n "
                + "deliverySn:n deliveryTime discountAmount:d freightAmount:d groupId:n "
                + "groupState:n growth:n historyList:[OrderLogisticsHistory id:i integration:n "
                + "integrationAmount:n isNew:n isPrime:n itemcount:n memberId memberUsername "
                + "modifyTime:n note:n orderItemList:[OrderItem orderSn orderType:i payAmount:d "
                + "payType:i paymentTime promotionAmount:d promotionInfo receiveAddressId "
                + "receiveTime:n receiverCity receiverDetailAddress receiverName receiverPhone "
                + "receiverPostCode:n receiverProvince receiverRegion shopPhone shopico shopname "
                + "sourceType:i stageStatus:i status:i totalAmount:d useIntegration:n");
        s("OrderLogisticsHistory", "id:i orderId:i orderStatus:i note createTime");
        s("OrderRecord", "autoConfirmDay:n besId:i billContent:n birllHeader:n billReceiverEmail:n "
                + "billReceiverPhone:n billType:n cnstatus commentTime:n confirmStatus:i "
                + "couponAmount:n couponId:n createTime deleteStatus:i deliveryCompany:n "
                + "deliverySn:n deliveryTime:n discountAmount:d freightAmount:d groupId "
                + "groupState:i growth:n historyList:n id:i integration integrationAmount:n "
                + "isPrime:n itemcount:i memberId memberUsername modifyTime:n note:n "
                + "orderItemList:[OrderItem orderSn orderType:i payAmount:d payType:i paymentTime "
                + "promotionAmount:d promotionInfo receiveAddressId:n receiveTime:n receiverCity "
                + "receiverDetailAddress receiverName receiverPhone receiverPostCode "
                + "receiverProvince receiverRegion shopico shopname sourceType:i status:i "
                + "totalAmount:d useIntegration:n deliveryType mentionTime");
        s("Orderlist", "order:@Order orderItemList:[OrderItem");
        s("OutDateTime", "date:i hours:i seconds:i month:i timezoneOffset:i year:i minutes:i time:i "
                + "day:i");
        s("OwnerRecordsItem", "vRealName code vNum sIdNum deviceName vReason identity vCarNum srealname "
                + "vStatus id inDateTime:@InDateTime outPhoto machineCode toExamine "
                + "leaveDateTime:@LeaveDateTime openid deptId sopenid deviceKey vCompanyName "
                + "vDateTime:@VDateTime wStatus vMemo vTel addtime:@Addtime inPhoto "
                + "outDateTime:@OutDateTime isDel stel");
        s("OwnerWrap", "total:i size:i pages:i current:i records:[OwnerRecordsItem");
        s("ParkingItem", "deviceType softVersion lng pname ip deviceCode deviceName parkId deviceStatus "
                + "voltage:i ioType dayFlow:i dayMaxFlow:i temperature online:b deviceSig id "
                + "openTime:i lat");
        s("ParkingItemDetail", "fdetail elot:i pname rlot:i tlot:i purl");
        s("ParkingManagement", "id parkId pname addr fdetail tlot:i elot:i rlot:i ptype purl phone code "
                + "longitude latitude deptId");
        s("ParkingNewData", "num back:i ptype:i itime:i smon:i sid ltime:i puid hmon:i ctime:i blan:i "
                + "ptime:i spare pname poolMoney:i pmon:i nmon:i url otime:i rmon:i qrs:i cdtp "
                + "ctype etime:i mapUrl carSeqNo");
        s("ParkingNewDataWrap1", "data:@ParkingNewData");
        s("ParkingNewDataWrap2", "code:i reason result:@ParkingNewDataWrap1");
        s("ParkingNewDataWrap3", "code result:@ParkingNewDataWrap2");
        s("ParkingOffer", "employName numberType:i parkName openId cardTypeName cardNo deviceId:i "
                + "deviceName parkId openType:i plateColor carColor numberTypeName cardTypeId:i "
                + "id:i carTypeName recordTypeName carOwnerName entranceTime:i carBrand plateNo "
                + "garageName recordType:i lotNum photo carTypeId:i lotId:i updateTime:i "
                + "updateThird:b iccId openTypeName totalSize:i iden parkUid");
        s("ParkingOfferWrap", "balance:d tingcheTime time carAdmission:@ParkingOffer");
        s("PayBean", "payAmount payTime groupId payinfo omsOrderItem:@PayBeanOmsItem");
        s("PayBeanOmsItem", "productName productPic");
        s("PmsFeightTemplate", "besId:i chargeType:i consignHour:i consignLimit continmeFee:d continueWeight:d "
                + "delFlag:i dest feightType:i firstFee:d firstWeight:d id:i name "
                + "originalAmount:d");
        s("PostDetailDate", "flag detail:@Detail");
        s("PostDetailItem", "couponAmount:n giftGrowth:n giftIntegration:n id:i integrationAmount:n "
                + "orderId:n orderSn:n productAttr:n productBrand productCategoryId:n productId:i "
                + "productName productPic productPrice:d productQuantity:i productSkuCode:n "
                + "productSkuId:n productSn promotionAmount:n promotionName:n realAmount:n sp1:n "
                + "sp2:n sp3:n");
        s("PostRecordItem", "createTime id:n orderId:n orderSn otype:n receiveAddr receiveName receivePhone "
                + "remark:n stageId:n stageName");
        s("PostRecordItemBean", "current:i pages:i records:[PostRecordItem size:i total:i");
        s("ProductsDetailBesUser", "account:n applytime:n area:n besId:i checked:n checktime:n checkuser:n city:n "
                + "contactman:n contactphone:n detailaddr:n idback:n idfront:n idno:n isautarky:n "
                + "license:n nickName:n password:n phone:n province:n realName:n remark:n shopico "
                + "shopname shoptype:n status:n urole:n");
        s("ProductsDetailDataBean", "groupPerTotal albumPics assembleList:[Assemble besId:i "
                + "besUser:@ProductsDetailBesUser brandId:i brandName deleteStatus:i description "
                + "detailDesc detailHtml detailMobileHtml detailTitle feightTemplateId:i "
                + "giftGrowth:i giftPoint:i groupbuyproId:n id:i isPromotion keywords lowStock:i "
                + "minskuprice:n name newStatus:i note originalPrice:d pic previewStatus:i "
                + "price:d productAttributeCategoryId:i productCategoryId:i productCategoryName "
                + "productSn promotionEndTime:n promotionPerLimit:i promotionPrice:n "
                + "promotionStartTime:n promotionType:i promotiondescs:[s publishStatus:i "
                + "recommandStatus:i sale:i serviceIds sku:@Sku sort:i stock:i unit "
                + "usePointLimit:i verifyStatus:i weight:d endTime credit");
        s("Proinfo", "albumPics besId:i brandId:n brandName deleteStatus:i deliverType:n description "
                + "detailDesc detailHtml detailMobileHtml detailTitle feightTemplateId:i "
                + "giftGrowth:i giftPoint:i id:i keywords lockStock:i lowStock:i minskuprice:n "
                + "name newStatus:i note originalPrice:d pic previewStatus:i price:d "
                + "productAttributeCategoryId:i productCategoryId:i productCategoryName productSn "
                + "promotionEndTime:n promotionPerLimit:i promotionPrice:n promotionStartTime:n "
                + "promotionType:i publishStatus:i recommandStatus:i sale:i serviceIds sort:i "
                + "stock:i subTitle unit usePointLimit:i verifyStatus:i weight:d");
        s("Promotio", "checkres:i checktime checkuser:n createTime endTime groupbuyPromotionId:n id "
                + "ischecked:i productId:i promotionCount:i promotionCountAl:i promotionLimit:i "
                + "promotionPrice:d remark:n sort:i status:i statusadmin:i teamnum:i");
        s("PropertyRepairSort", "id title photo createTime delflag");
        s("RecommendProductListData", "albumPics besId brandId brandName deleteStatus description detailDesc "
                + "detailHtml detailMobileHtml detailTitle feightTemplateId giftGrowth giftPoint "
                + "id keywords lowStock minskuprice name newStatus note originalPrice pic "
                + "previewStatus price productAttributeCategoryId productCategoryId "
                + "productCategoryName productSn promotionEndTime promotionPerLimit "
                + "promotionPrice promotionStartTime promotionType publishStatus recommandStatus "
                + "sale serviceIds sort stock subTitle unit usePointLimit verifyStatus weight");
        s("RecommendProductListPage", "total:i size pages current:i records:[RecommendProductListData");
        s("Record", "id quartersId classifyId classifyName nickName headUrl content imgOne imgTwo "
                + "imgThree audit remove createUser createTime delFlag admireList:[Admire "
                + "admireString commentList:[Comment");
        s("RegistBack", "ownerId fullName nickName type mobile password status faceStatus iccard idcard "
                + "headUrl sex clientNumber clientPwd loginToken validDate expireDate quartersId "
                + "createUser createTime updateUser updateTime delFlag authStatus:i appLoginToken");
        s("ReplyObj", "content createTime createUser id messages:n mobile nickName:n state:n");
        s("SearchMallsBean", "type list:[SearchMallsItemBean");
        s("SearchMallsItemBean", "account applytime area besId:i checked checktime checkuser city contactman "
                + "contactphone detailaddr idback idfront idno isautarky license nickName "
                + "password phone province realName remark shopico shopname shoptype status urole");
        s("SearchProductsBean", "type list:[SearchProductsItemBean");
        s("SearchProductsItemBean", "id:i name pic price:d sale:i");
        s("ShiplistItemBean", "ico id shipperCode shipperName");
        s("ShipperData", "ShipperCode ShipperName ico");
        s("ShipperOrderDetailItem", "createTime deliverPhone:n ebusinessId:n id isLeave:n leaveTime:n logisticCode "
                + "orderId otype:n reciverName reciverPhone shipperCode shipperName stageId "
                + "state:i success:n");
        s("Sku", "id lockStock:i lowStock:n pic:n price:d productId:i promotionPrice:n sale:i "
                + "skuCode sp1 sp2 sp3 stock:i");
        s("Skulist", "id:i lockStock:i lowStock:n pic price productId:i promotionPrice:n sale:i "
                + "skuCode sp1 sp2 sp3 stock:i");
        s("StoreDataBean", "current:i pages:i records:[StoreDataRecord size:i total:i");
        s("StoreDataRecord", "id:i name pic price:d sale:i");
        s("SubCartOrderBean", "besItemlist:[BesItemlist besusers:n calcAmount:@SubCartOrderCalcAmount "
                + "cartPromotionItemList:n couponHistoryDetailList:n groupBuyPromotionID:n "
                + "groupId:n integrationConsumeSetting:n isPrime:n memberIntegration:n "
                + "memberReceiveAddressId:n "
                + "memberReceiveAddressList:[SubCartOrderMemberReceiveAddress orderType:n "
                + "phoneType:n pmsFeightTemplate:n productId:n quantity:i skuId:n total:i "
                + "isMention");
        s("SubCartOrderCalcAmount", "feightInfo freightAmount:i payAmount:d promotionAmount:i promotionInfo "
                + "totalAmount:d credit payAmountStrZiTi");
        s("SubCartOrderItemlist", "besId:i createDate deleteStatus:i id:i ischecked memberId memberNickname "
                + "modifyDate:n price:d productAttr:n productBrand:n productCategoryId:i "
                + "productId:i productName productPic productSkuCode:n productSkuId:i productSn "
                + "productSubTitle quantity:i sp1 sp2 sp3");
        s("SubCartOrderMemberReceiveAddress", "city defaultStatus:i detailAddress id memberId name phoneNumber postCode "
                + "province region");
        s("ThirdOrdetinfoBean", "isthird:i omsthirdOrder:[OmsthirdOrder oper:i tracelist:[Tracelist");
        s("Tracelist", "acceptStation acceptTime id:i logisticCode remark");
        s("TradeInfoListData", "current:i pages:i records:[TradeRecord size:i total:i");
        s("TradeRecord", "createTime iconType id money orderId orderType title way");
        s("TypeVersion", "code:i msg isUpdateFlag versionNo type describe downUrl");
        s("UDetail", "id:i goodsNum goodsName goodsImg goodsDesc marketPrice shopPrice:i "
                + "goodsStock:i goodsUnit goodsCat1 goodsCat2 goodsCat3 shopsName shopsPlace "
                + "phone isSale:i isRecom:i sort:i saleNum:i createUser createTime updateTime "
                + "goodsBrand goodsInfo weight productionPlace imgList:[UDetailImage img");
        s("UDetailImage", "id:i url dataId:i isUse name size:i");
        s("Userlist", "groupId id:i joinTime phoneType:n type:i userId userico username");
        s("UsualParking", "id parkId pname addr fdetail tlot elot rlot ptype purl phone code longitude "
                + "latitude deptId flag");
        s("UuList", "total:i size:i pages:i current:i records:[UuListItem");
        s("UuListItem", "id:i goodsNum goodsName goodsImg goodsDesc marketPrice shopPrice:d "
                + "goodsStock:i goodsUnit goodsCat1 goodsCat2 goodsCat3 shopsName shopsPlace "
                + "phone isSale:i isRecom:i sort:i saleNum:i createUser createTime updateTime "
                + "goodsBrand goodsInfo weight productionPlace imgList img");
        s("UuListTypeItem", "id:i parentId:i catName catSort createTime");
        s("VDateTime", "date:i hours:i seconds:i month:i timezoneOffset:i year:i minutes:i time:i "
                + "day:i");
        s("VisitorItem", "id openid vDateTime inDateTime outDateTime leaveDateTime vTel vRealName vNum "
                + "vReason vCarNum vStatus addtime vMemo sopenid stel srealname sIdNum isDel "
                + "wStatus inPhoto outPhoto toExamine deptId deviceKey deviceName code "
                + "machineCode vCompanyName identity");
        s("VisitorItemWrap", "total:i size:i pages:i current:i records:[VisitorItem");
        s("WeChatPayReq", "returnCode returnMsg resultCode errCode errCodeDes appid mchId subAppId "
                + "subMchId nonceStr sign xmlString prepayId tradeType mwebUrl codeURL");
        s("WuYePhoneItem", "deptid deptname name phone quartersId quarterName");
    }
}
