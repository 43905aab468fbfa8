/*
 * Fills a SelectWidget from a string-array resource. Each entry becomes an IdNameData whose id is
 * its array index. The list is optionally cut to the first count entries, and entry 0 is dropped
 * when hasNil. The settings are kept so hideVariant can rebuild the list.
 */
package ru.dalmenix.search2.data

import android.content.Context
import ru.dalmenix.search2.widgets.SelectWidget

class SelectWidgetArrayController @JvmOverloads constructor(private val context: Context, private val selectWidget: SelectWidget, array: Int, hasNil: Boolean = false, count: Int? = null) {
    private var array: Int
    private var hasNil: Boolean
    private var count: Int?
    fun hideVariant(variant: Int) {
        val texts = context.resources.getStringArray(array)
        val datas: MutableList<IdNameData> = ArrayList(texts.size)
        for (i in texts.indices) {
            datas.add(IdNameData(i, texts[i]))
        }
        val list = datas.toMutableList()
        // variant is a position in the full array and is removed before the nil entry, so ids stay
        // the original indices; count is not applied here.
        list.removeAt(variant)
        if (hasNil) list.removeAt(0)
        selectWidget.setItems(list)
    }

    fun selectedVariant(): Int {
        val id = selectWidget.selectedId
        // No selection (-1) reads as variant 0.
        return if (id == -1) {
            0
        } else id
    }

    fun setSelectedVariant(variant: Int) {
        selectWidget.selectedId = variant
    }

    @JvmOverloads
    fun setVariants(array: Int, hasNil: Boolean, count: Int? = null) {
        this.array = array
        this.hasNil = hasNil
        this.count = count
        val texts = context.resources.getStringArray(array)
        val datas: MutableList<IdNameData> = ArrayList(texts.size)
        for (i in texts.indices) {
            datas.add(IdNameData(i, texts[i]))
        }
        var list: MutableList<IdNameData> = datas.toMutableList()
        if (count != null) {
            list = list.take(count).toMutableList()
        }
        // Nil removal runs after truncation, so count 3 with hasNil shows ids 1 and 2.
        if (hasNil) list.removeAt(0)
        selectWidget.setItems(list)
    }

    init {
        // These are assigned here too, so the properties are initialized before setVariants runs.
        this.array = array
        this.hasNil = hasNil
        this.count = count
        setVariants(array, hasNil, count)
    }
}
