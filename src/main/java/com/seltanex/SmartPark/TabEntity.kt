/*
 * A title-only tab for the tab layout: the title comes from the constructor and both icon getters
 * return 0.
 */
package com.seltanex.SmartPark

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 只有标题、没有图标的 Tab
 */
class TabEntity(private val title: String) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
