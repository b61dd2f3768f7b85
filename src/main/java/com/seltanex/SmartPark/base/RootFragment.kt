/*
 * Turns four lifecycle and visibility hooks into edge-triggered visible and invisible events. Each
 * hook re-checks visibility, and callbacks fire only when the result changes. The first visible
 * edge after a view is created also runs the two lazy hooks once, in order, before onVisible.
 */
package com.seltanex.SmartPark.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 懒加载 Fragment 基类：第一次对用户可见时依次调用 onLazyBeforeView、onLazyAfterView，
 * 之后每次可见/不可见调用 onVisible/onInvisible；immersionBarEnabled 为 true 时可见即 initImmersionBar
 */
abstract class RootFragment : Fragment() {

    private var lazyLoaded = false
    private var shown = false

    open fun onLazyBeforeView() {}

    open fun onLazyAfterView() {}

    open fun onVisible() {}

    open fun onInvisible() {}

    open fun immersionBarEnabled(): Boolean = false

    open fun initImmersionBar() {}

    /**
     * 详情跳转
     */
    fun goToPage(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is reset for each new view, so a fragment whose view is rebuilt loads lazily
        // again on its next visible edge.
        lazyLoaded = false
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    private fun updateVisibility() {
        // All four conditions must hold. For example, a resumed page in a pager whose hint is
        // still false stays invisible until setUserVisibleHint(true) runs this check.
        val visible = isResumed && !isHidden && userVisibleHint && view != null
        // A hook that brings no change fires nothing, such as onResume after setUserVisibleHint
        // has already made the fragment visible.
        if (visible == shown) return
        shown = visible
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true
                onLazyBeforeView()
                onLazyAfterView()
            }
            if (immersionBarEnabled()) initImmersionBar()
            onVisible()
        } else {
            onInvisible()
        }
    }
}
