/*
 * Fills the local StickerRepository with sticker groups and exposes that repository's LiveData for
 * groups, stickers and history. fetchStickers first asks the repository to reload from its own
 * storage. Only when that returns false does it fetch GetStickersCommand over the network, flatten
 * the reply into group rows and per-sticker rows, and replace both tables. A "fetch" mark in the
 * time tracker covers the network load and is removed before any exception is rethrown.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import app.data.StickerRepository
import app.delegates.TimeTrackerFactory
import app.delegates.awaitCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.stickers.GetStickersCommand
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

class StickerViewModel(
        private val coreTaborClient: CoreTaborClient,
        private val pricingRepository: PricesRepository,
        private val authorizationRepository: AuthorizationRepository,
        private val stickersDao: StickerRepository,
        timeTrackerFactory: TimeTrackerFactory
) {
    /**
     * Marks are grouped under the class's simple name.
     */
    private val timeTracker = timeTrackerFactory.forGroup(StickerViewModel::class.java.simpleName)
    private val stickerGroupsLiveData = stickersDao.groupsLiveData
    private val stickersLiveData = stickersDao.stickersLiveData
    private val recentStickersLiveData = stickersDao.historyLiveData

    @MainThread
    suspend fun fetchStickers() {
        // reload runs on Dispatchers.Default, and a true result ends the call with no network
        // request.
        if (withContext(Dispatchers.Default) { stickersDao.reload() }) {
            return
        }

        timeTracker.markNow("fetch")
        val command = GetStickersCommand()
        try {
            // awaitCommand suspends until the command finishes, and a failure arrives here as an
            // exception.
            withContext(Dispatchers.Default) { coreTaborClient.awaitCommand(this, command) }
        } catch (e: Exception) {
            timeTracker.remove("fetch")
            throw e
        }
        try {
            val stickerGroups = ArrayList<StickerGroup>()
            val stickers = ArrayList<StickerData>()
            for (stickersGroupData in command.stickersGroupDatas) {
                // Every group built from the server reply gets true as its third argument.
                val stickerGroup = StickerGroup(stickersGroupData.id, stickersGroupData.name, true)
                stickerGroups.add(stickerGroup)
                for (it in stickersGroupData.ids) {
                    // Each sticker row links a sticker id to its group's id, so a group with three
                    // ids yields three rows.
                    val sticker = StickerData(it, stickerGroup.id)
                    stickers.add(sticker)
                }
            }
            // Groups are replaced before the stickers that refer to their ids.
            stickersDao.replaceGroups(stickerGroups)
            stickersDao.replaceStickers(stickers)
        } catch (e: Exception) {
            timeTracker.remove("fetch")
            throw e
        }
    }

    val stickerGroups: MutableLiveData<List<StickerGroup>>
        get() = stickerGroupsLiveData
    val stickers: MutableLiveData<List<StickerData>>
        get() = stickersLiveData
    val recentStickers: MutableLiveData<List<StickerData>>
        get() = recentStickersLiveData

    /**
     * Adds the sticker to the history that backs recentStickers; nothing is removed from the
     * repository.
     */
    fun deleteSticker(sticker: StickerData) {
        stickersDao.addToHistory(sticker)
    }

    companion object
}
