/*
 * Shows a shopping cart as one flat list. getCartListSuccess turns the presenter's per-mall data
 * into a header row (type 0) followed by that mall's product rows (type 1), and hands the list to
 * MallCartAdapter. Quantity buttons, item, mall and select-all toggles, swipe delete, clear and
 * checkout send requests through MallCartPresenter. cartList is shared state: every handler reads
 * the row at the tapped position from it. onfirmOrderSuccess rebuilds the same row layout from the
 * checkout response and opens CartPayActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.MallCartBean
import com.seltanex.SmartPark.bean.SubCartOrderBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.StrUtil
import com.yanzhenjie.recyclerview.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_mall_cart.*

import me.jessyan.autosize.utils.AutoSizeUtils

class MallCartActivity:BaseActivity<MallCartPresenter>(),View.OnClickListener{
    private var mAdapter: MallCartAdapter?=null
    /**
     * The swipe-menu, menu-click and child-click handlers index this list by adapter position, so
     * its order must match the rows last given to the adapter.
     */
    private var cartList:ArrayList<MallCartItemBean>?= ArrayList()
    /**
     * Holds the third ';'-separated field of the cart response msg. When it is "0", tapping
     * select-all sends "1"; any other value sends "0".
     */
    private var isSelectAll=""

    /**
     * Rows passed to CartPayActivity. The list is reused and cleared on each checkout response, so
     * rows never pile up across calls.
     */
    private var intentList:ArrayList<MallCartItemBean>?= ArrayList()
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_mall_cart)
    }

    override fun setPresenter(): MallCartPresenter {
        return MallCartPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolMallCart)
            .init()
    }
    /**
     * A reused one-element id list for swipe delete.
     */
    private var mIds:ArrayList<Long>? = ArrayList()

    @SuppressLint("WrongConstant")
    fun initData() {
        // mAdapter is only set two lines below, so getCartListSuccess would throw on mAdapter!! if
        // it ran before then.
        mPresenter.getCartList()
        rv_mall_cart.layoutManager = LinearLayoutManager(this)
        mAdapter = MallCartAdapter(R.layout.item_mallcart_layout,this)
        // Only product rows (type 1) get the red delete button; mall header rows get no swipe
        // menu. Its size is given in pt and converted to px.
        rv_mall_cart.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            val cartItemBean = cartList!![position]
            if (cartItemBean.type==1){
                //设置侧滑菜单的背景色和宽高
                val item = SwipeMenuItem(this).setBackgroundColor(Color.parseColor("#f63434"))
                    .setWidth(AutoSizeUtils.pt2px(this, 180f))
                    .setHeight(AutoSizeUtils.pt2px(this, 223f))
                    .setText("删除") //添加按钮文字
                    .setTextColor(Color.parseColor("#ffffff")) //添加按钮文字颜色
                rightMenu!!.addMenuItem(item)
            }
        }
        // 菜单点击监听。
        rv_mall_cart.setOnItemMenuClickListener { bridge, position ->
            bridge.closeMenu() // 关闭被点击的菜单。
            // Clearing first means each delete sends only the tapped row's productsId, never an id
            // from an earlier delete.
            mIds!!.clear()
            mIds!!.add(cartList!![position].productsId.toLong())
            mPresenter.deleteOrder(mIds!!)
        }
        rv_mall_cart.adapter = mAdapter
        // Sends scope "all" with no product or mall id.
        lin_all_select.setOnClickListener {
            if ("0"==isSelectAll){
                mPresenter.updateChecked("","1","all","")
            }else{
                mPresenter.updateChecked("","0","all","")
            }
        }
        tv_pay_bottom.setOnClickListener {
            mPresenter.firmOrder()
        }
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id==R.id.iv_Add){
                //点击了加号
                var count=cartList!![position].productsCount.toInt()
                // Caps quantity at 99. At 99 the request is still sent, with "99" unchanged.
                if (count!=99){
                    count++
                }
                mPresenter.updateQuantity(cartList!![position].productsId,count.toString()+"")
            }else if (view.id==R.id.iv_Sub){
                //点击了减号
                var count=cartList!![position].productsCount.toInt()
                // Keeps quantity at least 1. Tapping minus at 1 still sends "1".
                if (count!=1){
                    count--
                }
                mPresenter.updateQuantity(cartList!![position].productsId,count.toString()+"")
            }else if (view.id==R.id.lin_products_select){
                //点击了商品的选中按钮
                if ("0"!=cartList!![position].isSelect && "true"!=cartList!![position].isSelect){
                    mPresenter.updateChecked(cartList!![position].productsId,"0","item","")
                }else{
                    mPresenter.updateChecked(cartList!![position].productsId,"1","item","")
                }

            }else if (view.id==R.id.lin_mall_select){
                //点击了商城的选中
                if ("0"!=cartList!![position].isSelect && "true"!=cartList!![position].isSelect){
                    // Mall toggle: scope "bes" with the header row's mallId and no product id.
                    mPresenter.updateChecked("","0","bes",cartList!![position].mallId)
                }else{
                    mPresenter.updateChecked("","1","bes",cartList!![position].mallId)
                }
            }
        }
        toolBarMallCart.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        tv_clear.setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_clear->{
                mPresenter.clearOrder()
            }
        }
    }
    fun onfirmOrderSuccess(data: SubCartOrderBean) {
        val tempList = ArrayList<Parcelable>()

        intentList!!.clear()

        val intent = Intent()
       // Each mall adds a header row, then one row per item. Its freight label goes on whichever
       // row was added last. For example, with 2 items and besFeightAmount 0, the second item gets
       // "包邮". With an empty itemlist, the header row gets the label.
       data!!.besItemlist?.let {
           if (it.size!=0){
               for (b in it) {
                   var cItem = MallCartItemBean()
                   cItem!!.type=0
                   cItem!!.title=b.shopname
                   cItem!!.mallPic=b.shopico
                   intentList!!.add(cItem)
                   for (a in b.itemlist){
                       var cItem1 = MallCartItemBean()
                       cItem1!!.type=1
                       cItem1!!.productsCount=""+a.quantity
                       cItem1!!.productsId=""+a.id
                       cItem1!!.productsName=a.productName
                       cItem1!!.productsImg=a.productPic
                       cItem1!!.count= "${a.quantity}"
                       cItem1!!.money= "${a.price}"
                       cItem1.skuStr = StrUtil.getSkuStr(a.sp1)+StrUtil.getSkuStr(a.sp2)+StrUtil.getSkuStr(a.sp3)
                       intentList!!.add(cItem1)
                   }
                   if (b.besFeightAmount==0){
                       intentList!![(intentList!!.size - 1)].feightInfo="包邮"
                   }else{
                       intentList!![(intentList!!.size - 1)].feightInfo="运费: ￥${b.besFeightAmount}"
                   }
               }
           }
       }

        // The "address" extra is only added when the list has entries, so CartPayActivity can
        // receive no address extra at all.
        if (data!!.memberReceiveAddressList!=null){
            if (data!!.memberReceiveAddressList.size!=0){
                tempList.addAll(data!!.memberReceiveAddressList)
                intent.putParcelableArrayListExtra("address",tempList)
            }
        }
        intent.setClass(this,CartPayActivity::class.java)
        intent.putParcelableArrayListExtra("productList",intentList)
        // The extra keys, including "totol", are strings that CartPayActivity must read back
        // exactly as written here.
        intent.putExtra("totol","${data!!.total}")
        intent.putExtra("money","${data!!.calcAmount.payAmount}")
        intent.putExtra("moneyZT","${data!!.calcAmount.payAmountStrZiTi}")
        intent.putExtra("credit","${data!!.calcAmount.credit}")
        intent.putExtra("isMention",data!!.isMention)
        startActivity(intent)
    }
    fun getCartListSuccess(mData: MallCartBean){
        cartList!!.clear()

        // msg must hold at least three ';'-separated fields: index 1 is the shown total and index
        // 2 is the select-all flag. With fewer fields, the indexing throws.
        var tempData=mData!!.msg.split(";")
        tv_allPay_bottom.setText("总计: ￥"+tempData[1])
        isSelectAll=tempData[2]
        if ("0"==tempData[2]){
            iv_all_select.setImageResource(R.drawable.selected)
        }else{
            iv_all_select.setImageResource(R.drawable.select_address)
        }
        // Rows are built only when code is 0 and data is non-empty. Otherwise the cleared list
        // still goes to the adapter below, so the cart shows empty.
        if (mData!!.code==0 && mData.data!=null && mData.data.size!=0){
            mData.data.forEach {
                val  cItem = MallCartItemBean()
                cItem!!.type=0
                cItem!!.title=it.shopname
                cItem!!.mallId="${it.besId}"
                cItem!!.mallPic=it.shopico
                cItem!!.isSelect="${it.beschecked}"
                cartList!!.add(cItem)
                it.itemlist.forEach { it ->
                    val  cItem1 = MallCartItemBean()
                    cItem1!!.type=1
                    cItem1!!.productsCount=""+it.quantity
                    cItem1!!.productsId=""+it.id
                    cItem1!!.productsName=it.productName
                    cItem1!!.productsImg=it.productPic
                    cItem1!!.count= "${it.quantity}"
                    cItem1!!.money= "${it.price}"
                    cItem1.isSelect = it.ischecked
                    cItem1.skuStr = StrUtil.getSkuStr(it.sp1)+StrUtil.getSkuStr(it.sp2)+StrUtil.getSkuStr(it.sp3)
                    cartList!!.add(cItem1)
                }
            }
        }
        // The adapter is given cartList itself, which ties its positions to the indexing done in
        // the click handlers.
        mAdapter!!.setNewData(cartList)
    }

    /**
     * Empties the adapter's rows and resets the footer locally instead of requesting the list
     * again. isSelectAll keeps its previous value.
     */
    fun onClearOrderSuccess() {
        mAdapter!!.data.clear()
        mAdapter!!.notifyDataSetChanged()
        iv_all_select.setImageResource(R.drawable.select_address)
        tv_allPay_bottom.setText("总计: ￥0")
    }

}
