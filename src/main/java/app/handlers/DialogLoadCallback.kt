/*
 * After a successful dialog request, copies the sender's name, avatar, gender, online status,
 * country, city and age from the command into the stored profile and saves it. It then raises a
 * zero message count to one and refreshes the dialog list.
 */
package app.handlers

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DialogCommand

class DialogLoadCallback(
    private val command: DialogCommand,
    private val profileId: Long,
    private val handler: DialogEventHandler
) : CoreTaborClient.DefaultCallback() {
    override fun onSuccess() {
        // Exits without changes when the command's id differs from the requested profile id.
        val data = command.takeIf { it.id == profileId } ?: return
        val profileDao = handler.profileDao
        val dialogCache = handler.profileDao.let { handler.dialogCache }
        val profile = profileDao.loadProfile(profileId)
        profile.profileInfo.name = data.userName
        profile.profileInfo.avatar = data.avatar
        profile.profileInfo.gender = data.gender
        profile.profileInfo.onlineStatus = data.online
        profile.profileInfo.country = data.country
        profile.profileInfo.city = data.cityName
        profile.profileInfo.age = data.age
        handler.profileDao.saveProfile(profile)
        if (dialogCache.getMessagesCount(profileId) == 0) {
            dialogCache.incrementDialogMessages(profileId)
        }
        handler.dialogsRepository.refresh()
    }
}
