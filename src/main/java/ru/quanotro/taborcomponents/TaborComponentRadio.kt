/*
 * A radio-style control built from an inflated check image and a label, whose image and text color
 * follow the current TaborComponentsTheme. Every constructor runs init, which inflates the layout,
 * applies XML attributes and wires click and touch handling. Changes to isChecked or isEnabled,
 * attaching to a window and theme-change callbacks all repaint through setupColor. The view is
 * registered as a theme listener only while attached, and its text, checked and enabled state
 * survive recreation through a Bundle.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

class TaborComponentRadio : FrameLayout, TaborComponentsTheme.ChangedThemeListener {

    /**
     * Resource ids read from TaborComponentsTheme.current.taborComponentRadio on each repaint:
     * buttonRes is a drawable, optionally a StateListDrawable, and textRes is a color state list.
     */
    interface Theme {
        val buttonRes: Int
        val textRes: Int
    }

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

    /**
     * Assigning the same value returns early, so the listener fires only on a real change, and it
     * runs after the repaint.
     */
    var isChecked: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            setupColor()
            onCheckedListener?.invoke(this, value)
        }

    var text: String
        get() = findViewById<TextView>(R.id.textView).text.toString()
        set(value) {
            findViewById<TextView>(R.id.textView).text = value
        }

    private var onCheckedListener: ((taborComponentRadio: TaborComponentRadio, isChecked: Boolean) -> Unit)? = null

    fun getOnCheckedListener(): ((taborComponentRadio: TaborComponentRadio, isChecked: Boolean) -> Unit)? = onCheckedListener

    /**
     * Inflation must come first because updateAttrs, the text setter and setEnabled all look up
     * child views. A checked state set from XML here cannot reach a listener, since none is set
     * yet.
     */
    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.tabor_component_radio, this)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TaborComponentRadio).apply {
                updateAttrs(this)
                recycle()
            }
        }

        // A click can only check the control, never uncheck it, so unchecking is left to code.
        findViewById<ImageView>(R.id.checkImageView).setOnClickListener {
            if (!isChecked) {
                isChecked = true
            }
        }

        // Touches on the label are forwarded to the center of the check image
        findViewById<TextView>(R.id.textView).setOnTouchListener { _, event ->
            event.setLocation(findViewById<ImageView>(R.id.checkImageView).measuredWidth / 2f, findViewById<ImageView>(R.id.checkImageView).measuredHeight / 2f)
            // The event's coordinates are rewritten in place, and the image's dispatch result is
            // returned, so the label consumes a touch exactly when the image does.
            findViewById<ImageView>(R.id.checkImageView).dispatchTouchEvent(event)
        }
    }

    fun setOnCheckedListener(listener: (taborComponentRadio: TaborComponentRadio, isChecked: Boolean) -> Unit) {
        onCheckedListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupColor()
        // Pairs with the removal on detach, so a detached view gets no theme callbacks.
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaborComponentsTheme.removeChangedThemeListener(this)
    }

    private fun updateAttrs(typedArray: TypedArray) {
        // Defaults apply when attributes are missing: unchecked and enabled. The text is replaced
        // only if android:text is given.
        isChecked = typedArray.getBoolean(R.styleable.TaborComponentRadio_android_checked, false)
        typedArray.getString(R.styleable.TaborComponentRadio_android_text)?.let {
            text = it
        }
        isEnabled = typedArray.getBoolean(R.styleable.TaborComponentRadio_android_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        findViewById<ImageView>(R.id.checkImageView).isEnabled = enabled
        findViewById<TextView>(R.id.textView).isEnabled = enabled

        setupColor()
    }

    /**
     * Negative state ids mean "state absent". For example, enabled and unchecked looks up
     * [state_enabled, -state_checked]. If no child matches, the index is -1 and the image is left
     * as it was. A plain drawable, or null, is set as is.
     */
    private fun setupColor() {
        val buttonState: Drawable? = ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentRadio.buttonRes)
        if (buttonState is StateListDrawable) {
            val enabledAttr = if (isEnabled) android.R.attr.state_enabled else -android.R.attr.state_enabled
            val checkedAttr = if (isChecked) android.R.attr.state_checked else -android.R.attr.state_checked
            buttonState.findStateDrawableIndex(intArrayOf(enabledAttr, checkedAttr)).takeIf {
                it != -1
            }?.let {
                findViewById<ImageView>(R.id.checkImageView).setImageDrawable(buttonState.getStateDrawable(it))
            }
        } else {
            findViewById<ImageView>(R.id.checkImageView).setImageDrawable(buttonState)
        }

        val textColorState: ColorStateList? = ContextCompat.getColorStateList(context, TaborComponentsTheme.current.taborComponentRadio.textRes)
        val enabledAttr = if (isEnabled) android.R.attr.state_enabled else -android.R.attr.state_enabled
        val checkedAttr = if (isChecked) android.R.attr.state_checked else -android.R.attr.state_checked
        // Falls back to black when the resource gives no list or no color for the state pair.
        val textColor = textColorState?.getColorForState(intArrayOf(enabledAttr, checkedAttr), Color.BLACK) ?: Color.BLACK
        findViewById<TextView>(R.id.textView).setTextColor(textColor)
    }

    override fun onChangedTheme() {
        setupColor()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            // These keys must match the ones read in onRestoreInstanceState.
            putParcelable("SUPER_STATE", superState)
            putString("text", text)
            putBoolean("isChecked", isChecked)
            putBoolean("isEnabled", isEnabled)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast relies on the state coming from onSaveInstanceState above. A restored isChecked
        // that differs from the current value fires the listener.
        val bundleState = state as Bundle
        super.onRestoreInstanceState(bundleState.getParcelable("SUPER_STATE"))
        text = bundleState.getString("text") ?: ""
        isChecked = bundleState.getBoolean("isChecked")
        // A missing key reads as false, which leaves the view disabled.
        isEnabled = bundleState.getBoolean("isEnabled")
    }
}
