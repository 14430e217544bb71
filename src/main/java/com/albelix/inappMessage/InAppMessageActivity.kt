/*
 * Shows one in-app message as a full-screen overlay above whatever activity the app's tracker
 * reports as current, with a shrunken, blurred snapshot of that activity as the background.
 * onCreate reads the message, its type and its parts JSON from the launching intent, binds the
 * layout views, and then picks a renderer by type: populateCustomData for custom and system
 * actions, an image-only path for zoom, and the unsupported-message text for anything else. Each
 * JSON part becomes a view built by one of the factory methods and appended to the content area,
 * and image and button taps go through clickOnMessageAction. That method sends the action to a
 * deep link, the dialer, an app link, a web view, an email chooser, an image preview or an error
 * dialog. Viewing, action success and action failure are reported through createEventBuilder, and
 * every event carries the same message identifier fields.
 */
package com.albelix.inappMessage

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.albelix.extend.MFRobotoTextView
import com.albelix.module.Module
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.ImagePreviewActivity
import com.albelix.personalComm.PCMessage
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.BaseActivity
import com.albelix.utils.UrlUtils
import com.albelix.views.dpToPx
import com.albelix.views.setTextAlign

import androidx.core.content.ContextCompat
import com.albelix.fonts.FontProvider
import app.inapp.InAppType
import inapp.MessagePart
import app.network.ApiException
import app.host.ParcelHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The view fields are nullable and filled by findViewById in onCreate, so every later use goes
 * through a safe call.
 */
class InAppMessageActivity : BaseActivity() {

    companion object {
        /**
         * Names of the intent extras read in onCreate, so a caller launching this activity must
         * use the same strings.
         */
        const val IN_APP_ACTION_PARCEL_KEY = "IN_APP_ACTION_PARCEL_KEY"
        const val IN_APP_MESSAGE_TYPE_PARCEL_KEY = "IN_APP_MESSAGE_TYPE_PARCEL_KEY"
        const val IN_APP_PARAMS_PARCEL_KEY = "IN_APP_PARAMS_PARCEL_KEY"

        /**
         * Sent as the campaignType property on message analytics events.
         */
        const val kInAppAlertKey: String = "IN_APP_ALERT"

        /**
         * Extra that holds the raw JSON array string of parts; onCreate reads it only for
         * CUSTOM_ACTION messages.
         */
        const val IN_APP_ACTION_MSG_PARTS = "IN_APP_ACTION_MSG_PARTS"

        private fun clickMessagePart(x: InAppMessageActivity, messagePart: MessagePart) {
            x.clickOnMessageAction(x.message, messagePart)
        }
        /**
         * Used by Button parts: it sends the part at index i with the current message, then always
         * finishes the activity, so a button tap closes the overlay once the action has been
         * dispatched.
         */
        private fun clickMessagePartAtIndexAndFinish(
            x: InAppMessageActivity,
            array: JSONArray,
            i: Int
        ) {
            x.clickOnMessageAction(x.message, array.getJSONObject(i))
            x.finish()
        }
        /**
         * Used by image parts: it passes the raw JSON part, so clickOnMessageAction reads action,
         * url and messageId straight from its keys.
         */
        private fun clickMessageObject(x: InAppMessageActivity, jObj: JSONObject) {
            x.clickOnMessageAction(x.message, jObj)
        }

        /**
         * Returns true only when every entry is an object whose "type" is one of the eight names
         * below, and an empty array returns true because the loop never runs. Expects a non-null
         * array.
         */
        fun isSupportedMessageParts(messageParts: JSONArray?): Boolean {
            try {
                for (i in 0 until messageParts!!.length()) {
                    val item = messageParts.getJSONObject(i)
                    // A missing "type" key, or an entry that is not an object, throws
                    // JSONException, and the method then returns false.
                    val type = item.getString("type")

                    // For example, the types ["Title", "Video"] pass the first entry and return
                    // false at the second.
                    if (
                        type != "Title" &&
                        type != "Text" &&
                        type != "Image" &&
                        type != "Button" &&
                        type != "General" &&
                        type != "Status" &&
                        type != "ActionButton" &&
                        type != "Badge"
                    ) return false
                }
                return true
            } catch (ex: JSONException) {

            }
            return false
        }
    }

    /**
     * Raw parts JSON, set only for CUSTOM_ACTION; other types take their parts from message.
     */
    private var messageParts: String? = null
    private var parameters: JSONObject? = null
    /**
     * Source of the parts for system and zoom messages and of every analytics identifier; while it
     * is null, sendMessageEvent sends nothing.
     */
    private var message: PCMessage? = null
    private var messageCardView: CardView? = null
    private var messageBorder: RelativeLayout? = null
    private var imgView: ImageView? = null
    private var contentArea: LinearLayout? = null
    private var closeBtn: ImageButton? = null
    /**
     * onCreate overwrites this starting value with null when the type extra is absent, and null
     * falls to the unsupported branch.
     */
    private var messageType: InAppType? = InAppType.IN_APP_UNKNOWN
    private var action: String? = null

