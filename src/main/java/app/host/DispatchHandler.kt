package app.host

import account.AccountCallback
import account.AccountsFragment
import account.ActionRunnable
import account.ResultListener
import actionbar.ToolbarBar
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.os.Parcel
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.dispatch.ResultTask
import app.dispatch.SlotListFragment
import app.dispatch.SlotPickerHost
import app.host.ParcelHelper as ParcelWrapper
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import app.sync.ApiResultTask
import app.sync.NetworkInterceptor
import binder.ProxyBase
import castclient.MediaClient
import castinternal.CastConnection
import castinternal.CastDeviceClient
import castinternal.CastService
import castinternal.MediaControlChannel
import castinternal.TaskCallback
import castmedia.MediaStatus
import castmedia.MetadataBundle
import castmedia.QueueItem
import castmedia.SeekableRange
import clubhome.ClubFragment
import clubs.MyClubsFragment
import collapsingtext.TextHelper
import com.google.android.gms.cast.MediaInfo
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SingleDaySlotPickerActivity
import com.albelix.gsActivity.entity.Site
import com.albelix.home.MainActivity
import com.albelix.membership.MFMembershipActivity
import com.albelix.module.Module
import com.albelix.module.WebModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.ConversationFragment
import com.albelix.qrcodescanner.QRCodeScannActivity
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import config.AppConfig
import devsettings.DeveloperSettingsFragment
import drawer.NavigationListener
import errorcorrection.DecodingException
import errorcorrection.FieldPolynomial
import errorcorrection.GaloisField
import events.EventSource
import exceptions.NetworkCallException
import fab.CollapsedSizeProvider
import fonts.TypefaceCallback
import gmscommon.Checks
import gmscommon.ServiceClient
import graphql.GraphOperation
import handlers.CallbackHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import imageloader.BitmapLoader
import imageloader.BitmapReceiver
import interceptor.ChainCallback
import interceptor.ChainRequest
import loader.ModuleLoadCallback
import loader.ModuleLoaderActivity
import logging.LogSink
import mediarouting.DynamicRouteController
import mediarouting.GroupRouteEntry
import mediarouting.ProviderEntry
import mediarouting.RouteController
import mediarouting.RouteDescriptor
import mediarouting.RouteEntry
import mediarouting.RouterState
import mediarouting.TransferNotifier
import requests.MembershipCardRequest
import menu.MenuCallback
import menu.MenuModel
import navigation.ItemSelectedListener
import notifications.NotificationsFragment
import pageraccess.PagerAccessibilityProvider
import profileinstall.ResultCallback
import remotecall.ClientCall
import saveable.SaveScope
import saveable.StateSaver
import slots.SlotResponse
import statelists.KeyedListState
import tasks.CompletionSource
import viewcommand.ViewCommand
import web.WebFragment
import java.io.IOException

/**
 * One handler type serves many callbacks. `kind` picks the branch in methods with several
 * behaviours, and `target` is cast to whatever that branch needs, so an instance must be built
 * with the target type its kind expects. A mismatch ends in ClassCastException.
 */
