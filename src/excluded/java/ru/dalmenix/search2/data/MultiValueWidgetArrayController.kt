/*
 * Builds a multi-select editor from a string-array resource and keeps a MultiValueWidget in sync
 * with it. Each array entry becomes an IdNameData whose id is its index in the array, so ids stay
 * stable after trimming. init builds the editor's items once from the constructor arguments.
 * setVariants rebuilds them from new arguments and then re-applies the widget's current selection,
 * so selected ids missing from the new items are dropped.
 */
package ru.dalmenix.search2.data

import android.content.Context
import android.view.LayoutInflater
import animation.MultiValueEditorView
import animation.MultiValueListDialogClickListener
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.MultiValueWidget

class MultiValueWidgetArrayController @JvmOverloads constructor(private val context: Context,
                                      private val multiValueWidget: MultiValueWidget,
                                      private var array: Int,
                                      private var hasNil: Boolean = false,
                                      private var count: Int? = null
) {

    private var editor = MultiValueEditorView(context).apply {
        items = emptyList()
        LayoutInflater.from(context)
            .inflate(R.layout.multi_selection_value_editor, this)
            .setOnClickListener(MultiValueListDialogClickListener(this))
    }

    init {

        val valuesList = context.resources.getStringArray(array)
        val idNames = valuesList.mapIndexed { index, name -> IdNameData(index, name) }.toMutableList()

        // Truncation runs before the first entry is removed, so count includes that entry: 5
        // entries with count 3 give ids 0,1,2, and hasNil then leaves 1,2. An empty result with
        // hasNil set makes removeAt(0) throw.
        val valuesOfAdapter = count?.let { idNames.take(it).toMutableList() } ?: idNames

        if (hasNil) valuesOfAdapter.removeAt(0)

        editor.items = valuesOfAdapter
        editor.setupWithMultiValueWidget(multiValueWidget)
    }

    fun setMaxItems(maxItems: Int) {
        editor.setMaxItems(maxItems)
    }

    fun setSelectedVariants(variants: List<Int>){

        // Ids with no matching item are skipped, and the widget gets the found items in the order
        // the ids were given.
        val values = variants.map{
            v -> editor.items.find { v ==it.id }
        }.filterNotNull()

        multiValueWidget.clear()
        values.forEach {
            multiValueWidget.addItem(it)
        }
    }

    @JvmOverloads
    fun setVariants(array: Int, hasNil: Boolean, count: Int? = null) {
        val adapterValuesListOnCurrentLocale = context.resources.getStringArray(array)
        val idNames = adapterValuesListOnCurrentLocale.mapIndexed { index, name -> IdNameData(index, name) }.toMutableList()

        val valuesOfAdapter = count?.let { idNames.take(count).toMutableList() } ?: idNames

        if (hasNil) valuesOfAdapter.removeAt(0)

        editor.items = valuesOfAdapter
        setSelectedVariants(variantsSelected())
    }

    fun variantsSelected(): List<Int> {
        return multiValueWidget.items.map { it.id }
    }

}
