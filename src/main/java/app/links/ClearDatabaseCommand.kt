package app.links

import app.support.SupportRepository
import ru.dalmenix.search2.dao.DatabaseManager
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.GuestsRepository
import app.messages.StatusCommentsRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Drops the data the repositories keep in memory each time the database is reopened, so nothing
 * of the previous database outlives it. Every repository is read from ServiceLocator, so all of
 * them must be registered before the first reopen.
 */
class ClearDatabaseCommand : DatabaseManager.ReopenListener {
    override fun onReset() {
        ServiceLocator.getService(GuestsRepository::class.java).clear()
        ServiceLocator.getService(StatusCommentsRepository::class.java).clear()
        ServiceLocator.getService(FeedsRepository::class.java).clearPagedLists()
        ServiceLocator.getService(SupportRepository::class.java).clearCache()
    }
}
