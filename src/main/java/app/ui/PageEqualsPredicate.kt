package app.ui

import ru.dalmenix.search2.data.BalanceHistoryData

/**
 * Фильтр для страниц == с page
 */
class PageEqualsPredicate(private val page: Int) : (BalanceHistoryData) -> Boolean {
    /**
     * Matches only the exact page, including page 0.
     */
    override fun invoke(p1: BalanceHistoryData) =  p1.page ==page
}
