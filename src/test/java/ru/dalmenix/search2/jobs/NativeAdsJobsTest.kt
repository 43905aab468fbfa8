package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.data.CurrentProfileProvider
import app.services.ScreenNavigator
import com.yandex.mobile.ads.nativeads.NativeAdView
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import resources.StringIds
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A native ad in a list: a man registered more than ten days ago (the app shows ads to no one
 * else) opens his friends screen, whose empty list keeps an ad slot under its empty state; the
 * slot asks the server whether to show ads (yes, through the Yandex network) and loads them from
 * the ad network's stand-in, which has none, so the screen shows its empty state and no ad.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeAdsJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        try {
            AppRunner.close()
        } finally {
            api.stop()
        }
    }

    @Test
    fun theFriendsListsAdSlotLoadsNoAdFromTheAdNetworkAndShowsNone() {
        val ivan = AppRunner.register(api, "Ivan", "1")
        api.registeredDaysAgo(ivan.getLong("id"), 11)
        AppRunner.signIn(ivan.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // His own profile, opened as the navigator opens it, reads his registration date.
        ServiceLocator.getService(ScreenNavigator::class.java).openOwnProfile(main)
        val owner = ServiceLocator.getService(CurrentProfileProvider::class.java)
        AppRunner.waitFor("the registration date") {
            owner.currentProfile.profileInfo.regDate.isBefore(DateTime.now().minusDays(10))
        }

        val title = main.getString(R.string.allFriends)
        val item = nodes(main.window.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true
        }
        item.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
        val screen = AppRunner.openStarted(main) as FragmentActivity
        val empty = screen.getString(StringIds.noFriendsTitle)
        AppRunner.waitFor("the empty friends list") { layOut(screen); empty in AppRunner.texts(screen) }

        val ads = ServiceLocator.getService(NativeAdsRepository::class.java)
        AppRunner.waitFor("the friends ad unit's load") {
            ads.loadFlow.replayCache.any { it.type == NativeAdsRepository.UnitType.Friends }
        }
        // The ad network had no ad: none was loaded, none is queued and none is shown.
        assertEquals(
            listOf(0),
            ads.loadFlow.replayCache.filter { it.type == NativeAdsRepository.UnitType.Friends }.map { it.amount }.distinct()
        )
        assertEquals(null, ads.fetchAd(NativeAdsRepository.UnitType.Friends))
        layOut(screen)
        assertEquals(0, adViews(screen.window.decorView))
        AppRunner.record(screen, "friends-list-no-ad")
    }

    private fun adViews(view: View): Int =
        (if (view is NativeAdView) 1 else 0) +
            (if (view is ViewGroup) (0 until view.childCount).sumOf { adViews(view.getChildAt(it)) } else 0)

    /** Measures and lays out the Compose views as a frame does. */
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
            found += node
            node.children.forEach(::walk)
        }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        return found
    }
}
