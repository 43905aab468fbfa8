/*
 * Records a shown flag per profile id in one map persisted through the shared data service. Every
 * call reloads the whole map, and setProfileShown rewrites it, all under the database monitor so
 * concurrent updates do not drop each other's entries. Profiles never set, or with nothing stored
 * yet, read as false.
 */
package app.data

import ru.dalmenix.search2.utils.utils.SharedDataService

class ProfileShownStorage(
    private val database: DatabaseManager,
    private val sharedData: SharedDataService
) {
    fun isProfileShown(profileId: Long): Boolean {
        synchronized(database) {
            val map = sharedData.loadData(ShownProfilesMap::class.java)
            return map?.shownProfiles?.get(profileId) ?: false
        }
    }

    fun setProfileShown(profileId: Long, isShown: Boolean) {
        synchronized(database) {
            val map = sharedData.loadData(ShownProfilesMap::class.java) ?: ShownProfilesMap()
            map.shownProfiles[profileId] = isShown
            sharedData.saveData(ShownProfilesMap::class.java, map)
        }
    }

    private inner class ShownProfilesMap {
        var shownProfiles: MutableMap<Long, Boolean> = HashMap()
            private set
    }
}
