/*
 * Keeps profile rows and their gifts in the database behind an in-memory cache, and broadcasts
 * each saved profile to LiveData observers and listeners. loadProfile fills the cache on a miss.
 * saveProfiles writes rows, replaces the cache entry and posts a notification to the main thread,
 * where dispatchProfile updates the LiveData and calls per-profile, then global, listeners. The
 * shared maps are guarded by locking on taborDatabase; public methods nest these locks freely
 * because JVM monitors are reentrant.
 */
package app.data

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.TwoOrderedMap

class ProfileDao(private val taborDatabase: DatabaseManager) : BaseRepository(taborDatabase) {

    fun interface ProfileListener {
        fun onProfileUpdated(repository: ProfileDao, profile: ProfileData)
    }

    /**
     * Bound to the main looper so dispatch runs on the main thread, where LiveData.value may be
     * set.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stores one profile id per listener, and dispatch asks it for every listener registered for
     * an id.
     */
    private val listenersByProfile = TwoOrderedMap<ProfileListener, Long>()
    private val globalListeners = HashSet<ProfileListener>()
    /**
     * Every load returns clone() of the cached entry, so edits reach the cache only through a
     * save.
     */
    private val profileCache = HashMap<Long, ProfileData>()
    private val liveDataCache = HashMap<Long, MutableLiveData<ProfileData>>()

    /**
     * Insert-or-ignore adds the row unless it conflicts. The update then sets URL on every row
     * matching the gift and profile ids, whether new or existing.
     */
    private fun insertGifts(transaction: Transaction, profileId: Long, giftDataList: List<GiftData>) {
        for (giftData in giftDataList) {
            transaction.execute("INSERT OR IGNORE INTO GIFTS (PAGE, POSITION, GIFT_ID, PROFILE_ID) VALUES(?,?,?,?)",
                    intToString(giftData.page),
                    intToString(giftData.position),
                    longToString(giftData.id),
                    longToString(giftData.profileId))
            transaction.execute("UPDATE GIFTS SET URL = ? WHERE GIFT_ID = ? AND PROFILE_ID = ?",
                    stringValue(giftData.imageUrl),
                    longToString(giftData.id),
                    longToString(giftData.profileId))
        }
    }

    fun loadProfile(profileId: Long): ProfileData = synchronized(taborDatabase) {
        var profileData: ProfileData? = profileCache[profileId]
        // On a miss the row is read once. If no row exists, a profile carrying only the requested
        // id is still cached, so later loads skip the query.
        if (profileData == null) {
            val cursor = query("SELECT ID, PROFILE_INFO FROM PROFILES WHERE ID = ?", longToString(profileId))
            profileData = ProfileData().also { it.id = profileId }
            if (cursor.moveToFirst()) {
                profileData.id = cursor.getLong(0)
                profileData.profileInfo = readProfileInfo(cursor, 1)
                profileData.giftDataList = readGifts(profileData.id)
            }
            cursor.close()
            profileCache.put(profileData.id, profileData)
            // Set after caching but on the same object, so the cached entry itself carries the
            // flag.
            profileData.profileFromDatabase = true
            profileData = profileData.clone()
        } else {
            profileData = profileData.clone()
        }
        return profileData
    }

    private fun notifyListeners(profileData: ProfileData) {
        // Posted so that LiveData and listeners run on the main thread even when a save happens on
        // a worker thread.
        mainHandler.post { dispatchProfile(this, profileData) }
    }

    private fun dispatchProfile(repository: ProfileDao, profileData: ProfileData) {
        // Created on demand so that a later observeProfile for this id starts from the latest
        // profile.
        val liveData = synchronized(taborDatabase) {
            repository.liveDataCache.getOrPut(profileData.id) { MutableLiveData() }
        }
        liveData.value = profileData

        // Listeners are copied under the lock and called outside it, so a callback may add or
        // remove listeners without altering the collection being iterated.
        val (profileListeners, allListeners) = synchronized(taborDatabase) {
            repository.listenersByProfile.getKeySet(profileData.id)?.toList() to repository.globalListeners.toList()
        }
        profileListeners?.forEach { listener -> listener.onProfileUpdated(repository, profileData) }
        for (listener in allListeners) {
            listener.onProfileUpdated(repository, profileData)
        }
    }

