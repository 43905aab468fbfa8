package ru.dalmenix.search2.jobs

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.messages.FriendsRepository
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The jobs of friends from the main screen, against the stand-in API: a user asks
 * another to be friends, the other sees the request and accepts it, and both friends lists show
 * each other (through FriendsRepository, the calls the friends screen makes: the screen itself
 * can't be drawn yet, its requests page draws ResourceIds.resLowerX3, a numeric id this build's
 * resources lack).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FriendJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        api.stop()
    }

    @Test
    fun anAcceptedFriendRequestPutsBothInEachOthersFriendsList() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        val ivansMain = openMainScreenOf(ivan)
        askToBeFriends(ivansMain, olga.getLong("id"))
        val profiles = ServiceLocator.getService(ProfilesRepository::class.java)
        assertTrue(await(ivansMain) { profiles.isRequestOut(olga.getLong("id")) })

        // Olga signs in on this phone, sees Ivan's request and accepts it, as the requests tab's
        // accept button does (FriendsRepository.acceptFriend).
        val olgasMain = openMainScreenOf(olga)
        val friends = ServiceLocator.getService(FriendsRepository::class.java)
        assertEquals(listOf("Ivan"), names(olgasMain, FriendListType.InRequests))
        await(olgasMain) { friends.acceptFriend(ivan.getLong("id")) }
        assertEquals(listOf<String>(), names(olgasMain, FriendListType.InRequests))
        assertEquals(listOf("Ivan"), names(olgasMain, FriendListType.AllFriends))

        // Ivan, back on this phone, finds Olga among his friends.
        val ivansNewMain = openMainScreenOf(ivan)
        assertEquals(listOf("Olga"), names(ivansNewMain, FriendListType.AllFriends))
    }

    @Test
    fun askingSomeoneWhoAlreadyAskedMakesFriendsAtOnce() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())

        val main = openMainScreenOf(ivan)
        askToBeFriends(main, olga.getLong("id"))
        val profiles = ServiceLocator.getService(ProfilesRepository::class.java)
        assertTrue(await(main) { profiles.loadCachedProfile(olga.getLong("id"))!!.profileInfo.isFriend })
        assertFalse(await(main) { profiles.isRequestOut(olga.getLong("id")) })
    }

    @Test
    fun acceptingARequestThatWasWithdrawnFailsAndMakesNoFriends() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        val main = openMainScreenOf(ivan)
        assertEquals(listOf("Olga"), names(main, FriendListType.InRequests))

        // Olga withdraws her request from her phone before Ivan accepts it.
        post(olga, "/friends?method_type=delete_request&user_id=${ivan.getLong("id")}", JSONObject())
        val friends = ServiceLocator.getService(FriendsRepository::class.java)
        val error = runCatching { await(main) { friends.acceptFriend(olga.getLong("id")) } }.exceptionOrNull()
        assertEquals("There is no such friend request", (error as TaborErrorException).error?.firstErrorText)
        assertEquals(listOf<String>(), names(main, FriendListType.AllFriends))
    }

    /** A call of [user]'s own phone to the API: signs in, then posts [body] to [path]. */
    private fun post(user: JSONObject, path: String, body: JSONObject): JSONObject {
        val http = OkHttpClient()
        fun call(url: String, json: JSONObject) = http.newCall(
            Request.Builder().url(url).post(json.toString().toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = call(api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        return call(api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token", body)
    }

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
    }

    /** Runs [block] as the app's screens do (on the activity's scope) and returns its result. */
    private fun <T> await(activity: FragmentActivity, block: suspend () -> T): T {
        var result: Result<T>? = null
        activity.lifecycleScope.launch { result = runCatching { block() } }
        AppRunner.waitFor("the call") { result != null }
        return result!!.getOrThrow()
    }

    /** Sends a friend request as a profile's add-to-friends action does (ProfilesRepository.sendFriendRequest). */
    private fun askToBeFriends(activity: FragmentActivity, profileId: Long) {
        var done = false
        activity.lifecycleScope.launch {
            ServiceLocator.getService(ProfilesRepository::class.java).sendFriendRequest(profileId)
            done = true
        }
        AppRunner.waitFor("the friend request") { done }
    }

    /** The names on the signed-in user's friend list [type], as the friends screen loads its first page. */
    private fun names(activity: FragmentActivity, type: FriendListType): List<String> {
        val friends = ServiceLocator.getService(FriendsRepository::class.java)
        return await(activity) {
            friends.loadFriendListPage(0, type)
            friends.observeList(type).value.orEmpty().map { it.profileData.profileInfo.name }
        }
    }
}
