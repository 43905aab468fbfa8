/*
 * Keeps user profiles and their gifts in SQL tables, mirrored in an in-memory cache and in one
 * MutableLiveData per profile id. Every write updates both the table and the cache.
 * insertProfileDataList also posts a Handler task that pushes the profile to its LiveData and to
 * the listeners registered for that id. The two connection-based writers post only to a LiveData
 * that already exists. Reads are served from the cache when possible and otherwise fall back to
 * the PROFILES table, filling the cache as they go. Listener registration does not take the
 * database lock.
 */
package ru.dalmenix.repositories;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quanotro.utils.TwoOrderedMap;

import ru.dalmenix.structures.GiftData;
import ru.dalmenix.structures.ProfileData;

public class ProfileDataRepository extends SqlRepository {

    public interface OnProfileChangedListener {
        void onProfileChanged(ProfileDataRepository profileDataRepository, ProfileData profileData);
    }

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * repository.
     */
    private final Handler handler = new Handler();
    /**
     * Maps each listener to the profile id it watches.
     */
    private final TwoOrderedMap<OnProfileChangedListener, Long> listenerMap = new TwoOrderedMap<>();

    /**
     * Cache of profiles by id, filled on every write and on every database read.
     */
    public final Map<Long, ProfileData> profileDataMap = new HashMap<>();
    public final Map<Long, MutableLiveData<ProfileData>> profileLiveDataMap = new HashMap<>();

    public ProfileDataRepository(TaborDatabase taborDatabase) {
        super(taborDatabase);
    }

    /**
     * Wraps a single profile in a list so it takes the same transaction and notification path as a
     * batch.
     */
    public void insertProfileData(ProfileData profileData) {
        synchronized (taborDatabase) {
            List<ProfileData> list = new ArrayList<>();
            list.add(profileData);
            insertProfileDataList(list);
        }
    }

