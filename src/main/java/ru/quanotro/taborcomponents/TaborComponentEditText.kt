/*
 * A compound text field: it inflates a layout into this FrameLayout that holds a headline, an
 * inner EditText, optional left and right icons, a password eye toggle and an error line. XML
 * attributes are read once in init through updateAttrs. Assigning state, inputType or the private
 * password flag fires observers that restyle the inner views. Colors and backgrounds come from
 * TaborComponentsTheme.current and are applied again on attach, on setEnabled and when the theme
 * calls back; this view registers as a listener on attach and unregisters on detach. Text, labels,
 * state and flags go into a Bundle and come back through the property setters.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.properties.Delegates

class TaborComponentEditText : FrameLayout, TaborComponentsTheme.ChangedThemeListener {
    /**
     * Any assignment, even of the same value, runs setupColor again, which picks the inner field's
     * background: 1 gives successRes, 2 gives errorRes and any other number gives defaultRes.
     */
    var state: Int by Delegates.observable(
        DEFAULT_STATE
    ) { _, _, _ -> setupColor() }

    /**
     * Only PASSWORD_INPUT_TYPE (1) is handled specially; every other number is treated as plain
     * multi-line text. Each assignment runs setupInputType, which shows or hides the eye icon.
     */
    var inputType: Int by Delegates.observable(
        DEFAULT_INPUT_TYPE
    ) { _, _, _ -> setupInputType() }

    /**
     * True means the password is shown as plain text with the enabled eye drawable. The eye click
     * flips it, and it changes nothing unless inputType is the password type.
     */
    private var isPasswordView: Boolean by Delegates.observable(false) { _, _, _ -> setupPasswordView() }

    /**
     * Reads and writes go straight to the inner EditText, so the class keeps no copy of the text.
     */
    var text: String
        get() = findViewById<EditText>(R.id.taborComponentEditText).text.toString()
        set(value) {
            this.findViewById<EditText>(R.id.taborComponentEditText).setText(value)
        }

    var headline: String
        get() = findViewById<TextView>(R.id.taborComponentHeadlineText).text.toString()
        set(value) {
            val textView = this.findViewById<TextView>(R.id.taborComponentHeadlineText)
            textView.text = value
            // The getter is read back after the write, so a blank headline such as "  " hides the
            // row instead of leaving an empty line.
            textView.visibility = if (headline.isNotBlank()) View.VISIBLE else View.GONE
        }

    var error: String
        get() = findViewById<TextView>(R.id.taborComponentErrorText).text.toString()
        set(value) {
            val textView = this.findViewById<TextView>(R.id.taborComponentErrorText)
            textView.text = value
            // Visibility is decided only at the moment error is set, from the state held then.
            // Callers therefore set state before error, which is the order updateAttrs and
            // onRestoreInstanceState follow.
            textView.visibility = if (error.isNotBlank() && state == ERROR_STATE) View.VISIBLE else View.GONE
        }

    /**
     * Resource ids supplied by a theme: drawables for the three state backgrounds and the two eye
     * images, and colors that setupColor loads as ColorStateLists, so they can differ between
     * enabled and disabled.
     */
    interface Theme {
        @get:DrawableRes
        val defaultRes: Int

        @get:DrawableRes
        val successRes: Int

        @get:DrawableRes
        val errorRes: Int

        @get:DrawableRes
        val eyeDisabledRes: Int

        @get:DrawableRes
        val eyeEnabledRes: Int

        @get:ColorRes
        val textRes: Int

        @get:ColorRes
        val headlineTextRes: Int

        @get:ColorRes
        val errorTextRes: Int
    }

    constructor(context: Context) : super(context) {
        this.init(null)
    }

    /**
     * Every constructor ends in init. When attrs is null, updateAttrs is skipped, so icons and
     * padding stay as the layout defines them.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        this.init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Passing this as root adds the layout's children to this view, which is why findViewById
        // on this finds them throughout the class.
        LayoutInflater.from(context).inflate(R.layout.tabor_component_edittext, this)
        // The inner field's id is the same in every instance, so it keeps no state of its own:
        // onRestoreInstanceState gives each instance back its own text.
        findViewById<EditText>(R.id.taborComponentEditText).isSaveEnabled = false
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TaborComponentEditText
            )
            this.updateAttrs(typedArray)
            typedArray.recycle()
        }

        // The observer runs after the attributes are parsed, so for a password field the eye
        // starts with the disabled drawable and the input masked.
        this.isPasswordView = false

        // The toggle relies on the isPasswordView observer to swap the drawable and the input
        // type.
        findViewById<ImageView>(R.id.taborComponentEyeImage).setOnClickListener {
            this.isPasswordView = !this.isPasswordView
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is removed while detached, so the colors are applied again here to catch
        // any theme change made in the meantime.
        this.setupColor()
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaborComponentsTheme.removeChangedThemeListener(this)
    }

    private fun updateAttrs(typedArray: TypedArray) {

        // inputType is set first because the right-icon branch below reads the eye's visibility,
        // which setupInputType has just decided, to choose whether the right container stays
        // shown.
        this.inputType =
            typedArray.getInt(R.styleable.TaborComponentEditText_taborComponentEditTextInputType, DEFAULT_INPUT_TYPE)

        if (typedArray.hasValue(R.styleable.TaborComponentEditText_taborComponentEditTextRightIcon)) {
            val rightIcon = typedArray.getResourceId(
                R.styleable.TaborComponentEditText_taborComponentEditTextRightIcon,
                0
            )
            findViewById<ImageView>(R.id.taborComponentRightImage).setImageResource(rightIcon)
            findViewById<ImageView>(R.id.taborComponentRightImage).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.taborComponentRightLayout).visibility = View.VISIBLE
            // Only the right padding changes, leaving room for the icon. The other edges are read
            // back from the field so they are kept.
            findViewById<EditText>(R.id.taborComponentEditText).setPadding(
                findViewById<EditText>(R.id.taborComponentEditText).paddingLeft,
                findViewById<EditText>(R.id.taborComponentEditText).paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.taborComponentEditTextRightIconPadding),
                findViewById<EditText>(R.id.taborComponentEditText).paddingBottom
            )
        } else {
            findViewById<ImageView>(R.id.taborComponentRightImage).visibility = View.GONE
            // The shared right container stays visible if the password eye still needs it.
            findViewById<LinearLayout>(R.id.taborComponentRightLayout).visibility =
                if (findViewById<ImageView>(R.id.taborComponentEyeImage).visibility == View.VISIBLE) View.VISIBLE else View.GONE
            findViewById<EditText>(R.id.taborComponentEditText).setPadding(
                findViewById<EditText>(R.id.taborComponentEditText).paddingLeft,
                findViewById<EditText>(R.id.taborComponentEditText).paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.taborComponentEditTextPadding),
                findViewById<EditText>(R.id.taborComponentEditText).paddingBottom
            )
        }

        if (typedArray.hasValue(R.styleable.TaborComponentEditText_taborComponentEditTextLeftIcon)) {
            val leftIcon = typedArray.getResourceId(
                R.styleable.TaborComponentEditText_taborComponentEditTextLeftIcon,
                0
            )
            findViewById<ImageView>(R.id.taborComponentLeftImage).setImageResource(leftIcon)
            findViewById<ImageView>(R.id.taborComponentLeftImage).visibility = View.VISIBLE
            // The left edge gets the icon padding; the right padding chosen just above is read
            // back and kept.
            findViewById<EditText>(R.id.taborComponentEditText).setPadding(
                context.resources.getDimensionPixelSize(R.dimen.taborComponentEditTextLeftIconPadding),
                findViewById<EditText>(R.id.taborComponentEditText).paddingTop,
                findViewById<EditText>(R.id.taborComponentEditText).paddingRight,
                findViewById<EditText>(R.id.taborComponentEditText).paddingBottom
            )
        } else {
            findViewById<ImageView>(R.id.taborComponentLeftImage).visibility = View.GONE
            findViewById<EditText>(R.id.taborComponentEditText).setPadding(
                context.resources.getDimensionPixelSize(R.dimen.taborComponentEditTextPadding),
                findViewById<EditText>(R.id.taborComponentEditText).paddingTop,
                findViewById<EditText>(R.id.taborComponentEditText).paddingRight,
                findViewById<EditText>(R.id.taborComponentEditText).paddingBottom
            )
        }

        // state is assigned before error so that the error line's visibility check sees the state
        // from XML.
        this.state =
            typedArray.getInt(R.styleable.TaborComponentEditText_taborComponentEditTextState, DEFAULT_STATE)
        this.headline = typedArray.getString(R.styleable.TaborComponentEditText_taborComponentEditTextHeadline) ?: ""
        this.error = typedArray.getString(R.styleable.TaborComponentEditText_taborComponentEditTextError) ?: ""
        this.text = typedArray.getString(R.styleable.TaborComponentEditText_android_text) ?: ""
        // This goes through the setEnabled override, so the inner field is enabled or disabled too
        // and the colors are applied again.
        this.isEnabled = typedArray.getBoolean(R.styleable.TaborComponentEditText_android_enabled, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The inner EditText has to carry the enabled flag itself, because its color state list
        // and background respond to its own state.
        findViewById<EditText>(R.id.taborComponentEditText).isEnabled = enabled
        this.setupColor()
    }

    internal fun setupInputType() {
        if (this.inputType == PASSWORD_INPUT_TYPE) {
            findViewById<ImageView>(R.id.taborComponentEyeImage).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.taborComponentRightLayout).visibility = View.VISIBLE
            this.setupPasswordView()
        } else {
            // A normal field gets multi-line text, which also drops any password masking set
            // earlier.
            findViewById<EditText>(R.id.taborComponentEditText).inputType = NORMAL_INPUT_TYPE

            findViewById<ImageView>(R.id.taborComponentEyeImage).visibility = View.GONE
            // The right container is hidden only when there is no right icon either.
            findViewById<LinearLayout>(R.id.taborComponentRightLayout).visibility =
                if (findViewById<ImageView>(R.id.taborComponentRightImage).visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    internal fun setupPasswordView() {
        // For a non-password field this does nothing, so the eye flag has no visible effect until
        // inputType becomes the password type.
        if (this.inputType == PASSWORD_INPUT_TYPE) {
            val eyeImage: Drawable?
            if (this.isPasswordView) {
                eyeImage =
                    ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentEditText.eyeEnabledRes)
            } else {
                eyeImage =
                    ContextCompat.getDrawable(context, TaborComponentsTheme.current.taborComponentEditText.eyeDisabledRes)
            }
            findViewById<ImageView>(R.id.taborComponentEyeImage).setImageDrawable(eyeImage)
            if (this.isPasswordView) {
                findViewById<EditText>(R.id.taborComponentEditText).inputType = NO_PASS_INPUT_TYPE
            } else {
                findViewById<EditText>(R.id.taborComponentEditText).inputType = PASS_INPUT_TYPE
            }
        }
    }

    /**
     * The current theme is read on each call and nothing is cached, which is why a theme change
     * takes effect once this method runs again.
     */
    internal fun setupColor() {
        findViewById<EditText>(R.id.taborComponentEditText).setTextColor(
            ContextCompat.getColorStateList(
                context,
                TaborComponentsTheme.current.taborComponentEditText.textRes
            )
        )

        findViewById<TextView>(R.id.taborComponentHeadlineText).setTextColor(
            ContextCompat.getColorStateList(
                context,
                TaborComponentsTheme.current.taborComponentEditText.headlineTextRes
            )
        )

        findViewById<TextView>(R.id.taborComponentErrorText).setTextColor(
            ContextCompat.getColorStateList(
                context,
                TaborComponentsTheme.current.taborComponentEditText.errorTextRes
            )
        )

        val background: Drawable?
        when (this.state) {
            SUCCESS_STATE -> background = ContextCompat.getDrawable(
                context,
                TaborComponentsTheme.current.taborComponentEditText.successRes
            )
            ERROR_STATE -> background = ContextCompat.getDrawable(
                context,
                TaborComponentsTheme.current.taborComponentEditText.errorRes
            )
            else -> background = ContextCompat.getDrawable(
                context,
                TaborComponentsTheme.current.taborComponentEditText.defaultRes
            )
        }
        findViewById<EditText>(R.id.taborComponentEditText).background = background
    }

    override fun onChangedTheme() {
        this.setupColor()
    }

    /**
     * The inner EditText does not save itself, so its text travels in this Bundle together with
     * the frame's own state, stored under "SUPER_STATE".
     */
    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()
        return Bundle().apply {
            this.putParcelable("SUPER_STATE", state)
            this.putInt("state", this@TaborComponentEditText.state)
            this.putInt("inputType", this@TaborComponentEditText.inputType)
            this.putString("text", this@TaborComponentEditText.text)
            this.putString("error", this@TaborComponentEditText.error)
            this.putString("headline", this@TaborComponentEditText.headline)
            this.putBoolean("isPasswordView", this@TaborComponentEditText.isPasswordView)
            this.putBoolean("isEnabled", this@TaborComponentEditText.isEnabled)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast assumes the Parcelable is the Bundle made by onSaveInstanceState above.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        // The restore order matters: state comes before error so the error line can appear, and
        // inputType comes before isPasswordView so setupPasswordView sees the password type.
        this.state = bundle.getInt("state", DEFAULT_STATE)
        this.inputType = bundle.getInt("inputType", DEFAULT_INPUT_TYPE)
        this.text = bundle.getString("text") ?: ""
        this.error = bundle.getString("error") ?: ""
        this.headline = bundle.getString("headline") ?: ""
        this.isPasswordView = bundle.getBoolean("isPasswordView")
        // getBoolean gives false when the key is missing, but onSaveInstanceState always writes
        // it.
        this.isEnabled = bundle.getBoolean("isEnabled")
    }

    companion object {
        /**
         * These state numbers are the values read from the XML state attribute and from the saved
         * Bundle.
         */
        const val DEFAULT_STATE = 0
        const val SUCCESS_STATE = 1
        const val ERROR_STATE = 2

        /**
         * The values that the inputType property and the XML inputType attribute take; they are
         * not Android InputType flags.
         */
        const val DEFAULT_INPUT_TYPE = 0
        const val PASSWORD_INPUT_TYPE = 1

        /**
         * The Android flags applied to the inner field: plain text when the password is shown,
         * text with the password variation when it is masked, and multi-line text for normal
         * fields.
         */
        private const val NO_PASS_INPUT_TYPE = InputType.TYPE_CLASS_TEXT
        private const val PASS_INPUT_TYPE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        private const val NORMAL_INPUT_TYPE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }
}
