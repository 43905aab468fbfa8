package app.ui

import ru.dalmenix.search2.data.BalanceHistoryData

/**
 * Компаратор по методу вывода - дата операции старше - ниже
 */
class PutDateDescComparator<T: BalanceHistoryData> : Comparator<T> {
    /**
     * Arguments are swapped, so the newest putDate sorts first.
     */
    override fun compare(o1: T, o2: T) =
        compareValues(o2.putDate, o1.putDate)
}
