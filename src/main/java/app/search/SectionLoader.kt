/*
 * Fetches one section by id and stores it in SessionCache, while sectionFlow reads that section
 * from the cache, so observers see the result once load has written it.
 */
package app.search

import app.data.SessionCache
import app.delegates.awaitCommand
import app.support2.Section
import kotlinx.coroutines.flow.Flow
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetSectionByIdCommand

class SectionLoader(
    private val coreTaborClient: CoreTaborClient,
    private val supportDao: SessionCache,
    private val id: Int,
) {
    suspend fun load() {
        val section = coreTaborClient.awaitCommand(this, GetSectionByIdCommand(id)).section
        // A null section leaves the cached entry unchanged.
        if (section != null) supportDao.updateSection(section)
    }

    val sectionFlow: Flow<Section?> = supportDao.sectionFlow(id)
}
