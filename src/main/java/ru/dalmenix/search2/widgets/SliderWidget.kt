package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import ru.dalmenix.search2.data.IdNameData

/**
 * Slider over a list of items: the thumb stops on each item in turn and the name of the item it
 * stands on is shown above it. The listener gets the item's id whenever the user moves the thumb.
 */
class SliderWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val nameView = TextView(context)
    private val seekBar = SeekBar(context)
    private var items: List<IdNameData> = emptyList()
    private var onItemChanged: (Int) -> Unit = {}

    /**
     * Id of the item under the thumb; there must be at least one item.
     */
    val currentItemId: Int
        get() = items[seekBar.progress].id

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(seekBar)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                showCurrentItem()
                if (fromUser) onItemChanged(currentItemId)
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit

            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
    }

    /**
     * Puts the thumb back on the first item.
     */
    fun setItems(items: List<IdNameData>) {
        this.items = items
        seekBar.max = (items.size - 1).coerceAtLeast(0)
        seekBar.progress = 0
        showCurrentItem()
    }

    fun setOnItemChangedListener(listener: (Int) -> Unit) {
        onItemChanged = listener
    }

    private fun showCurrentItem() {
        nameView.text = items.getOrNull(seekBar.progress)?.name.orEmpty()
    }
}
