package ru.dalmenix.search2.repositories

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.data.enums.GuestListType
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The rules the guests screen rests on: incoming guests come newest first, 15 a page, each page
 * joining the list after the ones before it; a removed guest leaves the list and stays gone.
 */
@RunWith(RobolectricTestRunner::class)
class GuestsRepositoryTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
    }

    @After
    fun tearDown() {
        AppRunner.idle(300)
        api.stop()
    }

    @Test
    fun guestsComeNewestFirstFifteenAPage() {
        val olga = AppRunner.register(api, "Olga", "2")
        val visitors = (1..16).map { visit(olga.getLong("id"), "Guest$it") }
        AppRunner.signIn(olga.getString("login"))
        val repository = ServiceLocator.getService(GuestsRepository::class.java)
        val guests = repository.getGuestsLiveData(GuestListType.In)

        onMain { repository.loadGuests(0, GuestListType.In) }
        assertEquals(visitors.reversed().take(15), guests.value!!.map { it.profileData.id })
        onMain { repository.loadGuests(1, GuestListType.In) }
        assertEquals(visitors.reversed(), guests.value!!.map { it.profileData.id })
        // Reloading the first page replaces it and keeps the second after it.
        onMain { repository.loadGuests(0, GuestListType.In) }
        assertEquals(visitors.reversed(), guests.value!!.map { it.profileData.id })
    }

    @Test
    fun aRemovedGuestLeavesTheListAndStaysGone() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = visit(olga.getLong("id"), "Ivan")
        val pavel = visit(olga.getLong("id"), "Pavel")
        AppRunner.signIn(olga.getString("login"))
        val repository = ServiceLocator.getService(GuestsRepository::class.java)
        val guests = repository.getGuestsLiveData(GuestListType.In)
        onMain { repository.loadGuests(0, GuestListType.In) }
        assertEquals(listOf(pavel, ivan), guests.value!!.map { it.profileData.id })

        repository.deleteGuest(ivan)
        AppRunner.waitFor("the guest removed") { guests.value!!.size == 1 }
        assertEquals(listOf(pavel), guests.value!!.map { it.profileData.id })
        onMain { repository.clearGuests(GuestListType.In) }
        assertEquals(listOf(pavel), guests.value!!.map { it.profileData.id })
    }

    /** A new user signs in on their own phone and opens [ownerId]'s profile; returns their id. */
    private fun visit(ownerId: Long, name: String): Long {
        val visitor = AppRunner.register(api, name, "1")
        val http = OkHttpClient()
        val user = JSONObject().put("login", visitor.getString("login")).put("password", "secret")
        val signIn = Request.Builder().url(api.baseUrl() + "v1/token")
            .post(JSONObject().put("user", user).toString().toRequestBody("application/json".toMediaType())).build()
        val token = http.newCall(signIn).execute().use { JSONObject(it.body!!.string()).getString("token") }
        http.newCall(Request.Builder().url(api.baseUrl() + "v2/users?id=$ownerId&token=$token").build()).execute().close()
        return visitor.getLong("id")
    }

    /** Runs [block] on the main thread, as the view models do, and waits for it. */
    private fun onMain(block: suspend () -> Unit) {
        var done: Result<Unit>? = null
        MainScope().launch { done = runCatching { block() } }
        AppRunner.waitFor("the guests load") { done != null }
        done!!.getOrThrow()
    }
}
