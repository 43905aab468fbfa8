/*
 * Shows a dropdown spinner fed by a SelectAdapter. Headline, error and hold-error state go to a
 * frame widget, and the hint is kept in the adapter. Items and selection set from code raise
 * skipSelectListener, and its delegate posts a reset 500 ms later; the companion functions let
 * outside code read and clear that private flag. A selection by id is mapped to a spinner position
 * that accounts for the hint row. All visible state except the skip flag is saved to and restored
 * from a Bundle.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import animation.SelectWidgetNoOpAction
import animation.SelectWidgetTouchListener
import animation.SkipResetRunnable
import app.binding.SpinnerBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.widgets.adapters.SelectAdapter

/**
 * Dropdown-Selektion (Select Widget). Headline, Error-State und Eintrags-Liste.
 */
class SelectWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface OnSelectListener {
        fun onSelected(position: Int)
    }

    // Bound through the binding's static factory method, resolved reflectively
    private val binding by lazy {
        SpinnerBinding::class.java.getMethod("bind", View::class.java).invoke(null, getChildAt(0)) as SpinnerBinding
    }

    private val adapter = SelectAdapter()

    /**
     * Delegate für [skipSelectListener], über dem reagiert wird, sobald sich der
     * (nicht-persistierte) Zustand ändert.
     */
    private val skipDelegate = SkipSelectDelegate(this)

    /**
     * Set whenever items or the selection are changed from code; reset after a delay by [skipDelegate].
     */
    private var skipSelectListener by skipDelegate

    internal var selectListener: OnSelectListener = OnSelectListener { /* default is no-op */ }

    var clickListener: () -> Unit = SelectWidgetNoOpAction()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_select, this)

        binding.spinner.adapter = adapter
        binding.spinner.onItemSelectedListener = SelectItemSelectedListener(this)
        binding.spinner.setOnTouchListener(SelectWidgetTouchListener(this))

        // Positions in the SelectWidget styleable array: 1 is the headline, 0 the error, 2 the
        // hint and 3 holdErrorState; missing strings become empty.
        context.obtainStyledAttributes(attrs, R.styleable.SelectWidget).run {
            headline = getString(1).orEmpty()
            error = getString(0).orEmpty()
            hint = getString(2).orEmpty()
            holdErrorState = getBoolean(3, false)
            recycle()
        }
    }

    /* Visual */

    /**
     * Title of the Select element.
     */
    var headline
        get() = binding.frameWidgetCopy.headline
        set(value) {
            binding.frameWidgetCopy.headline = value
        }

    /**
     * Error message.
     */
    var error
        get() = binding.frameWidgetCopy.error
        set(value) {
            binding.frameWidgetCopy.error = value
        }

    /**
     * Hint describes the expected user input.
     */
    var hint
        get() = adapter.hint
        set(value) {
            adapter.hint = value
            // Refreshes the spinner so the changed hint row is redrawn.
            adapter.notifyDataSetChanged()
        }

    /**
     * Whether the error state should shown to user or not.
     */
    var holdErrorState
        get() = binding.frameWidgetCopy.holdErrorState
        set(value) {
            binding.frameWidgetCopy.holdErrorState = value
        }

    var items: List<IdNameData>
        get() = adapter.getItems()
        set(value) {
            // Raised before the adapter changes, so the flag is already up when the spinner
            // reports the resulting selection; the delegate clears it through a reset posted 500
            // ms later.
            this.skipSelectListener = true
            adapter.setItems(value)
            adapter.notifyDataSetChanged()
        }

    var selectedId
        get() = if (items.isEmpty()) -1 else binding.spinner.selectedItemId.toInt()
        set(value) {
            this.skipSelectListener = true
            alignSelectedElement(value)
        }

    fun setOnSelectListener(listener: OnSelectListener) {
        selectListener = listener
    }

    /* State */

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as Bundle

        super.onRestoreInstanceState(bundle.getParcelable("SUPER_STATE"))
        // Hint and items are restored before selectedId, because alignSelectedElement reads both
        // the hint offset and the visible items.
        this.headline = bundle.getString("headline").orEmpty()
        this.error = bundle.getString("error").orEmpty()
        this.hint = bundle.getString("hint").orEmpty()
        this.items = bundle.getStringArrayList("items")?.mapNotNull {
            val id = it.split("|").getOrNull(0)?.toIntOrNull()
            // Splitting with limit 2 keeps any later '|' in the name, e.g. "12|A|B" gives id 12
            // and name "A|B"; entries without a numeric id or a separator are dropped.
            val name = it.split("|", limit = 2).getOrNull(1)
            if (id != null && name != null) IdNameData(id, name) else null
        } ?: emptyList()
        // A missing key gives 0, which selects the hint row when a hint exists, else position 0.
        this.selectedId = bundle.getInt("selectedId", 0)
        holdErrorState = bundle.getBoolean("holdErrorState", false)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable("SUPER_STATE", super.onSaveInstanceState())
            putString("headline", headline)
            putString("error", error)
            putString("hint", hint)
            putStringArrayList("items", ArrayList(items.map { "${it.id}|${it.name}" }))
            putInt("selectedId", this@SelectWidget.selectedId)
            // persists flag, but not a [skipSelectListener] flag, because its temporary
            putBoolean("holdErrorState", holdErrorState)
        }
    }

    /* Inner */

    private fun alignSelectedElement(selectedId: Int) {
        if (adapter.isEmpty()) {
            // There are no rows to select, so position -1 is passed.
            binding.spinner.setSelection(-1)
        } else {
            var selectedIndex = -1
            // With hint "Pick" and visible ids [5, 7], id 7 gives index 1 plus 1 for the hint, so
            // position 2; id 0 gives the hint at 0; an unknown id, or 0 without a hint, falls back
            // to position 0.
            if (selectedId == 0 && adapter.hint.isNotEmpty()) {
                selectedIndex = 0 // select the hint explicitly if exist one
            } else if (selectedId != 0) {
                selectedIndex = adapter.visibleItems.indexOfFirst { it.id == selectedId }
                // the hint occupies the first position
                if (selectedIndex != -1 && adapter.hint.isNotEmpty()) {
                    selectedIndex += 1
                }
            }
            selectedIndex = if (selectedIndex == -1) 0 else selectedIndex
            binding.spinner.setSelection(selectedIndex)
        }
    }

    private class SkipSelectDelegate(private val selectWidget: SelectWidget) :
        ObservableProperty<Boolean>(false) {
        /**
         * ObservableProperty calls this on every assignment, even of an unchanged value, so each
         * true assignment posts its own reset runnable; assigning false posts nothing.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (newValue) {
                // reset flag after a timeout to not suppress any further select changes
                selectWidget.postDelayed(SkipResetRunnable(selectWidget), 500L)
            }
        }
    }

    fun setDropDownWidth(dropDownWidth: Int) {
        binding.spinner.dropDownWidth = dropDownWidth
    }

    /**
     * Static accessors give code outside the class read and clear access to the private skip flag.
     */
    companion object {
        @JvmStatic
        fun peekSkipSelectListener(selectWidget: SelectWidget) = selectWidget.skipSelectListener

        @JvmStatic
        fun resetSkipSelectListener(selectWidget: SelectWidget) {
            selectWidget.skipSelectListener = false
        }
    }
}
