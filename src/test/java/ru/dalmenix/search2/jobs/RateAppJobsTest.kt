package ru.dalmenix.search2.jobs

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.rateapp.RateAppCommentFragment
import app.rateapp.RateAppStarsFragment
import androidx.test.platform.app.InstrumentationRegistry
import app.services.ScreenNavigator
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.handlers.RateThisAppHandler
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import stubs.api.TaborApiStandIn
import java.io.File

/**
 * The rating prompt as the app shows it (RateThisAppHandler, on the own profile two days after the
 * first one), against the stand-in API: the stars chosen are sent, a rating below five asks for a
 * comment, the comment is sent, and the prompt is marked as rated.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateAppJobsTest {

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
    fun threeStarsOnTheOwnProfileAreSentWithTheCommentAskedFor() {
        val main = AppRunner.openMainScreen(api, name = "Irina")
        // The handler's Data lives in this store; the test writes the due date into it and reads
        // the rated flag back at the end.
        val shared = ServiceLocator.getService(SharedDataService::class.java)
        // The first prompt was due three days ago.
        shared.saveData(RateThisAppHandler.Data::class.java, RateThisAppHandler.Data(DateTime.now().minusDays(3).millis))
        // The own profile may open in a new activity or inside main; current below resolves which
        // one shows it.
        ServiceLocator.getService(ScreenNavigator::class.java).openOwnProfile(main)
        AppRunner.idle(1_000)
        val profile = current(main)
        // The prompt comes when the app is back in front with the own profile shown: the user
        // leaves it and returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(profile)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile)

        var stars: RateAppStarsFragment? = null
        // Polls until the stars fragment, looked up with its simple class name as tag, has a
        // dialog on screen.
        AppRunner.waitFor("the rating stars") {
            stars = profile.supportFragmentManager.findFragmentByTag(RateAppStarsFragment::class.java.simpleName) as? RateAppStarsFragment
            stars?.dialog?.isShowing == true
        }
        recordDialog("rate-app-stars")
        // Star buttons are the nodes that are both toggleable and clickable; five are expected,
        // and index 2 is the third star, a rating of three.
        val starButtons = nodes().filter {
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        assertEquals(5, starButtons.size)
        starButtons[2].config[SemanticsActions.OnClick].action!!.invoke()

        var comment: DialogFragment? = null
        AppRunner.waitFor("the comment dialog") {
            comment = profile.supportFragmentManager.fragments.firstOrNull { it is RateAppCommentFragment } as? DialogFragment
            comment?.dialog?.isShowing == true
        }
        // The star rating reaches the server on the click itself, before any comment, as a list
        // holding just "3".
        assertEquals(listOf("3"), api.appRatings())
        // The comment field is the first node that accepts SetText; invoking that action stands
        // for typing.
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("More people nearby, please"))
        AppRunner.idle(500)
        recordDialog("rate-app-comment")
        click(AppRunner.app.getString(R.string.fragment_rate_app_comment_send_button))

        // Done once a second rating exists and the comment dialog no longer shows; a null comment
        // also satisfies the second half.
        AppRunner.waitFor("the comment sent and its dialog closed") {
            api.appRatings().size == 2 && comment?.dialog?.isShowing != true
        }
        // The second entry carries the comment after a colon; the other test shows the full form,
        // such as "2: Too slow", with the star count first.
        assertTrue(api.appRatings()[1].endsWith(": More people nearby, please"))
        // The prompt the handler shows is marked as rated, so it doesn't come back.
        assertTrue(shared.loadData(RateThisAppHandler.Data::class.java).wasRateThisApp2)
    }

    @Test
    fun theCommentIsSentWithTheStarsChosen() {
        val main = AppRunner.openMainScreen(api, name = "Irina")
        // Shown directly with a null tag, so no due date, profile or handler is involved, and the
        // dialog is found only through its nodes.
        RateAppStarsFragment().show(main.supportFragmentManager, null)
        AppRunner.idle(1_000)
        val starButtons = nodes().filter {
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Index 1 is the second star, so both entries expected below start with 2.
        starButtons[1].config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.waitFor("the comment dialog") {
            (main.supportFragmentManager.fragments.firstOrNull { it is RateAppCommentFragment } as? DialogFragment)?.dialog?.isShowing == true
        }
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Too slow"))
        AppRunner.idle(500)
        click(AppRunner.app.getString(R.string.fragment_rate_app_comment_send_button))
        AppRunner.waitFor("the comment sent") { api.appRatings().size == 2 }
        assertEquals(listOf("2", "2: Too slow"), api.appRatings())
    }

    /** The activity that shows the screen last opened from [activity]: a new one, or the same. */
    private fun current(activity: FragmentActivity): FragmentActivity =
        if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            // A start pending on the activity or on the application means a new screen was
            // launched, which openStarted creates and returns; with none pending, the given
            // activity is the one showing the screen.
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }

    private fun click(text: String) {
        // The node carrying the text is often a label inside the button, so the loop climbs
        // parents to the first node with OnClick; first throws if no node shows the text, and the
        // !! fails if no ancestor is clickable.
        var node: SemanticsNode? = nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** The windows shown, the top one last: a dialog's Compose content has a window of its own. */
    private fun windows(): List<View> {
        // WindowManagerGlobal and its mViews field are reached by reflection; recordDialog relies
        // on the list's order by taking its last entry as the dialog.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Windows not shown are dropped, so a hidden screen's nodes are never matched.
        return views.filterIsInstance<View>().filter { it.isShown }
    }

    /**
     * Collects depth first, so first() picks the earliest match in tree order, windows taken in
     * list order.
     */
    private fun nodes(roots: List<View> = windows()): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
        // Only Compose roots have a semantics owner; the unmerged tree keeps each node's own text
        // and actions instead of folding them into a parent.
        for (root in roots.flatMap { views(it) }) if (root is ViewRootForTest) walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return found
    }

    /** Writes the top window (the dialog) as PNG and the texts shown, as AppRunner.record does for a screen. */
    private fun recordDialog(name: String) {
        val dir = File("target/start-screens").apply { mkdirs() }
        val root = windows().last()
        // coerceAtLeast(1) keeps createBitmap from getting a zero size, on which it throws, for a
        // window not yet laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Texts of the dialog's window only; a node may hold several strings, and a node without
        // Text adds none.
        val texts = nodes(listOf(root)).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        File(dir, "$name.txt").writeText(root.javaClass.name + "\n" + texts.joinToString("\n") + "\n")
        // Asserted after both files are written, so an empty capture still leaves its image
        // behind.
        assertTrue("no text on $name", texts.isNotEmpty())
    }
}
