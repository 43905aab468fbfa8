/*
 * Loads one section by its id through the core client and merges it into the shared support store,
 * then signals an update. `flow` reads the same section back from that store, so `fetch` returns
 * nothing and callers see new data only through the store's update signal.
 */
package app.support.holders

import app.links.request
import kotlinx.coroutines.flow.flow
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetSectionByIdCommand
import ru.dalmenix.search2.dao.SupportSectionFlowCoroutine
import ru.dalmenix.search2.dao.SupportTicketStore

class SectionHolder(
        val coreTaborClient: CoreTaborClient,
        val supportDao: SupportTicketStore,
        val sectionId: Int
) {
    val flow = flow(SupportSectionFlowCoroutine(supportDao, sectionId, null))

    suspend fun fetch() {
        val cmd = GetSectionByIdCommand(sectionId)
        // If the response carries no section, fetch returns early, leaving the store unchanged and
        // emitting nothing.
        val data = coreTaborClient.request(this, cmd).section ?: return
        val id = data.id
        val tickets = supportDao.ticketsById
        val dataOrder = supportDao.ticketOrder
        val index = tickets[id]
        // Replace a known section in place, otherwise append it and remember its position
        if (index != null) {
            dataOrder.set(index, data)
        } else {
            val i = dataOrder.size
            dataOrder.add(data)
            // The id-to-position map must point at the slot just added, so a later fetch of the
            // same id replaces it in place.
            tickets[id] = i
        }
        // Emitted after the order list and map agree, so store readers never see a half-applied
        // change.
        supportDao.ticketUpdates.emit(Unit)
    }
}