class DispatchHandler(@JvmField val kind: Int) : Callback, FlashMessageListener, RequestContext,
    BitmapReceiver, CollapsedSizeProvider, ViewCommand, TypefaceCallback, RequestCallbacks,
    MenuCallback, StateSaver, ClientCall, kotlin.collections.Grouping<Any?, Any?>, CallbackHandler,
    ResultCallback {
    @JvmField
    var target: Any? = null

    constructor(connection: CastConnection?, namespaces: Array<String?>?) : this(19) {
        this.target = namespaces
    }

    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    constructor(source: EventSource?) : this(21) {
        // A null source is rejected at construction, not at first use.
        Checks.checkNotNull(source)
        this.target = source
    }

    constructor() : this(15) {
        this.target = null
    }

    private fun onMenuClosed(menu: MenuModel) {}

    override fun getCollapsedPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton?)!!.collapsedPadding
    }

    /**
     * Values are written to the parcel in the order callback, namespaces, request. The receiving
     * side reads them back positionally, so the order is part of the call.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val castClient: ServiceClient = client as CastDeviceClient
        val source: CompletionSource = completionSource as CompletionSource
        val callback = TaskCallback(0, source)
        val context: Context = castClient.context
        val options = com.google.android.gms.common.api.ComplianceOptions.newBuilder().setCallerProductId(-1).setDataOwnerProductId(-1).setProcessingReason(0).setIsUserData(true).build()
        val service: ProxyBase = castClient.getService() as CastService
        val request = com.google.android.gms.common.api.ApiMetadata.fromComplianceOptions(options)
        val namespaces = target as Array<String?>?
        val parcel: Parcel = service.obtainParcel()
        com.google.android.gms.internal.cast.zzc.zze(parcel, callback)
        parcel.writeStringArray(namespaces)
        com.google.android.gms.internal.cast.zzc.zzc(parcel, request)
        service.transact(parcel, 5)
    }

    override fun handleEvent(request: ApiRequest?, result: Any?) {
        when (kind) {
            16 ->
                {
                    val res: MembershipCardRequest = result as MembershipCardRequest
                    (target as MFMembershipActivity?)!!.runOnUiThread(
                        ApiResultTask(
                            this,
                            request,
                            res,
                            11
                        )
                    )
                }

            else ->
                {
                    val currentTrainers: ArrayList<*> = result as ArrayList<*>
                    val activity: MFAgreementsListActivity = target as MFAgreementsListActivity
                    // The loading flag is cleared on the callback's thread before the result is
                    // posted to the UI thread.
                    activity.isLoading = false
                    (target as MFAgreementsListActivity).runOnUiThread(
                        ApiResultTask(
                            this,
                            currentTrainers,
                            request,
                            18
                        )
                    )
                }
        }
    }

    /**
     * Returns true when the item should stay shown as selected. Scanner and version taps return
     * false, and so does a missing listener or kind 17.
     */
    override fun selectDrawerItem(root: MenuModel, menuItem: MenuItem): Boolean {
        if (17 == kind)
            return false
        val navigationView: NavigationView =
            target as NavigationView
        val listener: ItemSelectedListener = navigationView.u ?: return false
        val mainAct: MainActivity =
            (listener as NavigationListener).activity as MainActivity
        mainAct.let {
            val frag: Fragment
            val bundle: Bundle = Bundle()
            when (menuItem.itemId) {
                R.id.accounts -> frag = AccountsFragment()
                // A failed club switch is ignored; the club screen opens anyway.
                R.id.club_1 ->
                    {
                        try
                            {
                                MainActivity.switchClub(it, 0)
                            }
                        catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.club_2 ->
                    {
                        try {
                            MainActivity.switchClub(it, 1)
                        } catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.club_3 ->
                    {
                        try
                            {
                                MainActivity.switchClub(it, 2)
                            }
                        catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.club_4 ->
                    {
                        try
                            {
                                MainActivity.switchClub(it, 3)
                            }
                        catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.conversation -> run { frag = ConversationFragment() }

                R.id.developer_settings ->
                    {
                        frag = DeveloperSettingsFragment()
                    }

                R.id.language ->
                    {
                        frag = WebFragment()
                        val module: WebModule = WebModule()
                        val syncUrl = AppConfig.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null)
                        // When a language is set, it is appended as the `language` query
                        // parameter. Otherwise the stored URL is used unchanged.
                        module.setWebViewUrl(
                            if (AppConfig.getInstance().getLanguage() != null) {
                                Uri.parse(syncUrl).buildUpon()
                                    .appendQueryParameter("language", AppConfig.getInstance().getLanguage())
                                    .build().toString()
                            } else {
                                syncUrl
                            }
                        )
                        module.setName(it.getString(R.string.language))
                        bundle.putParcelable(
                            "Module_PARCEL_KEY",
                            ParcelWrapper.wrap(WebModule::class.java, module)
                        )
                    }

                R.id.legal_information ->
                    {
                        frag = WebFragment()
                        var legalModule: WebModule = WebModule()
                        legalModule.setWebViewUrl(AppConfig.getLegalInformationUrl())
                        legalModule.setName(it.getString(R.string.SET_LEGAL_INFO_TITLE))
                        bundle.putParcelable(
                            "Module_PARCEL_KEY",
                            ParcelWrapper.wrap(WebModule::class.java, legalModule)
                        )
                    }

                R.id.my_clubs -> frag = MyClubsFragment()
                R.id.notifications -> frag = NotificationsFragment()
                R.id.privacy_policy ->
                    {
                        frag = WebFragment()
                        var privacyPolicyModule: WebModule = WebModule()
                        privacyPolicyModule.setWebViewUrl(AppConfig.getPrivacyPolicyUrl())
                        privacyPolicyModule.setName(it.getString(R.string.SET_PRIVACY_POLICY_TITLE))
                        bundle.putParcelable(
                            "Module_PARCEL_KEY",
                            ParcelWrapper.wrap(WebModule::class.java, privacyPolicyModule)
                        )
                    }

                R.id.scanner ->
                    {
                        it.drawer.setOpen(false)
                        val scanQrCodeIntent: Intent = Intent(it, QRCodeScannActivity::class.java)
                        scanQrCodeIntent.putExtra("isFromDrawer", true)
                        it.startActivity(scanQrCodeIntent)
                        // The scanner opens as a separate activity, so no fragment is swapped and
                        // the item is not checked.
                        return false
                    }

                // Staff login updates the selection and closes the drawer itself, then returns
                // before the fragment transaction.
                R.id.staff_login ->
                    {
                        run {
                            menuItem.isChecked = true
                            if (it.selectedMenuItem != null && it.selectedMenuItem.itemId != menuItem.itemId) {
                                it.selectedMenuItem.isChecked = false
                            }
                            it.selectedMenuItem = menuItem
                            it.drawer.setOpen(false)

                            val intentPData: Intent =
                                Intent(it, TrainerLoginActivity::class.java)
                            intentPData.putExtra(
                                "Module_PARCEL_KEY",
                                ParcelWrapper.wrap(
                                    Module::class.java,
                                    Module()
                                )
                            )
                            it.startActivity(intentPData)
                            return true
                        }
                    }

                R.id.version ->
                    {
                        // Four taps less than a second apart open the password dialog
                        val curTime: Long = System.currentTimeMillis()

                        // Any gap over 1000 ms restarts the count. The counters are static on
                        // MainActivity, so they survive across handler instances.
                        if (curTime - MainActivity.lastVersionTapTime > 1000) {
                            MainActivity.versionTapCount = 0
                        }
                        MainActivity.versionTapCount = MainActivity.versionTapCount + 1
                        MainActivity.lastVersionTapTime = curTime
                        if (MainActivity.versionTapCount == 4) {
                            // Both counters are reset once the dialog opens, so a fifth tap starts
                            // a new sequence.
                            MainActivity.lastVersionTapTime = 0L
                            MainActivity.versionTapCount = 0
                            val passwordFragment = MainActivity.PasswordDialog(0)
                            passwordFragment.show(it.fragmentManager, "password")
                        }

                        return false
                    }

                else -> frag = ClubFragment()
            }
            frag.arguments = bundle
            val backStackEntryMain: Int = it.fragmentManager.backStackEntryCount
            val fm: FragmentManager = it.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0)
            ft.replace(R.id.fragment_container, frag, null)
            if (frag !is ClubFragment)
                ft.addToBackStack(null)
            ft.commit()
            menuItem.isChecked = true
            // The previous item is unchecked only when it differs, so re-selecting the current
            // item leaves it checked.
            if (it.selectedMenuItem != null && it.selectedMenuItem.itemId != menuItem.itemId) {
                it.selectedMenuItem.isChecked = false
            }
            it.selectedMenuItem = menuItem
            it.drawer.setOpen(false)
        }
        return true
    }

    override fun onMenuStateChanged(menu: MenuModel) {
        when (kind) {
            17 ->
                {
                    val actionBar: ToolbarBar = target as ToolbarBar
                    val callback: Window.Callback = actionBar.windowCallback
                    // Depending on the toolbar check, the panel is reported closed. Otherwise the
                    // menu is reported open only if onPreparePanel accepts it.
                    if (actionBar.toolbarWrapper.toolbar.isOverflowMenuShowing()) {
                        callback.onPanelClosed(108, menu)
                    } else if (callback.onPreparePanel(0, null, menu)) {
                        callback.onMenuOpened(108, menu)
                    }
                }

            else -> return
        }
    }

    /**
     * Failures reuse ApiResultTask with different codes from handleEvent (12 and 19 against 11 and
     * 18), so success and error stay separate paths.
     */
    override fun handleResult(request: ApiRequest?, e: ApiException?) {
        when (kind) {
            16 ->
                {
                    (target as MFMembershipActivity).runOnUiThread(
                        ApiResultTask(
                            this,
                            e,
                            request,
                            12
                        )
                    )
                }

            else ->
                {
                    (target as MFAgreementsListActivity).isLoading = false
                    (target as MFAgreementsListActivity).runOnUiThread(
                        ApiResultTask(
                            this,
                            e,
                            request,
                            19
                        )
                    )
                }
        }
    }

    override fun deliverResult(request: BaseRequest?, result: Any?) {
        when (kind) {
            6 ->
                run {
                    val booking = result as Module
                    (target as ModuleLoaderActivity).runOnUiThread(ActionRunnable(17, this, booking))
                }

            else ->
                {
                    val res = result as SlotResponse

                    (target as SlotListFragment).let {
                        // If it.activity returns null, the result is dropped.
                        if (null != it.activity) {
                            it.activity?.runOnUiThread(ResultTask(this, res, request, 1))
                        }
                    }
                }
        }
    }

    override fun deliverState(request: BaseRequest?, e: ApiException?) {
        when (kind) {
            6 ->
                run {
                    (target as ModuleLoaderActivity).runOnUiThread(
                        ActionRunnable(
                            18,
                            this,
                            e
                        )
                    )
                }

            else ->
                {
                    (target as SlotListFragment).let {
                        if (null != it.activity) {
                            it.activity?.runOnUiThread(ResultTask(this, e, request, 2))
                        }
                    }
                }
        }
    }

    override fun onMessage(msg: FlashMessage?) {
        when (kind) {
            4 ->
                (target as ApiResultTask).let { a: ApiResultTask ->
                    run {
                        (a.target as AccountCallback).let { frag: AccountCallback ->
                            run {
                                val isVisible = true
                                frag.host.progressView.setVisible(isVisible)
                                frag.host.reloadData()
                            }
                        }
                    }
                }

            22 ->
                (target as ApiResultTask).let { a: ApiResultTask ->
                    run {
                        (a.target as DispatchHandler).let { frag: DispatchHandler ->
                            (frag.target as MFAgreementsListActivity).refreshLayout.isRefreshing = true
                            (frag.target as MFAgreementsListActivity).loadAgreements(false)
                            (frag.target as MFAgreementsListActivity).let {
                                it.loader.setLoading(true)
                            }
                        }
                    }
                }

            3 ->
                (target as ActionRunnable).let { a: ActionRunnable ->
                    run {
                        (a.payload as AccountCallback).let { frag: AccountCallback ->
                            run {
                                val isVisible = true
                                frag.host.progressView.setVisible(isVisible)
                                frag.host.reloadData()
                            }
                        }
                    }
                }

            2 ->
                (target as ActionRunnable).let { a: ActionRunnable ->
                    run {
                        (a.payload as ResultListener).let { listener: ResultListener ->
                            run {
                                val isVisible = true
                                listener.host.progressView.setVisible(isVisible)
                                listener.host.reloadData()
                            }
                        }
                    }
                }

            5 ->
                ((target as ActionRunnable).payload as ModuleLoadCallback).owner.retryLoading()

            else ->
                {
                    val ylFrag: SlotPickerHost =
                        (target as ResultTask).request as SlotPickerHost
                    val ylFrag2: SingleDaySlotPickerActivity = ylFrag.activity
                    val mModule: Module? = ylFrag2.module
                    val mSite: Site? = ylFrag2.slotState.site
                    val loginIntent: Intent =
                        Intent(ylFrag2, GSLoginActivity::class.java)
                    loginIntent.putExtra(
                        "Module_PARCEL_KEY",
                        ParcelWrapper.wrap(Module::class.java, mModule)
                    )
                    loginIntent.putExtra("SITE_PARCEL_KEY", mSite)
                    // The login result returns to the activity under request code 111.
                    ylFrag2.startActivityForResult(loginIntent, 111)
                }
        }
    }

    override fun setInstallResult(resultCode: Int, additionalCode: Any?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error: Throwable? = additionalCode as Throwable?
        }

        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Fits the image into a 16:9 bitmap the same width as the source, keeping the vertical middle.
     * A null source passes null through to the loader.
     */
    override fun setCroppedBitmap(sourceBitmap: Bitmap?) {
        var croppedBitmap: Bitmap? = null
        if (sourceBitmap != null) {
            val sourceWidth: Int = sourceBitmap.width
            val sourceHeight: Int = sourceBitmap.height
            // Height is rounded to the nearest pixel: a width of 1600 gives (14400/16 + 0.5) =
            // 900.
            val croppedHeight: Int =
                (9.0f * sourceWidth.toFloat() / 16.0f + 0.5f).toInt()

            // This is the vertical offset of the destination rectangle. A 1600x1200 source gives
            // (900-1200)/2 = -150, so 150 rows are cut from both the top and the bottom. A shorter
            // source such as 1600x800 gives +50, which leaves empty bands above and below.
            val sourceCenter: Float =
                ((croppedHeight - sourceHeight) / 2f)
            // The whole source is drawn unscaled, at its own width and height, shifted by that
            // offset. The canvas clips whatever falls outside.
            val src: RectF = RectF(
                0f,
                sourceCenter,
                sourceWidth.toFloat(),
                sourceCenter + sourceHeight
            )
            // Some bitmaps report no config, so ARGB_8888 is used for them.
            val croppedConfig: Bitmap.Config = sourceBitmap.config ?: Bitmap.Config.ARGB_8888
            croppedBitmap = Bitmap.createBitmap(sourceWidth, croppedHeight, croppedConfig)
            val canvas: Canvas = Canvas(croppedBitmap)
            canvas.drawBitmap(sourceBitmap, null, src, null)
        }

        (target as BitmapLoader).onBitmapLoaded(0, croppedBitmap)
    }

    /**
     * The collapsed button is square, with the same size on both sides.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return (target as ExtendedFloatingActionButton?)!!.run {
            ViewGroup.LayoutParams(collapsedSize, collapsedSize)
        }
    }

    /**
     * Corrects `received` in place and returns how many symbols it changed; 0 means every syndrome
     * was zero and nothing was touched. `twoS` is the number of error-correction symbols, and
     * coefficients are ordered from highest degree to lowest. An uncorrectable word ends in
     * DecodingException.
     */
    @Throws(DecodingException::class)
    fun correctErrors(twoS: Int, received: IntArray): Int {
        var coefficients: IntArray = received
        val field = target as GaloisField
        val numECCodewords: Int = twoS

        val cwrLen: Int = received.size
        // An empty word has no polynomial to evaluate, so it is rejected before any syndrome work.
        if (cwrLen == 0) throw IllegalArgumentException()

        // Leading zero coefficients are dropped before evaluating the syndromes
        if (cwrLen > 1 && received[0] == 0) {
            // Stripping only changes the array used for evaluation. Error positions below are
            // still measured against the full `received` length, so dropped leading zeros cannot
            // shift a correction.
            var firstNonZero: Int = 1
            while (firstNonZero < cwrLen && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == cwrLen) {
                // An all-zero word collapses to the single coefficient 0, so every syndrome comes
                // out zero.
                coefficients = intArrayOf(0)
            } else {
                var stripped: IntArray = IntArray(cwrLen - firstNonZero)
                System.arraycopy(received, firstNonZero, stripped, 0, stripped.size)
                coefficients = stripped
            }
        }

        val syndromeCoefficients: IntArray = IntArray(numECCodewords)
        var noError: Boolean = true
        for (i: Int in 0 until numECCodewords) {
            var eval: Int
            val fcr: Int = field.generatorBase
            // Syndrome i is the word evaluated at expTable[generatorBase + i]. With generatorBase
            // 1 and twoS 4, for example, the points are the table entries at 1, 2, 3 and 4.
            val primitive: Int = field.expTable[fcr + i]
            // Evaluating at 0 leaves only the constant term, which is the last coefficient because
            // the highest degree comes first.
            if (primitive == 0) {
                eval = coefficients[coefficients.size - 1]
            } else if (primitive == 1) {
                eval = 0
                for (coefficient: Int in coefficients) {
                    eval = eval xor coefficient
                }
            } else {
                // Horner's rule from the highest-degree coefficient: multiply the running value by
                // the point, then add the next coefficient with XOR.
                eval = coefficients[0]
                val size: Int = coefficients.size
                for (j: Int in 1 until size) {
                    eval = field.multiply(primitive, eval) xor coefficients[j]
                }
            }

            // Syndromes are stored in reverse so that index 0 holds the highest-degree term, the
            // same order FieldPolynomial expects.
            syndromeCoefficients[numECCodewords - 1 - i] = eval
            if (eval != 0) {
                noError = false
            }
        }
        if (noError) {
            return 0
        }
        val syndrome: FieldPolynomial = FieldPolynomial(field, syndromeCoefficients)
        val sigmaOmega: Array<FieldPolynomial> =
            runEuclideanAlgorithm(field.buildMonomial(numECCodewords, 1), syndrome, numECCodewords)
        val sigma: FieldPolynomial = sigmaOmega[0]
        val omega: FieldPolynomial = sigmaOmega[1]

        // Locations are field elements and magnitudes are computed for them in the same order, so
        // errorMagnitudes[i] belongs to errorLocations[i].
        val errorLocations: IntArray = findErrorLocations(sigma)
        val errorMagnitudes: IntArray = findErrorMagnitudes(omega, errorLocations)
        for (i: Int in errorLocations.indices) {
            val location: Int = errorLocations[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // A location of the form field element raised to k marks the degree-k term. Because
            // the highest degree comes first, that term sits at index size-1-k: with 10 symbols
            // and k = 3 the fix lands at index 6.
            val position: Int = received.size - 1 - field.logTable[location]
            // A location of degree size or more points before the start of the word, so the word
            // cannot be corrected.
            if (position < 0) {
                throw DecodingException("Bad error location")
            }
            // Field addition is XOR, so XOR-ing the magnitude cancels the error.
            received[position] = received[position] xor errorMagnitudes[i]
        }
        return errorLocations.size
    }

    /**
     * Extended Euclid on a (here x^R) and the syndrome. It stops once the remainder's degree falls
     * below R/2, and returns the locator sigma and the evaluator omega, both scaled so that
     * sigma(0) = 1.
     */
    @Throws(DecodingException::class)
    private fun runEuclideanAlgorithm(
        a: FieldPolynomial,
        b: FieldPolynomial,
        R: Int
    ): Array<FieldPolynomial> {
        var a: FieldPolynomial = a
        var b: FieldPolynomial = b
        // The larger-degree polynomial has to be the dividend, so the two inputs are swapped when
        // needed.
        if (a.getDegree() < b.getDegree()) {
            val temp: FieldPolynomial = a
            a = b
            b = temp
        }

        val field: GaloisField = target as GaloisField
        var rLast: FieldPolynomial = a
        var r: FieldPolynomial = b
        var tLast: FieldPolynomial = field.zero
        var t: FieldPolynomial = field.one

        // Looping continues while 2*deg(r) >= R. With R = 4 it stops as soon as r has degree 1 or
        // less.
        while (2 * r.getDegree() >= R) {
            val rLastLast: FieldPolynomial = rLast
            val tLastLast: FieldPolynomial = tLast
            rLast = r
            tLast = t

            // A zero divisor means the syndrome cannot be reduced, so the word is rejected.
            if (rLast.isZero()) {
                throw DecodingException("r_{i-1} was zero")
            }
            r = rLastLast
            var q: FieldPolynomial = field.zero
            val denominatorLeadingTerm: Int = rLast.getCoefficient(rLast.getDegree())
            val dltInverse: Int = field.inverse(denominatorLeadingTerm)
            // This is polynomial long division of rLastLast by rLast: each step removes r's
            // leading term and adds the matching monomial to the quotient q.
            while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                val degreeDiff: Int = r.getDegree() - rLast.getDegree()
                val scale: Int = field.multiply(r.getCoefficient(r.getDegree()), dltInverse)
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale))
            }

            // In a characteristic-2 field, subtraction is the same as addition, so this gives t_i
            // = q*t_(i-1) + t_(i-2).
            t = q.multiply(tLast).addOrSubtract(tLastLast)

            // After division the remainder must have a lower degree than the divisor. Anything
            // else is a state the algorithm cannot continue from.
            if (r.getDegree() >= rLast.getDegree()) {
                throw IllegalStateException(
                    "Division algorithm failed to reduce polynomial? r: " + r +
                        ", rLast: " + rLast
                )
            }
        }

        // A locator with a zero constant term cannot be normalised, and roots of 0 would have no
        // inverse.
        val sigmaTildeAtZero: Int = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw DecodingException("sigmaTilde(0) was zero")
        }

        // Both polynomials are scaled by the same factor, so omega/sigma keeps its value while
        // sigma(0) becomes 1.
        val inverse: Int = field.inverse(sigmaTildeAtZero)
        val sigma: FieldPolynomial = t.multiplyByScalar(inverse)
        val omega: FieldPolynomial = r.multiplyByScalar(inverse)
        return arrayOf<FieldPolynomial>(sigma, omega)
    }

    /**
     * Returns the error locations as inverses of the locator's roots. The count must equal the
     * locator's degree.
     */
    private fun findErrorLocations(errorLocator: FieldPolynomial): IntArray {
        val numErrors: Int = errorLocator.getDegree()
        // Since sigma(0) is 1, a degree-1 locator is 1 + c*x. Its root is 1/c, so the location is
        // c itself and no search is needed.
        if (numErrors == 1) {
            return intArrayOf(errorLocator.getCoefficient(1))
        }

        val result: IntArray = IntArray(numErrors)
        var e: Int = 0
        var i: Int = 1
        // Tries every nonzero field element and stops early once `numErrors` roots have been
        // found.
        while (i < (target as GaloisField).size && e < numErrors) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = (target as GaloisField).inverse(i)
                e++
            }
            i++
        }
        // Too few roots means more errors than the code can fix.
        if (e != numErrors) {
            throw DecodingException("Error locator degree does not match number of roots")
        }
        return result
    }

    /**
     * Forney's method. Each magnitude is omega(Xi^-1) divided by the product of (1 + Xj*Xi^-1)
     * over all j other than i.
     */
    private fun findErrorMagnitudes(
        errorEvaluator: FieldPolynomial,
        errorLocations: IntArray
    ): IntArray {
        val s: Int = errorLocations.size
        val result: IntArray = IntArray(s)
        for (i: Int in 0..<s) {
            val xiInverse: Int = (target as GaloisField).inverse(errorLocations[i])
            var denominator: Int = 1
            for (j: Int in 0..<s) {
                if (i != j) {
                    val term: Int = (target as GaloisField).multiply(errorLocations[j], xiInverse)
                    // Adding 1 in a binary field flips the low bit, so this is term XOR 1. For
                    // example, 6 becomes 7 and 7 becomes 6.
                    val termPlus1: Int = if ((term and 1) == 0) term or 1 else term and 1.inv()
                    denominator = (target as GaloisField).multiply(denominator, termPlus1)
                }
            }

            result[i] = (target as GaloisField).multiply(
                errorEvaluator.evaluateAt(xiInverse),
                (target as GaloisField).inverse(denominator)
            )
            // When syndromes start at a nonzero generator base, the magnitude needs one more
            // factor of Xi^-1.
            if ((target as GaloisField).generatorBase != 0) {
                result[i] = (target as GaloisField).multiply(result[i], xiInverse)
            }
        }
        return result
    }

    /**
     * Only the pending controller or the selected controller changes state; calls from any other
     * controller are ignored.
     */
    fun updateSession(type: DynamicRouteController?, state: RouteDescriptor?, tracks: Collection<*>?) {
        val mSocket: RouterState = target as RouterState
        // A descriptor from the pending controller turns the pending route into a group route and
        // starts the transfer to it.
        if (type === mSocket.pendingController && state != null) {
            val chatMessage: ProviderEntry = mSocket.pendingRoute.provider
            val socketMessage: String = state.getId()
            val map: String = mSocket.assignUniqueId(chatMessage, socketMessage)
            val context: RouteEntry = GroupRouteEntry(chatMessage, socketMessage, map)
            context.updateDescriptor(state)
            if (mSocket.selectedRoute !== context) {
                val sessionEndReason: DynamicRouteController? = mSocket.pendingController
                val sessionContext: RouteEntry? = mSocket.pendingRoute

                val previousSession: TransferNotifier? = mSocket.transferNotifier
                if (previousSession != null) {
                    val event: RouteController? = previousSession.controller
                    // A transfer that has neither finished nor been cancelled is cancelled first.
                    // Its controller is unselected and released before the replacement starts.
                    if (!previousSession.finished && !previousSession.canceled) {
                        previousSession.canceled = true
                        event?.onUnselect(0)
                        event?.onRelease()
                    }
                    mSocket.transferNotifier = null
                }
                mSocket.transferNotifier =
                    TransferNotifier(
                        mSocket,
                        context,
                        sessionEndReason,
                        3,
                        true,
                        sessionContext,
                        tracks
                    )
                mSocket.transferNotifier!!.start()
                // Pending state is cleared only after the new transfer has started.
                mSocket.pendingRoute = null
                mSocket.pendingController = null
                return
            }
        } else if (type === mSocket.selectedController) {
            state?.let { mSocket.updateRoute(mSocket.selectedRoute, it) }

            (mSocket.selectedRoute as? GroupRouteEntry)?.updateMembers(tracks)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // Once the interceptor is disposed, responses are dropped and the chain callback is never
        // called.
        if (((target as ApiResultTask).target as NetworkInterceptor).disposed) {
            // ignore
            return
        }

        ((target as ApiResultTask).payload as ChainCallback).onResponse(
            android.support.v4.media.session.q_2(
                response, null,
                null
            )
        )
        ((target as ApiResultTask).payload as ChainCallback).onCompleted()
    }

    /**
     * Playback position in milliseconds, measured from the start of the current section. It is
     * clamped to the live seekable window when there is one, and then to [0, duration]. It is 0
     * with no session, and 0 while an ad plays on a non-live stream.
     */
    fun getCurrentPosition(): Int {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession()) {
            val player: MediaClient = target as MediaClient
            if (player.isLiveStream() || !player.isPlayingAd()) {
                // For example, stream position 125000 with section start 120000 gives 5000. If the
                // duration is 3000, the final clamp returns 3000.
                val position: Long = player.getStreamPosition() - getSectionStartTime()
                val liveSeekable: Boolean = player.hasLiveSeekableRange()
                var current: Int = position.toInt()
                if (liveSeekable) {
                    val seekStart: Int = getLiveSeekStart()
                    val seekEnd: Int = getLiveSeekEnd()
                    current = Math.min(Math.max(current, seekStart), seekEnd)
                }
                val duration: Int = getStreamDuration()
                return Math.min(Math.max(current, 0), duration)
            }
        }
        return 0
    }

    override fun toString(): String {
        when (kind) {
            8 -> {
                return ("ProviderMetadata{ componentName="
                    + (target as ComponentName).flattenToShortString() + " }")
            }

            else -> return super.toString()
        }
    }

    /**
     * Flattens the state to [key, keyCount, valueCount, keys..., values...], saving each element
     * through the wrapped saver. Key 7 with keys [a, b] and values [x] becomes [7, 2, 1, s(a),
     * s(b), s(x)].
     */
    override fun save(controller: SaveScope, values: Any?): Any? {
        val value: KeyedListState = values as KeyedListState
        val entry: StateSaver = target as StateSaver
        return buildList {
            add(value.key)
            add(value.keys.size)
            add(value.values.size)
            val keys = value.keys
            for (index in 0 until keys.size) {
                add(entry.save(controller, keys[index]))
            }
            val entryValues = value.values
            for (index in 0 until entryValues.size) {
                add(entry.save(controller, entryValues[index]))
            }
        }
    }

    /**
     * Reads the layout written by save. The counts decide where keys end and values begin, so both
     * sides must keep the same order.
     */
    override fun restore(entry: Any?): Any? {
        val list: List<Any> = entry as List<Any>
        // The header fields are read through Number, so any numeric boxed type restores correctly.
        val key: Int = (list[0] as Number).toInt()
        val keysN: Int = (list[1] as Number).toInt()
        val valuesN: Int = (list[2] as Number).toInt()
        val entries: StateSaver = target as StateSaver
        // `i` is shared by both loops. Values continue from where the keys stopped, at index 3 +
        // keyCount.
        var i: Int = 3
        val keys: List<Any> = buildList {
            while (i < keysN + 3) {
                // Every restored element must be non-null; a null throws here.
                add(entries.restore(list[i])!!)
                i++
            }
        }
        val values: List<Any> = buildList {
            while (i < keysN + valuesN + 3) {
                add(entries.restore(list[i])!!)
                i++
            }
        }
        return KeyedListState(keys, values, key)
    }

    /**
     * Returns the section start from media metadata only for a live stream. It needs the start key
     * plus either a section duration or a live seekable range; otherwise it returns null.
     */
    fun getSectionStartTimeOrNull(): Long? {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession() && (target as MediaClient).isLiveStream()) {
            val player: MediaClient = target as MediaClient
            val currentItem: MediaInfo? = player.getMediaInfo()
            val current: MediaClient? = target as MediaClient?
            val mediaMetadata: MetadataBundle? =
                if (current != null && current.hasMediaSession()) {
                    (target as MediaClient).getMediaInfo()?.metadata
                } else {
                    null
                }

            if (currentItem != null && mediaMetadata != null) {
                val bundle: BaseBundle = mediaMetadata.bundle
                if (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA") &&
                    (
                        bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") ||
                            player.hasLiveSeekableRange()
                    )
                ) {
                    MetadataBundle.checkType(5, "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                    return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                }
            }
        }
        return null
    }

    /**
     * Fallback order for live streams: section metadata, then the live seekable start, then the
     * current stream position, in which case the relative position becomes 0. Non-live media
     * always gets 0, so positions stay absolute.
     */
    fun getSectionStartTime(): Long {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession() && (target as MediaClient).isLiveStream()) {
            val player: MediaClient = target as MediaClient

            getSectionStartTimeOrNull()?.let {
                return it
            }

            getLiveStartPosition()?.let {
                return it
            }

            return player.getStreamPosition()
        }
        return 0L
    }

    /**
     * Duration relative to the section start, never below 1.
     */
    fun getStreamDuration(): Int {
        val client: MediaClient? = target as MediaClient?
        var duration: Long = 1L
        if (client != null && client.hasMediaSession()) {
            val player: MediaClient = target as MediaClient
            if (!player.isLiveStream()) {
                // During an ad, the length comes from the current queue item's media rather than
                // from the main media.
                if (player.isPlayingAd()) {
                    val item: QueueItem? = player.getQueueItem()
                    if (item != null) {
                        val media: MediaInfo? = item.media
                        if (media != null) {
                            duration = Math.max(media.streamDuration, 1L)
                        }
                    }
                } else {
                    duration = Math.max(player.getMediaDuration(), 1L)
                }
            } else {
                // End of the current section: its start plus its duration
                var sectionEnd: Long? = null
                val current: MediaClient? = target as MediaClient?
                if (current != null && current.hasMediaSession() && (target as MediaClient).isLiveStream()) {
                    val latest: MediaClient? = target as MediaClient?
                    val metadata: MetadataBundle? =
                        if (latest != null && latest.hasMediaSession()) {
                            (target as MediaClient).getMediaInfo()?.metadata
                        } else {
                            null
                        }
                    if (metadata != null) {
                        val bundle: BaseBundle = metadata.bundle
                        if (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                            val sectionStart: Long? = getSectionStartTimeOrNull()
                            if (sectionStart != null) {
                                MetadataBundle.checkType(5, "com.google.android.gms.cast.metadata.SECTION_DURATION")
                                sectionEnd =
                                    bundle.getLong("com.google.android.gms.cast.metadata.SECTION_DURATION") + sectionStart
                            }
                        }
                    }
                }
                // A live end is tried in order: section start plus section duration, then the live
                // seekable end, then the current position. For example, start 60000 and duration
                // 30000 give an end of 90000, and 90000 - 60000 = 30000 is returned.
                duration =
                    sectionEnd ?: (getLiveEndPosition() ?: Math.max(player.getStreamPosition(), 1L))
            }
        }

        return Math.max((duration - getSectionStartTime()).toInt(), 1)
    }

    /**
     * Start of the live seekable window relative to the section start, clamped to [0, duration].
     * It is 0 unless the stream is live and seekable.
     */
    fun getLiveSeekStart(): Int {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession() &&
            (target as MediaClient).isLiveStream() &&
            (target as MediaClient).hasLiveSeekableRange()
        ) {
            val liveStart: Long? = getLiveStartPosition()
            // The live start position has to exist here; Checks.checkNotNull enforces it.
            Checks.checkNotNull(liveStart)
            val offset: Long = liveStart!! - getSectionStartTime()
            val duration: Int = getStreamDuration()
            return Math.min(Math.max(offset.toInt(), 0), duration)
        }
        return 0
    }

    /**
     * End of the seekable window relative to the section start. A live stream without a seekable
     * range gives 0, and non-live media gives the full duration.
     */
    fun getLiveSeekEnd(): Int {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession() && (target as MediaClient).isLiveStream()) {
            if (!(target as MediaClient).hasLiveSeekableRange()) {
                return 0
            }
            val liveEnd: Long? = getLiveEndPosition()
            Checks.checkNotNull(liveEnd)
            val offset: Long = liveEnd!! - getSectionStartTime()
            val duration: Int = getStreamDuration()
            return Math.min(Math.max(offset.toInt(), 0), duration)
        }
        return getStreamDuration()
    }

    /**
     * Absolute end of the live seekable window in milliseconds, or null when the stream is not
     * live and seekable or has no range.
     */
    fun getLiveEndPosition(): Long? {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession() &&
            (target as MediaClient).isLiveStream() &&
            (target as MediaClient).hasLiveSeekableRange()
        ) {
            val player: MediaClient = target as MediaClient
            val status: MediaStatus? = player.getMediaStatus()
            if (status != null && status.seekableRange != null) {
                // The status is read again from the control channel under the player's lock. If it
                // has gone null, the result is 0 rather than null.
                val liveEndPositionMs: Long = synchronized(player.lock) {
                    // Checks.checkMainThread throws off the main thread, so this method must be
                    // called from the main thread.
                    Checks.checkMainThread("Must be called from the main thread.")
                    val channel: MediaControlChannel = player.controlChannel
                    val currentStatus: MediaStatus? = channel.mediaStatus
                    var position: Long = 0L
                    if (currentStatus != null) {
                        val range: SeekableRange? = currentStatus.seekableRange
                        if (range != null) {
                            val end: Long = range.end
                            // An unfinished window grows in real time, so its end is projected
                            // forward at rate 1.0. Once the live stream is done, the reported end
                            // is used as is.
                            position = if (!range.liveDone) channel.estimatePosition(1.0, end, -1L) else end
                        }
                    }
                    position
                }
                return liveEndPositionMs
            }
        }
        return null
    }

    fun getLiveStartPosition(): Long? {
        val client: MediaClient? = target as MediaClient?
        if (client != null && client.hasMediaSession() &&
            (target as MediaClient).isLiveStream() &&
            (target as MediaClient).hasLiveSeekableRange()
        ) {
            val player: MediaClient = target as MediaClient
            val status: MediaStatus? = player.getMediaStatus()
            if (status != null && status.seekableRange != null) {
                val liveStartPositionMs: Long = synchronized(player.lock) {
                    Checks.checkMainThread("Must be called from the main thread.")
                    val channel: MediaControlChannel = player.controlChannel
                    val currentStatus: MediaStatus? = channel.mediaStatus
                    var position: Long = 0L
                    if (currentStatus != null) {
                        val range: SeekableRange? = currentStatus.seekableRange
                        if (range != null) {
                            position = range.start
                            // A moving window's start advances over time, so it is projected
                            // forward the same way.
                            if (range.movingWindow) {
                                position = channel.estimatePosition(1.0, position, -1L)
                            }
                            // Once the stream is done, the start can never pass the end.
                            if (range.liveDone) {
                                position = Math.min(position, range.end)
                            }
                        }
                    }
                    position
                }
                return liveStartPositionMs
            }
        }
        return null
    }

    override fun getCollapsedWidth(): Int {
        return (target as ExtendedFloatingActionButton?)!!.collapsedSize
    }

    override fun getCollapsedHeight(): Int {
        return (target as ExtendedFloatingActionButton?)!!.collapsedSize
    }

    override fun getCollapsedPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton?)!!.collapsedPadding
    }

    override fun applyTypeface(typeface: Typeface?) {
        (target as TextHelper).let { box: TextHelper ->
            if (box.updateTypeface(typeface)) {
                // Layout is recalculated only when the typeface actually changed.
                box.recalculate(false)
            }
        }
    }

    /**
     * Kind 24 iterates an Iterable; every other kind iterates the characters of a CharSequence.
     */
    override fun sourceIterator(): Iterator<Any?> {
        return when (kind) {
            24 -> {
                (target as Iterable<*>).iterator()
            }

            else -> {
                (target as CharSequence).iterator()
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        if (((target as ApiResultTask).target as NetworkInterceptor).disposed) {
            // ignore
            return
        }

        // The failure is logged before the IOException is wrapped in NetworkCallException and
        // passed on.
        val task: ApiResultTask = target as ApiResultTask
        val logger: LogSink = (task.target as NetworkInterceptor).logger
        ((task.request as ChainRequest).operation as GraphOperation).name().name()
        logger.logError()
        ((target as ApiResultTask).payload as ChainCallback).onFailure(
            NetworkCallException(
                "Failed to execute http call",
                e
            )
        )
    }

    override fun advanceToNextPage(pager: View?): Boolean {
        val viewPager: ViewPager2 = pager as ViewPager2
        val holder: PagerAccessibilityProvider = target as PagerAccessibilityProvider
        val page = viewPager.currentItem + 1
        val pager2: ViewPager2 = holder.viewPager as ViewPager2
        if (pager2.isUserInputEnabled) {
            pager2.setCurrentItem(page, true)
        }
        // Returns true even when the pager does not move.
        return true
    }
}
