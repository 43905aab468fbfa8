package ru.dalmenix.search2.activities.restorepassword

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel.RestoreStep
import ru.dalmenix.search2.data.enums.QuasaRex
import ui.restorepassword.RestorePasswordFragment2

/**
 * Request code for the exit result; keep it unique within this activity.
 */
private const val EXIT_REQUEST_CODE = 1

/**
 * Hosts the password restore by phone or e-mail: shows the fragment of the view model's step
 * (input, security question, code or incoming call, new password), each tagged with its step's
 * name.
 */
class RestorePasswordActivity : AppCompatActivity() {
    val viewModel: RestorePasswordViewModel by viewModels()
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)

    /** The restore letter's code (CODE_EXTRA, from its link), for the code step shown at opening. */
    private var receivedCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore_password)
        receivedCode = intent.getStringExtra("CODE_EXTRA")
        findViewById<TextView>(R.id.titleTextView).setText(R.string.restore_password_title)
        findViewById<View>(R.id.backButtonView).setOnClickListener { finish() }
        viewModel.getLoading().observe(this) { findViewById<View>(R.id.progressView).isVisible = it == true }
        viewModel.getStateLiveData().observe(this) { showStep(it) }
        // The new password is set and signed in with (or refused): sign-in takes over from here.
        viewModel.getFinishEvent().observe(this) { transitionManager.openAuthorization(this) }
    }

    private fun showStep(context: RestorePasswordViewModel.StateContext) {
        val step = context.state
        val byCall = context.quasaRex == QuasaRex.ReceiveCall
        // The shown step's fragment stays, so a repeated state keeps what the user typed; the code
        // step is made again when the method changes between an incoming call and a sent code.
        val shown = supportFragmentManager.findFragmentByTag(step.name)
        val code = receivedCode.also { receivedCode = null }
        if (shown != null && (step != RestoreStep.Code || (shown is RestorePasswordReceiveCallFragment) == byCall)) return
        val fragment: Fragment = when (step) {
            RestoreStep.Input -> RestorePasswordInputFragment()
            RestoreStep.Question -> RestorePasswordQuestionFragment()
            RestoreStep.Code -> if (byCall) RestorePasswordReceiveCallFragment() else RestorePasswordCodeFragment()
            RestoreStep.New -> RestorePasswordFragment2()
        }
        // The code step that the saved restore resumes at takes the letter's code into its input.
        if (code != null && fragment is RestorePasswordCodeFragment) {
            fragment.viewLifecycleOwnerLiveData.observe(this) { if (it != null) fragment.setCode(code) }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.restorePasswordFrame, fragment, step.name)
            .commit()
    }
}
