/*
 * Keeps a paged list of dialogs as Compose state, filling each page first from the local database
 * cache and then from a server command. The UI reports a visible position range to
 * fetchAtItemPositionRange, which maps positions to pages, may add one page past the last loaded
 * one, and passes the page span to fetchAtPage. fetchAtPage loads one page per coroutine,
 * throttled per page and list type by the time tracker, and moves to the next page only after the
 * current one finishes. Every loaded page is merged into items by updateDialogsFromDialogData. A
 * database-change listener added in init and removed in onCleared clears the whole list, and
 * removeDialog drops an entry at once but puts it back if deletion fails.
 */
package ru.dalmenix.search2.activities.dialogs

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.TimeTrackerFactory
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeleteDialogCommand
import ru.dalmenix.search2.client.commands.DialogsCommand
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.dao.DialogDataRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.dao.TaborDatabase
import ru.dalmenix.search2.data.DialogData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository

class DialogListViewModel(application: Application) : UiModel(application) {
    companion object {
        const val FETCH_AT_ITEM_POSITION_NAME = "FETCH_AT_ITEM_POSITION_NAME"
        const val FETCH_AT_ITEM_POSITION_INTERVAL = 5000L
        const val FETCH_ITEMS_PER_PAGE = 20
        const val FETCH_THRESHOLD = 10
    }

    /**
     * Must be assigned before any fetch, because fetchAtPage uses it for throttle keys, queries
     * and commands; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dialogListType: DialogListType

    private val database: TaborDatabase by ServiceDelegate()
    internal val taborClient: CoreTaborClient by ServiceDelegate()

    private val authRepo: AuthorizationRepository by ServiceDelegate()
    private val countersRepo: CountersRepository by ServiceDelegate()
    private val profileDao: ProfileDao by ServiceDelegate()
    internal val dialogsDao: DialogDataRepository by ServiceDelegate()
    private val timeTrackerFactory: TimeTrackerFactory by ServiceDelegate()

    /**
     * Created during construction, so the factory service must already be resolvable when the view
     * model is built.
     */
    private val timeTracker = timeTrackerFactory.create(DialogListViewModel::class.java.simpleName)

    private val items = mutableStateListOf<DialogData>()
    var isNoData by mutableStateOf(false)
        private set

    var isFetching by mutableStateOf(false)
        private set

    var isDisabled by mutableStateOf(false)
        private set

    /**
     * Loaded again from the profile DAO on every read, using the current authorized id.
     */
    private val currentProfile get() = profileDao.loadProfile(authRepo.curId)

    /**
     * Once the list is cleared, no position maps to a page, so range requests fail in
     * pageAtPosition until page 0 is fetched again through a -1 range.
     */
    private val databaseChangedListener = TaborDatabase.OnDatabaseChangedListener {
        // сбрасываем весь загруженный список
        items.clear()
    }

    init {
        database.addOnDatabaseChangedListener(databaseChangedListener)
    }

    /**
     * Throws for any position outside items; fetchAtItemPositionRange catches this, so a range
     * reaching past the loaded list fetches nothing.
     */
    private fun pageAtPosition(position: Int): Int {
        if (items.size <= position || position < 0)
            throw IllegalArgumentException("dialogs does not contain position at $position")
        return items[position].page
    }

