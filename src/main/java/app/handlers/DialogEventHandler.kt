/*
 * Subscribes to the event bus when it is constructed and handles only new-message events. A sender
 * id of zero only refreshes the dialog list. A sender with cached dialog data has its message
 * count incremented before the refresh. For any other sender, a DialogCommand is requested and
 * DialogLoadCallback completes the update.
 */
package app.handlers

import ru.dalmenix.search2.services.eventfulness.events.Event
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent
import app.eventbus.EventBus
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DialogCommand
import ru.dalmenix.search2.dao.DialogDataRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.repositories.DeviceRepository as DialogsRepository

class DialogEventHandler(
    val client: CoreTaborClient,
    val profileDao: ProfileDao,
    val dialogCache: DialogDataRepository,
    eventBus: EventBus,
    val dialogsRepository: DialogsRepository,
) {
    init {
        eventBus.addListener(object : EventBus.EventListener2 {
            override fun onEvent(event: Event) {
                if (event !is NewMessageEvent) {
                    return
                }
                val profileId = event.fromId()
                if (profileId == 0L) {
                    dialogsRepository.refresh()
                    return
                }
                if (!dialogCache.hasDialogData2(profileId)) {
                    val command = DialogCommand(profileId)
                    // The handler is passed as the request owner and to the callback, which reads
                    // its DAO, cache and repository fields.
                    client.request(this@DialogEventHandler, command, DialogLoadCallback(command, profileId, this@DialogEventHandler))
                } else {
                    dialogCache.incrementDialogMessages(profileId)
                    dialogsRepository.refresh()
                    return
                }
            }
        })
    }
}
