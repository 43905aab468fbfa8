/*
 * Draws a checkbox as a themed image beside a text label, taking the image and the label color
 * from TaborComponentsTheme.current according to type, enabled and checked state. Every change to
 * type, enabled, checked or theme goes through setupColor, which resolves both again. Theme
 * changes are followed only while the view is attached to a window. State is saved into a Bundle
 * and restored by calling the setters again, so a restore can fire the checked listener.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.properties.Delegates

class TaborComponentCheckbox : FrameLayout, TaborComponentsTheme.ChangedThemeListener {

    /**
     * Resource ids supplied by the active theme: one drawable per type and a color state list for
     * the label.
     */
    interface Theme
    {
        val normalButtonRes: Int
        val heartButtonRes: Int

        val textRes: Int
    }


    var text
        get() = findViewById<TextView>(R.id.textView).text.toString()
        set(value)
        {
            findViewById<TextView>(R.id.textView).text = value
        }

    companion object {
        const val NORMAL_TYPE = 0
        const val HEART_TYPE = 1
    }

    /**
     * Any value other than HEART_TYPE uses the normal drawable. Every assignment, even of the same
     * value, redraws through setupColor.
     */
    var type: Int by Delegates.observable(NORMAL_TYPE){_, _, _ ->
        setupColor()
    }

    /**
     * Kept apart from the ImageView's own drawable state, and read by setupColor to choose the
     * image.
     */
    private var isChecked: Boolean = false
    private var onCheckedListener: ((TaborComponentCheckbox, Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupColor()
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaborComponentsTheme.removeChangedThemeListener(this)
    }

    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.tabor_component_checkbox, this)

        // A view created in code passes no attrs, so it starts unchecked and enabled.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TaborComponentCheckbox).apply {
                updateAttrs(this)
                recycle()
            }
        }

        // Clicking the image toggles it, and the label forwards its touches here, so the whole
        // component acts as one target.
        findViewById<ImageView>(R.id.checkImageView).setOnClickListener { setChecked(!isChecked()) }
        // Touches on the label are redirected to the center of the check image
        findViewById<TextView>(R.id.textView).setOnTouchListener { _, event ->
            val x = findViewById<ImageView>(R.id.checkImageView).measuredWidth / 2f
            val y = findViewById<ImageView>(R.id.checkImageView).measuredHeight / 2f
            // The event is moved in place to the image's center, for example (24, 24) on a 48x48
            // image, so every label touch lands inside the image's bounds and is handled as a
            // click there.
            event.setLocation(x, y)
            findViewById<ImageView>(R.id.checkImageView).dispatchTouchEvent(event)
        }
    }

    private fun updateAttrs(a: TypedArray) {
        // This runs during construction, before a listener can be set, so the initial checked
        // value never fires a callback.
        setChecked(a.getBoolean(R.styleable.TaborComponentCheckbox_android_checked, false))

        a.getString(R.styleable.TaborComponentCheckbox_android_text)?.let {
            text = it
        }

        isEnabled = a.getBoolean(R.styleable.TaborComponentCheckbox_android_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The children are set by hand because a FrameLayout does not pass its enabled state to
        // them.
        findViewById<ImageView>(R.id.checkImageView).isEnabled = enabled
        findViewById<TextView>(R.id.textView).isEnabled = enabled

        setupColor()
    }

    internal fun setupColor() {
        val drawable = if (type == HEART_TYPE) {
            ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentCheckbox.heartButtonRes)
        } else {
            ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentCheckbox.normalButtonRes)
        }
        // For a state list, the child drawable is picked from this view's own flags. A negative id
        // means the state must be absent, so enabled and unchecked gives [state_enabled,
        // -state_checked]. If no child matches, the image stays as it was.
        if (drawable is StateListDrawable) {
            val disabledStateId = if (isEnabled) android.R.attr.state_enabled else -android.R.attr.state_enabled
            val checkedStateId = if (isChecked) android.R.attr.state_checked else -android.R.attr.state_checked
            val index = drawable.findStateDrawableIndex(intArrayOf(disabledStateId, checkedStateId))
            if (index != -1) {
                val selectedDrawable = drawable.getStateDrawable(index)
                findViewById<ImageView>(R.id.checkImageView).setImageDrawable(selectedDrawable)
            }
        } else {
            findViewById<ImageView>(R.id.checkImageView).setImageDrawable(drawable)
        }

        val textColor = ContextCompat.getColorStateList(context, TaborComponentsTheme.current.taborComponentCheckbox.textRes)
        val disabledStateId = if (isEnabled) android.R.attr.state_enabled else -android.R.attr.state_enabled
        val checkedStateId = if (isChecked) android.R.attr.state_checked else -android.R.attr.state_checked
        // Black is used when the resource gives no color list or when no entry matches.
        val tintColor = textColor?.getColorForState(intArrayOf(disabledStateId, checkedStateId), Color.BLACK) ?: Color.BLACK
        findViewById<TextView>(R.id.textView).setTextColor(tintColor)
    }

    override fun onChangedTheme() {
        setupColor()
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setChecked(checked: Boolean) {
        // Repeating the current value does nothing, so the redraw and the listener run only on a
        // real change.
        if (isChecked != checked) {
            isChecked = checked
            setupColor()
            onCheckedListener?.invoke(this, checked)
        }
    }

    fun getOnCheckedListener(): ((TaborComponentCheckbox, Boolean) -> Unit)? {
        return onCheckedListener
    }

    /**
     * Only one listener is kept, and a new one replaces the previous one.
     */
    fun setOnCheckedListener(listener: (TaborComponentCheckbox, Boolean) -> Unit) {
        onCheckedListener = listener
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        // The super state is nested under its own key so that onRestoreInstanceState can unwrap
        // it.
        bundle.putParcelable("SUPER_STATE", superState)
        bundle.putString("text", text)
        bundle.putInt("type", type)
        bundle.putBoolean("isChecked", isChecked)
        bundle.putBoolean("isEnabled", isEnabled)

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        text = bundle.getString("text") ?: ""
        // Missing keys read as 0 or false, which means NORMAL_TYPE, unchecked and disabled.
        type = bundle.getInt("type")
        // This goes through setChecked, so a listener set before the restore is called if the
        // restored value differs.
        setChecked(bundle.getBoolean("isChecked"))
        isEnabled = bundle.getBoolean("isEnabled")
    }

}
