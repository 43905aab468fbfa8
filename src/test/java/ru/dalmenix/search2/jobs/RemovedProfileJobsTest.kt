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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import app.dialog.ProfileCancelDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.client.api.TaborError
import stubs.api.TaborApiStandIn

/**
 * A removed profile signing in again on the sign-in screen, against the stand-in API: the
 * restore dialog shows instead of the refusal's text; its restore button brings the profile back
 * so that the sign-in goes on to the main screen, its later button closes it with the profile
 * still removed; a restore the server refuses leaves the dialog open.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemovedProfileJobsTest {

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
    fun aRemovedProfileSigningInIsOfferedTheRestoreWhichLetsTheSignInGoOn() {
        val login = removedAccount()
        val screen = openSignIn()
        signInOnScreen(screen, login)
        val dialog = dialog(screen)
        waitForText(dialog, screen.getString(R.string.profile_removed_restore_title))
        assertTrue(screen.getString(R.string.profile_removed_restore_text) in texts(dialog.requireView()))
        AppRunner.record(screen, "removed-profile-restore")

        clickText(dialog.requireView(), screen.getString(R.string.profile_removed_layout_cancel_button))
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
        assertEquals("Аккаунт успешно восстановлен", ShadowToast.getTextOfLatestToast())

        signInOnScreen(screen, login)
        AppRunner.waitFor("the entry screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).peekNextStartedActivity().component!!.className)
        AppRunner.openStarted(screen)
        AppRunner.waitFor("the main screen") {
            shadowOf(AppRunner.app).peekNextStartedActivity()?.component?.className == ApplicationActivity::class.java.name
        }
    }

    @Test
    fun theLaterButtonClosesTheDialogAndTheProfileStaysRemoved() {
        val login = removedAccount()
        val screen = openSignIn()
        signInOnScreen(screen, login)
        val dialog = dialog(screen)
        waitForText(dialog, screen.getString(R.string.base_later))

        clickText(dialog.requireView(), screen.getString(R.string.base_later))
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
        // Still removed: signing in again is refused with the dialog once more.
        signInOnScreen(screen, login)
        val again = dialog(screen)
        assertTrue(again !== dialog)
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun aRestoreTheServerRefusesLeavesTheDialogOpen() {
        val login = removedAccount()
        val screen = openSignIn()
        signInOnScreen(screen, login)
        val dialog = dialog(screen)
        waitForText(dialog, screen.getString(R.string.profile_removed_layout_cancel_button))
        // Meanwhile the profile is restored from another phone: this one's restore finds nothing to cancel.
        call("POST", "/token", credentials(login))
        call("DELETE", "/remove_long_users", null)

        clickText(dialog.requireView(), screen.getString(R.string.profile_removed_layout_cancel_button))
        AppRunner.idle(1_000)
        assertTrue(dialog.isAdded)
        assertFalse(ShadowToast.getTextOfLatestToast() == "Аккаунт успешно восстановлен")
    }

    @Test
    fun onlyTheRemovedProfileErrorIsAnsweredByTheDialog() {
        val screen = openSignIn()
        val transition = screen.transitionManager
        // Any other error is left to the caller's own message.
        assertFalse(transition.handleAuthError(screen, TaborError.makeErrorWithString(102, "ERROR_PHONE_PASSWORD_INVALID")))
        AppRunner.idle(300)
        assertTrue(screen.supportFragmentManager.fragments.none { it is ProfileCancelDialog })
        assertTrue(transition.handleAuthError(screen, TaborError.makeErrorWithString(50, "Profile is removed")))
        dialog(screen)
    }

    /** An account registered and then removed by its owner, as the delete-profile tab sends it; its login. */
    private fun removedAccount(): String {
        val login = AppRunner.register(api, "Vera", "2").getString("login")
        val token = JSONObject(call("POST", "/token", credentials(login))).getString("token")
        val deleted = JSONObject(call("POST", "/remove_long_users?token=$token", JSONObject().put("reason", "other")))
        assertTrue(deleted.toString(), deleted.getBoolean("deleted"))
        return login
    }

    private fun credentials(login: String): JSONObject =
        JSONObject().put("user", JSONObject().put("login", login).put("password", "secret"))

    /** Calls the stand-in as another phone would. */
    private fun call(method: String, path: String, body: JSONObject?): String {
        val request = Request.Builder().url(api.baseUrl() + "v1" + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
            .build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** The sign-in screen as the launcher opens it on a new install. */
    private fun openSignIn(): AuthorizationActivity {
        val next = AppRunner.launch()
        assertEquals(AuthorizationActivity::class.java.name, next.component!!.className)
        return AppRunner.open(AuthorizationActivity::class.java, next)
    }

    private fun signInOnScreen(screen: Activity, login: String) {
        type(screen, 0, login)
        type(screen, 1, "secret")
        click(screen, screen.getString(R.string.activity_authorization_2_login_button))
    }

    /** The restore dialog the screen shows, once it is there. */
    private fun dialog(screen: AuthorizationActivity): ProfileCancelDialog {
        AppRunner.waitFor("the restore dialog, with ${screen.supportFragmentManager.fragments}") {
            screen.supportFragmentManager.fragments.any { it is ProfileCancelDialog && it.isResumed }
        }
        return screen.supportFragmentManager.fragments.last { it is ProfileCancelDialog } as ProfileCancelDialog
    }

    /** Waits until the dialog shows [text]; a timeout names what it showed instead. */
    private fun waitForText(dialog: ProfileCancelDialog, text: String) {
        try {
            AppRunner.waitFor(text) { dialog.view?.let { layOut(it); text in texts(it) } == true }
        } catch (e: AssertionError) {
            throw AssertionError("no \"$text\" in the dialog, which shows ${dialog.view?.let { texts(it) }}", e)
        }
    }

    /**
     * Clicks as a finger on the label [text] within [view] does: the nearest clickable under the
     * label, found by where the nodes are laid out (a button draws its label over its surface, and
     * the dialog's scrolled column may clip both).
     */
    private fun clickText(view: View, text: String) {
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.OnClick in node.config) listOf(node) else emptyList()) + node.children.flatMap { clickables(it) }
        fun area(node: SemanticsNode) = androidx.compose.ui.geometry.Rect(node.positionInRoot, node.size.toSize())
        val label = viewNodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val center = area(label).center
        var around: SemanticsNode? = label
        while (around != null && clickables(around).none { area(it).contains(center) }) around = around.parent
        clickables(around!!).first { area(it).contains(center) }.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle(1_000)
    }

    /** Measures and lays out the Compose views under [view] as a frame does. */
    private fun layOut(view: View) {
        for (root in views(view)) if (root is ViewRootForTest) root.measureAndLayoutForTest()
    }

    /** The Compose texts under a view. */
    private fun texts(view: View): List<String> =
        viewNodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun views(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val found = mutableListOf(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) found.addAll(views(view.getChildAt(i)))
        return found
    }

    private fun viewNodes(view: View): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            found.add(node)
            node.children.forEach { walk(it) }
        }
        for (root in views(view)) if (root is ViewRootForTest) walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return found
    }

    // --- the sign-in screen, driven through its semantics as the accessibility layer does ---------

    /** The nodes of the activity's window and of the windows it owns (its dialogs). */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach { collect(it) }
        }
        fun find(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        return nodes
    }

    /** Types into the [index]th text field of the screen. */
    private fun type(activity: Activity, index: Int, text: String) {
        val fields = nodes(activity).filter { SemanticsActions.SetText in it.config }
        fields[index].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        AppRunner.idle(300)
    }

    /**
     * Clicks the control that shows [label]: the nearest clickable under the text; a text field's
     * own click (focus) is not the control's. A title that reads the same as the control has no
     * clickable under it and is passed over.
     */
    private fun click(activity: Activity, label: String) {
        fun clickables(node: SemanticsNode): List<SemanticsNode> =
            (if (SemanticsActions.OnClick in node.config && SemanticsActions.SetText !in node.config && SemanticsProperties.EditableText !in node.config) listOf(node) else emptyList()) +
                node.children.flatMap { clickables(it) }
        val texts = nodes(activity).filter { label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        if (texts.isEmpty()) throw AssertionError("no \"$label\" on the screen")
        fun area(node: SemanticsNode) = androidx.compose.ui.geometry.Rect(node.positionInRoot, node.size.toSize())
        val control = texts.firstNotNullOfOrNull { text ->
            val center = area(text).center
            fun under(around: SemanticsNode) = clickables(around).firstOrNull { area(it).contains(center) }
            var around: SemanticsNode? = text
            while (around != null && under(around) == null) around = around.parent
            around?.let { under(it) }
        } ?: throw AssertionError("\"$label\" is not clickable")
        control.config[SemanticsActions.OnClick].action!!()
        AppRunner.idle(300)
    }
}
