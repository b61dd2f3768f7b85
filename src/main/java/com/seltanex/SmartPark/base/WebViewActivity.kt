package com.seltanex.SmartPark.base

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * Shows the web page of extra "web_path" (agreements, rules). The toolbar shows extra
 * "web_title", or the page's own title when that is empty. Back goes back in the page history
 * first.
 */
class WebViewActivity : AppCompatActivity() {

    private var webTitle: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        ImmersionBar.with(this).titleBar(toolBarWebViewWrap).init()
        webTitle = intent.getStringExtra("web_title")
        toolBarWebView.setTitle(webTitle)
        toolBarWebView.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open in this WebView rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (TextUtils.isEmpty(webTitle)) {
                    toolBarWebView.setTitle(title)
                }
            }
        }
        webView.loadUrl(intent.getStringExtra("web_path") ?: "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
