package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.DialogVO
import app.delegates.awaitCommand
import app.eventbus.EventBus
import app.support2.TicketMessage
import app.support2.findImages
import app.support2.findPrompt
import app.support2.toPlainText
import app.support3.SupportFragment
import app.transition.TransitionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.joda.time.format.DateTimeFormat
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
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.activities.permissions.PhotoSdCardPermissionActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetTicketMessagesCommand
import ru.dalmenix.search2.client.commands.support.GetTicketsCommand
import ru.dalmenix.search2.client.commands.support.PostTicketMessageCommand
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.utils.ServiceLocator
import search.SupportChat
import stubs.api.SupportRoutes
import stubs.api.TaborApiStandIn

/**
 * Writing to support, from the main screen as the app opens the support screen, against the
 * stand-in API; then the message markup the support chat reads.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportJobsTest {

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
    fun messagesWrittenToSupportStandInTheTicketsChat() {
        val main = AppRunner.openMainScreen(api)
        val support = openSupport(main)
        click(support, text(R.string.support_topics))
        AppRunner.waitFor("the empty tickets list") { text(R.string.support_tickets_empty) in shown(support) }
        assertNull("a message on opening", fragment(support).viewModel.getState())
        click(support, text(R.string.support_new_message))
        send(support, "My photos do not upload")
        val ticketId = waitForTicket(support)
        AppRunner.waitFor("the first message in the chat") { "My photos do not upload" in shown(support) }
        send(support, "They stop at half")
        AppRunner.waitFor("the second message in the chat") { "They stop at half" in shown(support) }
        assertEquals(text(R.string.rate_topic_number, ticketId), shown(support).first { it.startsWith("Topic ") })
        // The server's list of the ticket's messages answers both, newest first.
        val messages = await("the ticket's messages") {
            ServiceLocator.getService(CoreTaborClient::class.java).awaitCommand(this, GetTicketMessagesCommand(ticketId, null, 40)).messages
        }
        assertEquals(listOf("They stop at half", "My photos do not upload"), messages.map { it.message })
        assertTrue(messages.all { it.isOwner })
        AppRunner.record(support, "support-chat")
        // Back from the chat, the ticket stands in the tickets list.
        fragment(support).handleBackPressed()
        AppRunner.waitFor("the ticket in the list") { "My photos do not upload" in shown(support) }
        AppRunner.record(support, "support-tickets")
    }

    @Test
    fun aSupportMessageCounterReloadsTheOpenTicket() {
        val main = AppRunner.openMainScreen(api)
        val support = openSupport(main)
        click(support, text(R.string.support_topics))
        click(support, text(R.string.support_new_message))
        send(support, "My photos do not upload")
        val ticketId = waitForTicket(support)
        AppRunner.waitFor("the first message in the chat") { "My photos do not upload" in shown(support) }
        // Written from another of the account's devices: only the long poll's counter tells this one.
        await("the other device's message") {
            ServiceLocator.getService(CoreTaborClient::class.java).awaitCommand(this, PostTicketMessageCommand(ticketId, "Sent from my tablet", null, null))
        }
        assertFalse("Sent from my tablet" in shown(support))
        ServiceLocator.getService(EventBus::class.java).postUpdate(0, ticketId, 9)
        AppRunner.waitFor("the other device's message in the open ticket") { "Sent from my tablet" in shown(support) }
    }

    @Test
    fun messagesAMonthApartOnTheSameDayOfMonthEachGetTheirDate() {
        val support = openSupport(AppRunner.openMainScreen(api))
        click(support, text(R.string.support_topics))
        click(support, text(R.string.support_new_message))
        send(support, "My photos do not upload")
        val ticketId = waitForTicket(support)
        AppRunner.waitFor("the first message in the chat") { "My photos do not upload" in shown(support) }
        send(support, "They stop at half")
        AppRunner.waitFor("the second message in the chat") { "They stop at half" in shown(support) }
        SupportRoutes.writtenAMonthBefore(api, ticketId, "My photos do not upload")
        fragment(support).handleBackPressed()
        click(support, "My photos do not upload")
        val messages = await("the ticket's messages") {
            ServiceLocator.getService(CoreTaborClient::class.java).awaitCommand(this, GetTicketMessagesCommand(ticketId, null, 40)).messages
        }
        // Both days stand over their messages, even where the day of month is the same.
        val days = messages.map { DateTimeFormat.forPattern("d MMMM").print(it.createdAt) }
        AppRunner.waitFor("both messages' days") { shown(support).containsAll(days) }
        assertEquals(2, days.distinct().size)
    }

    @Test
    fun aBlankFirstMessageIsRefusedAndOpensNoTicket() {
        val main = AppRunner.openMainScreen(api)
        val support = openSupport(main)
        click(support, text(R.string.support_topics))
        click(support, text(R.string.support_new_message))
        send(support, "   ")
        val model = fragment(support).viewModel
        // The server's reason comes back in the screen's message dialog.
        AppRunner.waitFor("the refusal") { (model.getState() as? DialogVO)?.message == "The message is empty" }
        val chat = model.pagerNavigator
        assertTrue(chat.getScreenState() is SupportChat.ChatState.NewScreen)
        assertTrue("the input is free again after the refusal", chat.getIsSubmitting())
        val tickets = await("the account's tickets") {
            ServiceLocator.getService(CoreTaborClient::class.java).awaitCommand(this, GetTicketsCommand(null, 20)).tickets
        }
        assertEquals(emptyList<Any>(), tickets)
    }

    @Test
    fun helpOnTheSignInScreenOpensTheFaq() {
        val signIn = AppRunner.open(AuthorizationActivity::class.java, AppRunner.launch())
        click(signIn, text(R.string.widget_tabor_footer_help))
        // Without an account support is not open to the caller: the FAQ opens on its own, not in the support activity.
        AppRunner.waitFor("the FAQ started") { shadowOf(signIn).peekNextStartedActivity() != null }
        assertEquals(SimpleApplicationActivity::class.java.name, shadowOf(signIn).peekNextStartedActivity().component!!.className)
        val faq = AppRunner.openStarted(signIn)
        AppRunner.waitFor("the FAQ sections") { AppRunner.texts(faq).containsAll(listOf("Account", "Payments", "Safety")) }
        AppRunner.record(faq, "sign-in-help-faq")
    }

    @Test
    fun picturesAttachedInTheChatShowInTheTicket() {
        // A picture's placeholder pulses without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        val support = openSupport(AppRunner.openMainScreen(api))
        click(support, text(R.string.support_topics))
        click(support, text(R.string.support_new_message))
        // Attach opens the file picker (behind the storage permission); a picture picked there on the
        // new ticket's screen opens the ticket with it.
        click(support, text(R.string.create_post_attach))
        assertEquals(PhotoSdCardPermissionActivity::class.java.name, shadowOf(support).nextStartedActivity.component?.className)
        pick(support, "screen.png")
        val ticketId = waitForTicket(support)
        AppRunner.waitFor("the picture in the new ticket") { pictureTiles(support) == 1 }
        AppRunner.record(support, "support-chat-picture")
        // In the open ticket a picture uploads at once and goes with the next message.
        pick(support, "error.png")
        val chat = fragment(support).viewModel.pagerNavigator
        AppRunner.waitFor("the picture uploaded") { chat.getTicketScreen()!!.inputFiles.singleOrNull()?.imageValue != null }
        send(support, "Here is the error")
        AppRunner.waitFor("the message with its picture") { "Here is the error" in shown(support) && pictureTiles(support) >= 1 }
        AppRunner.record(support, "support-chat-pictures")
        val messages = await("the ticket's messages") {
            ServiceLocator.getService(CoreTaborClient::class.java).awaitCommand(this, GetTicketMessagesCommand(ticketId, null, 40)).messages
        }
        assertEquals(listOf("Here is the error", ""), messages.map { it.plainText })
        assertEquals(listOf(1, 1), messages.map { it.images.size })
    }

    @Test
    fun messageMarkupGivesItsTextImagesAndQuestion() {
        val body = "Look[img#2024-05-01#5#3#7#9] here[support_dialog#prompt#active]"
        assertEquals("Look here", body.toPlainText())
        val image = body.findImages().single()
        assertEquals(TicketMessage.ImageValue("2024-05-01", 5, 3, 7, 9), image)
        // The markup an image is sent with is the one it is read back from.
        assertEquals(listOf(image), image.toMarkup().findImages())
        assertEquals(TicketMessage.PromptAnswer.Active, body.findPrompt())
        assertNull("Look here".findPrompt())
    }

    @Test
    fun brokenMarkupIsSkippedOrCutAtTheOpenTag() {
        // A tag with a field that is not a number is skipped, and the scan goes on to the next one.
        assertEquals(listOf(7), "[img#d#x#3#7#9][img#d#5#3#7#9]".findImages().map { it.pid })
        // An unclosed tag ends the scan and the text, the images before it still count.
        assertEquals(1, "[img#d#5#3#7#9] and [img#d#5".findImages().size)
        assertEquals("Hello ", "Hello [unclosed text".toPlainText())
        // A closed-ticket mark carries no text of its own.
        val closed = TicketMessage(1, 2, org.joda.time.DateTime.now(), null, "[support_dialog#closed]", true, false)
        assertTrue(closed.isClosed)
        assertEquals("", closed.plainText)
        assertFalse(TicketMessage(1, 2, org.joda.time.DateTime.now(), null, "closed", true, false).isClosed)
    }

    /** Runs a call of the app's client off the main thread, as its screens do, and waits for it. */
    private fun <T> await(what: String, block: suspend Any.() -> T): T {
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.async(Dispatchers.IO) { block(this@SupportJobsTest) }
        AppRunner.waitFor(what) { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun text(id: Int, vararg args: Any): String = AppRunner.app.getString(id, *args)

    /** Opens support as the app does (its navigator's openSupport) and returns the activity showing it. */
    private fun openSupport(main: Activity): Activity {
        ServiceLocator.getService(TransitionManager::class.java).openSupport(main)
        AppRunner.idle()
        val support = if (shadowOf(main).peekNextStartedActivity() != null) AppRunner.openStarted(main) else main
        AppRunner.waitFor("the support screen") { text(R.string.support_title) in shown(support) }
        return support
    }

    private fun fragment(activity: Activity): SupportFragment =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SupportFragment>().single()

    /** The ticket the chat shows, once the server opened it. */
    private fun waitForTicket(activity: Activity): Int {
        val chat = fragment(activity).viewModel.pagerNavigator
        AppRunner.waitFor("the ticket's chat") { chat.getTicketScreen() != null }
        return chat.getTicketScreen()!!.ticket.id
    }

    /** Hands the support screen a new picture as its file picker does. */
    private fun pick(activity: Activity, name: String) {
        val file = java.io.File(AppRunner.app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picked = arrayListOf(ServiceLocator.getService(UAndroidFileSystem::class.java).createUFile(file))
        fragment(activity).parentFragmentManager.setFragmentResult("KEY_FILES_SELECT", bundleOf("RESULT_FILES" to picked))
        AppRunner.idle(500)
    }

    /** The picture tiles of the chat's messages on screen: the 132dp squares that open a picture. */
    private fun pictureTiles(activity: Activity): Int {
        val side = (132 * activity.resources.displayMetrics.density).toInt()
        fun count(node: SemanticsNode): Int =
            (if (node.config.getOrNull(SemanticsActions.OnClick) != null && node.size.width in side - 1..side + 1 && node.size.height in side - 1..side + 1) 1 else 0) +
                node.children.sumOf { count(it) }
        fun inView(view: View): Int =
            (if (view is ViewRootForTest) count(view.semanticsOwner.unmergedRootSemanticsNode) else 0) +
                (if (view is ViewGroup) (0 until view.childCount).sumOf { inView(view.getChildAt(it)) } else 0)
        shown(activity)
        return inView(activity.window.decorView)
    }

    /** Types [message] into the chat's input and presses its send button. */
    private fun send(activity: Activity, message: String) {
        AppRunner.waitFor("the chat's input") { node(activity, SemanticsActions.SetText, null) != null }
        node(activity, SemanticsActions.SetText, null)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(message))
        AppRunner.idle(200)
        click(activity, text(R.string.support_new_message))
    }

    private fun click(activity: Activity, label: String) {
        AppRunner.waitFor("\"$label\" on screen") { node(activity, SemanticsActions.OnClick, label) != null }
        node(activity, SemanticsActions.OnClick, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    /** The deepest node of the activity's Compose views that holds [action] and whose subtree shows [text] (any when null). */
    private fun <T> node(activity: Activity, action: SemanticsPropertyKey<T>, text: String?): SemanticsNode? {
        fun shows(node: SemanticsNode): Boolean = text == null ||
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it) }
        fun search(node: SemanticsNode): SemanticsNode? {
            node.children.forEach { child -> search(child)?.let { return it } }
            return if (node.config.getOrNull(action) != null && shows(node)) node else null
        }
        fun inView(view: View): SemanticsNode? {
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))?.let { return it }
            return null
        }
        return inView(activity.window.decorView)
    }

    /** The screen's texts once its Compose views are laid out again (Robolectric measures a grown list only when asked). */
    private fun shown(activity: Activity): List<String> {
        fun relayout(view: View) {
            if (view is ViewRootForTest) view.requestLayout()
            if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
        }
        relayout(activity.window.decorView)
        AppRunner.idle(100)
        return AppRunner.texts(activity)
    }
}
