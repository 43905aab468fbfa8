/*
 * Holds guest lists for each GuestListType as LiveData and fills them page by page. loadGuests
 * shows the stored page from GuestStorage first, then fetches it with GuestsCommand, stores the
 * result and merges it in. The delete commands update storage and the In list once the server
 * confirms. A list only receives values after getGuestsLiveData has created it. loadGuests and
 * clearGuests call setValue, which LiveData allows only on the main thread.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.CounterRepository
import app.data.GuestStorage
import app.data.ProfileDao
import app.delegates.awaitCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeleteAllGuestsCommand
import ru.dalmenix.search2.client.commands.DeleteGuestCommand
import ru.dalmenix.search2.client.commands.GuestsCommand
import ru.dalmenix.search2.data.GuestData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.GuestListType

class GuestsRepository(private val taborClient: CoreTaborClient, countersDao: CounterRepository, private val guestsDao: GuestStorage, private val profilesDao: ProfileDao) {
    /**
     * Entries appear only through getGuestsLiveData; the ?. calls elsewhere skip types not yet
     * requested.
     */
    private val guestsByType = LinkedHashMap<GuestListType, MutableLiveData<List<GuestData>>>()
    /**
     * Unlike the lists, init fills this for every type.
     */
    private val loadingByType: MutableMap<GuestListType, MutableLiveData<Boolean>>
    private val countersDao: CounterRepository
    fun getLoadingStates(): Map<GuestListType, MutableLiveData<Boolean>> {
        return loadingByType
    }

    /**
     * Replaces one page in the current list: the entries of that page are removed, the new ones
     * added, and all are sorted by page, then position. With pages 0 and 1 shown, reloading page 1
     * keeps page 0 and swaps page 1, and the result stays in page order.
     */
    private fun mergeGuests(guests: List<GuestData>, page: Int, guestListType: GuestListType) {
        val list = guestsByType[guestListType]?.value?.toMutableList() ?: ArrayList()
        list.removeAll { isOnPage(page, it) }
        list.addAll(guests)
        list.sortWith { guestData, guestData2 -> compareGuests(guestData, guestData2) }
        guestsByType[guestListType]?.setValue(list)
    }

    private fun isOnPage(page: Int, guest: GuestData): Boolean {
        return guest.page == page
    }

    private fun compareGuests(guestData: GuestData, guestData2: GuestData): Int {
        val pageCompare: Int = java.lang.Integer.compare(guestData.page, guestData2.page)
        if (pageCompare != 0) {
            return pageCompare
        }
        return java.lang.Integer.compare(guestData.position, guestData2.position)
    }

    suspend fun loadGuests(page: Int, guestListType: GuestListType) {
        val guests = withContext(Dispatchers.IO) {
            guestsDao.getGuests(guestListType, page)
        }
        // The stored page is shown before the network call, so cached guests appear at once.
        mergeGuests(guests, page, guestListType)
        loadingByType[guestListType]?.setValue(true)
        val command: GuestsCommand = GuestsCommand(page, guestListType)
        try {
            withContext(Dispatchers.IO) {
                taborClient.awaitCommand(this@GuestsRepository, command)
            }
        } catch (e: Throwable) {
            // The flag is cleared before rethrowing, so a failed fetch never leaves it set; the
            // list keeps the stored page.
            loadingByType[guestListType]?.setValue(false)
            throw e
        }
        loadingByType[guestListType]?.setValue(false)
        val guestList = ArrayList<GuestData>()
        val profiles = ArrayList<ProfileData>()
        // Positions follow the server's order, counting from 0 within the page, so compareGuests
        // keeps that order.
        var position = 0
        for (guest in command.guests) {
            // Each guest overwrites these fields of its stored profile; all the profiles are saved
            // after the loop.
            val profileData: ProfileData = profilesDao.loadProfile(guest.id)
            profileData.profileInfo.name = guest.userName
            profileData.profileInfo.gender = guest.gender
            profileData.profileInfo.city = guest.cityName
            profileData.profileInfo.country = guest.country
            profileData.profileInfo.age = guest.age
            profileData.profileInfo.avatar = guest.avatar
            profileData.profileInfo.onlineStatus = guest.online
            profileData.profileInfo.lastVisitTime = guest.lastVisitTime
            profileData.profileInfo.birthdate = guest.birthDate
            profileData.profileInfo.marked = guest.marked
            profileData.profileInfo.vip = guest.vip
            profileData.profileInfo.status = guest.userStatus
            val guestData: GuestData = GuestData()
            guestData.page = page
            guestData.position = position++
            guestData.profileData = profileData
            guestData.guestTime = guest.guestDateTime
            guestData.invisible = guest.invisible
            guestData.isVelsaVik = false
            guestData.listType = guestListType
            guestList.add(guestData)
            profiles.add(profileData)
        }
        withContext(Dispatchers.IO) {
            guestsDao.replaceGuests(page, guestList, guestListType)
        }
        profilesDao.saveProfiles(profiles)
        // Loading the In list zeroes GuestCount.
        if (guestListType === GuestListType.In) {
            countersDao.storeCounter(CounterType.GuestCount, 0)
        }
        // The second merge replaces the stored copy of the page with the fresh one.
        mergeGuests(guestList, page, guestListType)
    }

    fun getGuestsLiveData(guestListType: GuestListType): LiveData<List<GuestData>> {
        return if (!guestsByType.containsKey(guestListType)) {
            guestsByType.put(guestListType, MutableLiveData())
            guestsByType[guestListType]!!
        } else {
            guestsByType[guestListType]!!
        }
    }

    /**
     * Empties storage and the list for this type, then reloads page 0 from the server.
     */
    suspend fun clearGuests(guestListType: GuestListType) {
        guestsDao.deleteGuestsOfType(guestListType)
        guestsByType[guestListType]?.setValue(emptyList())
        loadGuests(0, guestListType)
    }

    /**
     * Acts only on the In list, and only after the server confirms.
     */
    fun deleteAllGuests() {
        val command: DeleteAllGuestsCommand = DeleteAllGuestsCommand()
        taborClient.request(this, command, object : CoreTaborClient.DefaultCallback() {
            override fun onSuccess() {
                val inGuests: GuestListType = GuestListType.In
                guestsDao.deleteGuestsOfType(inGuests)
                val inGuestsList = guestsByType[inGuests]?.value?.toMutableList() ?: ArrayList()
                inGuestsList.clear()
                guestsByType[inGuests]?.setValue(inGuestsList)
            }
        })
    }

    fun deleteGuest(profileId: Long) {
        val command: DeleteGuestCommand = DeleteGuestCommand(profileId)
        taborClient.request(this, command, object : CoreTaborClient.DefaultCallback() {
            private fun isSameProfile(profileId: Long, guest: GuestData): Boolean {
                return guest.profileData.id == profileId
            }

            override fun onSuccess() {
                val inGuests: GuestListType = GuestListType.In
                guestsDao.deleteGuestsOfProfile(profileId, inGuests)
                val inGuestsList = guestsByType[inGuests]?.value?.toMutableList() ?: ArrayList()
                // Removes every entry of that profile, whatever its page.
                inGuestsList.removeAll { guest -> isSameProfile(profileId, guest) }
                guestsByType[inGuests]?.setValue(inGuestsList)
            }
        })
    }

    /**
     * Drops all lists; later getGuestsLiveData calls create new ones, so observers of the old
     * objects get no further updates.
     */
    fun clear() {
        guestsByType.clear()
    }

    init {
        loadingByType = LinkedHashMap()
        for (type in GuestListType.values()) {
            loadingByType[type] = MutableLiveData()
        }
        this.countersDao = countersDao
    }
}
