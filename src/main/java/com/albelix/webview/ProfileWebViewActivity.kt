package com.albelix.webview

import android.os.Bundle
import app.host.ParcelHelper
import app.ui.NewWebModuleFragment
import com.albelix.module.WebModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity

/**
 * A web page opened from the preferences list (the legal pages, the language switcher): extra
 * "web_url" is the page, "web_name" the title. The page is a NewWebModuleFragment, whose client
 * (MultiModeWebViewClient mode 2) takes the language page's setlanguage link; back goes back in
 * the page's history before it closes the screen.
 */
class ProfileWebViewActivity : BaseActivity() {

    lateinit var page: NewWebModuleFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_web_view)
        setupToolbar()
        intent.getStringExtra("web_name")?.let { title = it }

        val module = WebModule()
        module.setWebViewUrl(intent.getStringExtra("web_url"))
        module.setName(intent.getStringExtra("web_name"))
        page = NewWebModuleFragment()
        page.arguments = Bundle().apply { putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule::class.java, module)) }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, page).commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (page.webView?.canGoBack() == true) {
            page.webView.goBack()
            return
        }
        super.onBackPressed()
    }
}
