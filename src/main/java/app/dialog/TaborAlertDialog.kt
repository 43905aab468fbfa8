/*
 * An AlertDialog in the TransparentDialog style whose whole content is a custom layout. The layout
 * holds a close icon that dismisses the dialog, title, message and header icon views, and a body
 * container with at most one view. The title and message are hidden when blank, and setTitle(Int)
 * routes string resources to the same title view. setBodyContent swaps the body and shows a spacer
 * only while the body is empty. setBodyPadding scales the given values by display density and
 * falls back to dimension resources for sides left null.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ru.dalmenix.search.R

class TaborAlertDialog(context: Context) : AlertDialog(context, R.style.TransparentDialog) {
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_tabor_alert, null)
    private val bodyContainer: ViewGroup = contentView.findViewById(R.id.bodyContainer)

    init {
        setView(contentView)
        contentView.findViewById<ViewGroup>(R.id.vgCloseIcon).setOnClickListener(DismissClickListener(this))
    }

    /**
     * A given value is multiplied by density and truncated, so 16 at density 2.0 gives 32 px. The
     * fallback resource is already in pixels and is not scaled.
     */
    private fun resolveMargin(marginPx: Int?, fallbackResId: Int, scale: Float): Int {
        return if (marginPx != null) {
            (marginPx * scale).toInt()
        } else {
            context.resources.getDimensionPixelSize(fallbackResId)
        }
    }

    fun getBodyContent(): View? {
        val container = bodyContainer
        // Returns only the first child, because setBodyContent never keeps more than one.
        return if (container.childCount == 0) null else container.getChildAt(0)
    }

    fun setBodyContent(view: View?) {
        val spacer = contentView.findViewById<View?>(R.id.bodySpacer)
        spacer?.visibility = if (view == null) View.VISIBLE else View.GONE
        bodyContainer.apply {
            visibility = if (view != null) View.VISIBLE else View.GONE
            // Clearing first keeps at most one child, and passing null empties the body.
            removeAllViews()
            if (view != null) addView(view)
        }
    }

    fun setBodyPadding(top: Int?, bottom: Int? = null, left: Int? = null, right: Int? = null) {
        val scale = context.resources.displayMetrics.density
        bodyContainer.setPadding(
            resolveMargin(left, R.dimen.dialog_horizontal_margin, scale),
            resolveMargin(top, R.dimen.dialog_top_margin, scale),
            resolveMargin(right, R.dimen.dialog_horizontal_margin, scale),
            resolveMargin(bottom, R.dimen.dialog_bottom_margin, scale)
        )
    }

    fun setMessage(message: String) {
        contentView.findViewById<TextView?>(R.id.messageText)?.run {
            visibility = if (message.isBlank()) View.GONE else View.VISIBLE
            text = message
        }
    }

    fun setTitleText(title: String) {
        contentView.findViewById<TextView?>(R.id.titleText)?.run {
            visibility = if (title.isBlank()) View.GONE else View.VISIBLE
            text = title
        }
    }

    fun setHeaderIcon(@DrawableRes resId: Int) {
        contentView.findViewById<ImageView?>(R.id.headerIcon)?.run {
            visibility = View.VISIBLE
            setImageResource(resId)
        }
    }

    /**
     * Shows the string in the layout's own title view rather than through the base dialog title.
     */
    override fun setTitle(@StringRes textId: Int) {
        setTitleText(context.getString(textId))
    }
}
