/*
 * Text view whose color comes from TaborComponentsTheme.current: it applies the color when
 * attached to a window and again on each theme change. It listens for changes only while attached,
 * so a detached view misses changes and picks up the current color on its next attach.
 */
package ru.quanotro.taborcomponents

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class TaborComponentTextView : AppCompatTextView, TaborComponentsTheme.ChangedThemeListener {
    constructor(context: Context) : super(context) { init(null) }
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) { init(attrs) }
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(attrs) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupColor()
        TaborComponentsTheme.addChangedThemeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TaborComponentsTheme.removeChangedThemeListener(this)
    }

    override fun onChangedTheme() {
        setupColor()
    }

    /**
     * Resolves the theme's color resource through the view's context into a ColorStateList.
     */
    private fun setupColor() = setTextColor(ContextCompat.getColorStateList(context, TaborComponentsTheme.current.taborComponentTextView.textRes))

    private fun init(attrs: AttributeSet?) {
    }

    interface Theme {
        @get:ColorRes
        val textRes: Int
    }
}