    /**
     * Passed as pixels to most view factories; only buttonView converts it from dp, and only for
     * its bottom margin.
     */
    private val defaultTopMargin = 25
    /**
     * Pixel margin used for the sides of text views, the bottom of the last text view and the top
     * of a leading status image.
     */
    private val sideMargin = 64


    /**
     * Steps run in this order: read the intent, bind the views, blur the background, render the
     * parts, then report the view event. setContentView must come before the findViewById calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ian_app_message)

        // The message extra uses a literal key rather than one of the companion constants.
        message = ParcelHelper.unwrap<PCMessage>(intent.getParcelableExtra<Parcelable>("PCMessage_PARCEL_KEY"))

        val mTypeStr = intent.extras?.getString(IN_APP_MESSAGE_TYPE_PARCEL_KEY)
        action = intent.extras?.getString(IN_APP_ACTION_PARCEL_KEY)
        // InAppType.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant. An absent extra gives null, which reaches the else branch below.
        messageType = if (mTypeStr != null) InAppType.valueOf(mTypeStr) else null
        try {
            // If the params string is malformed, the error is logged and the parts assignment is
            // skipped. messageParts then stays null, and populateCustomData shows the unsupported
            // text.
            if (messageType == InAppType.CUSTOM_ACTION) {
                parameters =
                    JSONObject(intent.getStringExtra(IN_APP_PARAMS_PARCEL_KEY)!!)
                messageParts =
                    intent.getStringExtra(IN_APP_ACTION_MSG_PARTS)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        contentArea = findViewById(R.id.mf_message_list_item_contentArea)
        messageBorder = findViewById(R.id.message_border)
        messageCardView = findViewById(R.id.mf_message_list_item_cardView)
        imgView = findViewById(R.id.blurImage)
        closeBtn = findViewById(R.id.inapp_msg_close_button)
        closeBtn?.visibility = View.VISIBLE
        // The close button behaves like the back key, which closes the overlay.
        closeBtn?.setOnClickListener { onBackPressed() }
        if (closeBtn != null) ViewCompat.setOnApplyWindowInsetsListener(closeBtn!!) { view, insets ->
            // keep the close button clear of the status bar
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top padding changes, to the system bar height. The insets are returned
            // unconsumed so other views still receive them.
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
            insets
        }

        // snapshot of the activity underneath, used as the blurred background
        val rootView =
            App.instance!!.activityTracker.currentActivity.window.decorView
                .rootView.findViewById<View>(android.R.id.content)
        // The bitmap matches the content view's current size, so that view must already be laid
        // out when this activity is created.
        var bitmap: Bitmap? = null
        var canvas: Canvas? = null
        if (rootView != null) {
            bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap)
        }
        if (canvas != null) {
            // Draws the underlying activity's view tree into the bitmap, which captures what the
            // overlay covers.
            rootView!!.draw(canvas)
        }
        if (imgView != null) {
            // Scales to 40% before blurring, for example 1080×2340 becomes 432×936. This lowers
            // the blur cost, and the blur looks wider once the image view stretches the result
            // back up.
            val resizedBitmap =
                Bitmap.createScaledBitmap(
                    bitmap!!,
                    (bitmap.width * 0.4f).roundToInt(),
                    (bitmap.height * 0.4f).roundToInt(),
                    false
                )
            // Output target for the blur, with the same size and config as the input.
            val blurredBitmap = Bitmap.createBitmap(resizedBitmap)
            val renderScript = RenderScript.create(this)
            // U8_4 matches the four bytes per pixel of the ARGB_8888 snapshot; the intrinsic blur
            // accepts radii above 0 up to 25.
            val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            val input = Allocation.createFromBitmap(renderScript, resizedBitmap)
            val output = Allocation.createFromBitmap(renderScript, blurredBitmap)
            script.setRadius(16f)
            script.setInput(input)
            script.forEach(output)
            // The result must be copied back into the bitmap before the allocations, script and
            // RenderScript context are destroyed to release their native memory.
            output.copyTo(blurredBitmap)
            input.destroy()
            output.destroy()
            script.destroy()
            renderScript.destroy()
            imgView!!.setImageBitmap(blurredBitmap)
        }

        // Each branch fills contentArea; the CUSTOM_ACTION branch reads its parts from the intent,
        // the SYSTEM_ACTION and ZOOM_ACTION branches from the message, and the else branch shows
        // the unsupported text.
        when (messageType) {
            InAppType.CUSTOM_ACTION -> {
                populateCustomData(messageParts)
            }
            InAppType.SYSTEM_ACTION -> {
                if (message?.messageParts != null) {
                    populateCustomData(message!!.messageParts)
                } else {
                    showUnsupportedMessage()
                }
            }
            // Zoom makes the content, card and border transparent so only images show over the
            // blur. Only Image parts are drawn; other supported types are skipped silently.
            InAppType.ZOOM_ACTION -> {
                contentArea?.removeAllViews()
                contentArea?.setBackgroundColor(Color.TRANSPARENT)
                messageCardView?.setCardBackgroundColor(Color.TRANSPARENT)
                messageBorder?.setBackgroundColor(Color.TRANSPARENT)
                val mpLocal = message?.messageParts
                if (mpLocal != null && !mpLocal.isBlank()) {
                    try {
                        val messageParts = JSONArray(mpLocal)
                        val size = messageParts.length()

                        // If any part is unsupported, the whole message is replaced by the single
                        // unsupported-text view.
                        if (!isSupportedMessageParts(messageParts)) {
                            val textView = descTextView(this, true, defaultTopMargin)
                            contentArea?.addView(textView)
                            textView.setText(R.string.un_supported_mesage_parts_text)

                        } else {
                            for (index in 0 until size) {
                                val part = messageParts.getJSONObject(index)
                                // Adds messageId to the part so a tap on an image without an
                                // action can open the preview with the id it needs.
                                part.put("messageId", message!!.id)
                                val val_type = part.getString("type")


                                if (val_type == "Image") {
                                    val thumb = part.getString("thumb")

                                    // optDouble gives NaN for a missing key. The comparison below
                                    // then fails into the else branch, the sizes become NaN, and
                                    // toInt turns NaN into a zero height.
                                    val contentWidth = part.optDouble("width")
                                    val contentHeight = part.optDouble("height")

                                    // The image is fitted inside a box of 85% of the display width
                                    // by 75% of its height. On a 1080×2400 display the box is
                                    // 918×1800, with an aspect ratio of 0.51.
                                    val contentAspectRatio = contentWidth / contentHeight
                                    val contentAreaWidth =
                                        Resources.getSystem().displayMetrics.widthPixels * 0.85
                                    val contentAreaHeight = Resources.getSystem().displayMetrics.heightPixels * 0.75
                                    val contentAreaAspectRatio = contentAreaWidth / contentAreaHeight
                                    var proposedImageWidth = 0.0
                                    var proposedImageHeight = contentHeight
                                    // Example on that display: an 800×1600 image (ratio 0.5) gets
                                    // width min(918, 900) = 900 and height 1800. A 1600×900 image
                                    // (ratio 1.78) takes the else branch and gets height min(1800,
                                    // 516) = 516 and width about 918.
                                    if (contentAspectRatio <= contentAreaAspectRatio) {
                                        // Image is relatively taller than content area. Fit image to content area height.
                                        proposedImageWidth =
                                            min(contentAreaWidth, contentAreaHeight * contentAspectRatio)

                                        // A zero width gives a ratio of 0 and a proposed width of
                                        // 0. The guard then keeps the original height instead of
                                        // dividing by zero.
                                        if (contentAspectRatio != 0.0) {
                                            proposedImageHeight = proposedImageWidth / contentAspectRatio
                                        }

                                    } else {
                                        // Image is relatively shorter (or image is square and content area is landscape).
                                        // Fit image to content area width.
                                        proposedImageHeight =
                                            min(contentAreaHeight, contentAreaWidth / contentAspectRatio)
                                        proposedImageWidth = proposedImageHeight * contentAspectRatio
                                    }

                                    try {

                                        // Only the proposed height sizes the view; the view is
                                        // MATCH_PARENT wide, and CENTER_CROP trims whatever
                                        // overflows.
                                        val imageView = bannerImageView(
                                            this,
                                            true,
                                            defaultTopMargin,
                                            proposedImageWidth.toInt(),
                                            proposedImageHeight.toInt()
                                        )
                                        contentArea?.addView(imageView)

                                        imageView.setOnClickListener {
                                            clickMessageObject(
                                                this,
                                                part
                                            )
                                        }

                                        val imgURI: Uri = Uri.parse(thumb)
                                        // Glide loads the thumb asynchronously into the view, with
                                        // the request tied to this activity's lifecycle.
                                        Glide.with(this)
                                            .load(imgURI)
                                            .into(imageView)
                                    } catch (e: NullPointerException) {
                                        // no op here
                                    }
                                }
                            }
                        }
                    } catch (ex: JSONException) {

                    }
                } else {
                    showUnsupportedMessage()
                }
            }
            else -> {
                showUnsupportedMessage()
            }
        }

        // track inapp message displayed event
        sendMessageEvent(AnalyticsEvent.PC_MESSAGE_VIEWED, true)
    }

    /**
     * Builds the views for a JSON array of parts in order. isPrevItemActive and isPrevItemImage
     * decide whether a 1px divider goes before the next part and whether that divider has a top
     * margin.
     */
    fun populateCustomData(messageParts: String?) {

        contentArea?.removeAllViews()

        val leadingTopMargin = defaultTopMargin

        // A null or blank parts string shows the unsupported text and stops before any parsing.
        if (messageParts == null || messageParts.isBlank()) {
            val textView = descTextView(this, true, leadingTopMargin)
            contentArea?.addView(textView)
            textView.setText(R.string.un_supported_mesage_parts_text)
            return
        }
        try {
            // Trace for [Status, Text, Button]: the Status sets both flags, and the Text gets no
            // divider because Text never does. The Text sets active, so the Button gets a divider
            // with a 25px top margin, since the image flag was reset.
            var isPrevItemActive = false
            var isPrevItemImage = false

            val jsonParts = JSONArray(messageParts)
            val partsCount = jsonParts.length()
            // Passed only to badgeImageView.
            val isSinglePart = partsCount == 1

            if (!isSupportedMessageParts(jsonParts)) {
                val textView = descTextView(this, true, leadingTopMargin)
                contentArea?.addView(textView)
                textView.setText(R.string.un_supported_mesage_parts_text)

            } else {
                for (i: Int in 0..<partsCount) {
                    var isFirst = i == 0
                    val isLast = i == partsCount - 1

                    // Each element is reparsed into a MessagePart; keys missing from the JSON come
                    // back as null fields.
                    val gson = Gson()
                    val actionPart =
                        gson.fromJson(jsonParts.get(i).toString(), MessagePart::class.java)

                    val type = actionPart.type

                    // A divider goes after an active part unless the current part is Text, and an
                    // Image or Status after an active part is laid out with first-item margins.
                    if (isPrevItemActive) {
                        val isNextItemImgOrStatus = type == "Image" || type == "Status"
                        if (isNextItemImgOrStatus) {
                            isFirst = true
                        }
                        if (type != "Text") {
                            // When the previous part was an image, status or button, the divider
                            // is placed with no top margin.
                            contentArea?.addView(line(this, isPrevItemImage, leadingTopMargin))
                        }
                    }
                    // The flags are reset on every iteration, so only the case that runs below can
                    // mark the current part as active for the next one.
                    isPrevItemActive = false
                    isPrevItemImage = false

                    when (type) {
                        "Title" -> {
                            val title = actionPart.title
                            val alignment = actionPart.alignment
                            val textColor = actionPart.textColor

                            val textView = titleTextView(this, isLast, leadingTopMargin)
                            contentArea?.addView(textView)
                            try {
                                textView.setText(title)
                            } catch (e: NullPointerException) {
                                textView.setText("")
                            }
                            if (alignment != null) {
                                textView.setTextAlign(alignment)
                            }
                            if (textColor != null) {
                                // textColor must be a string that Color.parseColor accepts, such
                                // as #RRGGBB or #AARRGGBB.
                                textView.setTextColor(Color.parseColor(textColor))
                            }
                        }
                        "Text" -> {
                            val text = actionPart.text
                            val alignment = actionPart.alignment
                            val textColor = actionPart.textColor

                            val textView = descTextView(this, isLast, leadingTopMargin)
                            contentArea?.addView(textView)
                            try {
                                textView.setText(text)
                            } catch (e: NullPointerException) {
                                textView.setText("")
                            }
                            if (alignment != null) {
                                textView.setTextAlign(alignment)
                            }
                            if (textColor != null) {
                                textView.setTextColor(Color.parseColor(textColor))

                            }
                            // Marking Text as active puts a divider before the next non-Text part.
                            isPrevItemActive = true
                        }

                        "Status" -> {
                            try {
                                val value = actionPart.value

                                val imageView =
                                    statusImageView(this, isFirst, leadingTopMargin, 196)
                                contentArea?.addView(imageView)
                                // Only the value "success" shows the success icon; any other
                                // value, null included, shows the warning.
                                if (value == "success") {
                                    imageView.setImageDrawable(getDrawable(R.drawable.inapp_success))
                                } else {
                                    imageView.setImageDrawable(getDrawable(R.drawable.inapp_warning))
                                }
                                // The last part never marks itself active, because no following
                                // part would draw the divider.
                                isPrevItemActive = !isLast
                                isPrevItemImage = true
                            } catch (e: NullPointerException) {
                                // no op here
                            }
                        }

                        "Image" -> {
                            val thumb = actionPart.thumb
                            val width = actionPart.width
                            val height = actionPart.height

                            // A part with no width or height is skipped entirely. The flags were
                            // already reset, so the next part sees no active predecessor.
                            if (width == null || height == null) continue

                            val imageView = imageView(
                                this, isFirst, defaultTopMargin, width.toInt(), height.toInt()
                            )
                            contentArea?.addView(imageView)
                            // Passes the raw JSON object rather than the Gson copy, so
                            // clickOnMessageAction sees every original key.
                            imageView.setOnClickListener {
                                clickMessageObject(
                                    this,
                                    jsonParts.getJSONObject(i)
                                )
                            }

                            isPrevItemActive = !isLast
                            isPrevItemImage = true

                            val imgURI: Uri = Uri.parse(thumb)
                            Glide.with(this).load(imgURI)
                                .into(imageView)
                        }
                        "Button" -> {
                            val label = actionPart.label
                            val button = buttonView(this, isLast, leadingTopMargin)
                            button.setOnClickListener {
                                clickMessagePartAtIndexAndFinish(
                                    this,
                                    jsonParts,
                                    i
                                )
                            }
                            contentArea?.addView(button)
                            val scale = actionPart.scale
                            // Only the exact, case-sensitive value "fit" gives the rounded,
                            // colored background. Any other value keeps the plain transparent text
                            // button from buttonView.
                            if (scale.equals("fit", ignoreCase = false)) {
                                val bgColor = actionPart.bgColor
                                val textColor = actionPart.textColor

                                // mutate() makes sure recoloring changes only this button's
                                // drawable and not the shared resource state. The cast below
                                // requires the resource to be a shape drawable.
                                button.background =
                                    ContextCompat.getDrawable(this, R.drawable.in_app_button_round_bg)?.mutate()
                                val shape = button.background as GradientDrawable
                                shape.color = ColorStateList.valueOf(Color.parseColor(bgColor))
                                button.setTextColor(Color.parseColor(textColor))

                                val padding = dpToPx(16)
                                button.setPadding(
                                    padding,
                                    button.paddingTop,
                                    padding,
                                    button.paddingBottom
                                )
                            }
                            try {
                                button.text = label
                            } catch (e: NullPointerException) {
                                button.text = ""
                            }
                            // A button sets both flags, so a divider that follows it has no top
                            // margin.
                            isPrevItemActive = true
                            isPrevItemImage = true

                        }
                        "Badge" -> {

                            isPrevItemActive = false
                            val icon = actionPart.icon

                            if (icon != null) {
                                // Adds the icon only when one is given; it overlaps the card's top
                                // edge.
                                val imageView = badgeImageView(this, isFirst, isSinglePart)
                                Glide.with(this)
                                    .load(icon)
                                    .into(imageView)
                                contentArea?.addView(imageView)
                            }
                        }

                        "General" -> {

                            // A General part adds no view. It only recolors the card and can start
                            // a full-screen animation.
                            isPrevItemActive = false
                            val bgColor = actionPart.bgColor
                            val effect = actionPart.effect
                            if (bgColor != null) {
                                val messagePaneBg = Color.parseColor(bgColor)
                                messageCardView?.setCardBackgroundColor(messagePaneBg)
                            }
                            if (effect != null) {
                                // effect names a Lottie JSON file in the assets, without its
                                // extension.
                                setupAnimation(effect, this)
                            }
                        }
                        "ActionButton" -> {
                            //no ops for in-app messages
                        }
                        else -> {
                            // unsupported message parts won't show
                        }
                    }
                }
            }
        } catch (ex: JSONException) {

        }

    }

