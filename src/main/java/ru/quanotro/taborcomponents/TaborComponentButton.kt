/*
 * A themed button that is a FrameLayout wrapping an inflated layout with a shadow frame and a text
 * view. Its look comes from four settings: size, color, rounded and outline. Each setting is an
 * observable property, so assigning it immediately restyles the inner views from
 * TaborComponentsTheme.current. XML attributes, saved instance state and theme-change callbacks
 * all feed into those same properties or setup functions. The view re-applies its style on attach
 * and listens for theme changes only between attach and detach.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.properties.Delegates

/**
 * Implements ChangedThemeListener so the shared theme object can call onChangedTheme while this
 * view is registered.
 */
class TaborComponentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), TaborComponentsTheme.ChangedThemeListener {


    // region Public variables

    /**
     * Size of button.
     * Allowed values: [TaborComponentButton.LARGE_SIZE], [TaborComponentButton.MEDIUM_SIZE], [TaborComponentButton.SMALL_SIZE].
     */
    var size: Int by Delegates.observable(LARGE_SIZE) { _, _, _ -> setupSize() }

    /**
     * Color of button.
     * Allowed values: [TaborComponentButton.GREEN_COLOR], [TaborComponentButton.RED_COLOR], [TaborComponentButton.ORANGE_COLOR], [TaborComponentButton.GRAY_COLOR].
     */
    var color: Int by Delegates.observable(GREEN_COLOR) { _, _, _ -> setupColor() }

    /**
     * Reassigning re-runs setupColor even when the value is unchanged; it switches both the
     * background and the shadow to their rounded variants.
     */
    var isRounded: Boolean by Delegates.observable(false) { _, _, _ -> setupColor() }

    /**
     * True selects the outline background and a per-color text color, and removes the shadow
     * entirely.
     */
    var isOutline: Boolean by Delegates.observable(false) { _, _, _ -> setupColor() }

    // endregion

    // region Initialization

    init {
        // The property delegates above are declared earlier, so they are initialized before this
        // runs; the observers can therefore fire safely during attribute parsing.
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Inflation must come before updateAttrs, because every property assignment there calls
        // setupSize or setupColor, and those look up textView and shadowFrame.
        LayoutInflater.from(context).inflate(R.layout.tabor_component_button, this)

        if (attrs != null) {
            // With no attrs (plain code construction), the properties keep their defaults: large,
            // green, not rounded, not outlined.
            val array = context.obtainStyledAttributes(attrs, R.styleable.TaborComponentButton)
            // Attributes are applied while the view is still detached; the final styling is redone
            // in onAttachedToWindow.
            updateAttrs(array)
            array.recycle()
        }
    }

