/*
 * Resolves the current user's profile by reading UserData from SharedDataService and loading the
 * profile for its userId. When no UserData is stored, it returns a ProfileData built from 0L.
 * ownerProfile repeats this lookup on every read rather than caching it.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.UserData
import ru.dalmenix.search2.utils.utils.SharedDataService

class CurrentProfileProvider(
    private val profileDao: ProfileDao,
    private val sharedDataService: SharedDataService,
) {
    fun loadCurrentProfile(): ProfileData {
        val userData = sharedDataService.loadData(UserData::class.java)
        if (userData != null) {
            return profileDao.loadProfile(userData.userId)
        }
        return ProfileData(0L)
    }

    val ownerProfile: ProfileData
        get() = loadCurrentProfile()
}
