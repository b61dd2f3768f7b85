/*
 * Declares the HTTP endpoints of the app's backend as one Retrofit interface, so Retrofit builds
 * the implementation and each call site just subscribes to the returned RxJava Observable. Most
 * methods wrap their payload in the generic Response type from this package. A few return Any,
 * String or a bean directly, so their callers read the body without that wrapper. Requests take
 * one of three shapes: query-string GETs, form-encoded POSTs built from @Field values, and POSTs
 * whose @Body is either a bean sent as JSON or a prebuilt okhttp RequestBody used for uploads. No
 * state is kept here: host, auth and converters come from the Retrofit instance that creates the
 * service.
 */
package com.seltanex.SmartPark.api

import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.bean.AddressData
import com.seltanex.SmartPark.bean.AllowCreditToBalanceBean
import com.seltanex.SmartPark.bean.ApplyActivationItemBean
import com.seltanex.SmartPark.bean.AreaAddressBean
import com.seltanex.SmartPark.bean.AttributeAndParamData
import com.seltanex.SmartPark.bean.BalanceItem
import com.seltanex.SmartPark.bean.BesByPhoneData
import com.seltanex.SmartPark.bean.BulkCreateOrder
import com.seltanex.SmartPark.bean.BulkManageChartBean
import com.seltanex.SmartPark.bean.BulkManageData
import com.seltanex.SmartPark.bean.CalcAmount
import com.seltanex.SmartPark.bean.CardRecordItemBean
import com.seltanex.SmartPark.bean.CategoryItem
import com.seltanex.SmartPark.bean.CellChargeBack
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.bean.CellChargingInterface
import com.seltanex.SmartPark.bean.ChargeRecord
import com.seltanex.SmartPark.bean.Charging
import com.seltanex.SmartPark.bean.CheckQcodeBean
import com.seltanex.SmartPark.bean.CloudCodeBean
import com.seltanex.SmartPark.bean.CommunityHots
import com.seltanex.SmartPark.bean.CommunityHotsDetail
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.ConfrimOrder
import com.seltanex.SmartPark.bean.ContactData
import com.seltanex.SmartPark.bean.CourierItemBean
import com.seltanex.SmartPark.bean.CreatOrderCatrBean
import com.seltanex.SmartPark.bean.CreatOrderData
import com.seltanex.SmartPark.bean.CreditChangeInfoBean
import com.seltanex.SmartPark.bean.CreditData
import com.seltanex.SmartPark.bean.DeliversbystageItem
import com.seltanex.SmartPark.bean.DoorPhone
import com.seltanex.SmartPark.bean.FaceIdentify
import com.seltanex.SmartPark.bean.FriendCircleClassify
import com.seltanex.SmartPark.bean.GetPassWordBack
import com.seltanex.SmartPark.bean.GroupBody
import com.seltanex.SmartPark.bean.GroupData
import com.seltanex.SmartPark.bean.HasAddCarItem
import com.seltanex.SmartPark.bean.HomeBanner
import com.seltanex.SmartPark.bean.HomeClassification
import com.seltanex.SmartPark.bean.HomeClassificationRecords
import com.seltanex.SmartPark.bean.HotGroupBeanData
import com.seltanex.SmartPark.bean.HouseItemWrap
import com.seltanex.SmartPark.bean.InOutRecordWrap
import com.seltanex.SmartPark.bean.Life
import com.seltanex.SmartPark.bean.LifeServiceLikeBack
import com.seltanex.SmartPark.bean.LiftAddressData
import com.seltanex.SmartPark.bean.LoginBack
import com.seltanex.SmartPark.bean.LogsticRecordData
import com.seltanex.SmartPark.bean.MallBeanData
import com.seltanex.SmartPark.bean.MallCartBean
import com.seltanex.SmartPark.bean.MoneyCountData
import com.seltanex.SmartPark.bean.MonitoringWrap
import com.seltanex.SmartPark.bean.MvBean
import com.seltanex.SmartPark.bean.MyNewsData
import com.seltanex.SmartPark.bean.MyRelease
import com.seltanex.SmartPark.bean.MyRoom
import com.seltanex.SmartPark.bean.NewsDetailData
import com.seltanex.SmartPark.bean.NoCardApplyBean
import com.seltanex.SmartPark.bean.OmsOrderData
import com.seltanex.SmartPark.bean.OpenDoorRecord
import com.seltanex.SmartPark.bean.OpenDoorRemotelyItem
import com.seltanex.SmartPark.bean.OrderData
import com.seltanex.SmartPark.bean.OrderItemData
import com.seltanex.SmartPark.bean.OrderLogisticsBean
import com.seltanex.SmartPark.bean.OwnerWrap
import com.seltanex.SmartPark.bean.ParkingItem
import com.seltanex.SmartPark.bean.ParkingItemDetail
import com.seltanex.SmartPark.bean.ParkingManagement
import com.seltanex.SmartPark.bean.ParkingOfferWrap
import com.seltanex.SmartPark.bean.PayBean
import com.seltanex.SmartPark.bean.PostDetailDate
import com.seltanex.SmartPark.bean.PostRecordItemBean
import com.seltanex.SmartPark.bean.ProductsDetailDataBean
import com.seltanex.SmartPark.bean.PropertyRepairSort
import com.seltanex.SmartPark.bean.RecommendProductListPage
import com.seltanex.SmartPark.bean.Record
import com.seltanex.SmartPark.bean.RegistBack
import com.seltanex.SmartPark.bean.SearchMallsBean
import com.seltanex.SmartPark.bean.SearchProductsBean
import com.seltanex.SmartPark.bean.ShiplistItemBean
import com.seltanex.SmartPark.bean.ShipperData
import com.seltanex.SmartPark.bean.ShipperOrderDetailItem
import com.seltanex.SmartPark.bean.StoreDataBean
import com.seltanex.SmartPark.bean.SubCartOrderBean
import com.seltanex.SmartPark.bean.ThirdOrdetinfoBean
import com.seltanex.SmartPark.bean.TradeInfoListData
import com.seltanex.SmartPark.bean.TypeVersion
import com.seltanex.SmartPark.bean.UDetail
import com.seltanex.SmartPark.bean.UsualParking
import com.seltanex.SmartPark.bean.UuList
import com.seltanex.SmartPark.bean.UuListTypeItem
import com.seltanex.SmartPark.bean.VisitorItemWrap
import com.seltanex.SmartPark.bean.WeChatPayReq
import com.seltanex.SmartPark.bean.WuYePhoneItem
import com.seltanex.SmartPark.home.uhome.CartAddBean
import com.seltanex.SmartPark.home.uhome.PayByBalanceBean
import com.seltanex.SmartPark.home.uhome.TenantsData

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * 版本检测
     */
    @GET("/app/getAndroidVersion")
    fun KeyTypeVerSion(): Observable<Response<TypeVersion>>

    /**
     * 登陆
     */
    @POST("/app/login")
    @FormUrlEncoded
    fun login(@Field("username") username: String, @Field("password") password: String,@Field("type") type: String,@Field("mac") mac: String): Observable<Response<LoginBack>>

    /**
     * 微信登录
     */
    @POST("/app/wxLogin")
    @FormUrlEncoded
    fun wxLogin(@Field("wxid") wxid: String): Observable<Any>

    /**
     * 微信绑定
     */
    @POST("/app/wxBind")
    @FormUrlEncoded
    fun wxBind(@Field("wxid") wxid: String,
               @Field("mobile") mobile: String,
               @Field("nickName") nickName: String,
               @Field("code") code: String,
               @Field("sex") sex: String,
               @Field("headUrl") headUrl: String): Observable<Response<RegistBack>>

    /**
     * 校验验证码登录
     */
    @POST("/app/registForsms")
    @FormUrlEncoded
    fun codeLogin(@Field("code") code: String, @Field("mobile") mobile: String): Observable<Response<LoginBack>>

    /**
     * 查询手机号是否注册
     */
    @GET("/app/checkPhone")
    fun checkPhone(@Query("mac") mac: String,@Query("type") type: String): Observable<Response<Any>>

    /**
     * 注册
     */
    @POST("/app/regist")
    @FormUrlEncoded
    fun regist(@Field("mobile") mobile: String, @Field("code") code: String, @Field("password") password: String): Observable<Response<RegistBack>>

    /**
     * 获取验证码
     */
    @GET("/app/getCode")
    fun getCode(@Query("phone") phone: String): Observable<Response<Any>>

    /**
     * 校验手机号验证码
     */
    @GET("/app/authPhone")
    fun authPhone(@Query("phone") phone: String,
                  @Query("code") code: String): Observable<Response<Any>>

    /**
     * 通行记录
     */
    @GET("/getOpenLogList")
    fun getOpenLogList(@Query("limit") limit: Int, @Query("page") page: Int): Observable<Response<OpenDoorRecord>>

    /**
     * 车辆出入记录
     */
    @GET("/app/appEntryAndExitRecordsController/selectRecords")
    fun getInOutRecord(@Query("limit") limit: Int, @Query("page") page: Int): Observable<Response<InOutRecordWrap>>
    /**
     * 呼入记录
     */
    @GET("/getCallLogByUser")
    fun getCallLogByUser(@Query("limit") limit: Int, @Query("page") page: Int): Observable<Response<OpenDoorRecord>>

    /**
     * app呼叫上报
     */
    @FormUrlEncoded
    @POST("/app/callbackPush")
    fun callbackPush(@Field("callLogId") callLogId: String,
                     @Field("callNo") callNo: String): Observable<Any>

    /**
     *邀请记录
     */
    @GET("/getInviteLogByUser")
    fun getInviteLogByUser(@Query("limit") limit: Int, @Query("page") page: Int): Observable<Response<OpenDoorRecord>>
    /**
     * 用户门禁记录
     */
    @GET("/getCardLogByUser")
    fun getCardLogByUser(@Query("limit") limit: Int, @Query("page") page: Int): Observable<Response<OpenDoorRecord>>
    /**
     * app查询是否有呼叫记录
     */
    @FormUrlEncoded
    @POST("/app/checkPush")
    fun checkPush(@Field("callLogId") callLogId: String,
                  @Field("callNo") callNo: String): Observable<Any>

    /**
     * 上报推送token
     */
    @FormUrlEncoded
    @POST("/app/reportPushToken")
    fun sendToken(@Field("token") token: String,
                  @Field("type") type: String): Observable<Any>

    /**
     * 获取门口机列表
     */
    @GET("/getUserDoorPhoneList")
    fun getUserDoorPhoneList(): Observable<Response<List<DoorPhone>>>

    /**
     * 开门记录
     */
    @GET("/getFaceLogByUser")
    fun getFaceLogByUser(@Query("limit") limit: Int, @Query("page") page: Int): Observable<Response<OpenDoorRecord>>
    /**
     * 生成密码
     */
    @GET("/generateCode")
    fun getGenerateCode(@Query("doorPhoneId") doorPhoneId: String,
                        @Query("vilidDate") vilidDate: String,
                        @Query("expireDate") expireDate: String): Observable<Response<GetPassWordBack>>
    /**
     * 远程开门
     */
    @GET("/openDoor")
    fun openDoor(@Query("doorPhoneId") doorPhoneId: String): Observable<Response<Any>>

    /**
     * This sends the same GET /openDoor request as openDoor with the same doorPhoneId query, but
     * declares the result as Observable<String> instead of Observable<Response<Any>>. The caller
     * therefore receives the response body as plain text, not parsed into the Response wrapper.
     * Turning the body into a String is done by whichever converter the Retrofit instance was
     * built with, so that converter must accept String. Like every method here, each subscription
     * triggers a separate request, so subscribing twice would call /openDoor twice.
     */
    @GET("/openDoor")
    fun openStrDoor(@Query("doorPhoneId") doorPhoneId: String): Observable<String>

    /**
     * 视频门禁
     */

    @FormUrlEncoded
    @POST("/app/getAudiovideoRoomId")
    fun getAudiovideoRoomId(@Field("doorphoneId") doorphoneId: String,@Field("type") type: String): Observable<Response<MvBean>>

    /**
     * 物业电话列表
     */

    @GET("/Ujquardept/phonelist")
    fun getHuaWeiToken(@Query("quartersId") quartersId: String): Observable<Response<List<WuYePhoneItem>>>

    /**
     * 微信支付订单数据
     */
    @FormUrlEncoded
    @POST("/unifiedOrder")
    fun unifiedOrder(@Field("body") body: String,
                     @Field("totalFee") totalFee: String,
                     @Field("orderType") orderType: String,
                     @Field("productCode") productCode: String): Observable<Response<WeChatPayReq>>

    /**
     * 支付宝支付数据
     */
    @FormUrlEncoded
    @POST("/appSign")
    fun appSign(@Field("body") body: String,
                @Field("totalAmount") totalAmount: String,
                @Field("orderType") orderType: String,
                @Field("subject") subject: String,
                @Field("productCode") productCode: String): Observable<Response<Any>>


    /**
     * 获取验证码
     */
    @GET("/app/getTypeCode")
    fun getTypeCode(@Query("phone") phone: String,
                    @Query("type") type: String): Observable<Response<Any>>

    /**
     * 换绑手机号
     */
    @FormUrlEncoded
    @POST("/app/changePhone")
    fun changePhone(@Field("phone") phone: String,
                    @Field("code") code: String): Observable<Response<Any>>

    /**
     * 重置登录密码
     */
    @FormUrlEncoded
    @POST("/app/forgetPassWord")
    fun forgetPassWord(@Field("code") code: String,
                       @Field("phone") phone: String,
                       @Field("passWord") passWord: String): Observable<Response<Any>>

    /**
     * 绑定门禁卡
     */
    @FormUrlEncoded
    @POST("/app/bindCard")
    fun bindCard(@Field("uid") uid: String,
                 @Field("cardNum") cardNum: String): Observable<Response<Any>>


    /**
     * 查询车辆出入(全部/未开票/已开票)
     */
    @FormUrlEncoded
    @POST("/app/getOrderPage")
    fun getOrderPageByStatus(@Field("limit") limit: Int,
                  @Field("page") page: Int,@Field("status") status: Int): Observable<Response<Charging>>
    /**
     * 查询车辆出入
     */
    @FormUrlEncoded
    @POST("/app/getOrderPage")
    fun getOrderPage(@Field("limit") limit: Int,
                  @Field("page") page: Int):Observable<Response<Charging>>

    /**
     * 绑定车辆
     */

    @FormUrlEncoded
    @POST("/app/carapp/userBindingPlateNo")
    fun bindCar(@Field("plateNo") plateNo: String): Observable<Response<Any>>

    /**
     * 停车优惠
     */

    @FormUrlEncoded
    @POST("/app/carapp/shopDiscount")
    fun shopDiscount(@Field("plate") plate: String,
                     @Field("saleValue") saleValue: String,
                     @Field("sid") sid: String,
                     @Field("saleType") saleType: String)
            : Observable<Response<Any>>

    /**
     *  手机号设置支付密码
     */
    @FormUrlEncoded
    @POST("/app/setPayWord")
    fun setPayWord(@Field("payword") payword: String,
                   @Field("code") code: String, @Field("phone") phone: String,
                   @Field("oldpayword") oldpayword: String): Observable<Response<Any>>

    /**
     * 修改头像
     */
    @POST("/app/editHeadImg")
    fun editHeadImg(@Body requestBody: RequestBody): Observable<Response<Any>>

    /**
     * 修改Nick
     */
    @FormUrlEncoded
    @POST("/app/editOwnerInfo")
    fun editOwnerInfoNickName(@Field("nickName") content: String): Observable<Response<Any>>

    /**
     * 修改Sex
     */
    @FormUrlEncoded
    @POST("/app/editOwnerInfo")
    fun editOwnerInfoSex(@Field("nickName") content: String,
                         @Field("sex") sex: String): Observable<Response<Any>>

    /**
     * 意见反馈
     */

    @FormUrlEncoded
    @POST("/app/opinion/add")
    fun opinionAdd(@Field("content") content: String)
            : Observable<Response<Any>>

    /**
     * 添加邻居
     */

    @FormUrlEncoded
    @POST("/app/mentionman/add")
    fun mentionmanAdd(@Field("receiveMan") receiveMan: String,
                      @Field("receivePhone") receivePhone: String)
            : Observable<Response<Any>>

    /**
     * 展示邻居
     */
    @GET("/app/mentionman/list")
    fun mentionmanList(): Observable<Response<ArrayList<ContactData>>>


    /**
     * 添加地址
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/member/address/add")
    fun addAdress(@Body body: AddAddressData): Observable<Response<Any>>


    /**
     * 更改地址
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/member/address/update/{id}")
    fun updateAdress(@Path("id") id: String,
                     @Body body: AddAddressData): Observable<Response<Any>>

    /**
     * 购物车新增订单生成
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/cart/add")
    fun cartAdd(@Body orderBody: CartAddBean): Observable<Response<String>>

    /**
     * 商城购物车清除
     */
    @POST("/cart/clear")
    fun clearOrder(): Observable<Response<String>>

    /**
     * 商城购物车加减
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/app/omsorder/changeQuantity")
    fun changeQuantity(@Body route: MoneyCountData): Observable<Response<CalcAmount>>


    /**
     * 获取快递助手电子面单
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/app/omsorder/omsOrderCreate")
    fun omsOrderCreate(@Body route: OrderData): Observable<Response<CreatOrderData>>


    /**
     * 订单到件
     */
    @POST("/app/omsorder/orderArrivestage")
    @FormUrlEncoded
    fun orderArrivestage(@Field("orderSn") orderSn: String): Observable<Response<String>>

    /**
     * 订单寄件
     */
    @POST("/app/omsorder/orderLeavestage")
    @FormUrlEncoded
    fun orderLeavestage(@Field("orderSn") orderSn: String): Observable<Response<String>>

    /**
     * 确认订单
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/app/omsorder/omsOrderConfirm")
    fun omsOrderConfirm(@Body orderBody: ConfrimOrder): Observable<Response<OmsOrderData>>

    /**
     * 购物车创建订单
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/app/omsorder/create")
    fun omsOrderCartCreate(@Body route: CreatOrderCatrBean): Observable<Response<CreatOrderData>>

    /**
     * 订单支付
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/app/omsorder/payOrder")
    fun payOrder(@Body body: PayByBalanceBean): Observable<Response<PayBean>>


    /**
     * 商城购物车删除
     */
    @POST("/cart/delete")
    @FormUrlEncoded
    fun deleteOrder(@Field("ids") ids: List<Long>): Observable<Response<MallCartBean>>


    /**
     * 取件页面单个物业地址展示
     */
    @GET("/app/omsorder/list")
    fun getOrderList(@Query("status") status: String,
                     @Query("orderType") orderType: String,
                     @Query("groupState") groupState:String,
                     @Query("limit") limit: String,
                     @Query("page") page: Int): Observable<Response<OrderItemData>>

    /**
     * 取件页面获取物业地址
     */
    @GET("/app/omsorder/getAllMention")
    fun getAllMention(): Observable<Response<ArrayList<LiftAddressData>>>

    /**
     * 物业寄件记录展示
     * /app/omsorder/leaveNote
     */
    @GET("/app/omsorder/leaveNote")
    fun leaveNote(@Query("limit") limit: Int,
                  @Query("page") page: Int): Observable<Response<PostRecordItemBean>>

    /**
     * 快递助手取货订单展示
     * /thirdOrderprise/checkQcode
     */
    @FormUrlEncoded
    @POST("thirdOrderprise/checkQcode")
    fun checkQcode(@Field("qCode") qCode: String): Observable<Response<ArrayList<CheckQcodeBean>>>

    /**
     * 快递助手到件
     * thirdOrderprise/arriveOrder
     */
    @FormUrlEncoded
    @POST("thirdOrderprise/arriveOrder")
    fun arriveOrder(@Field("orderSn") orderSn: String,
                    @Field("receiverPhone") receiverPhone: String,
                    @Field("receiverName") receiverName: String): Observable<Response<String>>

    /**
     * 查询支付状态
     * thirdOrderprise/queryOpayState
     */
    @GET("thirdOrderprise/queryOpayState")
    fun queryOpayState(@Query("orderId") orderId: String): Observable<Response<String>>

    /**
     * 快递助手寄件
     * /thirdOrderprise/leaveOrder
     */
    @FormUrlEncoded
    @POST("thirdOrderprise/leaveOrder")
    fun leaveOrder(@Field("orderSn") orderSn: String): Observable<Response<String>>

    /**
     * 快递助手校验用户
     */
    @GET("thirdOrderprise/checkUser")
    fun checkUser(): Observable<Response<String>>

    /**
     * 快递助手获取计算码
     */
    @GET("thirdOrderprise/getCalccode")
    fun getCalccode(): Observable<Response<String>>

    /**
     * 快递助手创建订单
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("thirdOrderprise/createOrder")
    fun createOrder(@Body info: RequestBody): Observable<Response<BulkCreateOrder>>

    /**
     * 快递助手离开
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("thirdOrderprise/leave")
    fun leave(@Body info: RequestBody): Observable<Response<String>>

    /**
     * 快递助手重新支付
     */
    @FormUrlEncoded
    @POST("thirdOrderprise/repay")
    fun repay(@Field("orderId") orderId: String): Observable<Response<BulkCreateOrder>>

    /**
     * 快递助手获取发货人
     */
    @GET("thirdOrderprise/getShipper")
    fun getShipper(@Query("orderSn") orderSn: String): Observable<Response<ShipperData>>

    /**
     * 快递助手获取发货订单详情
     */
    @GET("thirdOrderprise/getShipperOrderDetail")
    fun getShipperOrderDetail(@Query("orderId") orderId: String): Observable<Response<ArrayList<ShipperOrderDetailItem>>>

    /**
     * 快递助手删除物流订单
     */
    @FormUrlEncoded
    @POST("thirdOrderprise/logsticDelete")
    fun logsticDelete(@Field("orderId") orderId: String): Observable<Response<String>>

    /**
     * 快递助手物流管理
     */
    @GET("thirdOrderprise/logsticManage")
    fun logsticManage(@Query("limit") limit: Int,
                      @Query("page") page: Int,
                      @Query("isLeave") isLeave: Int): Observable<Response<BulkManageData>>

    /**
     * 快递助手按收件人手机号查询物流管理
     */
    @GET("thirdOrderprise/logsticManage")
    fun outLogsticManage(@Query("limit") limit: Int,
                         @Query("page") page: Int,
                         @Query("receivePhone") receivePhone: String): Observable<Response<BulkManageData>>

    /**
     * 快递助手物流记录
     */
    @GET("thirdOrderprise/logsticRecord")
    fun logsticRecord(@Query("limit") limit: Int,
                      @Query("page") page: Int,
                      @Query("dPhone") dPhone: String): Observable<Response<LogsticRecordData>>

    /**
     * 快递助手统计信息
     */
    @GET("thirdOrderprise/totalinfo")
    fun totalinfo(): Observable<Response<BulkManageChartBean>>

    /**
     * 快递助手按站点获取快递员
     */
    @GET("thirdOrderprise/getdeliversbystage")
    fun getdeliversbystage(): Observable<Response<ArrayList<DeliversbystageItem>>>

    /**
     * 快递公司列表
     */
    @GET("stDeliver/shiplist")
    fun getShiplist(): Observable<Response<ArrayList<ShiplistItemBean>>>

    /**
     * 快递员列表
     */
    @GET("stDeliver/list")
    fun getStDeliver(@Query("keyword") keyWord: String): Observable<Response<ArrayList<CourierItemBean>>>

    /**
     * 关联快递员
     */
    @FormUrlEncoded
    @POST("stDeliver/addrela")
    fun stDeliverAdd(@Field("dId") dId: String,
                     @Field("price") price: String): Observable<Response<String>>

    /**
     * 新增快递员
     */
    @FormUrlEncoded
    @POST("stDeliver/add")
    fun stDeliverAdd(@Field("dName") dName: String,
                     @Field("dPhone") dPhone: String,
                     @Field("dShipperName") dShipperName: String,
                     @Field("dShipperCode") dShipperCode: String,
                     @Field("price") price: String): Observable<Response<String>>

    /**
     * 修改快递员关联价格
     */
    @FormUrlEncoded
    @POST("stDeliver/updaterela")
    fun updaterela(@Field("id") qCode: String,
                   @Field("price") price: String): Observable<Response<Any>>

    /**
     * 物业取货记录展示
     * /app/omsorder/arriveNote
     */
    @GET("/app/omsorder/arriveNote")
    fun arriveNote(@Query("limit") limit: Int,
                   @Query("page") page: Int): Observable<Response<PostRecordItemBean>>


    /**
     * 查询订单物流状态
     * /app/omsorder/orderOperHistory
     */
    @GET("/app/omsorder/orderOperHistory")
    fun orderOperHistory(@Query("orderId") orderId: String): Observable<Response<OrderLogisticsBean>>

    /**
     * 确认收货
     * /app/omsorder/orderReceive
     */
    @FormUrlEncoded
    @POST("/app/omsorder/orderReceive")
    fun orderReceive(@Field("orderID") orderId: String): Observable<Response<String>>

    /**
     * 保存房屋
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/appbes/savebes")
    fun savebes(@Body requestBody: TenantsData): Observable<Response<String>>

    /**
     * 更新房屋
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/appbes/updatebes")
    fun updatebes(@Body requestBody: TenantsData): Observable<Response<String>>
    /**
     * 获取房屋（租赁中)
     */
    @GET("/appbes/getbesbyphone")
    fun getBesByPhone(): Observable<Response<BesByPhoneData>>
    /**
     * 获取筛选区域
     */
    @GET("/app/motion/list")
    fun getMotionList(): Observable<Response<ArrayList<AreaAddressBean>>>
    /**
     * 获取房屋信息
     */
    @GET("/app/getRoomInfo")
    fun getRoomInfo(): Observable<Response<List<MyRoom>>>

    /**
     * 门禁启动
     */
    @POST("/app/activationCard")
    @FormUrlEncoded
    fun activationCard(@Field("cardNumber") cardNumber: String): Observable<Response<Any>>

    /**
     * 获取门禁申请状态列表
     */
    @GET("/app/getApplyActivationList")
    fun getApplyActivationList(): Observable<Response<ArrayList<ApplyActivationItemBean>>>

    /**
     * 获取门禁卡申请记录
     */
    @GET("/app/getApplyUserList")
    fun getApplyUserList(): Observable<Response<ArrayList<CardRecordItemBean>>>

    /**
     * 获取无卡申请信息
     */
    @GET("/app/getNoCardApply")
    fun getNoCardApply(): Observable<Response<NoCardApplyBean>>

    /**
     * 确认门禁卡申请
     */
    @FormUrlEncoded
    @POST("/app/sureCardApply")
    fun sureCardApply(@Field("holderName") holderName: String,
                      @Field("holderPhone") holderPhone: String): Observable<Response<Any>>

    /**
     * 声网房间号
     */
    @GET("/app/callgetTypeCode")
    fun callgetTypeCode(@Query("phone") phone: String,
                        @Query("type") type: String): Observable<Response<Any>>

    /**
     * 停车
     */
    @GET("/app/getCloudCode")
    fun getCloudCode(): Observable<Response<CloudCodeBean>>
    /**
     * 查询可用车位数和总车位数
     */
    @GET("/app/carapp/parkingLotMessageShow")
    fun getParkingLotMessageShow(@Query("longitude") longitude: String,
                                 @Query("latitude") latitude: String): Observable<Response<List<ParkingItem>>>

    /**
     * 查询该停车场剩余车位,相关收费信息
     */
    @GET("/app/carapp/selectParkingLotMessage")
    fun selectParkingLotMessage(@Query("parkId") parkId: String): Observable<Response<ParkingItemDetail>>
    /**
     * 设置常用停车场
     */
    @FormUrlEncoded
    @POST("/app/carapp/userBindingPark")
    fun setUsualParking(@Query("ownerId") ownerId: String,
                        @Query("mobile") mobile: String,
                        @Field("parkId") parkId: String): Observable<Response<Any>>
    /**
     * 获取用户已绑定的车辆
     */
    @POST("/app/carapp/selectUserCarPlateNo")
    fun selectUserCarPlateNo(): Observable<Response<List<HasAddCarItem>>>

    /**
     * 获取用户常用的停车场
     */
    @GET("/app/carapp/selectCommonParkList")
    fun getUsualParkingList(@Query("ownerId") ownerId: String,
                        @Query("mobile") mobile: String): Observable<Response<List<UsualParking>>>

    /**
     * 商家查询车辆优惠信息
     */
    @GET("/app/carapp/selectCarForCarShop")
    fun getSelectCarForCarShop(@Query("plateNo") plateNo: String): Observable<Response<ParkingOfferWrap>>

    /**
     * 停车管理首页信息
     */
    @GET("/app/carapp/selectHomeMessage")
    fun getSelectHomeMessageParkingManagement(): Observable<Response<ParkingManagement>>

    /**
     * 全部订单支付宝或微信确认缴费
     */
    @FormUrlEncoded
    @POST("/app/carapp/alipayAndWeChatConfirmPark")
    fun requestConfirmPark(@Query("ownerId") ownerId: String,
                           @Query("mobile") mobile: String,
                           @Query("carSeqNo") carSeqNo: String,

                           @Field("code") code: String,
                           @Field("sid") sid: String,
                           @Field("type") type: String,
                           @Field("plateNo") plateNo: String): Observable<Response<Any>>

    /**
     * 余额支付
     */
    @FormUrlEncoded
    @POST("/app/carapp/userBalance")
    fun carappUserBalance(
                          @Field("carSeqNo") carSeqNo: String,
                          @Field("amount") amount: String,
                          @Field("code") code: String,
                          @Field("sid") sid: String,
                          @Field("plateNo") plateNo: String,
                          @Field("payword") payword: String): Observable<Response<Any>>

    /**
     * 零元确认出场
     */
    @FormUrlEncoded
    @POST("/app/carapp/zreoConfirm")
    fun zreoConfirm(@Field("carSeqNo") carSeqNo: String,
                    @Field("plateNo") plateNo: String): Observable<Response<Any>>


    /**
     * 解绑常用车位
     */
    @FormUrlEncoded
    @POST("/app/carapp/deleteCarMessage")
    fun deleteCarMessage(@Field("plateNo") plateNo: String): Observable<Response<Any>>

    /**
     * 查询费用
     */
    @FormUrlEncoded
    @POST("/app/carapp/queryfee")
    fun queryfee(@Field("ptype") ptype: String,
                          @Field("num") num: String): Observable<Response<Any>>

    /**
     * 获取商品信息(前台)
     */
    @GET("/appProduct/getProduct")
    fun getProduct(@Query("id") id: String): Observable<Response<ProductsDetailDataBean>>
    /**
     * 获取店铺商品列表
     */
    @GET("/appProduct/getProductByBes")
    fun getProductByBes(@Query("limit") limit: String,
                        @Query("id") id: String,
                        @Query("page") page: Int): Observable<Response<StoreDataBean>>

    /**
     * 获取商品分类列表
     */
    @GET("/appProduct/getProductByCate")
    fun getProductByCateList(@Query("limit") limit: String,
                             @Query("page") page: Int,
                             @Query("id") id: Int): Observable<Response<RecommendProductListPage>>
    /**
     * 获取推荐商品列表
     */
    @GET("/app/recommendProductList")
    fun getRecommendProductList(@Query("limit") limit: String,
                                @Query("page") page: Int): Observable<Response<RecommendProductListPage>>
    /**
     * 订单详情 根据获取订单
     */
    @GET("app/omsorder/getOrderById")
    fun getOrderById(@Query("orderSn") orderSn: String): Observable<Response<PostDetailDate>>


    /**
     * 获取小区列表
     */
    @GET("/app/changeQuarters")
    fun getQuarterList(): Observable<Response<List<CommunityItem>>>

    /**
     * 门认证
     */
    @FormUrlEncoded
    @POST("/visitorController/woshifangkexinxishuru")
    fun visitorUpload(@Field("inPhoto") inPhoto: String,
                      @Field("srealname") srealname: String,
                      @Field("stel") stel: String,
                      @Field("vReason") vReason: String,
                      @Field("vRealName") vRealName: String,
                      @Field("vTel") vTel: String,
                      @Field("deptId") deptId: String,
                      @Field("identity") identity: String): Observable<Response<Any>>

    /**
     * 访问记录
     */
    @FormUrlEncoded
    @POST("/visitorController/appIAmVisitor")
    fun appIAmVisitor(@Field("telePhone") telePhone: String,
                      @Field("limit") limit: Int,
                      @Field("page") page: Int): Observable<Response<VisitorItemWrap>>
    /**
     * 查询收费记录
     */
    @FormUrlEncoded
    @POST("/app/carapp/selectChargeMessage")
    fun selectChargeMessage(@Field("userIdCard") userIdCard: String,
                            @Field("limit") limit: Int,
                            @Field("page") page: Int): Observable<Response<ChargeRecord>>
    /**
     * 房屋选择获取到访记录查询
     */
    @FormUrlEncoded
    @POST("/visitorController/selectQuarterResult")
    fun selectQuarterResult(@Field("telePhone") telePhone: String): Observable<Response<List<CommunityItem>>>
    /**
     * 授权访客
     * /visitorController/yezhushouquanfangke
     */
    @FormUrlEncoded
    @POST("/visitorController/yezhushouquanfangke")
    fun openDoorPassOrRefuse(@Field("name") name: String,
                             @Field("deviceKey") deviceKey: String,
                             @Field("image") image: String,
                             @Field("passTimes") passTimes: String,
                             @Field("visitorId") visitorId: String,
                             @Field("type") type: String): Observable<Response<Any>>

    /**
     * 用户远程开门设备列表
     */
    @FormUrlEncoded
    @POST("/visitorController/userOpenTheDoorRemotely")
    fun userOpenTheDoorRemotely(@Field("userId") userId: String,
                                @Field("deptId") deptId: String): Observable<Response<List<OpenDoorRemotelyItem>>>

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/app/home/giveHigh")
    fun giveHigh(@Field("homeId") homeId: String):Observable<Response<LifeServiceLikeBack>>

    /**
     * 终止充电
     */
    @GET("/app/charging/toShutDown")
    fun toShutDown(@Query("code") code: String,
                   @Query("orderNum") orderNum: String,
                   @Query("lineNum") lineNum: String): Observable<Response<Any>>

    /**
     * 电动车充电获取桩集合
     */
    @GET("/app/charging/scanCode")
    fun getScannerCode(@Query("code") code: String):Observable<Response<List<CellChargingInterface>>>

    /**
     * 点击桩去充电
     */
    @GET("/app/charging/createOrder")
    @Headers("CONNECT_TIMEOUT:20000","READ_TIMEOUT:20000","WRITE_TIMEOUT:20000")
    fun createCellChargeOrder(@Query("code") code: String,
                              @Query("Line") line: String,
                              @Query("chargeTimes") chargeTimes: String): Observable<Response<CellChargeBack>>

    /**
     * 找物找房，热门花园和楼盘
     */
    @GET("/lifeService/list")
    fun getLifeServiceList(@Query("type") type:String): Observable<Response<List<CategoryItem>>>

    /**
     * 找物找房，花园和楼盘集合
     */
    @GET("/lifeService/page")
    fun getLifeServicePageList(@Query("categoryId") categoryId:String,
                               @Query("limit") limit:Int,
                               @Query("page") page:Int): Observable<Response<HouseItemWrap>>

    /**
     * 获取电动业车剩余余额
     */
    @GET("/app/getUserChargeBalance")
    fun getUserChargeBalance(): Observable<Response<CellCharging>>
    /**
     * 获取余额明细
     */
    @GET("/app/getTradeInfoList")
    fun getTradeInfoList(@Query("limit") limit:Int,
                         @Query("page") page:Int): Observable<Response<TradeInfoListData>>

    /**
     * 获取呼叫号码信息
     */
    @GET("/app/getCallNoInfo")
    fun getCallNoInfo(): Observable<Response<String>>

    /**
     * 获取微信access_token
     */
    @GET("oauth2/access_token")
    fun getAccessToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ): Observable<Any>

    /**
     * 获取用户信息
     */
    @GET("userinfo")
    fun getUserinfo(
        @Query("access_token") access_token: String,
        @Query("openid") openid: String
    ): Observable<Any>

    /**
     * 获取家庭成员列表
     */
    @POST("/visitorController/ownerSelectVisitor")
    @FormUrlEncoded
    fun ownerSelectVisitor(
        @Field("ownerId") ownerId: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<Response<OwnerWrap>>

    /**
     * 查看用户是否上传照片
     */
    @GET("app/familyFaceController/getUserFaceImage")
    fun getUserFaceImage(): Observable<Response<FaceIdentify>>
    /**
     * 图像对比
     */
    @POST("app/familyFaceController/faceConfirmPhoto")
    fun faceConfirmPhoto(@Body requestBody: RequestBody): Observable<Response<Any>>
    /**
     * 图像对比
     */
    @POST("/visitorController/confirmPhoto")
    fun pictureUploadVisitor(@Body requestBody: RequestBody): Observable<Response<String>>
    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("/app/friendCircle/addFriendCirckeAdmire")
    fun addFriendCirckeAdmire(@Field("parentId") parentId: String,
                              @Field("createUser") createUser:String): Observable<Response<Record>>
    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("/app/friendCircle/addFriendCircleComment")
    fun addFriendCircleComment(@Field("circleId") circleId: String,
                               @Field("parentId")parentId:String,
                               @Field("createUser") createUser: String,
                               @Field("content") content: String): Observable<Response<Record>>
    /**
     * 发表说说
     */
    @FormUrlEncoded
    @POST("/app/friendCircle/addFriendCircle")
    fun addFriendCircle(@Field("createUser") createUser: String,
                        @Field("classifyId") classifyId: String,
                        @Field("content") content: String,
                        @Field("imgOne") imgOne: String,
                        @Field("imgTwo") imgTwo: String,
                        @Field("imgThree") imgThree: String): Observable<Response<Any>>
    /**
     * 发表说说分类
     */
    @GET("/app/friendCircle/getFriendCircleClassify")
    fun getFriendCircleClassify(): Observable<Response<List<FriendCircleClassify>>>

    /**
     * 朋友圈列表
     */
    @GET("app/friendCircle/friendCircleList")
    fun friendCircleList(@Query("limit") limit:Int,
                         @Query("page") page:Int): Observable<Response<Life>>
    /**
     * 获取房屋二维码
     */
    @POST("/appbes/uploadid")
    fun uploadid(@Body requestBody: RequestBody): Observable<Response<String>>

    /**
     * 商城购物车选中
     */
    @FormUrlEncoded
    @POST("/cart/update/checked")
    fun updateChecked(@Field("id") id: String,
                      @Field("operate") operate: String,
                      @Field("checktype") checktype: String,
                      @Field("besId") besId: String): Observable<MallCartBean>
    /**
     * 修改购物车数量
     */
    @FormUrlEncoded
    @POST("/cart/update/quantity")
    fun updateQuantity(@Field("id") id: String,
                       @Field("quantity") quantity: String): Observable<MallCartBean>

    /**
     * 获取购物车列表
     */
    @GET("/cart/list")
    fun getCartList(): Observable<MallCartBean>

    /**
     * 电子物业手机号选择
     */
    @GET("/Ujquardept/phonelist")
    fun getWuYePhonelist(@Query("quartersId") quartersId: String): Observable<Response<List<WuYePhoneItem>>>

    /**
     * 首页显示商品
     */
    @GET("/app/indexcontent")
    fun getIndexContent(): Observable<Response<MallBeanData>>

    /**
     * 提交商城订单
     */
    @FormUrlEncoded
    @POST("/app/omsorder/firmorder")
    fun firmOrder(@Field("id") id: String): Observable<Response<SubCartOrderBean>>

    /**
     * 获取最新通知
     */
    @GET("/app/message/havNewMsg")
    fun havNewMsg(): Observable<Response<Int>>

    /**
     * 获取消息列表
     */
    @GET("/app/message/getMsgByUser")
    fun getMsgByUser(@Query("limit") limit: String,
                     @Query("page") page: Int): Observable<Response<MyNewsData>>

    /**
     * 获取消息详情
     */
    @GET("/app/message/getMsgContentById")
    fun getMsgContentById(@Query("id") id: String): Observable<Response<NewsDetailData>>
    /**
     * 是否允许钱包余额转购物车
     */
    @GET("/app/allowCreditToBalance")
    fun allowCreditToBalance(): Observable<Response<AllowCreditToBalanceBean>>

    /**
     * 拼团列表
     */
    @GET("/app/smsGroupBuyProductList")
    fun getSmsGroupBuyProductList(@Query("limit") limit: String,
                                  @Query("page") page: Int): Observable<Response<HotGroupBeanData>>

    /**
     * 获取商品参数
     */
    @GET("/appProduct/getAttributeAndParam")
    fun getAttributeAndParam(@Query("id") id: String): Observable<Response<AttributeAndParamData>>
    /**
     * 获取地址列表
     */
    @GET("/member/address/list")
    fun getAdressList(): Observable<Response<ArrayList<AddressData>>>
    /**
     * 生活消息详情
     */
    @GET("/app/communitHotspotsController/selectCommitHostDetail")
    fun getCommunityHotsDetail(@Query("id") id: String): Observable<Response<CommunityHotsDetail>>

    /**
     * 生活消息列表
     */
    @GET("/app/communitHotspotsController/selectCommunitHostList")
    fun getCommunityHots(@Query("page") page: Int,
                         @Query("limit") limit: Int): Observable<Response<CommunityHots>>

    /**
     *  取消订单
     */
    @POST("/app/omsorder/cancleOrder")
    @FormUrlEncoded
    fun cancleOrder(@Field("orderId")orderId: String):Observable<Response<String>>

    /**
     * 获取第三方订单信息
     */
    @GET("thirdOrderprise/getThirdOrdetinfo")
    fun getThirdOrdetinfo(@Query("orderSn") orderSn: String): Observable<Response<ThirdOrdetinfoBean>>

    /**
     * 获取所有超市以及搜索商品
     */
    @GET("/appProduct/searchForAll")
    fun searchForAllProducts(@Query("type") type: String,
                             @Query("keyword") keyword: String): Observable<Response<SearchProductsBean>>
    /**
     * 获取所有超市以及搜索商场
     */
    @GET("/appProduct/searchForAll")
    fun searchForAllMalls(@Query("type") type: String,
                             @Query("keyword") keyword: String): Observable<Response<SearchMallsBean>>

    /**
     * 获取账户余额
     */
    @GET("/app/getUserBalance")
    fun getUserBalance(): Observable<Response<CellCharging>>
    /**
     * 充值模板列表
     */
    @GET("/app/rechargeTempList")
    fun rechargeTempList(): Observable<Response<ArrayList<BalanceItem>>>
    /**
     * 获取用户钱包
     */
    @GET("/app/getUserCredit")
    fun getUserCredit(): Observable<Response<CreditData>>

    /**
     * 获取用户积分明细
     */
    @GET("/app/getCreditChangeInfoList")
    fun getCreditChangeInfoList(@Query("limit") limit:Int,
                         @Query("page") page:Int): Observable<Response<CreditChangeInfoBean>>
    /**
     * 积分兑换余额
     */
    @POST("/app/exchangeCreditToBalance")
    fun exchangeCreditToBalance(): Observable<Response<String>>

    /**
     * 获取拼团类型
     */
    @GET("/app/assemble/getGroupInfoById")
    fun getGroupInfoById(@Query("groupId") groupId: String): Observable<Response<GroupData>>
    /**
     * 邀请朋友
     */
    @Headers("Content-Type:application/json","Accept:application/json")
    @POST("/app/assemble/join")
    fun joinAssemble(@Body route: GroupBody):Observable<Response<String>>

    /**
     * 首页banner抽取
     */
    @GET("/app/ujPicture/page")
    fun getHomeBanner(@Query("positionNum") positionNum: Int): Observable<Response<HomeBanner>>

    /**
     * app新增图片
     */
    @POST("/app/ujPicture/picturesUpload")
    fun picturesUpload(@Body requestBody: RequestBody): Observable<Response<MutableList<String>>>

    /**
     * 物业图片上传
     */
    @POST("/app/property/uploadPhoto")
    fun picturesUploadProperty(@Body requestBody: RequestBody): Observable<Response<String>>

    /**
     * 保存文本物业报修
     */
    @POST("/app/property/propertyInsert")
    fun propertyInsert(@Body requestBody: RequestBody): Observable<Response<Any>>

    /**
     * 获取报修分类
     */
    @GET("/app/adminProperty/propertyAdminSelectSortList")
    fun propertyAdminSelectSortList(): Observable<Response<List<PropertyRepairSort>>>


    /**
     * 平台获取家居资讯
     */
    @FormUrlEncoded
    @POST("/app/goods/page")
    fun getUuPage(@Field("limit") limit: Int, @Field("page") page: Int,@Field("goodsCat1") goodsCat1: String): Observable<Response<UuList>>

    /**
     * 首页分类
     */
    @GET("/app/amdinHome/homeClassificationSelect")
    fun getHomeClassification(): Observable<Response<List<HomeClassification>>>
    /**
     * 首页分类消息列表
     */
    @FormUrlEncoded
    @POST("/app/amdinHome/homeMessageSelect")
    fun getHomeMessageSelect(@Field("homeficationId") homeficationId: String,
                                    @Field("limit") limit: Int,
                                    @Field("page") page: Int): Observable<Response<HomeClassificationRecords>>



    /**
     * 平台商品详情分类
     */
    @GET("/app/goods/getGoodsCats")
    fun getGoodsCats(): Observable<Response<List<UuListTypeItem>>>

    /**
     * 平台获取资讯详情
     */
    @GET("/app/goods/{pageId}")
    fun getGoodDetail(@Path("pageId") pageId: Int): Observable<Response<UDetail>>

    /**
     * 首页新闻详情
     */
    @GET("/app/home/homeMessageDetails")
    fun homeMessageDetails(@Query("id") homeId: String): Observable<Response<Any>>

    /**
     * 平台设备报警
     */
    @GET("/securityDeviceController/appSelectPowerDeviceListByUserId")
    fun appSelectPowerDeviceListByUserId(@Query("limit") limit: Int,
                                         @Query("page") page: Int,
                                         @Query("type") type: String): Observable<Response<MonitoringWrap>>

    /**
     * 获取我的动态
     */
    @GET("/app/friendCircle/getMyFriendCricle")
    fun getMyFriendCricle(@Query("limit") limit: Int,
                          @Query("page") page: Int): Observable<Response<MyRelease>>

    /**
     * 删除我的动态
     */
    @GET("/app/friendCircle/deleteMyFriendCricle")
    fun deleteMyFriendCricle(@Query("id") id: String): Observable<Response<Any>>
}
