/*
 * Shows a blocked-profile screen and steps through security questions, one at a time, in a
 * QuestionDialogFragment tagged "QUESTION_DIALOG_FRAGMENT_TAG". onCreate sets the back, unblock
 * and agreements controls and the notice views from intent extras. showQuestionDialog records
 * currentQuestionIndex and opens the dialog. The set*Visible and setControlsEnabled helpers look
 * the dialog up by tag and change views inside it, doing nothing when it is absent;
 * PreventCommandCallback uses them after each answer. An analytics error bundle from the intent is
 * reported, with a reported flag kept across recreation.
 */
package ru.dalmenix.search2.activities.authorization

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatImageView

import authflow.AgreementsLinkClickListener

import ru.dalmenix.search.R
import ru.dalmenix.search2.data.QuestionListData
import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.IllImageView

import app.dialog.QuestionDialogFragment
import screens.UnblockClickListener

import app.transition.TransitionManager

import signin.AuthorizationErrorReporting
import signin.ReportAuthorizationError
import signin.lifeCycle

import app.ui4.EdgeToEdgeActivity

open class BlockedProfileActivity : EdgeToEdgeActivity() {

    /**
     * Both services are fetched from ServiceLocator when the activity object is constructed.
     */
    val registrationRepository: RegistrationRepository = ServiceLocator.getService(RegistrationRepository::class.java)
    val navigator: TransitionManager = ServiceLocator.getService(TransitionManager::class.java)

    var questions: QuestionListData = QuestionListData()
    /**
     * The question shown now. PreventCommandCallback opens index + 1 after a valid answer.
     */
    var currentQuestionIndex: Int = DEFAULT_INDEX

    fun setErrorVisible(isVisible: Boolean) {
        // Looked up by tag on each call, and nothing happens if the fragment or its dialog does
        // not exist yet.
        val questionDialogFragment: QuestionDialogFragment? = supportFragmentManager.findFragmentByTag("QUESTION_DIALOG_FRAGMENT_TAG") as QuestionDialogFragment?
        if (questionDialogFragment != null && questionDialogFragment.dialog != null) {
            questionDialogFragment.dialog!!.findViewById<View>(R.id.error_answer_layout).visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun setProgressVisible(isVisible: Boolean) {
        val questionDialogFragment: QuestionDialogFragment? = supportFragmentManager.findFragmentByTag("QUESTION_DIALOG_FRAGMENT_TAG") as QuestionDialogFragment?
        if (questionDialogFragment != null && questionDialogFragment.dialog != null) {
            questionDialogFragment.dialog!!.findViewById<View>(R.id.progress_layout).visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The dialog's answers and its answer button, enabled or not; nothing happens before the
     * dialog is created.
     */
    fun setControlsEnabled(isEnabled: Boolean) {
        val questionDialogFragment: QuestionDialogFragment? = supportFragmentManager.findFragmentByTag("QUESTION_DIALOG_FRAGMENT_TAG") as QuestionDialogFragment?
        if (questionDialogFragment != null && questionDialogFragment.dialog != null) {
            val answers = questionDialogFragment.dialog!!.findViewById<RadioGroup>(R.id.answers_radio_group)
            // Each radio button is toggled separately, because enabling a RadioGroup does not pass
            // down to its children.
            for (i in 0 until answers.childCount) {
                answers.getChildAt(i).isEnabled = isEnabled
            }
            questionDialogFragment.dialog!!.findViewById<View>(R.id.answer_button).isEnabled = isEnabled
        }
    }

    fun showQuestionDialog(questionIndex: Int) {
        // The index is stored before the dialog is shown, and the question is passed as a
        // Serializable under "QUESTION_ARG". show() commits asynchronously, so the helpers may not
        // find the new dialog right away.
        currentQuestionIndex = questionIndex
        val question = questions.getQuestion(questionIndex)
        val args = Bundle()
        args.putSerializable("QUESTION_ARG", question)
        val questionDialogFragment = QuestionDialogFragment()
        questionDialogFragment.arguments = args
        questionDialogFragment.show(supportFragmentManager, "QUESTION_DIALOG_FRAGMENT_TAG")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blocked_profile_activity)
        val backView = findViewById<View>(R.id.back_view)
        backView.setOnClickListener { finish() }
        // Below Android P, the back view is hidden when unlocking is disabled. On P and later it
        // stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            backView.visibility = if (intent.getBooleanExtra("UNLOCK_DISABLED_EXTRA", false)) View.GONE else View.VISIBLE
        }
        val unlockButton = findViewById<Button>(R.id.unblock_button)
        unlockButton.setOnClickListener(UnblockClickListener(this, 1))
        // When unlocking is disabled, the unblock button is hidden and the layout's default
        // picture stays instead of pic_attention.
        unlockButton.visibility = if (intent.getBooleanExtra("UNLOCK_DISABLED_EXTRA", false)) View.GONE else View.VISIBLE

        val illImageView = findViewById<IllImageView>(R.id.illImageView) as AppCompatImageView
        if (!intent.getBooleanExtra("UNLOCK_DISABLED_EXTRA", false)) {
            illImageView.setImageResource(R.drawable.pic_attention)
        }
        findViewById<View>(R.id.criminalTextView).visibility = if (intent.getBooleanExtra("CRIMINAL_NOTIFICATION_EXTRA", false)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.agreementsLinkView).setOnClickListener(AgreementsLinkClickListener(this))

        // Журналируем код ошибки
        val errorReporting = AuthorizationErrorReporting
        // After recreation, the saved reported flag is copied back into the intent, where
        // onSaveInstanceState reads it.
        savedInstanceState?.let {
            if (it.getBoolean("authorization_analytics_error_reported")) {
                intent.putExtra("authorization_analytics_error_reported", true)
            }
        }
        // Only if the intent carries an error bundle is ReportAuthorizationError tied to the decor
        // view and the activity lifecycle.
        intent.getBundleExtra("authorization_analytics_error")?.let {
            lifecycle?.let { lifeCycle ->
                window.decorView.lifeCycle(lifeCycle, ReportAuthorizationError(this, it))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val errorReporting = AuthorizationErrorReporting
        // Saved from the intent extra, defaulting to false when it is absent.
        outState.putBoolean("authorization_analytics_error_reported", intent.getBooleanExtra("authorization_analytics_error_reported", false))
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