    private fun readGifts(profileId: Long): List<GiftData> {
        val cursor = query("SELECT GIFT_ID, PROFILE_ID, URL FROM GIFTS WHERE PROFILE_ID = ?", longToString(profileId))
        val giftDataList: MutableList<GiftData> = ArrayList()
        while (cursor.moveToNext()) {
            giftDataList.add(GiftData(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)))
        }
        cursor.close()
        return giftDataList
    }


    fun updateProfile(profileData: ProfileData) = synchronized(taborDatabase) {
        saveProfiles(arrayListOf(profileData))
    }

    /**
     * Only the eight listed fields come from the incoming profile. Every other field and the gift
     * list come from the stored copy before saving.
     */
    fun updateProfiles(profileDataList: List<ProfileData>) = synchronized(taborDatabase) {
        profileDataList
                .map { loadProfile(it.id).also { dbProfile ->
                    dbProfile.profileInfo.apply {
                        name = it.profileInfo.name
                        city = it.profileInfo.city
                        avatar = it.profileInfo.avatar
                        gender = it.profileInfo.gender
                        age = it.profileInfo.age
                        onlineStatus = it.profileInfo.onlineStatus
                        lastVisitTime = it.profileInfo.lastVisitTime
                        country = it.profileInfo.country
                    }
                }
                }.let { saveProfiles(it) }
    }

    /**
     * offset may be negative: with photosCount 5 and offset -2 it becomes 3. photosAvailableCount
     * changes only when withAvailable is true. The outer lock spans the load and the save, so no
     * other locked call can interleave.
     */
    fun adjustPhotosCount(id: Long, offset: Int, withAvailable: Boolean) {
        synchronized(taborDatabase) {
            loadProfile(id).apply {
                profileInfo.photosCount += offset
                if (withAvailable) profileInfo.photosAvailableCount += offset
                updateProfile(this)
            }
        }
    }

    fun clearPrimaryAvatar(id: Long) {
        loadProfile(id).apply {
            // A fresh Avatar replaces the old one, and the save notifies observers like any other
            // update.
            profileInfo.avatar = Avatar()
            updateProfile(this)
        }
    }

    fun saveProfiles(profileDataList: List<ProfileData>) {
        synchronized(taborDatabase) {
            val transaction = newTransaction()
            try {
                for (profileData in profileDataList) {
                    // INSERT OR REPLACE rewrites the whole PROFILE_INFO blob, so a profile not
                    // loaded from the database overwrites every stored field.
                    if (!profileData.profileFromDatabase) {
                        Log.w("ProfileDao", "Profile is not from database, all fields will rewrite.")
                    }
                    transaction.execute("INSERT OR REPLACE INTO PROFILES(ID, PROFILE_INFO) VALUES(?, ?)",
                            longToString(profileData.id), profileInfoToBlob(profileData.profileInfo))
                    insertGifts(transaction, profileData.id, profileData.giftDataList)
                    // The cache now holds the caller's object itself, not a clone.
                    profileCache[profileData.id] = profileData
                    notifyListeners(profileData)
                }
            } finally {
                // The transaction is closed even when a statement throws.
                transaction.close()
            }
        }
    }

    /**
     * Merges seven fields into the stored copy and writes only PROFILES through the caller's
     * transaction. Gifts are not written and listeners are not called; only an existing LiveData
     * receives the value.
     */
    fun writeProfile(db: SqlTransaction, p: ProfileData): Unit = synchronized(taborDatabase) {
        var profileData = loadProfile(p.id)
        profileData.profileInfo.apply {
            name = p.profileInfo.name
            age = p.profileInfo.age
            avatar = p.profileInfo.avatar
            country = p.profileInfo.country
            city = p.profileInfo.city
            gender = p.profileInfo.gender
            onlineStatus = p.profileInfo.onlineStatus
        }
        db.execute("INSERT OR REPLACE INTO profiles(id, profile_info) VALUES(?, ?)", arrayOf(
                longToString(profileData.id),
                profileInfoToBlob(profileData.profileInfo)
        ))
        profileCache[profileData.id] = profileData
        // postValue may be called from any thread, unlike assigning value directly.
        liveDataCache[profileData.id]?.postValue(profileData)
    }

    fun observeProfile(id: Long): LiveData<ProfileData> = synchronized(taborDatabase) {
        var liveData = liveDataCache[id]
        if (liveData == null) {
            liveData = MutableLiveData()
            // Assigning value directly requires the main thread, so the first call for an id must
            // come from it.
            liveData.value = loadProfile(id)
            liveDataCache[id] = liveData
        }
        // Flags the current value as loaded from the database, whether it was just created or
        // already cached.
        liveData.value?.profileFromDatabase = true
        liveData
    }

    fun refreshProfile(profileId: Long): Unit = synchronized(taborDatabase) {
        // Re-posts the current value so observers receive it again. Nothing happens for an id that
        // was never observed or dispatched.
        liveDataCache[profileId]?.let { it.postValue(it.value) }
    }

    fun addListener(listener: ProfileListener) {
        synchronized(taborDatabase) { globalListeners.add(listener) }
    }

    fun addProfileListener(profileId: Long, listener: ProfileListener) {
        synchronized(taborDatabase) { listenersByProfile.put(listener, profileId) }
    }

    fun removeListener(listener: ProfileListener) {
        synchronized(taborDatabase) {
            // Removed from both collections because the same listener may be registered globally
            // and for a profile.
            listenersByProfile.remove(listener)
            globalListeners.remove(listener)
        }
    }
}
