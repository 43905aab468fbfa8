package app.search.ui

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.IdNameData

/**
 * Обработчик нажатия на город.
 * Город передаётся в [onSelect], только если выбор разрешён ([enabled]), не идёт другой выбор
 * ([isSelecting]) или загрузка ([isLoading]) и города ещё нет в [cities].
 */
fun CityClickHandler(
    enabled: Boolean,
    cities: List<IdNameData>,
    onSelect: (IdNameData) -> Unit,
    isSelecting: MutableState<Boolean>,
    isLoading: MutableState<Boolean>
): (IdNameData) -> Unit = f@{ city ->
    if (isSelecting.value || isLoading.value || !enabled) return@f
    // Duplicates are matched by id only.
    if (cities.any { it.id == city.id }) return@f
    // The flag is set before onSelect, so repeat taps are ignored. Nothing here clears it.
    isSelecting.value = true
    onSelect(city)
}
