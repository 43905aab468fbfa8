package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.dialog.QuestionDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.SplashActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity
import stubs.api.BlockRoutes
import stubs.api.TaborApiStandIn

/**
 * A profile that a moderator blocks while its user is signed in, against the stand-in API: the
 * server's refusal (error 52) sends the app to the blocked-profile screen, whose unblock button
 * loads the control questions; answered right one after another in the question dialog, they
 * unblock the profile and the app signs in again to the main screen; a wrong answer shows the
 * dialog's error and keeps the profile blocked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlockedProfileJobsTest {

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
    fun aBlockedProfileIsUnblockedByItsControlQuestionsAndSignsInAgain() {
        val (id, screen) = blockedScreen()
        AppRunner.record(screen, "blocked-profile")

        screen.findViewById<View>(R.id.unblock_button).performClick()
        confirmation().findViewById<View>(R.id.confirmation_button).performClick()

        answer(screen, "May you insult other users?", "1. No")
        answer(screen, "May you send advertising in messages?", "1. No")
        assertFalse(BlockRoutes.isBlocked(api, id))
        // Signed in again, the app starts over at its entry screen, which opens the main screen.
        AppRunner.waitFor("the entry screen") { shadowOf(AppRunner.app).peekNextStartedActivity() != null }
        assertTrue(screen.isFinishing)
        val splash = AppRunner.openStarted(screen)
        assertTrue(splash is SplashActivity)
        AppRunner.waitFor("the main screen") {
            shadowOf(AppRunner.app).peekNextStartedActivity()?.component?.className == ApplicationActivity::class.java.name
        }
    }

    @Test
    fun aWrongAnswerShowsTheErrorAndTheProfileStaysBlocked() {
        val (id, screen) = blockedScreen()
        screen.findViewById<View>(R.id.unblock_button).performClick()
        confirmation().findViewById<View>(R.id.confirmation_button).performClick()

        val dialog = answer(screen, "May you insult other users?", "2. Yes")
        AppRunner.waitFor("the wrong answer's error") { dialog.findViewById<View>(R.id.error_answer_layout).visibility == View.VISIBLE }
        assertTrue(dialog.isShowing)
        // The answer sent, its controls stay disabled.
        assertFalse(dialog.findViewById<View>(R.id.answer_button).isEnabled)
        assertTrue(BlockRoutes.isBlocked(api, id))
        assertFalse(screen.isFinishing)
    }

    /** A signed-in user's profile blocked by a moderator: the app's next call takes it to the blocked-profile screen. */
    private fun blockedScreen(): Pair<Long, BlockedProfileActivity> {
        val account = AppRunner.register(api)
        AppRunner.signIn(account.getString("login"))
        BlockRoutes.block(api, account.getLong("id"))
        // The launch's first call is refused: the app starts over at its entry screen, which
        // opens the sign-in screen, and that one the blocked-profile screen.
        var next = AppRunner.launch()
        val passed = mutableListOf<String>()
        while (next.component!!.className != BlockedProfileActivity::class.java.name) {
            passed += next.component!!.className
            assertTrue("went through $passed", passed.size < 4)
            val screen = AppRunner.open(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next)
            AppRunner.waitFor("the screen after $passed") { shadowOf(screen).peekNextStartedActivity() != null || shadowOf(AppRunner.app).peekNextStartedActivity() != null }
            next = shadowOf(screen).nextStartedActivity ?: shadowOf(AppRunner.app).nextStartedActivity
        }
        assertEquals(listOf(SplashActivity::class.java.name, AuthorizationActivity::class.java.name), passed)
        val blocked = AppRunner.open(BlockedProfileActivity::class.java, next)
        // The other calls refused on the way started the entry screen over again; those starts are dropped.
        while (shadowOf(AppRunner.app).nextStartedActivity != null) continue
        return account.getLong("id") to blocked
    }

    /** Picks [choice] in the question dialog that shows [question] and sends it; the dialog. */
    private fun answer(screen: BlockedProfileActivity, question: String, choice: String): Dialog {
        AppRunner.waitFor("the question \"$question\"") {
            val fragment = screen.supportFragmentManager.findFragmentByTag("QUESTION_DIALOG_FRAGMENT_TAG") as QuestionDialogFragment?
            fragment?.dialog?.findViewById<android.widget.TextView>(R.id.question_text)?.text?.toString() == question
        }
        val dialog = (screen.supportFragmentManager.findFragmentByTag("QUESTION_DIALOG_FRAGMENT_TAG") as DialogFragment).dialog!!
        val group = dialog.findViewById<RadioGroup>(R.id.answers_radio_group)
        val option = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text.toString() == choice }
        option.performClick()
        dialog.findViewById<View>(R.id.answer_button).performClick()
        AppRunner.idle(1_000)
        return dialog
    }

    /** The shown dialog that holds the confirmation button, once it shows. */
    private fun confirmation(): Dialog {
        AppRunner.waitFor("the control questions' confirmation, with ${ShadowDialog.getLatestDialog()}") {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.confirmation_button) != null } == true
        }
        return ShadowDialog.getLatestDialog()
    }
}
