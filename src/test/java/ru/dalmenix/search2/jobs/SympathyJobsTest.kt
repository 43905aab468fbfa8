package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.feed.FeedItem
import app.fenbefen.main.FenbefenMainFragment
import app.transition.TransitionManager
import app.fenbefen.main.SympathyViewModel
import app.fenbefen.search.FeedSource
import app.fenbefen.search.FenbefenSearchViewModel
import app.fenbefen.search.VoteEvent
import app.fenbefen.search.VoteState
import app.messages.SympathyRepository
import kotlinx.coroutines.launch
import java.time.LocalDate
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The jobs of sympathy voting and of the events list from the main screen, against the stand-in
 * API: the main menu opens the voting screen, which shows another user's card; a like is held by
 * the stand-in, and a like both ways is a match. The rules beneath run through the screen's own
 * view models (FenbefenSearchViewModel for the swipe cards, SympathyViewModel for the screen, as
 * FenbefenMainFragment builds them) and the app's SympathyRepository. What the stand-in records
 * for the user (a friend's birthday today) shows in the events list that the main menu opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SympathyJobsTest {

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
    fun aFriendsBirthdayTodayShowsInTheEventsList() {
        val olga = AppRunner.register(api, "Olga", "2")
        val vera = AppRunner.register(api, "Vera", "2")
        call(olga, "POST", "/friends?method_type=new_request&user_id=${vera.getLong("id")}", JSONObject())
        call(vera, "POST", "/friends?method_type=accept_request&user_id=${olga.getLong("id")}", JSONObject())
        val today = LocalDate.now()
        // A leap year, so that 29 February is a birthday too.
        call(olga, "PUT", "/users", JSONObject().put("profile", JSONObject().put("birthdate", "1992-%02d-%02d".format(today.monthValue, today.dayOfMonth))))

        val events = openFromMenu(openMainScreenOf(vera), R.string.events_activity_title)
        AppRunner.waitFor("Olga's birthday in the events list") { shown(events).any { "Olga" in it } }
        AppRunner.record(events, "sympathy-events-list")
    }

    @Test
    fun theVotingScreenShowsAnotherUserAndALikeBackShowsAsAMatch() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        call(olga, "POST", "/fenbefen/votes", like(ivan.getLong("id")))

        val screen = openFromMenu(openMainScreenOf(ivan), R.string.fenbefen_title)
        val voting = fragment<FenbefenMainFragment>(screen)!!
        AppRunner.waitFor("Olga's card") { shown(screen).any { it.startsWith("Olga, ") } }
        AppRunner.record(screen, "sympathy-voting")
        // The card's like button hands its swipe to the screen's search model.
        voting.screenModel.onEvent(VoteEvent.Swipe(FeedItem.Placeholder, isLike = true))
        AppRunner.waitFor("Ivan among Olga's matches") { names(call(olga, "GET", "/fenbefen/mutuals", null)) == listOf("Ivan") }

        // The match as the screen's matches tab pages it in (its tabs wait for a card's photo to
        // load, and the stand-in's accounts have none).
        val sympathies = ServiceLocator.getService(SympathyRepository::class.java)
        assertEquals(listOf("Olga"), await(screen) { sympathies.loadFenbefen(0, SympathyType.Mutual) }.map { it.profileData.profileInfo.name })
    }

    @Test
    fun theBlogsLinkOpensTheVotingScreen() {
        val main = openMainScreenOf(AppRunner.register(api, "Ivan", "1"))
        // As a link does for a registered user whose profile has an avatar (openAvatarOrVip).
        ServiceLocator.getService(TransitionManager::class.java).openBlogs(main)
        AppRunner.idle(1_000)
        val screen = if (shadowOf(main).peekNextStartedActivity() != null) AppRunner.openStarted(main) as FragmentActivity else main
        AppRunner.waitFor("the voting screen") { fragment<FenbefenMainFragment>(screen) != null }
    }

    @Test
    fun aDislikeIsHeldButMakesNoMatchAndTheLastCardVotedEmptiesTheCards() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        call(olga, "POST", "/fenbefen/votes", like(ivan.getLong("id")))
        val main = openMainScreenOf(ivan)

        val cards = votingCards()
        cards.onEvent(VoteEvent.InitialLoad)
        AppRunner.waitFor("Olga's card") { (cards.state.value as? VoteState.Done)?.findCurrentProfileUser()?.username == "Olga" }
        cards.onEvent(VoteEvent.Swipe(FeedItem.Placeholder, isLike = false))

        // Olga was the only card: the cards load again and find no one left.
        AppRunner.waitFor("no cards left") { cards.state.value == VoteState.Empty }
        val sympathies = ServiceLocator.getService(SympathyRepository::class.java)
        assertEquals(listOf<String>(), await(main) { sympathies.loadFenbefen(0, SympathyType.Mutual) }.map { it.profileData.profileInfo.name })
        assertEquals(listOf<String>(), names(call(olga, "GET", "/fenbefen/mutuals", null)))
    }

    @Test
    fun aLikeBackFromTheLikesTabIsCountedAsANewMatch() {
        val olga = AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        call(olga, "POST", "/fenbefen/votes", like(ivan.getLong("id")))
        openMainScreenOf(ivan)

        // The likes tab's cards: the users who liked Ivan and whom he has not voted on.
        val likes = FenbefenSearchViewModel(fragmentType = FeedSource.YOU_LIKED, appContext = AppRunner.app)
        likes.onEvent(VoteEvent.InitialLoad)
        AppRunner.waitFor("Olga among the likes") { (likes.state.value as? VoteState.Done)?.findCurrentProfileUser()?.username == "Olga" }
        likes.onEvent(VoteEvent.Swipe(FeedItem.Placeholder, isLike = true))

        val counters = ServiceLocator.getService(CountersRepository::class.java)
        AppRunner.waitFor("a new match counted") { counters.getCount(CounterType.SympathyNewMutualCount) == 1 }
        assertEquals(listOf("Ivan"), names(call(olga, "GET", "/fenbefen/mutuals", null)))
    }

    @Test
    fun anAgeRangeSetOnTheScreenLimitsTheCardsOffered() {
        AppRunner.register(api, "Olga", "2")
        val ivan = AppRunner.register(api, "Ivan", "1")
        openMainScreenOf(ivan)

        // Olga is as old as every account registered here (born 1995): outside 18-25.
        val screen = SympathyViewModel()
        screen.setAgeRange(18, 25)
        // The range as the screen's filter reads it back.
        val sympathies = ServiceLocator.getService(SympathyRepository::class.java)
        var range: Pair<Int, Int>? = null
        AppRunner.waitFor("the range held") {
            sympathies.loadSettings(object : SympathyRepository.SettingsCallback {
                override fun onSettingsLoaded(fromAge: Int, toAge: Int) { range = fromAge to toAge }
                override fun onFailure(error: TaborError) {}
            })
            AppRunner.idle(300)
            range == 18 to 25
        }
        val cards = votingCards()
        cards.onEvent(VoteEvent.InitialLoad)
        AppRunner.waitFor("no cards") { cards.state.value == VoteState.Empty }
    }

    /** The swipe cards' view model, as FenbefenMainFragment builds it for its search tab. */
    private fun votingCards() = FenbefenSearchViewModel(fragmentType = FeedSource.SEARCH, appContext = AppRunner.app)

    /** The body of a like for [userId], as PostSympathyVoteCommand sends it. */
    private fun like(userId: Long) = JSONObject().put("user_id", userId).put("source", "service")
        .put("vote", JSONObject().put("type", "like").put("ad_user", "false"))

    private fun names(list: JSONObject): List<String> {
        val users = list.getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it).getString("username") }
    }

    /** Runs [block] as the app's screens do (on the activity's scope) and returns its result. */
    private fun <T> await(activity: FragmentActivity, block: suspend () -> T): T {
        var result: Result<T>? = null
        activity.lifecycleScope.launch { result = runCatching { block() } }
        AppRunner.waitFor("the call") { result != null }
        return result!!.getOrThrow()
    }

    /** A call of [user]'s own phone to the API: signs in, then sends [body] to [path]. */
    private fun call(user: JSONObject, method: String, path: String, body: JSONObject?): JSONObject {
        val http = OkHttpClient()
        fun send(method: String, url: String, json: JSONObject?) = http.newCall(
            Request.Builder().url(url).method(method, json?.toString()?.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", user.getString("login")).put("password", "secret")
        val token = send("POST", api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        return send(method, api.baseUrl() + "v1$path" + (if ("?" in path) "&" else "?") + "token=$token", body)
    }

    /** Signs [user] in on this phone and opens the main screen, as the launcher does. */
    private fun openMainScreenOf(user: JSONObject): FragmentActivity {
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(ApplicationActivity::class.java, next)
    }

    /** Clicks the main menu's item, as the user does, and returns the activity that shows its screen. */
    private fun openFromMenu(main: FragmentActivity, title: Int): FragmentActivity {
        val text = main.getString(title)
        shown(main)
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

    /**
     * The screen's texts once its Compose views are laid out again: under Robolectric a Compose
     * list that gets new rows is measured only when a layout is asked for.
     */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        AppRunner.idle(200)
        return AppRunner.texts(activity)
    }

    private fun <T : Fragment> fragment(activity: FragmentActivity, type: Class<T>, fragments: List<Fragment> = activity.supportFragmentManager.fragments): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            fragment(activity, type, fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? = fragment(activity, T::class.java)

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
}
