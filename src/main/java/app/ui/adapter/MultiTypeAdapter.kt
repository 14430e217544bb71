package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.view.MenuItem
import androidx.compose.runtime.q2_2
import androidx.fragment.app.FragmentManager
import account.ActionRunnable
import account.RefreshAction
import account.ReloadAction
import account.StyledAttributes
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.dispatch2.DispatchAdapter
import app.dispatch2.PlaneSource
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import com.albelix.utils.BaseFragment
import binder.RemoteProxy
import cache.CacheRecord
import cast.CallbackStub
import cast.CastApi
import cast.CastClientImpl
import cast.CastService
import client.GmsClientBase
import com.google.android.gms.internal.cast.d0_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.membership.MFMembershipActivity
import com.albelix.mfClass.MfActionRunnable
import com.albelix.module.BradaLorModule
import com.albelix.myfitapplib.gs.GSActivityPayment
import com.albelix.odysseyhealthclubs.R
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventBuilder
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.v2.sessions.repository.MultiHolder
import com.albelix.videoPlayer.CallbackRunnable
import compat.CompatDelegate
import compat.DrawerToggleDelegate
import errors.JsonFormatException
import events.ScreenRef
import font.FontCallback
import geometry.Vector4
import handler.DelegateHolder
import json.ItemReader
import json.JsonSourceReader
import json.JsonToken
import launch.LaunchCallback
import loading.LoadingCallback
import math.Matrix
import menu.MenuCallback
import menu.MenuModel
import payment.EventSource
import payment.PaymentResponse
import screens.ListScreen
import shop.TabFragments
import store.CacheOperation
import tasks.ClientCall
import tasks.TaskResult
import tasks.TaskSource
import text.TextHelper
import app.bradalor.ui.PlayListFragment
import app.bradalor.ui.PlaylistListFragment
import app.bradalor.ui.BradaLorFilterFragment
import app.bradalor.ui.BradaLorTabFragment
import java.math.BigDecimal
import java.util.UUID

/**
 * Multi-purpose callback: [kind] selects the behaviour and [target] holds the object it acts on.
 */
