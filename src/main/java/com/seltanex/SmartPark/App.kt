package com.seltanex.SmartPark

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.seltanex.SmartPark.util.PreferenceManager

/**
 * 应用入口：保存全局 Context、共享的 PreferenceManager 和已打开的 Activity 栈
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferenceManager = PreferenceManager(this)
        // utilcode (ServiceUtils, ToastUtils …) works on this Application
        Utils.init(this)
    }

    companion object {
        private lateinit var instance: App
        private lateinit var preferenceManager: PreferenceManager

        /** 已打开的 BaseActivity（BaseActivity 在 onCreate 压入、onDestroy 移除） */
        val activityList: MutableList<Activity> = ArrayList()

        @JvmStatic
        fun getPreferenceManager(): PreferenceManager = preferenceManager

        @JvmStatic
        fun getApplication(): Context = instance
    }
}
