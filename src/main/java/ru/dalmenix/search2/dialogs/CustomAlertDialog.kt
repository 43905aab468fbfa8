/*
 * An AlertDialog built on one inflated layout with a title, a message, an icon, a default content
 * area and a container for a single view supplied by the caller. Each setter finds its target view
 * by id and hides it when the value is blank. setCustomView switches between the default content
 * and the container. Padding is given in dp and scaled by display density; a null side falls back
 * to a dimension resource.
 */
package ru.dalmenix.search2.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import resources.DimenIds
import resources.DialogStyles
import resources.LayoutRes2
import resources.ResourceIds2

class CustomAlertDialog(context: Context) : AlertDialog(context, DialogStyles.custom_alert_dialog) {

    /**
     * Inflated without a parent, then handed to setView in init, so every lookup below searches
     * this tree.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(LayoutRes2.dialog_custom_alert, null)
    private val container: ViewGroup = contentView.findViewById(ResourceIds2.content_container)

    init {
        setView(contentView)
        // This local shadows the content container field. It is the close area, and tapping it
        // dismisses the dialog.
        val container = contentView.findViewById<ViewGroup>(ResourceIds2.close_layout)
        container.setOnClickListener(::dismissOnClick)
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    /**
     * A given side is multiplied by density and truncated: 10 at density 1.5 gives 15 px, and 16
     * at 2.0 gives 32 px. Null reads the resource value, already in pixels.
     */
    private fun getSize(side: Int?, id: Int, scale: Float): Int {
        return if (side != null) {
            (side * scale).toInt()
        } else {
            context.resources.getDimensionPixelSize(id)
        }
    }

    fun getCustomView(): View? {
        // Only the first child counts, since setCustomView keeps at most one.
        return if (container.childCount == 0) null else container.getChildAt(0)
    }

    fun setCustomView(value: View?) {
        // The default content shows only when there is no custom view, and the container only when
        // there is one.
        contentView.findViewById<View>(ResourceIds2.default_content)?.visibility = if (value == null) View.VISIBLE else View.GONE
        container.visibility = if (value != null) View.VISIBLE else View.GONE
        // Old children are cleared first so a new view replaces the previous one. A view that
        // already has another parent makes addView throw.
        container.removeAllViews()
        if (value != null) container.addView(value)
    }

    /**
     * All sides are optional. Passing null for every side restores the resource paddings.
     */
    fun setContentPadding(
        top: Int?,
        bottom: Int? = null,
        left: Int? = null,
        right: Int? = null
    ) {
        val density = context.resources.displayMetrics.density

        container.setPadding(
            getSize(left, DimenIds.content_padding_horizontal, density),
            getSize(top, DimenIds.content_padding_top, density),
            getSize(right, DimenIds.content_padding_horizontal, density),
            getSize(bottom, DimenIds.content_padding_bottom, density)
        )
    }

    fun setMessageRes(@StringRes textRes: Int) {
        setMessage(context.getString(textRes))
    }

    /**
     * Blank text hides the TextView but is still assigned.
     */
    fun setMessage(value: String) {
        contentView.findViewById<TextView>(ResourceIds2.message_text)?.apply {
            visibility = if (value.isNotBlank()) View.VISIBLE else View.GONE
            text = value
        }
    }

    fun setTitleText(value: String) {
        contentView.findViewById<TextView>(ResourceIds2.title_text)?.apply {
            visibility = if (value.isNotBlank()) View.VISIBLE else View.GONE
            text = value
        }
    }

    /**
     * Nothing in this class hides the icon again once it is shown.
     */
    fun setIconRes(@DrawableRes res: Int) {
        contentView.findViewById<ImageView>(ResourceIds2.icon_image)?.apply {
            visibility = View.VISIBLE
            setImageResource(res)
        }
    }

    /**
     * Sends AlertDialog's resource-based title call into the layout's own title view instead of
     * the built-in title.
     */
    override fun setTitle(@StringRes textRes: Int) {
        setTitleText(context.getString(textRes))
    }
}
