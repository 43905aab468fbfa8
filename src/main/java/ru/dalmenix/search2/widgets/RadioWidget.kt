/*
 * Wraps one inflated radio button in a frame, applies layout attributes for its label, checked
 * state and primary look, and keeps the label and checked state across instance-state save and
 * restore. Both constructors inflate before touching the binding, which is bound lazily from the
 * first child. The button's change listener receives this widget, and setChecked raises
 * suppressListener before it changes the button.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import animation.RadioCheckListener
import app.binding.RadioBinding
import ru.dalmenix.search.R

class RadioWidget : FrameLayout {
    interface OnCheckedListener {
        fun onCheckedChanged(checked: Boolean)
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.widget_radio, this)
        binding.radioButton.setOnCheckedChangeListener(RadioCheckListener(this))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_radio, this)
        binding.radioButton.setOnCheckedChangeListener(RadioCheckListener(this))

        // Indexes are positions in the RadioWidget styleable array: 2 feeds text, 0 the checked
        // state and 1 primary, each defaulting to empty or false.
        context.obtainStyledAttributes(attrs, R.styleable.RadioWidget).run {
            text = getString(2).orEmpty()
            setChecked(getBoolean(0, false))
            primary = getBoolean(1, false)
            recycle()
        }
    }

    // Bound through the binding's static factory method, resolved reflectively
    private val binding by lazy {
        // Resolved on first use, so the layout must already be inflated as child 0; both
        // constructors inflate before any access.
        RadioBinding::class.java.getMethod("bind", View::class.java).invoke(null, getChildAt(0)) as RadioBinding
    }

    internal var listener: OnCheckedListener = NoOpCheckedListener()

    val isChecked get() = binding.radioButton.isChecked
    var suppressListener = false

    private var primary = false
        set(value) {
            binding.radioButton.setButtonDrawable(
                if (value) R.drawable.widget_radio_primary else R.drawable.widget_radio
            )
            field = value
        }

    var text: CharSequence
        get() = binding.radioButton.text?.toString().orEmpty()
        set(value) {
            binding.radioButton.text = value
        }

    /**
     * Expects the Bundle built by onSaveInstanceState; the cast throws for any other state type.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as Bundle

        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        text = bundle.getString("text").orEmpty()
        setChecked(bundle.getBoolean("isChecked", false))
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable("SUPER_STATE", super.onSaveInstanceState())
            putString("text", text.toString())
            putBoolean("isChecked", isChecked)
        }
    }

    fun setChecked(value: Boolean) {
        // An equal value does nothing, so suppressListener is raised only when the button will
        // fire its change listener, which happens synchronously during the assignment.
        if (value != isChecked) {
            suppressListener = true
            binding.radioButton.isChecked = value
        }
    }

    fun setOnCheckedListener(listener: OnCheckedListener) {
        this.listener = listener
    }

    class NoOpCheckedListener : OnCheckedListener {
        override fun onCheckedChanged(checked: Boolean) {
            // no-op
        }
    }
}
