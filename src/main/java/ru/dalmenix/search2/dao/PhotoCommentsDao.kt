/*
 * Loads a RepoConfig of hidden comment ids from SharedDataService when the object is constructed,
 * creating and storing an empty one if none exists yet.
 */
package ru.dalmenix.search2.dao

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.SharedDataService
import java.util.concurrent.Executor

class PhotoCommentsDao constructor(
    databaseManager: DatabaseManager,
    profileDao: ProfileDao,
    repository: PhotoDataRepository,
    private val service: SharedDataService
) {
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
    private val handler = Handler(Looper.getMainLooper())
    private val repoConfig : RepoConfig
    private val listeners = mutableMapOf<Long, Any>()

    /**
     * Saving the new empty config straight away means later loads find a stored object instead of
     * falling back to a fresh one.
     */
    init {
        repoConfig = service.loadData(RepoConfig::class.java)
            ?: RepoConfig().also { service.saveData(RepoConfig::class.java, it) }
    }

    @GsonStored
    class RepoConfig {
        /**
         * The reference cannot change, but the set's contents can still be changed in place.
         */
        val hideComments: MutableSet<Long> = mutableSetOf()
    }
}
