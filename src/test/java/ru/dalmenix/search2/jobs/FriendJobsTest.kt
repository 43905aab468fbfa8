package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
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
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.friends.FriendsFragment
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The jobs of friends from the main screen, against the stand-in API: a user asks
 * another to be friends, the other sees the request on the friends screen's requests tab and
 * accepts it, and both friends lists show each other (on the screen, and through FriendsRepository,
 * the calls the friends screen makes).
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
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aRequestAcceptedOnTheFriendsScreenPutsTheSenderInTheFriendsList() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())

        val screen = openFromMenu(openMainScreenOf(ivan), R.string.allFriends)
        assertTrue(fragment<FriendsFragment>(screen) != null)
        clickTab(screen, R.string.friends_in_friends_tab)
        waitForText(screen, "Olga")
        clickRowButton(screen, "Olga", 0) // accept
        // The request is gone: the requests tab shows its empty state.
        waitForText(screen, screen.getString(R.string.my_friends_zero_request_list))

        clickTab(screen, R.string.friends_all_friends_tab)
        waitForText(screen, "Olga")
        assertEquals(listOf("Ivan"), friendsOf(olga, "all_friends"))
    }

    @Test
    fun aRequestDeclinedOnTheFriendsScreenMakesNoFriends() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())

        val screen = openFromMenu(openMainScreenOf(ivan), R.string.allFriends)
        clickTab(screen, R.string.friends_in_friends_tab)
        waitForText(screen, "Olga")
        clickRowButton(screen, "Olga", 1) // decline
        waitForText(screen, screen.getString(R.string.my_friends_zero_request_list))
        assertEquals(listOf<String>(), friendsOf(olga, "out_requests"))
        assertEquals(listOf<String>(), friendsOf(olga, "all_friends"))
    }

    @Test
    fun aFriendRemovedFromTheFriendsListIsNoLongerAFriend() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        val screen = openFromMenu(openMainScreenOf(ivan), R.string.allFriends)
        clickTab(screen, R.string.friends_in_friends_tab)
        waitForText(screen, "Olga")
        clickRowButton(screen, "Olga", 0) // accept
        waitForText(screen, screen.getString(R.string.my_friends_zero_request_list))
        clickTab(screen, R.string.friends_all_friends_tab)
        waitForText(screen, "Olga")

        // A long press on her row offers the remove-from-friends action; the user picks it.
        fun shows(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Olga" } == true || node.children.any { shows(it) }
        val row = nodes(screen.window.decorView).last { node ->
            node.config.getOrNull(SemanticsActions.OnLongClick) != null && shows(node)
        }
        row.config[SemanticsActions.OnLongClick].action!!.invoke()
        AppRunner.idle(1_000)
        val sheet = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.removeFromFriends), sheet.listView.adapter.getItem(0))
        sheet.listView.performItemClick(null, 0, 0)
        AppRunner.waitFor("Olga no longer Ivan's friend") { friendsOf(olga, "all_friends").isEmpty() }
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
    fun acceptingAllRequestsMovesEverySenderToTheFriendsList() {
        val olga = AppRunner.register(api, "Olga", "2")
        val petr = AppRunner.register(api, "Petr", "1")
        val ivan = AppRunner.register(api, "Ivan", "1")
        post(olga, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        post(petr, "/friends?method_type=new_request&user_id=${ivan.getLong("id")}", JSONObject())
        val main = openMainScreenOf(ivan)
        assertEquals(setOf("Olga", "Petr"), names(main, FriendListType.InRequests).toSet())

        // The friends list is read back from the phone's store, where the requests were moved.
        val friends = ServiceLocator.getService(FriendsRepository::class.java)
        await(main) { friends.acceptAllFriends() }
        val allFriends = friends.observeList(FriendListType.AllFriends).value.orEmpty()
        assertEquals(setOf("Olga", "Petr"), allFriends.map { it.profileData.profileInfo.name }.toSet())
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

    /** A call of [user]'s own phone to the API: signs in, then posts [body] to [path] (or gets [path] when [body] is null). */
    private fun post(user: JSONObject, path: String, body: JSONObject?): JSONObject {
        val http = OkHttpClient()
        fun call(url: String, json: JSONObject?) = http.newCall(
            Request.Builder().url(url).apply { if (json != null) post(json.toString().toRequestBody("application/json".toMediaType())) }.build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = call(api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        return call(api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token", body)
    }

    /** The names on [user]'s friend list [listType] (all_friends, out_requests...), as their own phone gets it. */
    private fun friendsOf(user: JSONObject, listType: String): List<String> {
        val users = post(user, "/friends?list_type=$listType&page=1&limit=20", null).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it).getString("username") }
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

    /** Clicks the main menu's item, as the user does, and returns the activity that shows its screen. */
    private fun openFromMenu(main: FragmentActivity, title: Int): FragmentActivity {
        val text = main.getString(title)
        val node = nodes(main.window.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
        return if (shadowOf(main).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(main) as FragmentActivity
        } else {
            main
        }
    }

    /** Clicks the tab whose label starts with [label] (a count may follow it), as a finger would. */
    private fun clickTab(screen: FragmentActivity, label: Int) {
        val text = screen.getString(label)
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.startsWith(text)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var tab: View = find(screen.window.decorView) ?: throw AssertionError("no tab \"$text\" on ${AppRunner.texts(screen)}")
        while (!tab.isClickable && tab.parent is View) tab = tab.parent as View
        tab.performClick()
        AppRunner.idle(1_000)
    }

    /** Clicks the round button [index] (from the left) in the row that shows [name]: the requests tab's accept, decline. */
    private fun clickRowButton(screen: FragmentActivity, name: String, index: Int) {
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else listOf()) +
                node.children.flatMap { clickables(it) }
        fun shows(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true || node.children.any { shows(it) }
        val row = nodes(screen.window.decorView).last { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && shows(node)
        }
        val buttons = clickables(row).drop(1).sortedBy { it.boundsInRoot.left }
        buttons[index].config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** Waits until the screen shows [text]; a timeout names what it showed instead. */
    private fun waitForText(screen: FragmentActivity, text: String) {
        try {
            AppRunner.waitFor(text) { layOut(screen); text in AppRunner.texts(screen) }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" on the screen, which shows ${AppRunner.texts(screen)}", e)
        }
    }

    /**
     * Measures and lays out the screen's Compose views as a frame does: a lazy list that got new
     * items asks for a frame only, which the looper alone doesn't give.
     */
    private fun layOut(screen: FragmentActivity) {
        fun walk(view: View) {
            if (view is ViewRootForTest) view.measureAndLayoutForTest()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(screen.window.decorView)
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(nodes(view.getChildAt(i)))
        return found
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        search(activity.supportFragmentManager.fragments, T::class.java)

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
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
