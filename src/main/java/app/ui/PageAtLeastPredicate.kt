package app.ui

import ru.dalmenix.search2.data.BalanceHistoryData

/**
 * Фильтр для страниц не меньше конкретной (и не меньше первой)
 */
class PageAtLeastPredicate(private val minPage: Int) : (BalanceHistoryData) -> Boolean {
    /**
     * A minPage of 0 or below acts as 1, so page 0 never matches.
     */
    override fun invoke(p1: BalanceHistoryData) =  p1.page >= minPage.coerceAtLeast(1)
}
