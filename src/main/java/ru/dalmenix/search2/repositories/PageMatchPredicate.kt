/*
 * Matches only GuestData whose page equals the given page; for example, page 2 matches page 2
 * alone.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.data.GuestData

class PageMatchPredicate(val page: Int) : (GuestData) -> Boolean {
    override fun invoke(element: GuestData): Boolean = element.page == page
}
