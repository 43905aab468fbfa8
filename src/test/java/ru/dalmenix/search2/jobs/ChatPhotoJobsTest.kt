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
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.dialog.DismissibleDialogFragment
import app.transition.TransitionManager
import attachments.Attachment
import chat.ChatFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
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
import java.io.File
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.permissions.PhotoSdCardPermissionActivity
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * A photo sent from the chat's input bar: its camera button runs the add-photo checks (a friend, a
 * woman within the day's photo limit), the picker's choice uploads at once and shows in the
 * input, and the send button sends it as an image tag that the other user gets; to a user who is no
 * friend the button offers friendship instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatPhotoJobsTest {

    private lateinit var api: TaborApiStandIn
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A frame comes only as the test's idling moves the clock: the record button's halo pulses
        // without end, and with frames that move the clock themselves the looper would never run dry.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    private fun call(method: String, path: String, token: String?, body: JSONObject? = null): String {
        val url = api.baseUrl() + "v1" + path + (if (token != null) (if ('?' in path) "&" else "?") + "token=$token" else "")
        val request = Request.Builder().url(url).method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    private fun token(account: JSONObject): String = JSONObject(call("POST", "/token", null,
        JSONObject().put("user", JSONObject().put("login", account.getString("login")).put("password", "secret")))).getString("token")

    /** The texts of the messages Boris has in his dialog with Vera, as the stand-in gives them. */
    private fun borisMessages(borisToken: String, veraId: Long): List<String> {
        val events = JSONArray(call("POST", "/messages/dialogs?user_id=$veraId", borisToken, JSONObject()))
        return (0 until events.length()).map { events.getJSONObject(it) }.filter { it.getString("type") == "messages" }
            .flatMap { event -> event.getJSONArray("data").let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("message") } } }
    }

    /** The icons with no text on the line of the input's field: the camera first, the send button last. */
    private fun inputIcons(chat: Activity): List<SemanticsNode> {
        fun texts(node: SemanticsNode): List<String> = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) + node.children.flatMap { texts(it) }
        val icons = mutableListOf<SemanticsNode>()
        var field: SemanticsNode? = null
        fun search(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.SetText) != null) field = node
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) icons.add(node)
            node.children.forEach { search(it) }
        }
        fun inView(view: View) {
            if (view is ViewRootForTest) search(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) inView(view.getChildAt(i))
        }
        inView(chat.window.decorView)
        val line = field?.boundsInRoot?.center?.y ?: return emptyList()
        return icons.filter { it.boundsInRoot.top <= line && it.boundsInRoot.bottom >= line }.sortedBy { it.boundsInRoot.left }
    }

    private fun picture(name: String): File {
        val file = File(AppRunner.app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun aPhotoPickedFromTheCameraButtonIsUploadedAndSent() {
        val vera = AppRunner.register(api, "Vera")
        val boris = AppRunner.register(api, "Boris", "1")
        val borisToken = token(boris)
        // Friends: each asks the other.
        call("POST", "/friends?method_type=new_request&user_id=${boris.getLong("id")}", token(vera), JSONObject())
        call("POST", "/friends?method_type=new_request&user_id=${vera.getLong("id")}", borisToken, JSONObject())
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main) as FragmentActivity
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        // Pressed once the chat has loaded Boris's profile, as a user sees it.
        AppRunner.waitFor("the chat with Boris") { inputIcons(chat).isNotEmpty() && fragment.viewModel.userState().profile != null }

        // The camera button: the checks pass and the picker is asked for (its storage permission first).
        inputIcons(chat).first().config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.waitFor("the picker") {
            shadowOf(chat).peekNextStartedActivity()?.component?.className == PhotoSdCardPermissionActivity::class.java.name
        }
        // The picker hands its choice back; the photo uploads and shows in the input.
        val fileSystem = ServiceLocator.getService(UAndroidFileSystem::class.java)
        fragment.parentFragmentManager.setFragmentResult("KEY_FILES_SELECT", bundleOf("RESULT_FILES" to arrayListOf(fileSystem.createUFile(picture("sea.png")))))
        AppRunner.waitFor("the uploaded photo in the input") { fragment.viewModel.attachmentsState.value.singleOrNull() is Attachment.TextAttachment }
        AppRunner.idle(500)
        AppRunner.record(chat, "chat-photo-attached")

        // Sent without text: Boris gets it as Vera's image tag, and the input is empty again.
        inputIcons(chat).last().config[SemanticsActions.OnClick].action!!.invoke()
        val tag = Regex("\\[img#\\d{4}-\\d\\d-\\d\\d#${vera.getLong("id")}#1#\\d+#\\d+]")
        AppRunner.waitFor("the photo at Boris's") { borisMessages(borisToken, vera.getLong("id")).any { tag.matches(it.trim()) } }
        AppRunner.waitFor("the input emptied") { fragment.viewModel.attachmentsState.value.isEmpty() }
        AppRunner.idle(500)
        AppRunner.record(chat, "chat-photo-sent")
        assertEquals(1, JSONObject(call("GET", "/messages/uploader", token(vera))).getInt("current_message_photo_limit"))
    }

    @Test
    fun theCameraButtonOffersFriendshipInsteadOfThePickerToAUserWhoIsNoFriend() {
        val boris = AppRunner.register(api, "Boris", "1")
        val main = AppRunner.openMainScreen(api, "Vera")
        ServiceLocator.getService(TransitionManager::class.java).openInputMessage(main, boris.getLong("id"))
        val chat = AppRunner.openStarted(main) as FragmentActivity
        val fragment = chat.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        AppRunner.waitFor("the chat with Boris") { inputIcons(chat).isNotEmpty() && fragment.viewModel.userState().profile != null }
        inputIcons(chat).first().config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.waitFor("the friendship offer") { chat.supportFragmentManager.fragments.any { it is DismissibleDialogFragment } }
        val offer = chat.supportFragmentManager.fragments.filterIsInstance<DismissibleDialogFragment>().single()
        assertEquals(DismissibleDialogFragment.DialogType.PHOTO_FRIENDSHIP.name, offer.requireArguments().getString("TYPE_ARG"))
        assertEquals(null, shadowOf(chat).peekNextStartedActivity())
    }
}