    /**
     * Loads "<effect>.json" from assets into the layout's animation view, makes the view visible
     * and plays it. The update listener cancels playback once play time reaches 5350 ms, so longer
     * or looping animations stop there.
     */
    fun setupAnimation(effect: String, context: Context) {
        val animation = findViewById<LottieAnimationView>(R.id.animation_view)
        animation.setAnimation(effect + ".json")
        animation.setBackgroundColor(getColor(R.color.transparent))
        animation.setVisibility(View.VISIBLE)
        animation.addAnimatorUpdateListener { animator ->
            if (animator.currentPlayTime >= 5350) {
                animator.cancel()
            }
        }
        animation.playAnimation()
    }

    /**
     * Reports eventType together with the message identifiers and campaignType. flush is called
     * only when instantTrack is true. Nothing is sent while message is null.
     */
    fun sendMessageEvent(eventType: AnalyticsEvent, instantTrack: Boolean) {

        if (message != null) {
            val eventBuilder = createEventBuilder()

            eventBuilder.setField(eventType.value, "eventType")
            eventBuilder.addProperty("messageId", message?.id)
            eventBuilder.addProperty("conversationId", message?.conversationId)
            eventBuilder.addProperty("campaignId", message?.campaignIdString)
            eventBuilder.addProperty("extCampaignId", message?.extCampaignIdString)
            eventBuilder.addProperty("extMessageId", message?.extMessageIdString)
            eventBuilder.addProperty("campaignType", kInAppAlertKey)
            // sent analytics event
            eventBuilder.send()
            if (instantTrack)
                eventBuilder.flush()

        }
    }

