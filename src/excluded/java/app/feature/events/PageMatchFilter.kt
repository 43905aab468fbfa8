/*
 * A predicate that keeps only the events whose page equals the given page.
 */
package app.feature.events

import ru.dalmenix.search2.data.SystemEventData

class PageMatchFilter(private val page: Int) : (SystemEventData) -> Boolean {
    override fun invoke(data: SystemEventData): Boolean {
        return data.page == page
    }
}
