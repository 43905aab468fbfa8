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
import app.transition.TransitionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The chat's sticker panel (ChatStickerPanel, opened by the input bar's sticker
 * button): a sticker picked there is sent to the other user, against the stand-in API.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatStickerPanelJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A frame comes only as the test's idling moves the clock: the panel's stickers show a
        // spinning progress while they load, and with frames that move the clock themselves the
        // looper would never run dry.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    private fun call(path: String, token: String?, body: JSONObject): String {
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val request = Request.Builder().url(url).post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /** The texts of the messages Boris has in his dialog with Vera, as the stand-in gives them. */
    private fun borisMessages(boris: JSONObject, veraId: Long): List<String> {
        val token = JSONObject(call("/token", null, JSONObject().put("user", JSONObject().put("login", boris.getString("login")).put("password", "secret"))))
            .getString("token")
        val events = JSONArray(call("/messages/dialogs?user_id=$veraId", token, JSONObject()))
        return (0 until events.length()).map { events.getJSONObject(it) }.filter { it.getString("type") == "messages" }
            .flatMap { event -> event.getJSONArray("data").let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("message") } } }
    }

    /** The chat's clickable nodes that show no text, and the message field, whose line they are told apart by. */
    private fun iconNodes(chat: Activity): Pair<List<SemanticsNode>, SemanticsNode?> {
        fun texts(node: SemanticsNode): List<String> = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) + node.children.flatMap { texts(it) }
        val found = mutableListOf<SemanticsNode>()
        var field: SemanticsNode? = null
        fun search(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.SetText) != null) field = node
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) found.add(node)
            node.children.forEach { search(it) }
        }
        fun inView(view: View) {
            if (view is ViewRootForTest) { view.requestLayout(); search(view.semanticsOwner.unmergedRootSemanticsNode) }
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        AppRunner.idle(200)
        inView(chat.window.decorView)
        return found to field
    }

    /** The input bar's sticker button: the last icon on the message field's line. */
    private fun stickerButton(chat: Activity): SemanticsNode? {
        val (icons, field) = iconNodes(chat)
        val line = field?.boundsInRoot?.center?.y ?: return null
        return icons.filter { it.boundsInRoot.top <= line && it.boundsInRoot.bottom >= line }.maxByOrNull { it.boundsInRoot.right }
    }

    /** The panel's group tabs and stickers: the icons under the message field. */
    private fun panel(chat: Activity): List<SemanticsNode> {
        val (icons, field) = iconNodes(chat)
        val bottom = field?.boundsInRoot?.bottom ?: return emptyList()
        return icons.filter { it.boundsInRoot.top >= bottom }
    }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
    }

    @Test
    fun aStickerPickedInThePanelIsSentToTheOtherUser() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        val veraId = ServiceLocator.getService(ru.dalmenix.search2.repositories.AuthorizationRepository::class.java).userId
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main)
        AppRunner.waitFor("the sticker button") { stickerButton(chat) != null }
        click(stickerButton(chat)!!)
        // The history tab and the stand-in's three groups; a group's tab shows its stickers after them.
        AppRunner.waitFor("the sticker groups") { panel(chat).size >= 4 }
        click(panel(chat)[1])
        AppRunner.waitFor("the group's stickers") { panel(chat).size > 4 }
        AppRunner.record(chat, "chat-sticker-panel")
        click(panel(chat)[4])

        // Sent as the sticker's code, which Boris gets; the panel closes.
        val sticker = Regex(":[0-9]+_[0-9]+:")
        AppRunner.waitFor("the sticker at Boris's") { borisMessages(boris, veraId).any { sticker.matches(it) } }
        AppRunner.waitFor("the panel closed") { panel(chat).isEmpty() }
    }
}
