/*
 * Opens a full-screen window with no content layout of its own and calls showLoading as soon as it
 * is created. Any dialogFragment it holds is dismissed after the base class's onDestroy runs.
 */
package com.seltanex.SmartPark.housekeeper.monitor

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.seltanex.SmartPark.api.base.BaseActivity

class MonitoringDialogActivity : BaseActivity<MonitoringDialogPresenter>() {
    private var dialogFragment: DialogFragment? = null


    override fun onCreateActivity(savedInstanceState: Bundle?) {

    }

    override fun setPresenter(): MonitoringDialogPresenter {
        return MonitoringDialogPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the window size is already in place when the base setup
        // runs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        super.onCreate(savedInstanceState)
        showLoading()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (dialogFragment != null) {
            dialogFragment!!.dismiss()
        }
    }

}
