package ru.dalmenix.search2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.TaborApiStandIn

/**
 * The app's start as a phone makes it: the manifest's application (FlavorApplication) and the
 * launcher activity found through its intent filter, against the stand-in API on the port of
 * R.string.tabor_api_url. Each screen reached is written to target/start-screens as a PNG with
 * the texts on it (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        api.stop()
    }

    /** Launches what the launcher's intent filter names and returns the activity it opens next. */
    private fun launch(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher
        ).setup().get()
        assertTrue(splash is SplashActivity)
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            next = shadowOf(app).nextStartedActivity
        }
        return next!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent, name: String): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        record(activity, name)
        return activity
    }

    @Test
    fun newInstallOpensTheAuthorizationScreen() {
        val next = launch()
        assertEquals(AuthorizationActivity::class.java.name, next.component!!.className)
        open(AuthorizationActivity::class.java, next, "1-authorization")
    }

    @Test
    fun completeRegistrationOpensTheStartScreen() {
        val account = register()
        val repository = ServiceLocator.getService(AuthorizationRepository::class.java)
        var done = false
        var error: Exception? = null
        repository.login(account.getString("login"), "secret", true, null, object : AuthorizationRepository.LoginCallback {
            override fun onError(e: Exception) { error = e; done = true }
            override fun onSuccess() { done = true }
            override fun onCancel() { done = true }
        })
        val deadline = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(null, error)

        val next = launch()
        assertEquals(ApplicationActivity::class.java.name, next.component!!.className)
        open(ApplicationActivity::class.java, next, "2-start-screen")
    }

    /** Registers an account through the stand-in's API, as the registration screen does. */
    private fun register(): JSONObject {
        val http = OkHttpClient()
        fun post(path: String, body: String): JSONObject {
            val request = Request.Builder().url(api.baseUrl() + "v1" + path)
                .post(body.toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val token = post("/unauthorized_token", "{}").getString("unauthorized_token")
        val attributes = JSONObject().put("username", "Vera").put("sex", "2").put("country_id", "1").put("city_id", "1")
        val user = JSONObject().put("password", "secret").put("profile_attributes", attributes)
        return post("/user_register?unauthorized_token=$token", JSONObject().put("user", user).toString())
    }

    /** Writes the screen as a PNG and the texts on it beside it. */
    private fun record(activity: Activity, name: String) {
        val dir = File("target/start-screens").apply { mkdirs() }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collect(root, texts)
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
