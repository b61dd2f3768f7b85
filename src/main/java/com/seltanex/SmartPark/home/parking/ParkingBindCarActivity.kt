/*
 * Lets the user type a plate number on a custom on-screen keyboard and submit it to bind a car.
 * The first touch on the input creates a KeyboardUtil, hides the system soft input and shows the
 * custom keyboard. Later touches only show it again. Back, from the toolbar or the hardware key,
 * first closes that keyboard if it is open, and finishes the screen only otherwise. Submit strips
 * spaces and uppercases the text before the presenter request. On success the screen returns
 * RESULT_OK so the caller reloads its list.
 */
package com.seltanex.SmartPark.home.parking

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.KeyboardUtil
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_parking_bind_car.*

class ParkingBindCarActivity : BaseActivity<ParkingBindCarPresenter>(), View.OnClickListener {

    // Created on the first touch of the input; while it is null the custom keyboard has never been
    // shown.
    private var keyboardUtil: KeyboardUtil? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_parking_bind_car)
    }

    override fun setPresenter(): ParkingBindCarPresenter {
        return ParkingBindCarPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarParkingBindCar.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                if (keyboardUtil != null && keyboardUtil!!.isShow()) {
                    keyboardUtil!!.hideKeyboard()
                } else {
                    finish()
                }
            }

        })

        superBtnBind.setOnClickListener(this)

        editBindCar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                //隐藏软键盘
                if (keyboardUtil == null) {
                    keyboardUtil = KeyboardUtil(this@ParkingBindCarActivity, editBindCar)
                    keyboardUtil!!.hideSoftInputMethod()
                    keyboardUtil!!.showKeyboard()
                } else {
                    keyboardUtil!!.showKeyboard()
                }
                // Returning false leaves the touch unconsumed, so the EditText still gets its
                // normal touch handling.
                return false
            }
        })

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.superBtnBind -> {
                val numberPlate = editBindCar.text.toString()
                // For example, "ab 12 3c" becomes "AB123C" before it is sent.
                val mNumberPlate = replaceAll(numberPlate)
                mPresenter.requestBindCar(true, mNumberPlate)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolParkingBindCarWrap)
            .init()
    }

    fun onBindCarSuccess() {
        ToastUtil.showLong("绑定成功!")
        // RESULT_OK is the value ParkingAddCarActivity checks before it fetches its plate list
        // again.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun onSelectCarForCarShopError() {
        // Shows a dialog that tells the user the plate number is not valid.
        showOneTitle("提示", "请输入正确的车牌号!")
    }

    fun replaceAll(str: String): String {
        // Only space characters are removed; tabs and other whitespace stay in the text.
        val replace = str.replace(" ", "")
        return replace.toUpperCase()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (keyboardUtil != null && keyboardUtil!!.isShow()) {
                    keyboardUtil!!.hideKeyboard()
                } else {
                    finish()
                }
            }
        }
        // Every key, back included, returns false here. Keys other than back get no handling in
        // this method.
        return false
    }
}
