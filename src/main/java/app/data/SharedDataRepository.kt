/*
 * Holds a database manager and a shared data service, with no members.
 */
package app.data

import ru.dalmenix.search2.utils.utils.SharedDataService

class SharedDataRepository(
        private val taborDatabase: DatabaseManager,
        private val sharedData: SharedDataService,
)
