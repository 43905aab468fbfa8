package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A photo in a chat message (chat.OpenPhotoViewerAction): tapped in the message's bubble, it opens
 * full screen in the conversation photo viewer, on the photo tapped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatPhotoOpenJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    /** The pictures put in the image cache, which holds them only while they are in use. */
    private val cached = mutableListOf<Bitmap>()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The chat's record button pulses without end: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    private fun call(path: String, body: JSONObject): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /** The chat's clickable nodes that show no text, between its top bar and its input bar. */
    private fun pictures(chat: Activity): List<SemanticsNode> {
        fun texts(node: SemanticsNode): List<String> = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) + node.children.flatMap { texts(it) }
        val found = mutableListOf<SemanticsNode>()
        fun search(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) found.add(node)
            node.children.forEach { search(it) }
        }
        fun inView(view: View) {
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        val root = chat.window.decorView
        inView(root)
        val bottom = root.height - 80 * root.resources.displayMetrics.density
        return found.filter { it.boundsInRoot.top > root.height / 5f && it.boundsInRoot.bottom < bottom }.sortedBy { it.boundsInRoot.left }
    }

    @Test
    fun aPhotoInAChatMessageOpensFullScreenOnThePhotoTapped() {
        val nina = AppRunner.register(api, "Nina")
        val main = AppRunner.openMainScreen(api)
        val ownId = ServiceLocator.getService(AuthorizationRepository::class.java).userId
        val ninaId = nina.getLong("id")
        val token = JSONObject(call("/token", JSONObject().put("user", JSONObject().put("login", nina.getString("login")).put("password", "secret"))))
            .getString("token")
        // Two photos in one message, as the image tags of Nina's app send them.
        call("/messages/messages?token=$token",
            JSONObject().put("user_id", ownId).put("message", "[img#2026-12-16#$ninaId#1#501#7][img#2026-12-16#$ninaId#1#502#8]"))
        // The image loader asks for pictures over https, which the stand-in does not speak: the
        // phone's image cache holds them.
        for ((id, colour) in listOf(501 to Color.RED, 502 to Color.GREEN)) {
            cached += Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            ServiceLocator.getService(ImageLoader::class.java).insertImageToCache(api.baseUrl() + "files/photos/${id}_800x600.jpg", cached.last())
        }

        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, ninaId)
        val chat = AppRunner.openStarted(main)
        // The tiles' own pictures come from the photo host the tags name, which no run reaches: they stay blank.
        AppRunner.waitFor("the message's two photos") { pictures(chat).size == 2 }
        AppRunner.record(chat, "chat-photo-message")

        // The second photo tapped: the viewer opens on it, the second of the dialog's two.
        pictures(chat)[1].config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(500)
        val viewer = AppRunner.openStarted(chat) as ConversationPhotoViewerActivity
        assertEquals(ninaId, viewer.intent.getLongExtra(ConversationPhotoViewerActivity.PROFILE_ID, 0))
        val counter = viewer.findViewById<TextView>(R.id.counter_text)
        AppRunner.waitFor("the photo tapped shown") { counter.text.toString() == viewer.getString(R.string.conversation_photo_viewer_count_format, 2, 2) }
        AppRunner.record(viewer, "chat-photo-viewer")
    }
}