    /**
     * App links opened from clickOnMessageAction report failure here. The event is tracked without
     * an action object, so the action fields are sent as null.
     */
    override fun didFailedToOpenAppLink(error: ApiException?) {
        super.didFailedToOpenAppLink(error)

        this.trackMessageEvent(
            AnalyticsEvent.PC_MESSAGE_ACTION_FAILED,
            this.message,
            null,
            error
        )
    }

    /**
     * Unlike sendMessageEvent, this always flushes. A null action or message sends its fields as
     * null values, and an ApiException is attached only when one is given.
     */
    fun trackMessageEvent(
        event: AnalyticsEvent, message: PCMessage?,
        action: JSONObject?, actionError: ApiException?
    ) {
        val eventBuilder = createEventBuilder()
        eventBuilder.setField(event.value, "eventType")
        try {
            eventBuilder.addProperty("actionLabel", action?.optString("label", ""))
            eventBuilder.addProperty("action", action?.optString("action", ""))
            eventBuilder.addProperty("actionId", action?.optString("id", ""))
            eventBuilder.addProperty("messageId", message?.id)
            eventBuilder.addProperty("conversationId", message?.conversationId)
            eventBuilder.addProperty("campaignId", message?.campaignIdString)
            eventBuilder.addProperty("extCampaignId", message?.extCampaignIdString)
            eventBuilder.addProperty("extMessageId", message?.extMessageIdString)
            eventBuilder.addProperty("campaignType", kInAppAlertKey)
        } catch (ex: Exception) {
            val ss = ex.localizedMessage
        }
        if (actionError != null) eventBuilder.setError(actionError)
        // sent analytics event
        eventBuilder.send()
        eventBuilder.flush()
    }

