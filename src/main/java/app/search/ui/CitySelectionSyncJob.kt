/*
 * Stores the current city ids and sets allSelected when a city appears that was not stored before.
 * For example, stored ids {1,2} with cities [1,3] set the flag; removing a city never sets it.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.IdNameData

class CitySelectionSyncJob(
    val cities: List<IdNameData>,
    val selectedIds: MutableState<HashSet<Int>>,
    val allSelected: MutableState<Boolean>,
) {
    fun run() {
        // Появился город, которого ещё не было среди запомненных
        if (!cities.all { selectedIds.value.contains(it.id) }) {
            allSelected.value = true
        }
        selectedIds.value = cities.map { it.id }.toHashSet()
    }
}
