/*
 * A FrameLayout that serves as the editor for a MultiValueWidget and is shown only while more
 * items can still be added. setupWithMultiValueWidget links the editor and the widget in both
 * directions and subscribes to add and remove events, and each event runs updateVisibility again
 * against the widget's current items.
 */
package animation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.widgets.MultiValueWidget

class MultiValueEditorView : FrameLayout {
    fun setupWithMultiValueWidget(multiValueWidget: MultiValueWidget) {
        this.widget = multiValueWidget
        multiValueWidget.setEditorView(this)
        multiValueWidget.setOnAddItemListener { updateVisibility() }

        multiValueWidget.setOnRemoveItemListener { item: IdNameData? -> updateVisibility() }
        updateVisibility()
    }

    private var widget: MultiValueWidget? = null

    // Hides the editor once every item is chosen or the item limit is reached.
    fun updateVisibility() {
        // Before setup there is no widget, so visibility stays as it is.
        val w = widget ?: return
        // Only counts are compared: with 5 offered items and 5 chosen the editor is hidden, and
        // with 4 chosen it is shown.
        visibility = if (w.items.size == items.size) {
            GONE
        } else {
            VISIBLE
        }
        // A maxItems of 0 or less means there is no limit. With maxItems 3 and 3 items chosen, the
        // editor is hidden even though offered items remain.
        if (maxItems > 0 && visibility == VISIBLE) {
            visibility = if (w.items.size >= maxItems) {
                GONE
            } else {
                VISIBLE
            }
        }
    }

    var items: List<IdNameData> = ArrayList()
    var maxItems: Int = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
