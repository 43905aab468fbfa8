/*
 * Inflates the remove-profile layout and wires the close image to a RemoveProfileHideListener
 * given this widget, then lets callers set the cancel button's action and enabled state.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import animation.RemoveProfileClickListener
import animation.RemoveProfileHideListener
import app.binding.RemoveBinding
import ru.dalmenix.search.R

class RemoveProfileWidget(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    // Bound through the binding's static factory method, resolved reflectively
    private val binding by lazy {
        RemoveBinding::class.java.getMethod("bind", View::class.java).invoke(null, getChildAt(0)) as RemoveBinding
    }

    fun setOnCancelRemovingClicked(func: () -> Unit) {
        // Each call replaces the previous click listener; func is wrapped here, not invoked.
        binding.cancelRemoveButton.setOnClickListener(RemoveProfileClickListener(func))
    }

    fun setOnEnabledCancelRemoveButton(isEnabled: Boolean) {
        binding.cancelRemoveButton.isEnabled = isEnabled
    }

    init {
        // Inflation must come before the binding is touched, because the lazy binding binds to
        // child 0.
        LayoutInflater.from(context).inflate(R.layout.widget_remove_profile, this)
        binding.closeImage.setOnClickListener(RemoveProfileHideListener(this))
    }
}
