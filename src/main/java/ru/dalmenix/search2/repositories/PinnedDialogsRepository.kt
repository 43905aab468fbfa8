package ru.dalmenix.search2.repositories

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * The dialogs each profile pinned to the top of its dialog list, newest pin first, kept in shared
 * data. notifyChanged() moves [version] on, so the dialog list rebuilds.
 */
class PinnedDialogsRepository(
    @JvmField val client: CoreTaborClient,
    @JvmField val authRepository: AuthorizationRepository,
    profileDao: ProfileDao,
    @JvmField val storage: SharedDataService,
) {
    @JvmField
    val scope = MainScope()

    @JvmField
    var pinnedDialogs: PinnedDialogs = storage.loadData(PinnedDialogs::class.java) ?: PinnedDialogs()

    private val mutableVersion = MutableStateFlow(0)
    val version: StateFlow<Int> = mutableVersion

    init {
        profileDao.profileIds.add(PinnedDialogUpdateListener(this))
    }

    // The pins of the profile now signed in
    fun getPinnedIds(): List<Long> = pinnedDialogs.profileDialogList[authRepository.userId].orEmpty()

    fun pinnedIds(): List<Long> = getPinnedIds()

    fun unpin(id: Long) {
        val map = pinnedDialogs.profileDialogList.toMutableMap()
        map[authRepository.userId] = getPinnedIds() - id
        pinnedDialogs = pinnedDialogs.copy(profileDialogList = map)
        storage.saveData(PinnedDialogs::class.java, pinnedDialogs)
        notifyChanged()
    }

    fun notifyChanged() {
        mutableVersion.value++
    }

    data class PinnedDialogs(val profileDialogList: Map<Long, List<Long>> = emptyMap())
}