class MultiTypeAdapter private constructor(
    @JvmField public val kind: Int,
    @JvmField public var target: Any?,
) : ClientCall,
    RequestCallbacks,
    com.apollographql.apollo.api.internal.c_2<Any?, Any?>,
    FlashMessageListener,
    RequestContext,
    LoadingCallback,
    DrawerToggleDelegate,
    FontCallback,
    PlaneSource,
    MenuCallback,
    LaunchCallback,
    Grouping<Any?, Any?> {
    /**
     * Stores names as target under kind 23; accept casts target back to Array<String>.
     */
    public constructor(client: CastApi, names: Array<String>) : this(23, names)

    public constructor(obj: Any?, id: Int) : this(id, obj)

    /**
     * Only id 25 fills target, with six planes; updatePlanes needs an instance built this way.
     */
    public constructor(id: Int) : this(id, null) {
        when (id) {
            25 -> {
                target =
                    arrayOfNulls<DispatchAdapter>(6)
                for (i in 0 until 6) {
                    val plane: DispatchAdapter = DispatchAdapter(19, false)
                    // Each plane gets its own Vector4 so the six planes never share storage.
                    plane.instance = Vector4()
                    (target as Array<DispatchAdapter?>)[i] = plane
                }
            }
        }
    }

    override fun accept(t: Any?, u: Any?) {
        val client: GmsClientBase = t as CastClientImpl
        val callback: TaskSource = u as TaskSource
        val callbackWrapper: CallbackStub = CallbackStub(1, callback)
        val context: Context = client.context
        val apiOptions: com.google.android.gms.common.api.h_2 =
            com.google.android.gms.common.api.h_2(-1, -1, 0, true)
        val service: RemoteProxy = client.getService() as CastService
        val apiOptionsWrapper: com.google.android.gms.common.api.g_2 =
            com.google.android.gms.common.api.g_2(apiOptions)
        val names: Array<String> = target as Array<String>
        // The parcel is written in the order the remote side reads it: callback, names, options.
        // Reordering changes what the receiver decodes.
        val parcel: Parcel = service.obtainData()
        d0_2.d(parcel, callbackWrapper)
        parcel.writeStringArray(names)
        d0_2.c(parcel, apiOptionsWrapper)
        // Transaction code 6 must match the method expected by the remote service.
        service.transact(parcel, 6)
    }

    /**
     * Builds new records with the same keys, copied field maps and the mutation id of the target
     * operation. An empty collection gives an empty list.
     */
    override fun apply_2(o1: Any?): Any? {
        val collection: Collection<*> = o1 as Collection<*>
        val list: ArrayList<CacheRecord> = ArrayList<CacheRecord>(collection.size)
        for (record in collection as Collection<CacheRecord>) {
            val key: String = record.key
            val fields = record.fields
            // A LinkedHashMap copy keeps field order, and changes to it do not reach the source
            // record.
            val fieldsCopy = LinkedHashMap(fields)
            val mutationId: UUID? = (target as CacheOperation).mutationId as UUID?
            list.add(CacheRecord(key, fieldsCopy, mutationId))
        }
        return list
    }

    override fun applyTypeface(tf: Typeface?) {
        (target as TextHelper).apply {
            // Layout is recalculated only when setTypeface reports a change.
            if (setTypeface(tf)) {
                recalculate(false)
            }
        }
    }

    override fun dismissLoading() {
        (target as MFAgreementsListActivity).loadAgreements(
            false
        )
    }

    override fun getContext(): Context? {
        return (target as CompatDelegate).getThemedContext()
    }

    override fun getHomeIndicator(): Drawable? {
        val attributes: StyledAttributes =
            StyledAttributes.obtain(
                (target as CompatDelegate).getThemedContext(),
                null,
                intArrayOf(R.attr.homeAsUpIndicator)
            )
        // The drawable is taken before recycle() releases the attributes.
        val drawable: Drawable? = attributes.getDrawable(0)
        attributes.recycle()
        return drawable
    }

    /**
     * With b true nothing is checked. With b false the next token must not be NULL, otherwise this
     * throws.
     */
    public fun ensureNonNull(b: Boolean) {
        if (!b) {
            if ((target as JsonSourceReader).peek() !== JsonToken.NULL) return
            throw NullPointerException(
                "corrupted response reader, expected non null value",
            )
        }
    }

    override fun onMessage(message: FlashMessage?) {
        // Kind selects which payload type is read from target and whether the screen reloads or
        // refreshes. Casts fail if target does not match the kind.
        when (kind) {
            5 -> {
                val action: ReloadAction = (target as CallbackRunnable).payload as ReloadAction
                action.screen.loader.setVisible(true)
                action.screen.reload()
            }

            6 -> {
                val action: ReloadAction = (target as DelegateHolder).delegate as ReloadAction
                action.screen.loader.setVisible(true)
                action.screen.reload()
            }

            7 -> {
                val action: RefreshAction = (target as DelegateHolder).delegate as RefreshAction
                action.screen.loader.setVisible(true)
                action.screen.refresh()
            }

            8 -> {
                val action: RefreshAction = (target as ActionRunnable).payload as RefreshAction
                action.screen.loader.setVisible(true)
                action.screen.refresh()
            }

            9 -> {
                val ref: ScreenRef = (target as ActionRunnable).payload as ScreenRef
                (ref.screen as ListScreen).loader.setVisible(true)
                (ref.screen as ListScreen).reload()
            }

            19 -> {
                val ref: ScreenRef = (target as DelegateHolder).delegate as ScreenRef
                // Exceptions from loading are discarded so the message handler always returns
                // normally.
                try {
                    (ref.screen as MFMembershipActivity).loader.setVisible(true)
                    (ref.screen as MFMembershipActivity).loadMembership()
                } catch (e: Exception) {
                }
                (ref.screen as MFMembershipActivity).loader.setVisible(true)
            }

            else -> {
                val ref: ScreenRef = (target as DelegateHolder).delegate as ScreenRef
                try {
                    (ref.screen as MFAgreementsListActivity).loader.setVisible(false)
                    (ref.screen as MFAgreementsListActivity).loadAgreements(false)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun handleEvent(
        request: ApiRequest?,
        source: Any?
    ) {
        // The activity is touched only from its UI thread, whatever thread delivered the callback.
        val runnable: Runnable =
            CallbackRunnable(23, this, request)
        (target as TrainerLoginActivity).runOnUiThread(runnable)
    }

    override fun handleResult(
        request: ApiRequest?,
        source: ApiException?
    ) {
        val runnable: Runnable =
            MfActionRunnable(
                this,
                source,
                request,
                29,
                false
            )
        (target as TrainerLoginActivity).runOnUiThread(runnable)
    }

    override fun sourceIterator(): Iterator<Any?> {
        // Kind 28 wraps an Array; every other kind expects target to be a p_2 sequence.
        return when (kind) {
            28 ->
                (target as Array<*>).iterator()

            else ->
                (target as Sequence<*>).iterator()
        }
    }

    override fun onDetached(menuModel: MenuModel?) {
    }

    override fun onLaunchApplication(task: TaskResult?) {
        CastController.logResult(
            (target as CastSessionHolder).controller as CastController,
            "launchApplication",
            task
        )
    }

    override fun onNavigationItemSelected(menuModel: MenuModel?, item: MenuItem): Boolean {
        // With no listener set, nothing changes and the selection is still reported as not
        // handled.
        val listener = (target as BottomNavigationView).p
        if (listener != null) {
            val tabs: TabFragments = listener as TabFragments
            var fragment: BaseFragment = tabs.homeFragment as PlayListFragment
            val history: PlaylistListFragment = tabs.historyFragment as PlaylistListFragment
            val tabFragment: BradaLorTabFragment = tabs.tabsFragment as BradaLorTabFragment
            // These flags are recomputed on every selection, so module settings are picked up each
            // time a tab is chosen.
            history.completedWorkoutsEnabled = tabFragment.showCompletedWorkouts &&
                (tabFragment.getModule() as BradaLorModule).isCompletedWorkoutsEnabled
            history.favouritesEnabled = tabFragment.showFavourites &&
                (tabFragment.getModule() as BradaLorModule).isFavouritesEnabled
            history.recentlyViewedEnabled = tabFragment.showRecentlyViewed &&
                (tabFragment.getModule() as BradaLorModule).isRecentlyViewedEnabled
            // Items other than filter and history fall back to the home fragment.
            when (item.itemId) {
                R.id.action_filter -> fragment = tabs.filterFragment as BradaLorFilterFragment
                R.id.action_history -> fragment = history
                else -> {}
            }
            val fragmentManager: FragmentManager = tabs.fragmentManager as FragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.rlContainer, fragment, null)
            transaction.commit()
        }
        // Returns false in every case, including after a fragment swap.
        return false
    }

    override fun onPageChanged(position: Int) {
        val cxt: CompatDelegate = target as CompatDelegate
        // ensureSubDecor runs before actionBar is read. If actionBar is still null, the
        // description is skipped.
        cxt.ensureSubDecor()
        cxt.actionBar?.setHomeActionContentDescription(position)
    }

    override fun onPaymentUpdate(
        request: BaseRequest?,
        source: Any?
    ) {
        val event: PaymentResponse? = source as PaymentResponse?
        val runnable: Runnable =
            ActionRunnable(22, this, request)
        (target as GSActivityPayment).runOnUiThread(runnable)
    }

    override fun onTokenFailure(
        request: BaseRequest?,
        source: ApiException?
    ) {
        val gs: GSActivityPayment =
            (target as GSActivityPayment)
        // The failure flag is set before the views refresh and the message is shown.
        gs.tokenFailed = true
        gs.dismissProgress()
        gs.loader.setVisible(true)
        gs.refreshViews()
        gs.showMessage(gs.errorMessage)
        val builder: EventBuilder =
            gs.createEvent(request as EventSource?)
        q2_2.u(
            AnalyticsEvent.GS_TOKEN_FAILURE,
            builder,
            "eventType",
            "sourceId",
            null
        )
        // The error is attached before finish() and send(), so the sent event carries it.
        builder.setError(source)
        builder.finish()
        builder.send()
    }

    /**
     * Reads one JSON array, calling v for each element. An empty array gives an empty list without
     * touching v, but v must be non-null for any element.
     */
    public fun readArray(
        b: Boolean,
        v: ItemReader?
    ): ArrayList<Any?>? {
        ensureNonNull(b)
        val r: JsonSourceReader = target as JsonSourceReader
        val indices: IntArray = r.pathIndices
        if (r.peek() === JsonToken.NULL) {
            r.nextNull()
            return null
        }
        val list: ArrayList<Any?> = ArrayList<Any?>()
        var i: Int = r.peeked
        if (i == 0) {
            i = r.doPeek()
        }
        if (i == 3) {
            // Opens a new scope whose index starts at 0. Elements advance that index, not the
            // parent's.
            r.push(1)
            indices[r.stackSize - 1] = 0
            r.peeked = 0
            while (r.hasNext()) {
                list.add(v!!.read(this))
            }
            i = r.peeked
            if (i == 0) {
                i = r.doPeek()
            }
            if (i == 4) {
                // Popping the scope and then bumping the parent index counts the whole array as
                // one value. Example: a top-level [1,2] leaves stackSize at 1 and indices[0]
                // increased by 1.
                r.stackSize--
                indices[r.stackSize - 1]++
                r.peeked = 0
                return list
            } else {
                throw JsonFormatException(
                    ("Expected END_ARRAY but was " + r.peek()).toString() + " at path " + r.getPath()
                )
            }
        } else {
            throw JsonFormatException(
                ("Expected BEGIN_ARRAY but was " + r.peek()).toString() + " at path " + r.getPath()
            )
        }
    }

    /**
     * Passes false, so a NULL token in place of the array throws instead of returning null.
     */
    public fun readArrayOf(c0: MultiTypeAdapter): ArrayList<Any?>? {
        return c0.readArray(
            false,
            MultiHolder(19, this, c0, false)
        )
    }

    /**
     * If the cursor is still on BEGIN_OBJECT, the object is opened through readObject. Otherwise
     * the object must already be open; members are read until hasNext is false and the end is left
     * to the caller.
     */
    public fun readMap(): Map<String, Any?>? {
        val r: JsonSourceReader = target as JsonSourceReader
        if (r.peek() === JsonToken.BEGIN_OBJECT) {
            return readObject(this)
        }
        val result: MutableMap<String, Any?> =
            LinkedHashMap<String, Any?>()
        while (r.hasNext()) {
            val key: String = readName()
            when {
                (r.peek() === JsonToken.NULL) -> {
                    r.nextNull()
                    result.put(key, null)
                }

                (r.peek() === JsonToken.BEGIN_OBJECT) -> {
                    result.put(key, readObject(this))
                }

                (r.peek() === JsonToken.BEGIN_ARRAY) -> {
                    result.put(key, readArrayOf(this))
                }

                else -> {
                    result.put(key, readValue())
                }
            }
        }
        return result
    }

    /**
     * Reads one member name in any of the three quoting styles and records it in pathNames so
     * getPath can report it.
     */
    public fun readName(): String {
        val r: JsonSourceReader = target as JsonSourceReader
        val peeked = r.peeked
        return when (if (peeked == 0) r.doPeek() else peeked) {
            14 -> {
                val value = r.buffer
                // An unquoted name runs up to the first terminator character, or to the end of the
                // buffered input when none is found.
                val n: Long = r.source.indexOfElement(JsonSourceReader.UNQUOTED_STRING_TERMINALS)
                if (n != -1L) {
                    value.readUtf8(n)
                } else {
                    value.readUtf8()
                }
            }

            13 -> r.nextQuotedValue(JsonSourceReader.DOUBLE_QUOTE_OR_SLASH)
            12 -> r.nextQuotedValue(JsonSourceReader.SINGLE_QUOTE_OR_SLASH)
            else ->
                throw JsonFormatException(
                    ("Expected a name but was " + r.peek()).toString() + " at path " + r.getPath()
                )
        }.also {
            // The peek state is reset so the next call reads the value that follows the name.
            r.peeked = 0
            r.pathNames[r.stackSize - 1] = it
        }
    }

    /**
     * Numbers are returned as their text, so readValue can parse them without going through a
     * double.
     */
    public fun readString(): String? {
        ensureNonNull(false)
        val r: JsonSourceReader = target as JsonSourceReader
        val value = r.buffer
        if (r.peek() === JsonToken.NULL) {
            r.nextNull()
            return null
        }
        var v: String? = null
        var peeked = r.peeked
        if (peeked == 0) {
            peeked = r.doPeek()
        }
        if (peeked == 10) {
            val n: Long = r.source.indexOfElement(JsonSourceReader.UNQUOTED_STRING_TERMINALS)
            v = if (n != -1L) {
                value.readUtf8(n)
            } else {
                value.readUtf8()
            }
        } else if (peeked == 9) {
            v = r.nextQuotedValue(JsonSourceReader.DOUBLE_QUOTE_OR_SLASH)
        } else if (peeked == 8) {
            v = r.nextQuotedValue(JsonSourceReader.SINGLE_QUOTE_OR_SLASH)
        } else if (peeked == 11) {
            // nothing is read for this token
        } else if (peeked == 15) {
            v = r.peekedLong.toString()
        } else if (peeked == 16) {
            v = value.readUtf8(r.peekedNumberLength.toLong())
        } else {
            throw JsonFormatException(
                ("Expected a string but was " + r.peek()).toString() + " at path " + r.getPath()
            )
        }
        r.peeked = 0
        // Consuming a value advances the index of the current scope for path reporting.
        r.pathIndices[r.stackSize - 1]++
        return v
    }

    public fun readValue(): Any? {
        val r: JsonSourceReader = target as JsonSourceReader
        if (r.peek() === JsonToken.NULL) {
            r.nextNull()
            return null
        }
        // Booleans are returned as Boolean; any other non-null token is returned as a String, or
        // as a BigDecimal when it is a number.
        if (r.peek() === JsonToken.BOOLEAN) {
            ensureNonNull(false)
            if (r.peek() === JsonToken.NULL) {
                r.nextNull()
                return null
            }
            val indices: IntArray = r.pathIndices
            val peeked = r.peeked
            return when (if (peeked == 0) r.doPeek() else peeked) {
                5 -> {
                    r.peeked = 0
                    indices[r.stackSize - 1]++
                    true
                }

                6 -> {
                    r.peeked = 0
                    indices[r.stackSize - 1]++
                    false
                }

                else ->
                    throw JsonFormatException(
                        ("Expected a boolean but was " + r.peek()).toString() + " at path " + r.getPath()
                    )
            }
        }
        val result: Any? = if (r.peek() === JsonToken.NUMBER) {
            // BigDecimal keeps the exact decimal text. For example, "0.1" stays exactly 0.1, with
            // no binary rounding.
            BigDecimal(readString()!!)
        } else {
            readString()
        }
        return result
    }

    /** Sets the six planes from sums and differences of the matrix values and normalizes them. */
    public fun updatePlanes(matrix: Matrix) {
        // Each plane is built from column 4 (fs[3], fs[7], fs[11], fs[15]) plus or minus one of
        // columns 1 to 3. Example: the identity matrix gives planes[0] = (-1, 0, 0, 1) and
        // planes[1] = (1, 0, 0, 1).
        val fs: FloatArray = matrix.getValues()
        val planes: Array<DispatchAdapter> = target as Array<DispatchAdapter>
        planes[0].set(fs[3] - fs[0], fs[7] - fs[4], fs[11] - fs[8], fs[15] - fs[12])
        planes[1].set(fs[3] + fs[0], fs[7] + fs[4], fs[11] + fs[8], fs[15] + fs[12])
        planes[2].set(fs[3] + fs[1], fs[7] + fs[5], fs[11] + fs[9], fs[15] + fs[13])
        planes[3].set(fs[3] - fs[1], fs[7] - fs[5], fs[11] - fs[9], fs[15] - fs[13])
        planes[4].set(fs[3] - fs[2], fs[7] - fs[6], fs[11] - fs[10], fs[15] - fs[14])
        planes[5].set(fs[3] + fs[2], fs[7] + fs[6], fs[11] + fs[10], fs[15] + fs[14])
        // All six planes are normalized only after every plane has been set from the same matrix
        // values.
        planes[0].normalize()
        planes[1].normalize()
        planes[2].normalize()
        planes[3].normalize()
        planes[4].normalize()
        planes[5].normalize()
    }

    public companion object {
        @JvmStatic
        public fun readObject(c0: MultiTypeAdapter): Map<String, Any?>? {
            // ensureNonNull(false) throws on a NULL token before the object is opened.
            c0.ensureNonNull(false)
            val r: JsonSourceReader = c0.target as JsonSourceReader
            if (r.peek() === JsonToken.NULL) {
                r.nextNull()
                return null
            }

            // beginObject must run first, because readMap only loops over members when the cursor
            // is not on BEGIN_OBJECT.
            r.beginObject()
            val map: Map<String, Any?>? = c0.readMap()
            r.endObject()
            return map
        }
    }
}
