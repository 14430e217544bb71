/*
 * Shows the preferences list and opens a screen for each tapped item. onCreate applies the theme,
 * inflates the layout and wires the RecyclerView to a ProfileAdapter, then submits every list the
 * view model emits. The resource provider, repository and factory form a lazy chain, so nothing is
 * built until the view model is first used. onProfileItemClick chooses the target activity by item
 * type. Web pages get their URL and title under "web_url" and "web_name".
 */
package com.albelix.v2.preferences

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albelix.module.Module
import com.albelix.notifications.NotificationsActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.qrcodescanner.QRCodeScannActivity
import com.albelix.utils.BaseActivity
import com.albelix.trainer.TrainerLoginActivity as StaffLoginActivity
import com.albelix.webview.ProfileWebViewActivity
import app.host.ParcelHelper
import preferencesdata.PreferencesRepository
import preferencesdata.PreferencesRepositoryImpl
import preferencesviewmodel.PreferencesViewModel
import preferencesviewmodel.PreferencesViewModelFactory
import profileitems.ProfileItem
import profileitems.ProfileItemType
import profilelist.ProfileAdapter
import profilelist.ProfileItemClickListener
import app.club.AppSession
import theme.AppThemeProvider

class PreferencesActivity : BaseActivity(), ProfileItemClickListener {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ProfileAdapter

    /**
     * lazy defers the applicationContext read until first use, which falls after the activity has
     * its context.
     */
    private val appResourcesProvider: ResourceProvider by lazy {
        ContextResourceProvider(applicationContext)
    }

    private val repository: PreferencesRepository by lazy {
        PreferencesRepositoryImpl(appResourcesProvider)
    }

    private val viewModelFactory: PreferencesViewModelFactory by lazy {
        PreferencesViewModelFactory(repository)
    }

    /**
     * viewModels reuses the instance kept in this activity's ViewModelStore, for example across
     * rotation, and calls the factory only when none exists.
     */
    private val viewModel: PreferencesViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme has to be set before setContentView so the inflated views pick it up.
        val validTheme = AppThemeProvider.theme()
        setTheme(validTheme)

        setContentView(R.layout.activity_preferences)
        setupToolbar()
        setupDrawer()

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = ProfileAdapter(this)
        recyclerView.adapter = adapter


        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finish()
        }

        // Observe data
        viewModel.preferences.observe(this) { items ->
            adapter.submitList(items)
        }
    }

    override fun onProfileItemClick(item: ProfileItem, position: Int) {

        when(item.type) {
            ProfileItemType.WEB_VIEW -> {
                // A web item with a null URL does nothing on tap.
                item.webViewUrl?.let {
                    val intent = Intent(this, ProfileWebViewActivity::class.java).apply {
                        putExtra("web_url", it)
                        putExtra("web_name", item.name)
                    }
                    startActivity(intent)
                }
            }
            ProfileItemType.LANGUAGE -> {
                // When the switcher URL is missing from session preferences, the tap opens
                // nothing.
                val webViewUrl = AppSession.getInstance().preferences.getString("MFLanguageSwitcherUrl", null)

                if (webViewUrl != null) {

                    val language = AppSession.getInstance().language
                    if(language != null){
                        // appendQueryParameter encodes the language and adds it with "?" or "&" as
                        // needed. For example, language "de" adds language=de. Both branches use
                        // the localized language label as the title instead of the item name.
                        val uri: Uri = Uri.parse(webViewUrl)
                        val modifiedUrl = uri.buildUpon()
                            .appendQueryParameter("language", language)
                            .build()
                            .toString()
                        val intent = Intent(this, ProfileWebViewActivity::class.java).apply {
                            putExtra("web_url", modifiedUrl)
                            putExtra("web_name", getString(R.string.language))
                        }
                        startActivity(intent)
                    } else {
                        // With no session language the switcher URL is opened unchanged.
                        val intent = Intent(this, ProfileWebViewActivity::class.java).apply {
                            putExtra("web_url", webViewUrl)
                            putExtra("web_name", getString(R.string.language))
                        }

                        startActivity(intent)
                    }


                }
            }
            ProfileItemType.DEVELOPER_SETTINGS -> {
                val intent = Intent(this, com.albelix.preference.DeveloperActivity::class.java)
                startActivity(intent)
            }

            ProfileItemType.NOTIFICATION -> {
                val intent = Intent(this, NotificationsActivity::class.java)
                startActivity(intent)
            }

            ProfileItemType.STAFF_LOGIN -> {
                val intent = Intent(this, StaffLoginActivity::class.java)
                // The staff login screen gets a newly constructed Module, converted through
                // ParcelHelper and stored under "Module_PARCEL_KEY".
                intent.putExtra(
                    "Module_PARCEL_KEY",
                    ParcelHelper.toParcelable(Module()),
                )
                startActivity(intent)
            }

            ProfileItemType.SCANNER -> {
                val intent = Intent(this, QRCodeScannActivity::class.java)
                // The scanner is opened with isFromDrawer set to true. Other item types pass no
                // extras.
                intent.putExtra("isFromDrawer", true)
                startActivity(intent)
            }
        }
    }

}
