/*
 * Drives a SelectWidget whose item ids are positions in AGE_GROUPS, converting between the
 * selected position and an AgeGroup. Labels are loaded once at construction, and the first group
 * is selected by default.
 */
package ru.dalmenix.search2.activities

import resources.LayoutIds
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.widgets.SelectWidget

class AgeGroupPicker(select: SelectWidget) {

    private interface IndexHolder {
        var index: Int
    }

    /**
     * Item ids are list indices, so selectedId maps straight back to a position in AGE_GROUPS.
     */
    private class SelectWidgetAdapter(private val widget: SelectWidget) : IndexHolder {
        override var index: Int
            get() = widget.selectedId
            set(value) { widget.selectedId = value }

        fun setLabels(labels: List<String>) {
            widget.items = labels.mapIndexed { index, s -> IdNameData(index, s) }
        }
    }

    private val context = select.context

    private val adapter: IndexHolder = SelectWidgetAdapter(select)

    init {
        (adapter as SelectWidgetAdapter).setLabels(loadLabels())
        adapter.index = indexOfAgeGroup(AGE_GROUPS[0])
    }

    /**
     * Any index outside the list, such as -1, yields G_UNKNOWN instead of throwing.
     */
    private fun ageGroupAt(index: Int): AgeGroup = AGE_GROUPS.getOrNull(index) ?: AgeGroup.G_UNKNOWN
    private fun indexOfAgeGroup(ageGroup: AgeGroup): Int = AGE_GROUPS.indexOf(ageGroup)

    private fun loadLabels(): List<String> {
        // Each group's label is read at position ordinal minus one in the string array, so the
        // array follows the enum's declaration order shifted by one.
        return context.resources.getStringArray(LayoutIds.ageGroupNames).let { all ->
            AGE_GROUPS.map { all[it.ordinal - 1] }
        }
    }

    var ageGroup: AgeGroup
        get() = ageGroupAt(adapter.index)
        set(value) {
            val index = indexOfAgeGroup(value)
            // A group missing from AGE_GROUPS gives -1 and leaves the selection unchanged.
            if (index >= 0) adapter.index = index
        }

    companion object {
        private val AGE_GROUPS = listOf(
            AgeGroup.G_BEFORE_25,
            AgeGroup.G_20_30,
            AgeGroup.G_25_35,
            AgeGroup.G_30_35,
            AgeGroup.G_30_40,
            AgeGroup.G_35_45,
            AgeGroup.G_40_45,
            AgeGroup.G_45_OVER
        )
    }
}