    /**
     * The throttle key joins page and list type, so page 3 of one list type has its own 5000 ms
     * window. A throttled page that is not forced is skipped without a request and the next page
     * is tried. Tracking starts before the request, and a server failure resets it so the page can
     * be retried at once.
     */
    private fun fetchAtPage(startPage: Int, endPage: Int, force: Boolean) {
        val fetchAtPageName = "${FETCH_AT_ITEM_POSITION_NAME}$startPage${dialogListType.name}"
        if (!force && timeTracker.isNotElapsed(fetchAtPageName, FETCH_AT_ITEM_POSITION_INTERVAL)) {
            if (startPage != endPage)
                fetchAtPage(startPage+1, endPage, force)
            return
        }
        timeTracker.startTracking(fetchAtPageName)
        isFetching = true
        viewModelScope.launch {
            //Получение данных из БД
            try {
                val databaseDialogs = withContext(Dispatchers.IO){
                    dialogsDao.queryDialogsAtPage(startPage, dialogListType)
                }
                // Cached rows are shown before the server answers; a database failure is only
                // printed and does not stop the server request.
                updateDialogsFromDialogData(startPage, databaseDialogs)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //Получение данных с сервера
            try {
                val cmd = DialogsCommand(startPage, dialogListType)
                withContext(Dispatchers.IO){
                    asyncRequest(taborClient, this@DialogListViewModel, cmd)
                }
                isDisabled = cmd.messageStopped
                updateDialogsFromCommandDialogs(startPage, cmd.dialogs)

                //Кэширование диалогов в БД
                withContext(Dispatchers.IO){
                    // Only this page's merged entries are written back, cached under the same page
                    // and list type.
                    val pageItems = items.filter { it.page == startPage }
                    dialogsDao.insertDialogDataList(startPage, pageItems, dialogListType)
                }
                isDisabled = cmd.messageStopped
            } catch (e: Exception) {
                e.printStackTrace()
                timeTracker.resetTracking(fetchAtPageName)
            }

            isFetching = false
            // Only a fetch of page 0 can set the empty state; finishing any other page clears it.
            isNoData = startPage == 0 && items.isEmpty()
            // The next page is requested only after this coroutine's work is done, so pages load
            // one after another and in order.
            if (startPage != endPage)
                fetchAtPage(startPage+1, endPage, force)
        }
    }

    /**
     * Each server dialog overwrites and saves the stored profile for its id, and its index becomes
     * the position inside the page that is used for sorting.
     */
    private fun mapCmdDialogsToDialogDatas(page: Int, cmdDialogs: List<DialogsCommand.Dialog>): List<DialogData> {
        return cmdDialogs.mapIndexed { index, dialog ->
            val profile = profileDao.loadProfile(dialog.id)
            profile.profileInfo.name = dialog.userName
            profile.profileInfo.gender = dialog.gender
            profile.profileInfo.city = dialog.cityName
            profile.profileInfo.country = dialog.country
            profile.profileInfo.age = dialog.age
            profile.profileInfo.avatar = dialog.avatar
            profile.profileInfo.onlineStatus = dialog.online
            profile.profileInfo.lastVisitTime = dialog.lastVisitTime
            profileDao.saveProfile(profile)

            DialogData().also {
                it.page = page
                it.position = index
                it.profileData = profile
                it.messagesCount = dialog.messages
            }
        }
    }

    private fun updateDialogsFromCommandDialogs(page: Int, cmdDialogs: List<DialogsCommand.Dialog>) {
        updateDialogsFromDialogData(page, mapCmdDialogsToDialogDatas(page, cmdDialogs))
    }

    /**
     * Profile ids stay unique across the list: old entries of this page and any entry elsewhere
     * with the same profile are removed first. Example: with pages 0 and 1 loaded, refreshing page
     * 0 with a dialog that was on page 1 drops the page-1 copy and inserts the new page 0 at its
     * old start index.
     */
    private fun updateDialogsFromDialogData(page: Int, pageDialogs: List<DialogData>) {
        val currentList = items.toMutableList()
        val firstPageIndex = currentList.indexOfFirst { it.page == page }
        if (firstPageIndex != -1) {
            currentList.removeAll{ it.page == page }
            currentList.removeAll { dialog ->
                pageDialogs.any { newDialog -> dialog.profileData.id == newDialog.profileData.id }
            }
            // Those removals can shrink the list below the old start index of the page; then the
            // page is added at the end of the list instead.
            currentList.addAll(firstPageIndex.coerceAtMost(currentList.size), pageDialogs)
        } else {
            currentList.removeAll { dialog ->
                pageDialogs.any { newDialog -> dialog.profileData.id == newDialog.profileData.id }
            }
            currentList.addAll(pageDialogs)
        }
        // The page-then-position sort fixes the final order whatever index the entries were
        // inserted at.
        currentList.sortWith(compareBy({ it.page }, { it.position }))
        // The observable list is rebuilt from the merged copy.
        items.run {
            clear()
            addAll(currentList)
        }
    }

    fun getItems() = items

    /**
     * A dialog may be removed if it has no messages, or always when the current profile's gender
     * is Female.
     */
    fun canRemoveDialog(dialog: DialogData) = dialog.messagesCount == 0 || (currentProfile.profileInfo.gender == Gender.Female)
    override fun onCleared() {
        super.onCleared()
        // Detaches the database listener and the client callbacks tied to this view model, and
        // clears all throttle timestamps.
        database.removeOnDatabaseChangedListener(databaseChangedListener)
        taborClient.unregisterCallbacks(this)
        timeTracker.resetTracking()
    }

    fun fetchAtItemPositionRange(positionRange: IntRange, force: Boolean) {
        //если позиция 1ого элемента -1 - мы принудительно обновляем масив диалогов с 0 страницы.
        if (positionRange.first == -1) {
            fetchAtPage(0, 0, force)
            return
        }

        // Example: range 5..12 with only page 0 loaded maps to pages 0..0; since 0 is the last
        // page and 12 >= 10, pages 0..1 are fetched. An empty range or an out-of-range position
        // throws and is only printed.
        try {
            val pages = positionRange.map { pageAtPosition(it) }
            val minPage = pages.minOrNull()!!
            var maxPage = pages.maxOrNull()!!

            val lastPage = items.maxByOrNull { it.page }!!.page
            if (maxPage == lastPage && positionRange.last >= FETCH_THRESHOLD) {
                maxPage++
            }
            fetchAtPage(minPage, maxPage, force)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeDialog(dialog: DialogData) {
        // Matched by profile id, so the argument does not have to be the same instance as the one
        // in items.
        val i = items.indexOfFirst { it.profileData.id == dialog.profileData.id }
        if (items.size <= i || i < 0)
            return

        // The entry is removed before the server call so the list updates at once.
        viewModelScope.launch {
            items.removeAt(i)
            if (items.isEmpty()) isNoData = true
            val profileId = dialog.profileData.id
            val cmd = DeleteDialogCommand(profileId)
            try {
                withContext(Dispatchers.IO) {
                    asyncRequest(taborClient, this@DialogListViewModel, cmd)
                }
                withContext(Dispatchers.IO) {
                    dialogsDao.removeDialogData(profileId)
                }
                // The messages counter drops by this dialog's count only after both server and
                // local deletion have succeeded.
                countersRepo.addCounter(CounterType.MessagesCount, -dialog.messagesCount)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the dialog goes back to its old index, clamped to the current size in
                // case the list shrank meanwhile; only TaborErrorException messages are shown to
                // the user.
                items.add(i.coerceAtMost(items.size), dialog)
                isNoData = false
                if (e is TaborErrorException) showDialogError(e.message)
            }
        }
    }
}
