/*
 * Hosts the registration flow in a single activity that first checks that the launch intent is a
 * registration one, then inflates the layout and lets RegistrationViewModel drive navigation and
 * errors through observed events. Step screens are swapped into registrationFrame by showFragment,
 * which also switches the back icon between close and arrow depending on whether the step is
 * stacked. Back presses go first to a pending code-method choice, then to the fragment back stack,
 * and leave registration only when the stack is empty. A touch that starts outside every EditText
 * hides the keyboard before normal dispatch.
 */
package ru.dalmenix.search2.activities.registration

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import app.ui4.EdgeToEdgeActivity
import app.ui.chat.ChoiceUtils
import ru.dalmenix.search.databinding.ActivityRegistration2Binding
import app.links.LazyService
import app.dialog.TaborAlertDialog
import app.events.RegistrationChecker
import kotlin.math.roundToInt
import registration.ActionClickListener
import registration.BackClickListener
import registration.BindingVisibilityObserver
import registration.CloseObserver
import app.registration.ExitFromRegFragment
import registration.FinishObserver
import registration.NoRegistrationClickListener
import registration.OpenClickListener
import registration.PhoneRegisteredObserver
import registration.PopBackStackObserver
import registration.QuasaRexObserver
import registration.RegistrationMainFragment
import registration.RegistrationViewModel
import registration.ShowFragmentObserver
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.features.events.EventsPresenter
import app.services.CityInputController
import app.transition.TransitionManager
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService

class RegistrationActivity : EdgeToEdgeActivity() {
    //region Helpers

    companion object DialogHelper {
        /**
         * Builds and shows the phone-already-registered dialog; a non-null mint only swaps the
         * description text, and the three action views get their listeners only when found, since
         * those lookups are null-checked.
         */
        fun showPhoneAlreadyRegisteredError(activity: Activity, mint: Int? = null) {
            val transitionManager = LazyService(TransitionManager::class.java)
            val view = activity.layoutInflater.inflate(R.layout.dialog_phone_already_registered_error, null)
            if (mint != null) {
                view.findViewById<TextView>(R.id.restorePasswordDescriptionView)
                    .setText(R.string.activity_registration_phone_already_registered_mint_error)
            }
            view.findViewById<View>(R.id.authView)?.setOnClickListener(NoRegistrationClickListener(activity, transitionManager))
            view.findViewById<View>(R.id.restorePasswordView)?.setOnClickListener(OpenClickListener(activity, transitionManager))
            view.findViewById<View>(R.id.supportLinkView)?.setOnClickListener(ActionClickListener(activity, transitionManager))
            val dialog = TaborAlertDialog(activity).apply {
                setBodyContent(view)
                setBodyPadding(0, 0)
            }
            dialog.show()
        }
    }

