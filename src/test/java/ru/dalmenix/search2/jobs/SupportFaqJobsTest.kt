package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import androidx.fragment.app.FragmentActivity
import app.support3.SupportFragment
import app.transition.TransitionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.utils.utils.ServiceLocator
import search.SupportChat
import stubs.api.TaborApiStandIn

/**
 * The support screen's FAQ tab, from the main screen as the app opens the support screen, against
 * the stand-in API's support sections and answers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportFaqJobsTest {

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
    fun theFaqTabShowsTheRootSections() {
        val support = openSupport(AppRunner.openMainScreen(api))
        AppRunner.waitFor("the root sections") { shown(support).containsAll(listOf("Account", "Payments", "Safety")) }
        // Child sections stay inside their parents.
        assertFalse("Name and age" in shown(support))
        AppRunner.record(support, "support-faq")
    }

    @Test
    fun aSectionOpenedShowsItsAnswers() {
        val support = openSupport(AppRunner.openMainScreen(api))
        click(support, "Account")
        // Opening a root section lists its child sections together with their questions.
        AppRunner.waitFor("the answers of the section's children") {
            shown(support).containsAll(listOf("Name and age", "How do I change my name?", "Profile deletion", "How do I delete my profile?"))
        }
        click(support, "How do I change my name?")
        // Tapping a question shows its answer's text.
        AppRunner.waitFor("the answer's text") { "Open the settings and pick your name." in shown(support) }
        AppRunner.record(support, "support-faq-section")
    }

    @Test
    fun anAnswerWithAFontTagWithoutAColorShowsItsText() {
        val support = openSupport(AppRunner.openMainScreen(api))
        click(support, "Account")
        AppRunner.waitFor("the section's answers") { "How do I change my age?" in shown(support) }
        click(support, "How do I change my age?")
        AppRunner.waitFor("the answer's text") { "Open the settings and pick your birth date." in shown(support) }
    }

    @Test
    fun aSearchFindsTheSectionOfAnAnswer() {
        val support = openSupport(AppRunner.openMainScreen(api))
        type(support, "delete")
        // "delete" stands only in an answer of "Profile deletion", not in any section's title.
        AppRunner.waitFor("the search result") { "Profile deletion" in shown(support) }
        // The results title shows that the search list replaced the sections list.
        assertTrue(text(R.string.faqSearchResultsTitle) in shown(support))
        // While results are shown, the root sections are not.
        assertFalse("Account" in shown(support))
    }

    @Test
    fun aQueryShorterThanTwoLettersSearchesNothing() {
        val support = openSupport(AppRunner.openMainScreen(api))
        type(support, "delete")
        AppRunner.waitFor("the search result") { "Profile deletion" in shown(support) }
        // A one-letter query is below the two-letter minimum, so the earlier results must
        // disappear.
        type(support, "d")
        AppRunner.waitFor("the results cleared") { "Profile deletion" !in shown(support) }
        val faq = fragment(support).viewModel.imageNavigator
        // The query is kept exactly as typed, but it is marked unsearchable and leaves no
        // sections.
        assertEquals("d", faq.query)
        assertFalse(faq.isSearchable)
        assertEquals(emptyList<Any>(), faq.sections.toList())
    }

    @Test
    fun aSectionWithoutAnswersOffersATicketForIt() {
        val support = openSupport(AppRunner.openMainScreen(api))
        click(support, "Payments")
        // Payments has no answers, so the section page shows the empty text.
        AppRunner.waitFor("the empty section") { text(R.string.faqSectionEmpty) in shown(support) }
        // A signed-in user writes through the tickets: the other contacts stay hidden.
        assertFalse(text(R.string.faqContactButton) in shown(support))
        // The answer button opens a new ticket for the section the user is on.
        click(support, text(R.string.faqAnswerButton))
        val screen = fragment(support).viewModel.pagerNavigator.getScreenState()
        assertTrue(screen is SupportChat.ChatState.NewScreen)
        // The new-ticket screen carries the id of the section it was opened from.
        assertEquals(7, (screen as SupportChat.ChatState.NewScreen).sectionId)
    }

    @Test
    fun backFromAnOpenedSectionReturnsToTheRootList() {
        val support = openSupport(AppRunner.openMainScreen(api))
        click(support, "Safety")
        AppRunner.waitFor("the section's page") { text(R.string.faqSectionEmpty) in shown(support) }
        // true means the fragment handled back itself by closing the section instead of leaving
        // the screen.
        assertTrue(fragment(support).handleBackPressed())
        assertNull(fragment(support).viewModel.imageNavigator.selectedSection)
        AppRunner.waitFor("the root sections again") { "Payments" in shown(support) }
    }

    /**
     * Resolves a string resource, filling its format arguments, so checks match whatever the
     * resources hold.
     */
    private fun text(id: Int, vararg args: Any): String = AppRunner.app.getString(id, *args)

    /** Opens support as the app does (its navigator's openSupport) and returns the activity showing it. */
    private fun openSupport(main: Activity): Activity {
        ServiceLocator.getService(TransitionManager::class.java).openSupport(main)
        AppRunner.idle()
        // A pending started intent means support opened in its own activity, so that activity is
        // launched; otherwise support is shown inside main.
        val support = if (shadowOf(main).peekNextStartedActivity() != null) AppRunner.openStarted(main) else main
        AppRunner.waitFor("the support screen") { text(R.string.support_title) in shown(support) }
        return support
    }

    /**
     * single() throws if the activity holds no SupportFragment or more than one.
     */
    private fun fragment(activity: Activity): SupportFragment =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()

    /** Types [query] into the FAQ's search field. */
    private fun type(activity: Activity, query: String) {
        // With a null text, the first node that accepts SetText counts, so this relies on the
        // search field being the only editable node.
        AppRunner.waitFor("the search field") { node(activity, SemanticsActions.SetText, null) != null }
        node(activity, SemanticsActions.SetText, null)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        // The pause gives the query time to reach the view model and the list.
        AppRunner.idle(500)
    }

    private fun click(activity: Activity, label: String) {
        AppRunner.waitFor("\"$label\" on screen") { clickable(activity, label) != null }
        clickable(activity, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /**
     * What a tap on [label] reaches: the last drawn node with a click whose area holds the middle
     * of the text (the kit's buttons draw their text over the button, not inside it).
     */
    private fun clickable(activity: Activity, label: String): SemanticsNode? {
        val text = node(activity, SemanticsProperties.Text, label) ?: return null
        // Both areas are in root coordinates, so nodes in different branches can be compared.
        fun area(node: SemanticsNode) = Rect(node.positionInRoot, node.size.toSize())
        val middle = area(text).center
        var root = text
        // Climbing to the root lets the search reach a button that draws the text without being
        // one of its ancestors.
        while (root.parent != null) root = root.parent!!
        var hit: SemanticsNode? = null
        fun visit(node: SemanticsNode) {
            // Each match overwrites hit and children are visited after their parent. If a row and
            // a button inside it both hold the middle point, the button wins.
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && area(node).contains(middle)) hit = node
            node.children.forEach { visit(it) }
        }
        visit(root)
        return hit
    }

    /** The deepest node of the activity's Compose views that holds [action] and whose subtree shows [text] (any when null). */
    private fun <T> node(activity: Activity, action: SemanticsPropertyKey<T>, text: String?): SemanticsNode? {
        fun shows(node: SemanticsNode): Boolean = text == null ||
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it) }
        fun search(node: SemanticsNode): SemanticsNode? {
            // Children are searched before the node itself, so the deepest match wins over its
            // ancestors.
            node.children.forEach { child -> search(child)?.let { return it } }
            return if (node.config.getOrNull(action) != null && shows(node)) node else null
        }
        fun inView(view: View): SemanticsNode? {
            // Compose hosts implement ViewRootForTest, and the unmerged tree keeps each element's
            // own semantics instead of folding them into their parents.
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))?.let { return it }
            return null
        }
        return inView(activity.window.decorView)
    }

    /** The screen's texts once its Compose views are laid out again (Robolectric measures a grown list only when asked). */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            // Every Compose host is asked to lay out again, and the idle that follows lets that
            // layout run before the texts are read.
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        AppRunner.idle(100)
        return AppRunner.texts(activity)
    }
}
