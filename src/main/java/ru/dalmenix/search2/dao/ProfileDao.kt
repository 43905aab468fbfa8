/*
 * Reads and writes profiles and their gifts, keeping an in-memory cache of every profile loaded or
 * saved. Every public method locks on the database object, and monitors are reentrant, so
 * updateProfiles and saveProfile can call saveProfiles while still holding that lock. A save
 * writes each profile row and its gifts in one session, updates the cache and posts a
 * DatePickerScreen to the main thread for each profile.
 */
package ru.dalmenix.search2.dao

import android.os.Handler
import android.os.Looper
import android.util.Log
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.TwoOrderedMap

class ProfileDao(databaseManager: DatabaseManager) : BaseDao(databaseManager) {
    /**
     * Bound to the main looper, so every runnable posted from saveProfiles runs on the main
     * thread, whichever thread saved.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val listeners = TwoOrderedMap<ProfileCallback, Long>()
    /**
     * Each incoming profile is merged into its stored copy. Only the listed profileInfo fields are
     * taken from the input; gifts and any other info fields keep their stored values.
     */
    fun updateProfiles(profileDataList: List<ProfileData>) = synchronized(database) {
        val list = mutableListOf<ProfileData>()
        profileDataList.forEach { initialData ->
            val data = loadProfile(initialData.id)
            data.profileInfo.apply {
                name = initialData.profileInfo.name
                city = initialData.profileInfo.city
                avatar = initialData.profileInfo.avatar
                gender = initialData.profileInfo.gender
                age = initialData.profileInfo.age
                onlineStatus = initialData.profileInfo.onlineStatus
                lastVisitTime = initialData.profileInfo.lastVisitTime
                country = initialData.profileInfo.country

            }
            list.add(data)
        }
        saveProfiles(list)
    }

    fun saveProfile(profileData: ProfileData) = synchronized(database) {
        val list = mutableListOf<ProfileData>()
        list.add(profileData)
        saveProfiles(list)
    }

    /**
     * Shares the database lock with loadProfile and updateProfiles. All profiles are written
     * through one session.
     */
    fun saveProfiles(profileDataList: List<ProfileData>) = synchronized(database) {
        val session = openSession()
        try {
            for (data in profileDataList) {
                // INSERT OR REPLACE rewrites the whole row, so a profile that was not loaded first
                // overwrites any stored info with whatever it holds.
                if (!data.profileFromDatabase) {
                    Log.w(
                        "ProfileDao",
                        "Profile is not from database, all fields will rewrite."
                    )
                }
                session.execute(
                    "INSERT OR REPLACE INTO PROFILES(ID, PROFILE_INFO) VALUES(?, ?)",
                    data.id.toString(), serialize(data.profileInfo)
                )
                insertGifts(session, data.giftDataList)
                // The cache keeps the caller's own object, not a copy, so later changes to it by
                // the caller show up in the cache.
                profileCache[data.id] = data
                mainHandler.post(DatePickerScreen(this, data))
            }
        } finally {
            session.close()
        }
    }

    fun loadProfile(profileId: Long): ProfileData = synchronized(database) {
        // A cache hit returns clone() of the entry, not the entry itself.
        profileCache[profileId]?.clone() ?: run {
            val cursor =
                query("SELECT ID, PROFILE_INFO FROM PROFILES WHERE ID = ?", profileId.toString())
            // With no matching row the result is an empty profile carrying the requested id, and
            // it is still cached and flagged as from the database.
            val profileData = ProfileData().also { it.id = profileId }
            if (cursor.moveToFirst()) {
                profileData.id = cursor.getLong(0)
                // A blob that deserializes to null falls back to a default ProfileInfo.
                profileData.profileInfo = deserialize<ProfileData.ProfileInfo>(cursor.getBlob(1))
                    ?: ProfileData.ProfileInfo()
                val giftsCursor = query(
                    "SELECT GIFT_ID, PROFILE_ID, URL FROM GIFTS WHERE PROFILE_ID = ?",
                    profileData.id.toString()
                )
                val giftList = mutableListOf<GiftData>()
                while (giftsCursor.moveToNext()) {
                    giftList.add(
                        GiftData(
                            giftsCursor.getLong(0),
                            giftsCursor.getLong(1),
                            giftsCursor.getString(2),
                        )
                    )
                }
                giftsCursor.close()
                profileData.giftDataList = giftList
            }
            cursor.close()
            profileCache[profileData.id] = profileData
            profileData.profileFromDatabase = true
            profileData.clone()
        }
    }

    val profileIds = hashSetOf<ProfileCallback>()
    private val profileCache = hashMapOf<Long, ProfileData>()
    private val pendingProfiles = hashMapOf<Long, ProfileData>()

    interface ProfileCallback {
        fun onProfileLoaded(profileData: ProfileData)
    }

    companion object {
        /**
         * INSERT OR IGNORE keeps the page and position of a gift already stored for that profile;
         * only the URL is updated each time.
         */
        private fun insertGifts(writeSession: WriteSession, gifts: List<GiftData>) {
            gifts.forEach { gift ->
                writeSession.execute(
                    "INSERT OR IGNORE INTO GIFTS (PAGE, POSITION, GIFT_ID, PROFILE_ID) VALUES(?,?,?,?)",
                    gift.page.toString(),
                    gift.position.toString(),
                    gift.id.toString(),
                    gift.profileId.toString()
                )
                writeSession.execute(
                    "UPDATE GIFTS SET URL = ? WHERE GIFT_ID = ? AND PROFILE_ID = ?",
                    gift.imageUrl,
                    gift.id.toString(),
                    gift.profileId.toString()
                )
            }
        }
    }

}
