package com.albelix.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A status alert (booking, cart, errors): an icon and title in the alert colour, a message, and a
 * row of buttons, each with its own text colour and listener. Also stands for StatusDialog,
 * DialogBuilder and CustomAlertDialog, which callers name for the same alert.
 */
open class AlertDialogView(private val context: Context) {

    private val dialog = Dialog(context)
    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val buttonRow = LinearLayout(context)

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        iconView.visibility = View.GONE
        content.addView(iconView)
        content.addView(titleView)
        content.addView(messageView)
        buttonRow.orientation = LinearLayout.HORIZONTAL
        buttonRow.gravity = Gravity.END
        content.addView(buttonRow)
        dialog.setContentView(content)
        // The buttons carry the follow-up (hide progress, reload); only they close the alert.
        dialog.setCancelable(false)
    }

    fun setAlertTitle(title: String?) {
        titleView.text = title
    }

    fun setAlertMessage(message: String?) {
        messageView.text = message
    }

    fun setAlertIcon(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
        iconView.visibility = View.VISIBLE
    }

    fun setAlertColor(@ColorRes color: Int) {
        val value = ContextCompat.getColor(context, color)
        iconView.setColorFilter(value)
        titleView.setTextColor(value)
    }

    fun addButton(text: String, @ColorRes color: Int, listener: AlertButtonListener) {
        val button = Button(context)
        button.text = text
        button.setTextColor(ContextCompat.getColor(context, color))
        button.setOnClickListener { listener.onClick() }
        buttonRow.addView(button)
    }

    // The spellings other callers use (StatusDialog, DialogBuilder, CustomAlertDialog).
    fun setTitle(title: String?) = setAlertTitle(title)
    fun setTitleText(title: String?) = setAlertTitle(title)
    fun setMessage(message: String?) = setAlertMessage(message)
    fun setMessageText(message: String?) = setAlertMessage(message)
    fun setIcon(@DrawableRes icon: Int) = setAlertIcon(icon)
    fun setIconResource(@DrawableRes icon: Int) = setAlertIcon(icon)
    fun setIconColor(@ColorRes color: Int) = setAlertColor(color)

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