    public void insertProfileDataList(List<ProfileData> profileDataList) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            // The finally block closes the transaction even when a statement throws partway
            // through the loop.
            try {
                for (ProfileData profileData : profileDataList) {
                    transaction.execQuery("INSERT OR REPLACE INTO PROFILES" +
                                    "(ID, PROFILE_INFO)" +
                                    " VALUES(?, ?)"
                            , param(profileData.id)
                            , param(profileData.profileInfo)
                    );
                    // Gifts are written in the same transaction as the profile row.
                    insertGiftDataList(transaction, profileData.id, profileData.giftDataList);
                    profileDataMap.put(profileData.id, profileData);
                    // The notification is posted rather than run here, so listeners run later on
                    // the handler's thread, after this lock is released.
                    notifyOnProfileChangedListeners(profileData);
                }
            } finally {
                transaction.close();
            }
        }
    }

    /**
     * Writes only the profile row through the given connection, with no gifts and no listener
     * calls. postValue reaches only a LiveData that already exists.
     */
    private void insertProfileData(TaborDatabaseConnection c, ProfileData profileData) {
        c.execSQL("INSERT OR REPLACE INTO profiles(id, profile_info) VALUES(?, ?)"
                , new Object[]{param(profileData.id), param(profileData.profileInfo)});
        profileDataMap.put(profileData.id, profileData);
        MutableLiveData<ProfileData> profileLiveData = profileLiveDataMap.get(profileData.id);
        if (profileLiveData != null) {
            profileLiveData.postValue(profileData);
        }
    }

    /**
     * Does the same write as the private overload, but under the database lock. A profile whose
     * LiveData was never requested gets no update beyond the cache.
     */
    public void insertProfileHeader(TaborDatabaseConnection c, ProfileData profileData) {
        synchronized (taborDatabase) {
            c.execSQL("INSERT OR REPLACE INTO profiles(id, profile_info) VALUES(?, ?)"
                    , new Object[]{param(profileData.id), param(profileData.profileInfo)});
            profileDataMap.put(profileData.id, profileData);
            MutableLiveData<ProfileData> profileLiveData = profileLiveDataMap.get(profileData.id);
            if (profileLiveData != null) {
                profileLiveData.postValue(profileData);
            }
        }
    }

    private void insertGiftDataList(Transaction transaction, long profileId, List<GiftData> giftDataList) {
        for (GiftData gift : giftDataList) {
            // INSERT OR IGNORE skips the row when it conflicts with one already stored. Either
            // way, the UPDATE then sets the URL on every row with this gift id and profile id.
            transaction.execQuery("INSERT OR IGNORE INTO GIFTS (PAGE, POSITION, GIFT_ID, PROFILE_ID) VALUES(?,?,?,?)",
                    param(gift.page), param(gift.position), param(gift.id), param(gift.profileId));
            transaction.execQuery("UPDATE GIFTS SET URL = ? WHERE GIFT_ID = ? AND PROFILE_ID = ?",
                    param(gift.imageUrl), param(gift.id), param(gift.profileId));
        }
    }

    /**
     * Returns the same LiveData for an id on every call. The first call creates it and fills it at
     * once from queryProfileData through setValue.
     */
    public LiveData<ProfileData> getProfileLive(long profileId) {
        synchronized (taborDatabase) {
            MutableLiveData<ProfileData> profileLiveData = profileLiveDataMap.get(profileId);
            if (profileLiveData == null) {
                profileLiveData = new MutableLiveData<>();
                profileLiveData.setValue(queryProfileData(profileId));
                profileLiveDataMap.put(profileId, profileLiveData);
            }
            return profileLiveData;
        }
    }

    /**
     * A cache hit returns profileData.clone() rather than the cached object. A miss reads the row
     * and its gifts, caches the result and returns that same object. When no row exists, the
     * result keeps the requested id and is cached too.
     */
    public ProfileData queryProfileData(long id) {
        synchronized (taborDatabase) {
            ProfileData profileData = profileDataMap.get(id);
            if (profileData != null) {
                return profileData.clone();
            }
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT ID, PROFILE_INFO" +
                            " FROM PROFILES WHERE ID = ?",
                    param(id)
            );
            ProfileData d = new ProfileData();
            d.id = id;
            if (cursor.moveToFirst()) {
                int col = 0;
                // The id is re-read from the row, which matches the requested id.
                d.id = cursor.getLong(col++);
                d.profileInfo = readProfileInfo(cursor, col++);
                d.giftDataList = queryGiftDataList(d.id);
            }
            cursor.close();
            profileDataMap.put(d.id, d);
            return d;
        }
    }

    /**
     * Clears the flag on the loaded profile and saves it through insertProfileDataList, which also
     * notifies listeners.
     */
    public void denyBirthDateChange(long profileId) {
        synchronized (taborDatabase) {
            ProfileData profileData = queryProfileData(profileId);
            profileData.profileInfo.mayChangeBirthDate = false;
            insertProfileData(profileData);
        }
    }

    private List<GiftData> queryGiftDataList(long profileId) {
        TaborDatabaseCursor cursor = selectQuery(
                "SELECT GIFT_ID, PROFILE_ID, URL FROM GIFTS" +
                        " WHERE PROFILE_ID = ?"
                , param(profileId)
        );
        List<GiftData> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            GiftData data = new GiftData(
                    cursor.getLong(0)
                    , cursor.getLong(1)
                    , cursor.getString(2));
            list.add(data);
        }
        cursor.close();
        return list;
    }

    /**
     * Posts the LiveData's current value again so observers run once more without any data change.
     * Nothing happens when no LiveData exists for the id.
     */
    public void invalidateProfile(long profileId) {
        synchronized (taborDatabase) {
            MutableLiveData<ProfileData> liveData = profileLiveDataMap.get(profileId);
            if (liveData != null) {
                liveData.postValue(liveData.getValue());
            }
        }
    }

    /**
     * Runs on the handler's thread. The lock covers only the map lookup, so setValue and the
     * listener calls happen outside it. A LiveData is created when none exists, so a later
     * getProfileLive returns this profile without a database read.
     */
    private void notifyOnProfileChangedListeners(final ProfileData profile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MutableLiveData<ProfileData> liveData;
                synchronized (taborDatabase) {
                    liveData = profileLiveDataMap.get(profile.id);
                    if (liveData == null) {
                        liveData = new MutableLiveData<>();
                        profileLiveDataMap.put(profile.id, liveData);
                    }
                }
                liveData.setValue(profile);
                // A null set means no listener watches this id.
                Set<OnProfileChangedListener> set = listenerMap.getKeySet(profile.id);
                if (set != null) {
                    for (OnProfileChangedListener listener : set) {
                        listener.onProfileChanged(ProfileDataRepository.this, profile);
                    }
                }
            }
        });
    }

    /**
     * Registers the listener for one profile id; the call is not synchronized.
     */
    public void setOnProfileChangedListener(long profileId,
                                            OnProfileChangedListener onProfileChangedListener) {
        listenerMap.put(onProfileChangedListener, profileId);
    }

    public void removeOnProfileChangedListener(OnProfileChangedListener onProfileChangedListener) {
        listenerMap.remove(onProfileChangedListener);
    }

    /**
     * Adds count to the photo counter, so a negative count lowers it: 5 with -1 gives 4. The
     * result is saved and broadcast through insertProfileDataList.
     */
    public void changePhotosCounter(long profileId, int count) {
        synchronized (taborDatabase) {
            ProfileData profileData = queryProfileData(profileId);
            profileData.profileInfo.photosCount += count;
            insertProfileData(profileData);
        }
    }
}
