/*
 * Renders a card-binding button in one of four visual states, NORMAL, PROGRESS, SUCCESS or ERROR,
 * chosen by state. init inflates the layout, binds the title and progress bar, sets the default
 * look, tints the spinner and wires clicks to onClick, then runs update(). Setting title, disabled
 * or state only stores the value. update() then reapplies the background, text, colors, end icon
 * and clickability from all three.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bk.hide
import bk.show
import app.binding.o_2
import pk.BindCardProvider
import pk.BindCardProvider.BindCardState
import ru.dalmenix.search.R
import vj.BindCardBinding

internal class BindCardButton(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), BindCardProvider {

    private val binding: BindCardBinding
    override var title: String = ""
    override var disabled: Boolean = false
        set(value) {
            field = value
        }
    override var state: BindCardState = BindCardState.NORMAL
    override var onClick: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.yandexpay_bind_card_button, this)
        binding = run {
            var missingId = R.id.yandexpay_bind_card_button_title
            val titleView = o_2.b(R.id.yandexpay_bind_card_button_title, this) as TextView?
            if (titleView != null) {
                missingId = R.id.yandexpay_progress_bar
                val progressBar = o_2.b(R.id.yandexpay_progress_bar, this) as ProgressBar?
                if (progressBar != null) {
                    return@run BindCardBinding(this, titleView, progressBar)
                }
            }
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        isFocusable = true
        isClickable = true
        background = resources.getDrawable(R.drawable.yandexpay_bind_card_button_background, context.theme)
        foreground = resources.getDrawable(R.drawable.yandexpay_bind_card_button_ripple, context.theme)
        // Tints the indeterminate spinner with the same color the PROGRESS state uses for its
        // title text.
        binding.progressBar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.yandexpay_card_binding_progress_indication, context.theme),
            PorterDuff.Mode.SRC_IN
        )
        // The listener reads onClick at click time, so a later reassignment of the property takes
        // effect without rewiring.
        setOnClickListener { onClick() }
        update()
    }

    override fun update() {
        val progressBar = binding.progressBar
        // This local title is the TextView, while this.title is the String property that NORMAL
        // and ERROR display.
        val title = binding.title
        when (state) {
            // PROGRESS and SUCCESS show fixed string resources and ignore the title property. Both
            // turn off focus and clicks, so taps are not handled in these states.
            BindCardState.PROGRESS -> {
                isFocusable = false
                isClickable = false
                background = resources.getDrawable(
                    R.drawable.yandexpay_bind_card_button_progress_background,
                    context.theme
                )
                title.setText(R.string.card_binding_progress)
                title.setTextColor(
                    resources.getColor(R.color.yandexpay_card_binding_progress_indication, context.theme)
                )
                // Clears any checkmark or end icon left from an earlier state.
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                progressBar.show()
                title.show()
            }
            BindCardState.SUCCESS -> {
                progressBar.hide()
                isFocusable = false
                isClickable = false
                background = resources.getDrawable(
                    R.drawable.yandexpay_bind_card_button_done_background,
                    context.theme
                )
                title.setText(R.string.card_binding_success)
                title.setTextColor(resources.getColor(R.color.yandexpay_card_binding_done, context.theme))
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.yandexpay_ic_done_checkmark, 0)
                title.show()
            }
            BindCardState.NORMAL -> {
                progressBar.hide()
                // Only NORMAL derives interactivity from disabled. For example, disabled = true
                // gives the disabled background, the disabled title color and no clicks or focus.
                isFocusable = !disabled
                isClickable = !disabled
                isEnabled = !disabled
                val backgroundId = if (disabled) {
                    R.drawable.yandexpay_bind_card_button_disabled_background
                } else {
                    R.drawable.yandexpay_bind_card_button_background
                }
                background = resources.getDrawable(backgroundId, context.theme)
                title.setTextColor(
                    resources.getColor(
                        if (disabled) R.color.yandexpay_card_binding_disabled
                        else R.color.yandexpay_card_binding_button_title,
                        context.theme
                    )
                )
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                title.text = this.title
                title.show()
            }
            BindCardState.ERROR -> {
                progressBar.hide()
                isFocusable = false
                isClickable = false
                // ERROR keeps the view enabled but not clickable or focusable, and shows the
                // caller's title text with an end icon.
                isEnabled = true
                background = resources.getDrawable(
                    R.drawable.yandexpay_bind_card_button_error_background,
                    context.theme
                )
                title.setTextColor(resources.getColor(R.color.yandexpay_card_binding_error_title, context.theme))
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131232195, 0)
                title.text = this.title
                title.show()
            }
        }
    }

    companion object {

        const val INITIAL: Int = 0
    }
}
