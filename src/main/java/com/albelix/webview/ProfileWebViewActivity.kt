package com.albelix.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity

/**
 * A web page opened from the preferences list (the legal pages, the language switcher): extra
 * "web_url" is the page, "web_name" the title. Links stay in the screen; back goes back in the
 * page's history before it closes the screen.
 */
class ProfileWebViewActivity : BaseActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_web_view)
        setupToolbar()
        intent.getStringExtra("web_name")?.let { title = it }

        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("web_url")?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }
}
