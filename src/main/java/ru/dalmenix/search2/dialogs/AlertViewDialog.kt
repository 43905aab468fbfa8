/*
 * A custom-layout alert dialog that inflates one root layout at construction and edits its views
 * afterwards. Callers set a title, message, icon and one body view. Blank text hides its view, and
 * setting a body switches between the body container and a spacer. Any padding side left null
 * falls back to a dimension resource.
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
import ru.dalmenix.search.R

class AlertViewDialog(context: Context) : AlertDialog(context, R.style.TransparentDialog) {
    /**
     * Inflated without a parent; every later view lookup searches this root.
     */
    private val mRoot: View = LayoutInflater.from(context).inflate(R.layout.dialog_tabor_alert, null)
    private val mBodyContainer: ViewGroup = mRoot.findViewById(R.id.bodyContainer)

    init {
        setView(mRoot)
        val closeView: ViewGroup = mRoot.findViewById(R.id.vgCloseIcon)
        closeView.setOnClickListener { dismiss() }
    }

    /**
     * A non-null side is scaled by density, so 8 at density 2.0 gives 16 px; null reads the
     * resource size, already in pixels.
     */
    private fun getBodyPadding(side: Int?, dim: Int, scale: Float): Int {
        return if (side != null) {
            (side * scale).toInt()
        } else {
            context.resources.getDimensionPixelSize(dim)
        }
    }

    fun setContentPadding(
        top: Int?,
        bottom: Int? = null,
        left: Int? = null,
        right: Int? = null
    ) {
        val scale = context.resources.displayMetrics.density
        mBodyContainer.setPadding(
            getBodyPadding(left, R.dimen.dialog_horizontal_margin, scale),
            getBodyPadding(top, R.dimen.dialog_top_margin, scale),
            getBodyPadding(right, R.dimen.dialog_horizontal_margin, scale),
            getBodyPadding(bottom, R.dimen.dialog_bottom_margin, scale)
        )
    }

    /**
     * The getter returns only the first child; the setter clears before adding, so there is at
     * most one child.
     */
    var content: View?
        get() = if (mBodyContainer.childCount == 0) null else mBodyContainer.getChildAt(0)
        set(value) {
            val spacerView = mRoot.findViewById<View>(R.id.bodySpacer)
            // Spacer and container are shown exclusively: null content shows the spacer and hides
            // the container.
            spacerView?.visibility = if (value == null) View.VISIBLE else View.GONE
            mBodyContainer.visibility = if (value == null) View.GONE else View.VISIBLE
            mBodyContainer.removeAllViews()
            if (value != null) {
                mBodyContainer.addView(value)
            }
        }

    var headerTitle: String
        get() = mRoot.findViewById<TextView?>(R.id.titleText)?.text?.toString() ?: ""
        set(value) {
            val titleTextView = mRoot.findViewById<TextView?>(R.id.titleText)
            // Whitespace-only text also hides the title, but the text is still stored, so the
            // getter returns it.
            titleTextView?.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            titleTextView?.text = value
        }

    var headerText: String
        get() = mRoot.findViewById<TextView?>(R.id.messageText)?.text?.toString() ?: ""
        set(value) {
            val messageTv = mRoot.findViewById<TextView?>(R.id.messageText)
            messageTv?.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
            messageTv?.text = value
        }

    fun setIconResource(@DrawableRes iconRes: Int) {
        val imageView: ImageView? = mRoot.findViewById(R.id.headerIcon)
        // The icon is made visible on every call, and no method here hides it again.
        imageView?.visibility = View.VISIBLE
        imageView?.setImageResource(iconRes)
    }

    /**
     * Routes the title to the custom header text view, without calling the superclass method.
     */
    override fun setTitle(@StringRes textResId: Int) {
        headerTitle = context.getString(textResId)
    }

    fun setHeaderText(@StringRes messageResId: Int) {
        headerText = context.getString(messageResId)
    }
}
