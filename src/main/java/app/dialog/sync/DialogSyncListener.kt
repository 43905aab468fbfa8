/*
 * Keeps local dialogs and profiles in step with incoming messages. A listener registered on the
 * event bus at construction reacts to new messages that have a nonzero sender. For a known dialog
 * it increments the message count. For an unknown one it first fetches the dialog from the client,
 * and the callback fills in the sender's profile before counting the message.
 */
package app.dialog.sync

import app.eventbus.EventBus
import signaling.events.AppEvent
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent
import app.data.DialogRepository
import app.data.ProfileDao
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DialogCommand

class DialogSyncListener(
    private val taborClient: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val dialogsDao: DialogRepository,
    eventBus: EventBus
) {
    init {
        eventBus.register(object : EventBus.EventListener {
            override fun onEvent(event: AppEvent) {
                if (event is NewMessageEvent && event.fromId() != 0L) {
                    val id = event.fromId()
                    if (!dialogsDao.hasDialog(id)) {
                        loadDialog(id)
                    } else {
                        dialogsDao.incrementMessageCount(id)
                    }
                }
            }
        })
    }

    private fun loadDialog(id: Long) {
        val command = DialogCommand(id)
        // The listener passes itself as the request's owner, along with a callback bound to this
        // command and sender id.
        taborClient.request(this, command, DialogLoadCallback(command, id))
    }

    private inner class DialogLoadCallback(
        private val command: DialogCommand,
        private val id: Long
    ) : CoreTaborClient.DefaultCallback() {
        /**
         * The count is incremented only after the profile is saved, so the first message of a new
         * dialog is counted here rather than in the event listener.
         */
        override fun onSuccess() {
            if (command.id == id) {
                val data = profilesDao.loadProfile(id)
                data.profileInfo.name = command.userName
                data.profileInfo.avatar = command.avatar
                data.profileInfo.gender = command.gender
                data.profileInfo.onlineStatus = command.online
                data.profileInfo.country = command.country
                data.profileInfo.city = command.cityName
                data.profileInfo.age = command.age
                profilesDao.updateProfile(data)
                dialogsDao.incrementMessageCount(id)
            }
        }
    }
}
