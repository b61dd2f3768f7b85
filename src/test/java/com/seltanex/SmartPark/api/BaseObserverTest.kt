/*
 * Feeds Response objects and errors straight into a BaseObserver subclass that records which
 * callback ran, then checks what BaseObserver shows as a toast. Codes 0 and 1001 count as success:
 * with data they reach onSuccess, and with null data they reach _onSuccess. Code 500 reaches
 * neither and toasts the response message, while errors are toasted by their kind.
 */
package com.seltanex.SmartPark.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseObserverTest {

    /**
     * Only code, message and data vary between cases, and the eight remaining fields are empty
     * strings.
     */
    private fun response(code: Int, msg: String, data: String?) =
        Response(code, msg, data, "", "", "", "", "", "", "", "")

    private class Recorder : BaseObserver<String?>() {
        val calls = ArrayList<String>()
        override fun onSuccess(data: String?) { calls.add("onSuccess:$data") }
        override fun _onSuccess(t: Response<String?>) { calls.add("_onSuccess") }
    }

    @Test
    fun successCodesReachOnSuccessOrEmptySuccess() {
        val r = Recorder()
        r.onNext(response(0, "ok", "a"))
        r.onNext(response(1001, "ok", "b"))
        r.onNext(response(0, "ok", null))
        // Calls are recorded in order, and success never shows a toast.
        assertEquals(listOf("onSuccess:a", "onSuccess:b", "_onSuccess"), r.calls)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failureCodeToastsTheMessage() {
        val r = Recorder()
        r.onNext(response(500, "验证码错误", "x"))
        assertEquals(emptyList<String>(), r.calls)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkErrorsToastTheirKind() {
        Recorder().onError(java.net.SocketTimeoutException())
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast())
        Recorder().onError(TokenException("登录已失效"))
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast())
    }
}
