/*
 * Checks the data layer over a DatabaseManager opened with "42" before each test. ProfileDao must
 * save, update, load and notify callbacks. CounterRepository must keep counters per opened key.
 * TimeTracker, through a DatabaseCallbackRegistrar, must keep entries per group until they are
 * cleared or the database is reopened.
 */
package ru.dalmenix.search2.dao

import android.app.Application
import android.os.Looper
import app.links.TimeTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType

@RunWith(RobolectricTestRunner::class)
class ProfileDaoTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var database: DatabaseManager

    @Before
    fun open() {
        database = DatabaseManager(context, "main")
        database.open("42")
    }

    @Test
    fun savedProfileReadsBackAndUpdateKeepsTheRest() {
        val profile = ProfileData(5).apply {
            profileInfo.name = "Anna"
            profileInfo.balance = 10
            giftDataList = listOf(GiftData(9, 5, "https://img/9"))
        }
        ProfileDao(database).saveProfile(profile)

        // The update carries only a new name; the checks expect the balance and gifts from the
        // first save to survive it.
        ProfileDao(database).updateProfiles(listOf(ProfileData(5).apply { profileInfo.name = "Bea" }))

        val loaded = ProfileDao(database).loadProfile(5)
        assertEquals("Bea", loaded.profileInfo.name)
        assertEquals(10, loaded.profileInfo.balance)
        assertEquals(listOf("https://img/9"), loaded.giftDataList.map { it.imageUrl })
    }

    @Test
    fun savedProfileReachesItsCallbacks() {
        val dao = ProfileDao(database)
        val forFive = mutableListOf<Long>()
        val forAll = mutableListOf<Long>()
        // listeners ties a callback to one profile id, and profileIds takes callbacks that hear
        // every saved profile. Both are checked only after the main looper is idled.
        dao.listeners[object : ProfileDao.ProfileCallback {
            override fun onProfileLoaded(profileData: ProfileData) { forFive.add(profileData.id) }
        }] = 5L
        dao.profileIds.add(object : ProfileDao.ProfileCallback {
            override fun onProfileLoaded(profileData: ProfileData) { forAll.add(profileData.id) }
        })

        dao.saveProfiles(listOf(ProfileData(5), ProfileData(6)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(5L), forFive)
        assertEquals(listOf(5L, 6L), forAll)
    }

    @Test
    fun countersClampAtZeroAndStayWithTheirUser() {
        val counters = CounterRepository(database)
        counters.setCounter(CounterType.GuestCount, 2)
        // 2 plus -5 would be -3, so the counter is held at 0.
        counters.increment(CounterType.GuestCount, -5)
        counters.increment(CounterType.MessagesCount, 3)
        assertEquals(0, counters.getCounter(CounterType.GuestCount))

        // Key "43" shows no messages, and reopening "42" shows the 3 again.
        database.open("43")
        assertEquals(0, counters.getCounter(CounterType.MessagesCount))
        database.open("42")
        assertEquals(3, counters.getCounter(CounterType.MessagesCount))
    }

    @Test
    fun trackedTimesLastUntilClearedOrReopened() {
        val tracker = TimeTracker(DatabaseCallbackRegistrar(database))
        // Entries are kept per group: a time recorded under "counters" is not seen through another
        // group's tracker.
        val counters = tracker.groupTracker("counters")
        counters.recordEntry("full")
        counters.recordEntry("part")
        assertTrue(counters.isWithin(60_000, "full"))
        assertFalse(tracker.groupTracker("other").isWithin(60_000, "full"))

        counters.clearEntry("full")
        assertFalse(counters.isWithin(60_000, "full"))
        assertTrue(counters.isWithin(60_000, "part"))

        // Reopening the database, even with the same key, drops the remaining entry.
        database.open("42")
        assertFalse(counters.isWithin(60_000, "part"))
    }
}
