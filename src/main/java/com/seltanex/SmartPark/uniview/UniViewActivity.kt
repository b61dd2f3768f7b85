/*
 * Shows a live video preview from the NetDEV SDK for the device handle passed in the intent as
 * "cloudID". onCreateActivity reads the intent extras, and onCreate binds window index 1 and
 * starts the preview on a worker thread behind a non-cancelable loading dialog. The play and stop
 * buttons restart or halt the preview, and playView.m_bCanDrawFrame records whether frames may be
 * drawn. onDestroy clears that flag and stops the SDK's playback on the window.
 */
package com.seltanex.SmartPark.uniview

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.sdk.NETDEV_PREVIEWINFO_S
import com.sdk.NetDEVSDK
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.MonitoringItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_uniview.*

class UniViewActivity : BaseActivity<UniViewPresenter>(), View.OnClickListener {
    private var dataItem: MonitoringItem? = null
    // Handle passed to NETDEV_RealPlay; it stays 0 when the intent carries no "cloudID" extra.
    private var gCloudID: Long = 0
    // Written from the worker threads that call NETDEV_RealPlay.
    var playResult: Long = 0
    var stopResult: Int = 0

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_uniview)

        // The !! throws if the "item" extra is missing.
        dataItem = intent.getParcelableExtra<MonitoringItem>("item")!!
        gCloudID = intent.getLongExtra("cloudID",0)
    }

    override fun setPresenter(): UniViewPresenter {
        return UniViewPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtils.e("startTime6=" + System.currentTimeMillis())
        initImmersionBar()

        toolBarUniView.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        btnStop.setOnClickListener(this)
        btnPlay.setOnClickListener(this)


        // RealPlay is given gdwWinIndex while the stop calls pass m_dwWinIndex, so both are set to
        // 1 here.
        playView.m_dwWinIndex = 1
        // Drawing stays off until the worker thread is about to start the preview.
        playView.m_bCanDrawFrame = false
        NetDEVSDK.gdwWinIndex = 1

        // Non-cancelable, so the user cannot dismiss the dialog before RealPlay returns.
        dialogLoading!!.setCancelable(false)
        dialogLoading!!.show()
        // Start the live preview off the UI thread
        Thread(Runnable {
            val netDevPreviewInfo = NETDEV_PREVIEWINFO_S()
            netDevPreviewInfo.dwChannelID = 1
            netDevPreviewInfo.dwLinkMode = 1
            netDevPreviewInfo.dwStreamIndex = 0

            playView.m_bCanDrawFrame = true
            playResult = NetDEVSDK.NETDEV_RealPlay(gCloudID, netDevPreviewInfo, NetDEVSDK.gdwWinIndex)
            // Both branches only dismiss the dialog on the UI thread, so the result is kept in
            // playResult and not acted on here.
            if (playResult != 0L) {
                runOnUiThread {
                    dialogLoading!!.dismiss()
                }
            } else {
                runOnUiThread {
                    dialogLoading!!.dismiss()
                }
            }
        }).start()


    }

    override fun onClick(v: View?) {
        // The !! throws if the click arrives with a null view.
        when (v!!.id) {
            R.id.btnPlay -> {
                dialogLoading!!.show()
                // Starts the preview with the same fixed parameters as onCreate.
                Thread(Runnable {
                    val netDevPreviewInfo = NETDEV_PREVIEWINFO_S()
                    netDevPreviewInfo.dwChannelID = 1
                    netDevPreviewInfo.dwLinkMode = 1
                    netDevPreviewInfo.dwStreamIndex = 0

                    playView.m_bCanDrawFrame = true
                    playResult = NetDEVSDK.NETDEV_RealPlay(gCloudID, netDevPreviewInfo, NetDEVSDK.gdwWinIndex)
                    if (playResult != 0L) {
                        runOnUiThread {
                            dialogLoading!!.dismiss()
                        }
                    } else {
                        dialogLoading!!.dismiss()
                    }
                }).start()
            }
            R.id.btnStop -> {
                dialogLoading!!.show()
                // The stop call runs only while drawing is enabled, so a second press skips
                // NETDEV_StopRealPlay.
                if (true == playView.m_bCanDrawFrame) {
                    playView.m_bCanDrawFrame = false
                    if (NetDEVSDK.NETDEV_StopRealPlay(1, playView.m_dwWinIndex) == 0) {
                            dialogLoading!!.dismiss()
                    }
                }
                // Reached whether or not a stop happened or succeeded.
                dialogLoading!!.dismiss()
            }
        }
    }

    override fun initImmersionBar() {
        // Gives toolBarUniViewWrap to ImmersionBar as the title bar for its status bar handling.
        ImmersionBar.with(this)
            .titleBar(toolBarUniViewWrap)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The draw flag is cleared before the SDK stop calls.
        playView.m_bCanDrawFrame = false
        NetDEVSDK.NETDEV_StopPlayBack(1,playView.m_dwWinIndex)
        NetDEVSDK.NETDEV_StopRealPlay(1,1)
    }
}