    /**
     * Builds a two-part array: a Status with value "fail", which renders the warning icon, and a
     * centered Text that carries the message. The result can be passed to populateCustomData.
     */
    fun customErrorMsgParts(errorMessage: String): String? {

        // escape the message so it can be embedded in the JSON string
        val quotedMessage = JSONObject.quote(errorMessage)
        // JSONObject.quote escapes quotes, backslashes and control characters and adds surrounding
        // quotes, which are cut off here. For example, He said "no" becomes He said \"no\".
        val escapedMessage = quotedMessage.substring(1, quotedMessage.length - 1)

        // create JSON object for action parts
        val partsString: String =
            ("[{\"value\":\"fail\",\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\"," +
                    "\"type\":\"Status\",\"style\":\"inline\"},{\"text\":\"" + escapedMessage +
                    "\",\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\"," +
                    "\"type\":\"Text\",\"alignment\":\"center\"}]")

        try {
            // Parsing checks that the assembled string is valid JSON; if it is not, the method
            // returns null instead.
            JSONArray(partsString)
        } catch (ex: JSONException) {
            ex.printStackTrace()
            return null
        }

        return partsString
    }

    /**
     * Opens a chooser titled chooserTitle for an email draft with one recipient, a subject and a
     * body.
     */
    fun sendEmail(chooserTitle: String, email: String, subject: String, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)

        }
        startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /**
     * Only JSONObject parts of type Image or Button are handled. A part with an action string is
     * tried as a deep link, then tel:, then app link, then any URL that URLUtil accepts, then
     * mailto:, and otherwise an error dialog is shown. Because the first match returns, this order
     * decides which handler gets a given string.
     */
    fun clickOnMessageAction(message: PCMessage?, eObj: Any?) {

        if (eObj is JSONObject) {

            val action: JSONObject = eObj
            action.toString()

            try {
                val type: String = action.getString("type")
                if (type.equals("Image") || type.equals("Button")) {
                    // optString with a null fallback returns null when the key is absent, which
                    // sends the part to the no-action branch.
                    val actionURLString: String? = action.optString("action", null)
                    if (actionURLString != null) {

                        // check for deep-link format
                        if (UrlUtils.isDeepLink(actionURLString)) {
                            openDeepLink(actionURLString)
                            this.trackMessageEvent(
                                AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS,
                                message,
                                action,
                                null
                            )
                            return
                        }
                        // The length check skips a bare "tel:". ACTION_DIAL only opens the dialer
                        // with the number filled in.
                        if (actionURLString.startsWith("tel:") &&
                            actionURLString.length > 4
                        ) {
                            val callIntent = Intent(Intent.ACTION_DIAL)
                            callIntent.data = Uri.parse(actionURLString)
                            this.startActivity(callIntent)
                            this.trackMessageEvent(
                                AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS,
                                message,
                                action,
                                null
                            )
                            return
                        }
                        // open external deep-link
                        if (UrlUtils.isAppLink(actionURLString)) {
                            // Success is not tracked here. Failures come back through
                            // didFailedToOpenAppLink.
                            openAppLink(actionURLString)
                            // don't send instant tracking for app-links
                            return
                        }

                        // open web-view
                        val isValidUrl = URLUtil.isValidUrl(actionURLString)
                        // mailto: is not one of the schemes URLUtil.isValidUrl accepts, so email
                        // links continue to the branch below.
                        if (isValidUrl) {
                            // The label becomes the web view module's name.
                            val label = action.optString("label", "")

                            val webviewIntent =
                                Intent(this, ActivityWebView::class.java)
                            val module = WebModule()
                            module.type = Module.ModuleType.WEB_VIEW
                            module.setWebViewUrl(actionURLString)
                            module.setName(label)
                            webviewIntent.putExtra(
                                "Module_PARCEL_KEY",
                                ParcelHelper.wrap(WebModule::class.java, module)
                            )
                            startActivity(webviewIntent)
                            this.trackMessageEvent(
                                AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS,
                                message,
                                action,
                                null
                            )
                            return
                        }

                        // handle email action
                        if (actionURLString.startsWith("mailto:")
                            && actionURLString.length > 7
                        ) {
                            val label = action.optString("label", "")
                            val data = MailTo.parse(actionURLString)
                            var subject: String
                            try {
                                // MailTo returns null for a missing header. Assigning that null to
                                // a non-null String throws, and the catch turns it into an empty
                                // string, so a link with only a recipient gets an empty subject
                                // and body.
                                subject = data.subject
                            } catch (ex: Exception) {
                                subject = ""
                            }
                            var body: String
                            try {
                                body = data.body
                            } catch (ex: Exception) {
                                body = ""
                            }
                            val to = data.to
                            sendEmail(label, to, subject, body)
                            this.trackMessageEvent(
                                AnalyticsEvent.PC_MESSAGE_ACTION_SUCCESS,
                                message,
                                action,
                                null
                            )

                            return
                        }

                        // show error message

                        // invalid url
                        val title: String = resources.getString(R.string.DEEP_LINK_API_ERROR_TITLE)
                        // Reached when the action string matched none of the handlers above. The
                        // user sees a dialog, and the same title and description are tracked as
                        // the failure error.
                        val desc: String = resources.getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION)

                        AlertDialog
                            .Builder(this)
                            .setTitle(title)
                            .setMessage(desc)
                            .setNegativeButton(R.string.ok, null).show()

                        val error = ApiException()
                        error.setError(title)
                        error.setDescription(desc)

                        this.trackMessageEvent(
                            AnalyticsEvent.PC_MESSAGE_ACTION_FAILED,
                            message,
                            action,
                            error
                        )

                    } else {
                        // handle image action
                        if (type.equals("Image")) {
                            try {
                                // open full screen image preview
                                val imageURL = action.getString("url")
                                // getString throws when url or messageId is missing, and the catch
                                // then skips the preview.
                                val messageId = action.getString("messageId")
                                val imgIntent =
                                    Intent(this, ImagePreviewActivity::class.java)
                                imgIntent.putExtra("mf_message_IMAGE_URL", imageURL)
                                imgIntent.putExtra("mf_message_IMAGE_MESSAGE_ID", messageId)
                                this.startActivity(imgIntent)
                            } catch (ex: JSONException) {

                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any other exception, such as a part with no "type", is swallowed, and no action
                // or event follows.
                val ss = ex.localizedMessage
            }
        }
    }

    /**
     * Reports a received event. Besides the usual identifiers, it sets sourceTypeId to 5 and
     * sourceId to an empty string.
     */
    fun messageDidReceived(message: PCMessage, instantTrack: Boolean) {
        val eventType = AnalyticsEvent.PC_MESSAGE_RECEIVED
        val eventBuilder = createEventBuilder()
        eventBuilder.setField(5, "sourceTypeId")
        eventBuilder.setField("", "sourceId")

        eventBuilder.setField(eventType.value, "eventType")
        eventBuilder.addProperty("messageId", message.id)
        eventBuilder.addProperty("conversationId", message.conversationId)
        eventBuilder.addProperty("campaignId", message.campaignIdString)
        eventBuilder.addProperty("extCampaignId", message.extCampaignIdString)
        eventBuilder.addProperty("extMessageId", message.extMessageIdString)
        eventBuilder.addProperty("campaignType", kInAppAlertKey)
        // sent analytics event
        eventBuilder.send()
        if (instantTrack)
            eventBuilder.flush()

    }

    /**
     * Same as sendMessageEvent with PC_MESSAGE_VIEWED, except that it takes the message as an
     * argument and sends no campaignType.
     */
    fun sendMessageReadEvent(message: PCMessage, instantTrack: Boolean) {

        val eventType = AnalyticsEvent.PC_MESSAGE_VIEWED
        val eventBuilder = createEventBuilder()
        eventBuilder.setField(eventType.value, "eventType")
        eventBuilder.addProperty("messageId", message.id)
        eventBuilder.addProperty("conversationId", message.conversationId)
        eventBuilder.addProperty("campaignId", message.campaignIdString)
        eventBuilder.addProperty("extCampaignId", message.extCampaignIdString)
        eventBuilder.addProperty("extMessageId", message.extMessageIdString)
        // sent analytics event
        eventBuilder.send()
        if (instantTrack)
            eventBuilder.flush()

    }

    /**
     * The horizontal margins take topMargin as raw pixels, and the bottom margin converts it from
     * dp. setTransformationMethod(null) turns off the Button's default all-caps text.
     */
    fun buttonView(context: Context, isLast: Boolean, topMargin: Int): Button {

        val button = Button(context)
        val bParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        )
        bParams.leftMargin = topMargin
        bParams.rightMargin = topMargin
        bParams.topMargin = dpToPx(16)
        bParams.bottomMargin = dpToPx(topMargin)
        button.layoutParams = bParams
        button.includeFontPadding = false
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setTextColor(context.resources.getColor(R.color.ios_tint))
        button.typeface = FontProvider.getInstance().regularTypeface()
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        button.setTransformationMethod(null)

        return button
    }

    /**
     * A 1px full-width divider; when isFirst is true it has no top margin, otherwise topMargin
     * pixels.
     */
    fun line(context: Context?, isFirst: Boolean, topMargin: Int): LinearLayout {

        val line1 = LinearLayout(context)
        val lParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1, 1f
        )
        lParams.leftMargin = 1
        lParams.rightMargin = 1
        lParams.topMargin = if (isFirst) 0 else topMargin
        lParams.bottomMargin = 0
        line1.layoutParams = lParams
        line1.setBackgroundColor(App.instance!!.getResources().getColor(R.color.light_gray))
        return line1
    }

    /**
     * Centered 18sp body text; only the last part gets the sideMargin bottom margin that pads the
     * end of the card.
     */
    fun descTextView(context: Context?, isLast: Boolean, topMargin: Int): MFRobotoTextView {

        val textView = MFRobotoTextView(context, null, 0)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        )
        layoutParams.leftMargin = sideMargin
        layoutParams.rightMargin = sideMargin
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = if (isLast) sideMargin else 0
        layoutParams.gravity = Gravity.START
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER

        textView.layoutParams = layoutParams
        textView.typeface = FontProvider.getInstance().regularTypeface()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
        textView.setTextColor(Color.DKGRAY)
        return textView
    }

    /**
     * Same layout as descTextView, but with 21sp text in the title typeface.
     */
    fun titleTextView(context: Context?, isLast: Boolean, topMargin: Int): MFRobotoTextView {

        val textView = MFRobotoTextView(context, null, 0)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
        )
        layoutParams.leftMargin = sideMargin
        layoutParams.rightMargin = sideMargin

        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = if (isLast) sideMargin else 0
        layoutParams.gravity = Gravity.START

        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER

        textView.layoutParams = layoutParams
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21F)
        textView.typeface = FontProvider.getInstance().titleTypeface()
        textView.setTextColor(Color.DKGRAY)
        return textView
    }

    /**
     * radius is the side length of the square view in pixels.
     */
    fun statusImageView(
        context: Context,
        isFirst: Boolean,
        topMargin: Int,
        radius: Int,
    ): ImageView {

        val imageView = ImageView(context)
        val lParams = LinearLayout.LayoutParams(
            radius, radius, 1f
        )
        lParams.leftMargin = 0
        lParams.rightMargin = 0
        lParams.topMargin = if (isFirst) sideMargin else topMargin
        lParams.bottomMargin = topMargin
        lParams.gravity = Gravity.CENTER_HORIZONTAL
        imageView.layoutParams = lParams
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        return imageView
    }

    /**
     * The available width is the display width minus 112sp, for example 1080 − 336 = 744 at a
     * scaled density of 3. The height is that width times imgHeight/imgWidth, clamped between 65%
     * and 100% of the width.
     */
    fun imageView(
        context: Context, isFirst: Boolean,
        topMargin: Int, imgWidth: Int, imgHeight: Int
    ): ImageView {

        val imageView = ImageView(context)
        val screenWidth =
            Resources.getSystem().displayMetrics.widthPixels - spToPx(112f, context)

        val scaleRatio = imgHeight.toFloat() / imgWidth

        // With a width of 744, a 1000×500 image gives 372, which is raised to the floor of 483. A
        // 500×1000 image gives 1488, which is capped at 744.
        val scaledHeight = (screenWidth * scaleRatio).toInt()
        val clampedValue = min(scaledHeight, screenWidth)

        val minAllowedHeight = (screenWidth * 0.65).toInt()

        var height = clampedValue
        height = max(height, minAllowedHeight)
        val lParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height, 1f
        )
        lParams.leftMargin = 0
        lParams.rightMargin = 0
        lParams.topMargin = if (isFirst) 0 else topMargin
        lParams.bottomMargin = 0
        imageView.layoutParams = lParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return imageView
    }

    /**
     * Unlike imageView, this uses imgHeight directly as the view height and does not use imgWidth
     * for layout.
     */
    fun bannerImageView(
        context: Context, isFirst: Boolean,
        topMargin: Int, imgWidth: Int, imgHeight: Int
    ): ImageView {

        val imageView = ImageView(context)
        val lParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, imgHeight, 1f
        )
        lParams.leftMargin = 0
        lParams.rightMargin = 0
        lParams.topMargin = if (isFirst) 0 else topMargin
        lParams.bottomMargin = 0
        imageView.layoutParams = lParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        return imageView
    }

    /**
     * Converts with the current scaled density and truncates toward zero.
     */
    fun spToPx(sp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp, context.getResources().getDisplayMetrics()
        ).toInt()
    }

    /**
     * A 100dp square with a top margin of −50dp, so half the badge sits above the card.
     */
    fun badgeImageView(
        context: Context,
        isFirst: Boolean,
        isSinglePart: Boolean,
    ): ImageView {

        val imageView = ImageView(context)
        val lParams = LinearLayout.LayoutParams(
            dpToPx(100),
            dpToPx(100), 1f
        )
        lParams.topMargin = -dpToPx(50)
        lParams.bottomMargin = 0
        lParams.gravity = Gravity.CENTER_HORIZONTAL
        imageView.layoutParams = lParams
        // Removing the card's outline provider also removes its elevation shadow.
        messageCardView?.setOutlineProvider(null)

        return imageView
    }
    /**
     * Replaces everything in contentArea with the single unsupported-message text.
     */
    fun showUnsupportedMessage() {
        contentArea?.removeAllViews()

        try {
            val textView = descTextView(
                this, true, defaultTopMargin
            )
            contentArea?.addView(textView)
            textView.setText(R.string.un_supported_mesage_parts_text)
        } catch (ex: JSONException) {

        }


    }
}
