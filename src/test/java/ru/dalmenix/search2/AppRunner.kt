package ru.dalmenix.search2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The app as a phone runs it, for the tests of its jobs: the launcher activity found through the
 * manifest's intent filter, accounts registered and signed in against the stand-in API, the main
 * screen, and the texts on a screen (views and Compose alike).
 */
object AppRunner {

    val app get() = RuntimeEnvironment.getApplication()

    internal val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * Ends a test: destroys the activities it opened (their Compose animations stop with them) and
     * runs what they left queued on the main looper. Robolectric empties that queue before the next
     * test, and a Compose dispatch dropped there stays marked as posted in the process-wide
     * AndroidUiDispatcher, so the next test's Compose screens would never update.
     */
    fun close() {
        for (controller in opened.reversed()) {
            if (!controller.get().isDestroyed) runCatching { controller.pause().stop().destroy() }
        }
        opened.clear()
        idle(500)
        // What is still queued now is dropped before the next test; the process-wide Compose
        // dispatcher and its choreographer would stay marked as having posted it.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }
            .setBoolean(dispatcher.choreographer, false)
        // The drawn frames hold native memory that only a collection frees; the heap alone seldom asks for one.
        System.gc()
        System.runFinalization()
    }

    /** Runs the main looper for about [millis], letting background work post back. */
    fun idle(millis: Long = 2_000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawWindows()
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until [done] holds, for at most 20 seconds, drawing the resumed windows as a phone does each frame. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawWindows()
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun drawWindows() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        for (root in views.filterIsInstance<View>()) {
            if (root.isShown && root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                bitmap.recycle()
            }
        }
    }

    /** Registers an account through the stand-in's API, as the registration screen does; returns {id, login}. */
    fun register(api: TaborApiStandIn, name: String = "Vera", sex: String = "2", password: String = "secret"): JSONObject {
        val http = OkHttpClient()
        fun post(path: String, body: String): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .post(body.toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val token = post("/unauthorized_token", "{}").getString("unauthorized_token")
        val attributes = JSONObject().put("username", name).put("sex", sex).put("country_id", "1").put("city_id", "1")
            .put("birthdate(1i)", "1995").put("birthdate(2i)", "5").put("birthdate(3i)", "17")
        val user = JSONObject().put("password", password).put("profile_attributes", attributes)
        return post("/user_register?unauthorized_token=$token", JSONObject().put("user", user).toString())
    }

    /** Signs in through the app's AuthorizationRepository, as the sign-in screen does. */
    fun signIn(login: String, password: String = "secret") {
        val repository = ServiceLocator.getService(AuthorizationRepository::class.java)
        var done = false
        var error: Exception? = null
        repository.login(login, password, true, null, object : AuthorizationRepository.LoginCallback {
            override fun onError(e: Exception) { error = e; done = true }
            override fun onSuccess() { done = true }
            override fun onCancel() { done = true }
        })
        waitFor("sign-in") { done }
        assertEquals(null, error)
    }

    /** Launches what the launcher's intent filter names and returns the activity it opens next. */
    fun launch(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher
        ).also { opened += it }.setup().get()
        assertTrue(splash is SplashActivity)
        var next: Intent? = null
        waitFor("the screen after the splash") {
            next = next ?: shadowOf(app).nextStartedActivity
            next != null
        }
        return next!!
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
        idle()
        return activity
    }

    /** A new account (registered, signed in) on the main screen, as the launcher opens it. */
    fun openMainScreen(api: TaborApiStandIn, name: String = "Vera", sex: String = "2"): ApplicationActivity {
        signIn(register(api, name, sex).getString("login"))
        val next = launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        return open(ApplicationActivity::class.java, next)
    }

    /** Opens the activity that [from] started last, as the system would. */
    fun openStarted(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertTrue("no activity was started", intent != null)
        return open(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /** The texts shown on the activity's window: text views and Compose text. */
    fun texts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        return texts
    }

    /** Writes the screen to target/start-screens as a PNG with the texts on it beside it. */
    fun record(activity: Activity, name: String) {
        val dir = File("target/start-screens").apply { mkdirs() }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = texts(activity)
        File(dir, "$name.txt").writeText(activity.javaClass.name + "\n" + texts.joinToString("\n") + "\n")
        assertTrue("no text on $name", texts.isNotEmpty())
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) texts.add(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) texts.add(it.text) }
        node.children.forEach { collect(it, texts) }
    }
}