    /**
     * Walks the view tree depth-first and returns true as soon as the visible rectangle of any
     * EditText contains the point, recursing into every nested ViewGroup.
     */
    private fun isTouchInsideEditText(group: ViewGroup, x: Int, y: Int): Boolean {
        for (index in 0 until group.childCount) {
            when (val child = group.getChildAt(index)) {
                is EditText -> {
                    val rect = Rect()
                    // Only the visible part counts, so a field partly scrolled off screen matches
                    // only where it is actually shown.
                    child.getGlobalVisibleRect(rect)
                    if (rect.contains(x, y)) {
                        return true
                    }
                }
                is ViewGroup -> {
                    if (isTouchInsideEditText(child, x, y)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    //endregion

    //region Properties

    private val transitionManager by LazyService(TransitionManager::class.java)
    val presenter by LazyService(EventsPresenter::class.java)
    val viewModel by viewModels<RegistrationViewModel>()

    lateinit var binding: ActivityRegistration2Binding

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passes whether this is a fresh start (no saved state); returning here skips inflation
        // and every observer below.
        if (!RegistrationChecker.RegistrationIntentHelper.isRegistration(intent, savedInstanceState == null)) {
            finish()
            return
        }

        binding = ActivityRegistration2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the fragment manager restores the shown fragments itself, so the first
        // step is opened only on a fresh start.
        if (savedInstanceState == null) {
            // Open the first screen that matches the stored registration stage
            viewModel.openRegistrationStep()
        }

        // Each observer is bound to this activity as lifecycle owner, so events arrive only while
        // it is active and stop when it is destroyed.
        viewModel.loading.observe(this, BindingVisibilityObserver(this))

        // A home event resets the flow to the main fragment without a back stack entry, which also
        // sets the close icon.
        viewModel.homeEvent.observe(this, Observer<Any?> { showFragment(RegistrationMainFragment(), false) })
        viewModel.phoneRegEvent.observe(this, ShowFragmentObserver(this))
        viewModel.codeRegEvent.observe(this, QuasaRexObserver(this))
        viewModel.cityEvent.observe(this, PopBackStackObserver(this))
        viewModel.authSuccessEvent.observe(this, FinishObserver(this))
        viewModel.authRetryEvent.observe(this, CloseObserver(this))
        // The payload is cast to a nullable TaborError, so a null value is passed on as null.
        viewModel.errorData.observe(this, Observer<Any?> { transitionManager.handleActivityError(this, it as TaborError?) })
        viewModel.phoneBlockedEvent.observe(this, Observer<Any?> { transitionManager.showErrorResource(this, R.string.activity_registration_phone_already_registered_tabor_error) })
        viewModel.phoneTakenEvent.observe(this, PhoneRegisteredObserver(this))
        // An invalid phone reuses the already-registered dialog with its default description,
        // because mint is null.
        viewModel.phoneInvalidEvent.observe(this, Observer<Any?> { showPhoneAlreadyRegisteredError(this, null) })
        // Only an explicit true shows the offline banner; false and null both hide it.
        viewModel.offline.observe(this, Observer<Any?> {
            binding.noInternetConnection.noInternetConnectionView.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        binding.backImageView.setOnClickListener(BackClickListener(this))

        // Wires the codeMethodChoice value to a dialog with its select, dismiss, shown and closing
        // callbacks; onBackPressed treats a non-null value as a pending choice.
        ChoiceUtils.showChoiceDialog(
            this,
            this,
            viewModel.codeMethodChoice,
            viewModel::onCodeMethodSelected,
            viewModel::onCodeMethodChoiceDismissed,
            viewModel::onCodeMethodChoiceShown,
            viewModel::onCodeMethodChoiceClosing
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 with RESULT_OK ends registration; any other code or result is ignored
        // here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the current one only when it is a registration intent, so later
        // reads keep the last valid one.
        if (RegistrationChecker.RegistrationIntentHelper.isRegistration(intent, true)) {
            setIntent(intent)
        }
    }

    override fun onBackPressed() {
        // While a choice is pending, back goes only to enabled dispatcher callbacks and never pops
        // fragments or leaves; with no enabled callback the press is simply consumed.
        if (viewModel.codeMethodChoice.value != null) {
            if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                onBackPressedDispatcher.onBackPressed()
            }
            return
        }

        // With nothing stacked, back leaves the flow: the home method opens authorization and
        // finishes, otherwise SimpleApplicationActivity is started with ExitFromRegFragment and no
        // toolbar, and this activity stays open.
        if (supportFragmentManager.backStackEntryCount < 1) {
            if (viewModel.isHomeMethod) {
                ServiceLocator.getService(ScreenNavigator::class.java).openAuthorization(this)
                val storage = ServiceLocator.getService(SharedDataService::class.java)
                val stageData = storage.loadData(RegistrationStageData::class.java)
                // The stored stage is cleared and written back only when it holds an attempt id or
                // a screen variant; finish follows in either case.
                if (stageData != null && (stageData.registrationAttemptId != null || stageData.authorizationScreenVariant != null)) {
                    stageData.clearRegistrationAttempt()
                    storage.saveData(RegistrationStageData::class.java, stageData)
                }
                finish()
            } else {
                val intent = Intent(this, SimpleApplicationActivity::class.java).apply {
                    putExtra("FRAGMENT_CLASS_EXTRA", ExitFromRegFragment::class.java)
                    putExtra("TOOLBAR_ENABLED_EXTRA", false)
                }
                startActivity(intent)
            }
        } else {
            // Popping the last stacked entry returns to a root screen, so the icon goes back to
            // close first; popBackStack itself runs asynchronously.
            if (supportFragmentManager.backStackEntryCount == 1) {
                binding.backImageView.setImageResource(R.drawable.icn_sm_toolbar_close)
            }
            supportFragmentManager.popBackStack()
        }
    }

    //endregion

    //region Impl

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        // replace drops the fragment currently in registrationFrame; when the step is stacked,
        // onBackPressed brings the replaced one back with popBackStack.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.registrationFrame, fragment, null)
        if (addToBackStack) {
            transaction.addToBackStack(null)
            binding.backImageView.setImageResource(R.drawable.icn_sm_toolbar_arrow_back)
        } else {
            binding.backImageView.setImageResource(R.drawable.icn_sm_toolbar_close)
        }
        transaction.commit()
    }

    fun setTitleText(titleRes: Int) {
        binding.titleTextView.setText(titleRes)
    }

    //endregion

    //region Overrides

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Hide the keyboard when the touch starts outside of any EditText
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // The content root holds the inflated layout, so the search covers every EditText of
            // this screen.
            val group = findViewById<ViewGroup>(android.R.id.content)
            if (group != null && !isTouchInsideEditText(group, event.x.roundToInt(), event.y.roundToInt())) {
                CityInputController.hideKeyboard(this)
            }
        }
        // Any exception thrown during dispatch is caught and the touch is reported as not handled
        // instead of crashing the activity.
        @Suppress("TooGenericExceptionCaught")
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    //endregion
}