    /**
     * After view adding into Window we setup color, size and add listener to detect theme changing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupSize()
        setupColor()
        // Re-running both setups here picks up any theme that became current while the view was
        // detached or not yet attached.
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    /**
     * We remove listener for theme change in this moment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with the registration in onAttachedToWindow, so theme callbacks reach this view
        // only while it is attached.
        TaborComponentsTheme.removeChangedThemeListener(this)
    }

    private fun updateAttrs(o: TypedArray) {
        // Missing color and size attributes fall back to the current property values; missing
        // rounded and outline attributes fall back to false. Each assignment restyles at once, so
        // the view briefly passes through partial states, for example the new color drawn before
        // rounded is applied.
        color = o.getInt(R.styleable.TaborComponentButton_taborComponentButtonColor, color)
        size = o.getInt(R.styleable.TaborComponentButton_taborComponentButtonSize, size)
        isRounded = o.getBoolean(R.styleable.TaborComponentButton_taborComponentButtonRounded, false)
        isOutline = o.getBoolean(R.styleable.TaborComponentButton_taborComponentButtonOutline, false)
        // A missing android:text leaves the label empty rather than null.
        textView.text = o.getString(R.styleable.TaborComponentButton_android_text) ?: ""
        // Goes through the overridden setEnabled, which also updates the inner text view and the
        // shadow; the default is enabled.
        this.isEnabled = o.getBoolean(R.styleable.TaborComponentButton_android_enabled, true)
    }

    /**
     * We need to apply content's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The inner text view carries the background drawable and the text color state list, so
        // its own enabled flag decides which state those resources draw.
        textView.isEnabled = enabled
        // Needed because the shadow depends on isEnabled: a disabled button gets no shadow.
        setupColor()
    }

    // endregion

    // region UI

    /**
     * This function used for preparing color-theme from the current [TaborComponentsTheme].
     */
    internal fun setupColor() {
        // Chooses one of the sixteen background drawables by outline, then rounded, then color;
        // any color value outside the named constants falls through to green. Example: isOutline =
        // true, isRounded = false, color = ORANGE_COLOR gives orangeOutlineButtonRes.
        val buttonRes: Int =
            if (isOutline) {
                // Get outline button drawable res.
                if (isRounded) {
                    when (color) {
                        RED_COLOR -> TaborComponentsTheme.current.taborComponentButton.redRoundedOutlineButtonRes
                        ORANGE_COLOR -> TaborComponentsTheme.current.taborComponentButton.orangeRoundedOutlineButtonRes
                        GRAY_COLOR -> TaborComponentsTheme.current.taborComponentButton.grayRoundedOutlineButtonRes
                        else -> TaborComponentsTheme.current.taborComponentButton.greenRoundedOutlineButtonRes
                    }
                } else {
                    when (color) {
                        RED_COLOR -> TaborComponentsTheme.current.taborComponentButton.redOutlineButtonRes
                        ORANGE_COLOR -> TaborComponentsTheme.current.taborComponentButton.orangeOutlineButtonRes
                        GRAY_COLOR -> TaborComponentsTheme.current.taborComponentButton.grayOutlineButtonRes
                        else -> TaborComponentsTheme.current.taborComponentButton.greenOutlineButtonRes
                    }
                }
            } else {
                // Get primary drawable res.
                if (isRounded) {
                    when (color) {
                        RED_COLOR -> TaborComponentsTheme.current.taborComponentButton.redRoundedPrimaryButtonRes
                        ORANGE_COLOR -> TaborComponentsTheme.current.taborComponentButton.orangeRoundedPrimaryButtonRes
                        GRAY_COLOR -> TaborComponentsTheme.current.taborComponentButton.grayRoundedPrimaryButtonRes
                        else -> TaborComponentsTheme.current.taborComponentButton.greenRoundedPrimaryButtonRes
                    }
                } else {
                    when (color) {
                        RED_COLOR -> TaborComponentsTheme.current.taborComponentButton.redPrimaryButtonRes
                        ORANGE_COLOR -> TaborComponentsTheme.current.taborComponentButton.orangePrimaryButtonRes
                        GRAY_COLOR -> TaborComponentsTheme.current.taborComponentButton.grayPrimaryButtonRes
                        else -> TaborComponentsTheme.current.taborComponentButton.greenPrimaryButtonRes
                    }
                }
            }

        // Outline buttons get a per-color text color, while every filled button shares
        // primaryTextButtonRes. Rounded has no effect on text color.
        var textColorRes = if (isOutline) {
            when (color) {
                RED_COLOR -> TaborComponentsTheme.current.taborComponentButton.redOutlineTextButtonRes
                ORANGE_COLOR -> TaborComponentsTheme.current.taborComponentButton.orangeOutlineTextButtonRes
                GRAY_COLOR -> TaborComponentsTheme.current.taborComponentButton.grayOutlineTextButtonRes
                else -> TaborComponentsTheme.current.taborComponentButton.greenOutlineTextButtonRes
            }
        } else {
            when (color) {
                RED_COLOR -> TaborComponentsTheme.current.taborComponentButton.primaryTextButtonRes
                ORANGE_COLOR -> TaborComponentsTheme.current.taborComponentButton.primaryTextButtonRes
                GRAY_COLOR -> TaborComponentsTheme.current.taborComponentButton.primaryTextButtonRes
                else -> TaborComponentsTheme.current.taborComponentButton.primaryTextButtonRes
            }
        }

        // The shadow sits on a separate frame behind the text view. It is removed for outline
        // buttons and for disabled buttons, and otherwise follows the rounded flag.
        findViewById<FrameLayout>(R.id.shadowFrame).background = if (isOutline || !isEnabled) {
            null
        } else {
            if (isRounded) {
                ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentButton.primaryRoundedShadowRes)
            } else {
                ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentButton.primaryShadowRes)
            }
        }

        textView.setBackgroundResource(buttonRes)
        // The resource is read as a color state list, so it can change with the text view's
        // enabled and pressed states.
        textView.setTextColor(ContextCompat.getColorStateList(context, textColorRes))
    }

    /**
     * We need to set text size and paddings for [TaborComponentButton.textView] according to [size].
     */
    internal fun setupSize() {
        // Sizes outside MEDIUM_SIZE and SMALL_SIZE, including LARGE_SIZE, use the large
        // dimensions.
        val textSizeResId = when (size) {
            MEDIUM_SIZE -> R.dimen.taborComponentButtonTextSizeMedium
            SMALL_SIZE -> R.dimen.taborComponentButtonTextSizeSmall
            else -> R.dimen.taborComponentButtonTextSizeLarge
        }
        val verticalMarginResId = when (size) {
            MEDIUM_SIZE -> R.dimen.taborComponentButtonVMarginMedium
            SMALL_SIZE -> R.dimen.taborComponentButtonVMarginSmall
            else -> R.dimen.taborComponentButtonVMarginLarge
        }
        val horizontalMarginResId = when (size) {
            MEDIUM_SIZE -> R.dimen.taborComponentButtonHMarginMedium
            SMALL_SIZE -> R.dimen.taborComponentButtonHMarginSmall
            else -> R.dimen.taborComponentButtonHMarginLarge
        }

        // Padding uses getDimensionPixelSize, which rounds to whole pixels; the text size uses the
        // unrounded getDimension value with COMPLEX_UNIT_PX, so it is not scaled a second time.
        val verticalMarginSize = resources.getDimensionPixelSize(verticalMarginResId)
        val horizontalMarginSize = resources.getDimensionPixelSize(horizontalMarginResId)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeResId))
        // Horizontal padding is applied to left and right, and vertical padding to top and bottom,
        // of the text view, not as margins on this layout.
        textView.setPadding(horizontalMarginSize, verticalMarginSize, horizontalMarginSize, verticalMarginSize)
    }

    /**
     * If theme was changed we need to update color and size of this View.
     */
    override fun onChangedTheme() {
        // Order does not matter here: setupColor touches only backgrounds and text color, and
        // setupSize touches only text size and padding.
        setupColor()
        setupSize()
    }

    // endregion

    // region States

    override fun onSaveInstanceState(): Parcelable? {
        // The label text is not included in this state; only the four style settings and the
        // enabled flag are saved.
        val savedState = super.onSaveInstanceState()
        val bundle = Bundle()
        // Wrapping the parent's state under a key lets onRestoreInstanceState unwrap it and hand
        // it back to FrameLayout unchanged.
        bundle.putParcelable("SUPER_STATE", savedState)
        bundle.putInt("size", size)
        bundle.putInt("color", color)
        bundle.putBoolean("isRounded", isRounded)
        bundle.putBoolean("isOutline", isOutline)
        bundle.putBoolean("isEnabled", isEnabled)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast assumes the state was produced by onSaveInstanceState above.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        // A missing key reads as 0 or false, which maps to LARGE_SIZE, GREEN_COLOR and a disabled
        // button. Each assignment re-runs the matching setup function.
        size = bundle.getInt("size")
        color = bundle.getInt("color")
        isRounded = bundle.getBoolean("isRounded")
        isOutline = bundle.getBoolean("isOutline")
        // Restored through setEnabled, so the text view and shadow follow the restored flag.
        isEnabled = bundle.getBoolean("isEnabled")
    }

    // endregion

    // region Companion

    companion object {
        /**
         * These integers are what the size attribute and the size property carry; any other value
         * renders as large.
         */
        const val LARGE_SIZE = 0
        const val MEDIUM_SIZE = 1
        const val SMALL_SIZE = 2

        /**
         * Values of the color attribute and property; any value outside 0–3 renders as green in
         * setupColor.
         */
        const val GREEN_COLOR = 0
        const val RED_COLOR = 1
        const val ORANGE_COLOR = 2
        const val GRAY_COLOR = 3
    }

    // endregion

    // region Embedded

    /**
     * This interface is used to realize customization theme of [TaborComponentButton]
     */
    interface Theme {
        /**
         * Sixteen background drawables: four colors, each in primary or outline and plain or
         * rounded form. setupColor reads them from TaborComponentsTheme.current.
         */
        @get:DrawableRes
        val greenPrimaryButtonRes: Int

        @get:DrawableRes
        val greenRoundedPrimaryButtonRes: Int

        @get:DrawableRes
        val greenOutlineButtonRes: Int

        @get:DrawableRes
        val greenRoundedOutlineButtonRes: Int

        @get:DrawableRes
        val redPrimaryButtonRes: Int

        @get:DrawableRes
        val redRoundedPrimaryButtonRes: Int

        @get:DrawableRes
        val redOutlineButtonRes: Int

        @get:DrawableRes
        val redRoundedOutlineButtonRes: Int

        @get:DrawableRes
        val orangePrimaryButtonRes: Int

        @get:DrawableRes
        val orangeRoundedPrimaryButtonRes: Int

        @get:DrawableRes
        val orangeOutlineButtonRes: Int

        @get:DrawableRes
        val orangeRoundedOutlineButtonRes: Int

        @get:DrawableRes
        val grayPrimaryButtonRes: Int

        @get:DrawableRes
        val grayRoundedPrimaryButtonRes: Int

        @get:DrawableRes
        val grayOutlineButtonRes: Int

        @get:DrawableRes
        val grayRoundedOutlineButtonRes: Int

        /**
         * Shadow drawables are shared by all colors and applied only to enabled, non-outline
         * buttons.
         */
        @get:DrawableRes
        val primaryShadowRes: Int

        @get:DrawableRes
        val primaryRoundedShadowRes: Int

        /**
         * Color resources used as color state lists; the four outline text colors vary by color,
         * while primaryTextButtonRes serves every filled button.
         */
        @get:ColorRes
        val greenOutlineTextButtonRes: Int

        @get:ColorRes
        val redOutlineTextButtonRes: Int

        @get:ColorRes
        val orangeOutlineTextButtonRes: Int

        @get:ColorRes
        val grayOutlineTextButtonRes: Int

        @get:ColorRes
        val primaryTextButtonRes: Int
    }

    // endregion
}

/**
 * The view of tabor_component_button that the button reads, as the layout's synthetic accessor
 * named it.
 */
private val View.textView: TextView get() = findViewById(R.id.textView)
