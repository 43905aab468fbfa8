package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.services.ScreenNavigator
import fenbefen.GenderAgeGroup
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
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
import stubs.api.TaborApiStandIn

/**
 * The sympathy rating as the navigator's openPhotoRating opens it (fenbefen.FenbefenRatingFragment),
 * against the stand-in API: its group picked on the period row's dropdown, the liked profiles of
 * that group listed by the likes they received, the most liked first, and no one of another group.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoRatingJobsTest {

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
    fun theRatingListsTheGroupPickedByTheLikesReceived() {
        // All the stand-in's accounts are 31: the group is women older than 30.
        val olga = AppRunner.register(api, "Olga", "2")
        val irina = AppRunner.register(api, "Irina", "2")
        val pavel = AppRunner.register(api, "Pavel", "1")
        val petr = AppRunner.register(api, "Petr", "1")
        like(pavel, irina)
        like(pavel, olga)
        like(petr, olga)
        like(olga, petr)
        val main = AppRunner.openMainScreen(api, "Ivan", "1")
        ServiceLocator.getService(ScreenNavigator::class.java).openPhotoRating(main)
        val rating = shown(main)
        val type = rating.getString(R.string.girlsUnder30)
        AppRunner.waitFor("the period row") { type in AppRunner.texts(rating) }

        click(rating, type)
        // The group's dropdown: its item tapped as a finger would.
        val list = lists(shadowOf(AppRunner.app).latestPopupWindow.contentView).first()
        val item = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == GenderAgeGroup.GIRLS_OLDER_THAN_30.id }
        list.performItemClick(null, item, list.adapter.getItemId(item))
        AppRunner.idle()
        AppRunner.waitFor("the women rated") { "Irina" in AppRunner.texts(rating) }
        val texts = AppRunner.texts(rating)
        assertTrue(texts.indexOf("Olga") in 0 until texts.indexOf("Irina"))
        assertFalse("Petr" in texts)
        AppRunner.record(rating, "photo-rating")
    }

    /** [from] likes [to], from [from]'s own phone. */
    private fun like(from: JSONObject, to: JSONObject) {
        val http = OkHttpClient()
        fun send(url: String, json: JSONObject) = http.newCall(
            Request.Builder().url(url).post(json.toString().toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val credentials = JSONObject().put("login", from.getString("login")).put("password", "secret")
        val token = send(api.baseUrl() + "v1/token", JSONObject().put("user", credentials)).getString("token")
        send(api.baseUrl() + "v1/fenbefen/votes?token=$token", JSONObject().put("user_id", to.getLong("id"))
            .put("source", "service").put("vote", JSONObject().put("type", "like").put("ad_user", "false")))
    }

    private fun lists(view: View): List<ListView> =
        if (view is ListView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else listOf()

    /** The screen a navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: FragmentActivity): FragmentActivity {
        AppRunner.idle(1_000)
        return if (shadowOf(activity).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null) {
            AppRunner.openStarted(activity) as FragmentActivity
        } else {
            activity
        }
    }

    /** Clicks the shown view that has [text], as a finger would. */
    private fun click(activity: FragmentActivity, text: String) {
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text && view.hasOnClickListeners()) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        find(activity.window.decorView)!!.performClick()
        AppRunner.idle()
    }
}
