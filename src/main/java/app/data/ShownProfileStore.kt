/*
 * Stores a shown-or-not flag per profile id in a map kept through SharedDataService. Each call
 * reloads the map, and a setter saves it back. Both methods lock on the database manager object,
 * so the setter's load, change and save cannot interleave with other code that holds that lock.
 */
package app.data

import ru.dalmenix.search2.utils.utils.SharedDataService

class ShownProfileStore(
        private val taborDatabase: DatabaseManager,
        private val sharedData: SharedDataService
) {
    fun isProfileShown(profileId: Long): Boolean =
            synchronized(taborDatabase) {
                sharedData
                        .loadData(ShownProfiles::class.java)
                        ?.shownMap?.get(profileId) ?: false
            }

    fun setProfileShown(profileId: Long, isShown: Boolean) {
        synchronized(taborDatabase) {
            (sharedData.loadData(ShownProfiles::class.java) ?: ShownProfiles())
                    .apply { shownMap[profileId] = isShown }
                    .let { sharedData.saveData(ShownProfiles::class.java, it) }
        }
    }

    private class ShownProfiles {
        val shownMap: MutableMap<Long, Boolean> = HashMap()
    }
}
