/*
 * Keeps a paged list of message dialogs for one list type in Compose state, filling it from a
 * local cache and then from the server. fetchDialogsInRange turns visible item indices into a page
 * range, and fetchDialogsAt loads those pages one after another. Each page is shown first from the
 * cache, then replaced by the server reply and written back to the cache. Fetched pages enter the
 * list only through mergePage, which swaps out a page, drops profiles repeated elsewhere and
 * re-sorts by page and position. dialogListType must be set before any fetch, and deleted dialogs
 * leave the list at once and are restored if the server call fails.
 */
package app.dialogs

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.DatabaseManager as TaborDatabase
import app.data.DialogRepository as DialogDataRepository
import app.data.ProfileDao
import app.delegates.ServiceDelegate
import app.delegates.TimeTrackerFactory
import app.delegates.awaitCommand
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeleteDialogCommand
import ru.dalmenix.search2.client.commands.DialogsCommand
import ru.dalmenix.search2.data.DialogData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class DialogsViewModel(application: Application) : BaseViewModel(application) {

    private val database: TaborDatabase by ServiceDelegate(TaborDatabase::class.java)
    private val taborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val countersRepo: CountersRepository by ServiceDelegate(CountersRepository::class.java)
    private val profileDao: ProfileDao by ServiceDelegate(ProfileDao::class.java)
    private val dialogsDao: DialogDataRepository by ServiceDelegate(DialogDataRepository::class.java)
    private val timeTrackerFactory: TimeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)
    /**
     * Throttle marks for every page and list type live in this one group, so reset in onCleared
     * drops them all.
     */
    private val timeTracker = timeTrackerFactory.forGroup("${DialogsViewModel::class.java.simpleName}")
    /**
     * mergePage keeps this sorted by page, then by position within the page.
     */
    val dialogs = mutableStateListOf<DialogData>()
    /**
     * Turns true only when page 0 finishes loading with an empty list, or when a deletion empties
     * it.
     */
    var isEmptyState by mutableStateOf(false)
        private set
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Copied from messageStopped of the last DialogsCommand answered by the server.
     */
    var isStopped by mutableStateOf(false)
        private set

    /**
     * Any database change notice empties the shown list.
     */
    private val dataChangeListener = TaborDatabase.DatabaseListener {
        dialogs.clear()
    }

    init {
        database.addListener(dataChangeListener)
    }

    /**
     * Loads pages positionInList through positionOutList inclusive, one page per step;
     * positionInList must not exceed positionOutList, since the walk stops only on equality.
     */
    private fun fetchDialogsAt(
        positionInList: Int,
        positionOutList: Int,
        force: Boolean,
    ) {
        // The key holds both the page and the list type, so each page of each list type has its
        // own throttle window.
        val key = "FETCH_AT_ITEM_POSITION_NAME$positionInList${dialogListType.name}"
        // A page fetched less than 5 seconds ago is skipped unless forced
        if (force || !timeTracker.isWithinInterval(key, 5000)) {
            timeTracker.markNow(key)

            isLoading = true
            viewModelScope.launch {
                try {
                    // Show the cached page first, then refresh it from the server
                    try {
                        withContext(Dispatchers.IO) { dialogsDao.getPage(positionInList, dialogListType) }.also {
                            mergePage(positionInList, it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val command = DialogsCommand(positionInList, dialogListType)
                    // Suspends until the server answers; a failure here skips to the catch,
                    // leaving the cached page on screen.
                    withContext(Dispatchers.IO) { taborClient.awaitCommand(this@DialogsViewModel, command) }
                    isStopped = command.messageStopped
                    applyPage(positionInList, command.dialogs)
                    // Only this page's entries, as they stand after the merge, replace the stored
                    // page.
                    withContext(Dispatchers.IO) { dialogsDao.replacePage(positionInList, dialogs.filter { it.page == positionInList }, dialogListType) }
                    isStopped = command.messageStopped
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Clearing the mark lets the same page be retried at once instead of waiting
                    // out the 5 seconds.
                    timeTracker.remove(key)
                }
                isLoading = false
                // Only page 0 decides the empty state, so an empty later page does not set it.
                isEmptyState = positionInList == 0 && dialogs.isEmpty()
                // The next page starts only after this one has finished, so pages load in order
                // with the same force flag.
                if (positionInList != positionOutList) fetchDialogsAt(positionInList + 1, positionOutList, force)
            }
        } else if (positionInList != positionOutList) {
            // A throttled page makes no calls, and the walk goes straight on to the next page.
            fetchDialogsAt(positionInList + 1, positionOutList, force)
        }
    }

    /**
     * Must be assigned before any fetch, since the throttle key, the cache calls and
     * DialogsCommand read it; reading it unset throws.
     */
    lateinit var dialogListType: DialogListType

    /**
     * Each server entry overwrites the stored profile's name, gender, location, age, avatar and
     * online data, saves it, and becomes a DialogData whose position is its index in the page.
     */
    private fun toDialogData(listPosition: Int, cmdDialogs: List<DialogsCommand.Dialog>): List<DialogData> {
        return cmdDialogs.mapIndexed { index, dialog ->
            val profile = profileDao.loadProfile(dialog.id).also {
                it.profileInfo.name = dialog.userName
                it.profileInfo.gender = dialog.gender
                it.profileInfo.city = dialog.cityName
                it.profileInfo.country = dialog.country
                it.profileInfo.age = dialog.age
                it.profileInfo.avatar = dialog.avatar
                it.profileInfo.onlineStatus = dialog.online
                it.profileInfo.lastVisitTime = dialog.lastVisitTime
                profileDao.updateProfile(it)
            }
            DialogData().apply {
                page = listPosition
                position = index
                profileData = profile
                messagesCount = dialog.messages
            }
        }
    }

    /**
     * Maps an item index in the shown list to its page; an index outside the list throws, which
     * fetchDialogsInRange catches.
     */
    private fun getPageOf(itemPosition: Int): Int {
        if (dialogs.size > itemPosition && itemPosition >= 0) {
            return dialogs[itemPosition].page
        }
        throw IllegalArgumentException("dialogs does not contain position at $itemPosition")
    }

    private fun applyPage(page: Int, cmdDialogs: List<DialogsCommand.Dialog>) {
        val dialogsToAdd = toDialogData(page, cmdDialogs)
        mergePage(page, dialogsToAdd)
    }

    /**
     * A page already shown is removed and the new entries are inserted where it began; otherwise
     * they are appended. Either way entries on other pages with a profile in the new page are
     * removed, so a dialog that moved pages appears once.
     */
    private fun mergePage(
        page: Int,
        pageDialogs: List<DialogData>
    ) {
        val mergedList = dialogs
            .toMutableList()
            .apply {
                val pageFirstIndex = indexOfFirst { isSamePage(page, it) }
                if (pageFirstIndex != -1) {
                    // Replace the old page in place and drop profiles that moved into it
                    removeAll { isSamePage(page, it) }
                    removeAll { containsProfile(pageDialogs, it) }
                    // coerceAtMost keeps the index valid after the removals shrank the list; the
                    // sort below sets the final order.
                    addAll(pageFirstIndex.coerceAtMost(size), pageDialogs)
                } else {
                    removeAll { containsProfile(pageDialogs, it) }
                    addAll(pageDialogs)
                }
                sortWith(::compareDialogs)
            }

        dialogs.clear()
        dialogs.addAll(mergedList.toList())
    }

    private fun isSamePage(page: Int, it: DialogData) = it.page == page
    private fun containsProfile(list: List<DialogData>, o: DialogData) = list.any { o.profileData.id == it.profileData.id }

    /**
     * Example: page 1 position 4 sorts before page 1 position 7, which sorts before page 2
     * position 0.
     */
    private fun compareDialogs(o1: DialogData, o2: DialogData): Int {
        if (o1.page < o2.page) return -1
        if (o1.page > o2.page) return 1
        if (o1.position < o2.position) return -1
        if (o1.position > o2.position) return 1
        return 0
    }

    private fun getCurrentProfile(): ProfileData {
        return profileDao.loadProfile(authRepo.userId)
    }

    /**
     * A range starting at -1 loads only page 0. Otherwise it loads from the page of the lowest
     * item to that of the highest, plus one more page when the highest is the last loaded page and
     * the range reaches index 10; e.g. items 8..14 on pages 0 and 1, page 1 last, load pages 0 to
     * 2.
     */
    fun fetchDialogsInRange(positionRange: IntRange, force: Boolean) {
        if (positionRange.first == -1) {
            fetchDialogsAt(0, 0, force)
            return
        } else try {
            val minPage = positionRange.minOf { getPageOf(it) }
            val maxPage = positionRange.maxOf { getPageOf(it) }
            val lastItem = dialogs.maxByOrNull { it.page }!!
            fetchDialogsAt(minPage, if (maxPage == lastItem.page && positionRange.last >= 10) maxPage + 1 else maxPage, force)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the entry with the same profile id at once, then asks the server to delete it; an
     * unknown profile id does nothing.
     */
    fun deleteDialog(dialog: DialogData) {
        dialogs.indexOfFirst { it.profileData.id == dialog.profileData.id }.let { index ->

            if (dialogs.size <= index || index < 0) return

            viewModelScope.launch {
                dialogs.removeAt(index)
                if (dialogs.isEmpty()) isEmptyState = true
                val profileId = dialog.profileData.id
                val command = DeleteDialogCommand(profileId)

                try {
                    withContext(Dispatchers.IO) {
                        taborClient.awaitCommand(this@DialogsViewModel, command)
                    }
                    withContext(Dispatchers.IO) { dialogsDao.deleteByProfile(profileId) }
                    // Runs only after both deletes succeed, passing the negated message count for
                    // the messages counter.
                    countersRepo.setCount(CounterType.MessagesCount, -dialog.messagesCount)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Put the dialog back where it was
                    dialogs.add(index.coerceAtMost(dialogs.size), dialog)
                    isEmptyState = false
                    // Only a TaborErrorException's message is shown to the user; other failures
                    // are only printed.
                    if (e is TaborErrorException) showMessage(e.message)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        database.removeListener(dataChangeListener)
        taborClient.unregisterCallbacks(this)
        timeTracker.reset()
    }

    /**
     * True when the dialog has no messages yet, or when the profile stored for authRepo.userId is
     * female; that profile is loaded again on every call.
     */
    fun canMessage(dialog: DialogData): Boolean {
        return dialog.messagesCount == 0 ||
                getCurrentProfile().profileInfo.gender == Gender.Female
    }

    companion object
}
