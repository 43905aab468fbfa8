/*
 * Holds the running counter that createEvent advances and adds to the clock.
 */
package bridarel

import ru.dalmenix.search2.repositories.RepositoryUtils

internal class EventIdState(val helpers: Helpers) {
	var lastId = RepositoryUtils.fromLong(0)
}
