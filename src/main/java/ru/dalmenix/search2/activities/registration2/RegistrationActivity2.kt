/*
 * Runs a multi-step registration form in Compose, collecting every field, error flag and step
 * indicator from RegistrationViewModel's flows and sending every edit back through its setters.
 * Three collectors, active only while the activity is resumed, turn view-model flags into
 * navigation: two open another screen and finish this one, and the third opens a separate screen
 * and then resets its flag. Back and next presses share one timestamp that limits them to one per
 * second. Extras on the launching intent, or on any later intent, are reported to
 * MetricaRepository.
 */
package ru.dalmenix.search2.activities.registration2

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.delegates.ServiceDelegate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.registration.ExitFromRegFragment
import resources.R
import app.ui4.EdgeToEdgeActivity
import app.ui4.ImeExemptActivity
import ru.dalmenix.search2.activities.NoStatusBarMarker
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import app.transition.TransitionManager
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.MetricaRepository

class RegistrationActivity2 : EdgeToEdgeActivity(), NoStatusBarMarker, ImeExemptActivity {
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val navigator by ServiceDelegate(ScreenNavigator::class.java)
    private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)

    /**
     * viewModels() scopes the view model to this activity, so the current step and entered values
     * outlive configuration changes such as rotation.
     */
    private val viewModel by viewModels<RegistrationViewModel>()

    companion object

    /**
     * Each extra is checked on its own and only its presence counts, not its value. An intent
     * carrying METRICA_1_EXTRA and METRICA_3_EXTRA makes two repository calls.
     */
    private fun handleMetricaIntent(intent: Intent) {
        if (intent.hasExtra("METRICA_1_EXTRA")) {
            metricaRepository.regpush15mClick()
        }
        if (intent.hasExtra("METRICA_2_EXTRA")) {
            metricaRepository.regpush60mClick()
        }
        if (intent.hasExtra("METRICA_3_EXTRA")) {
            metricaRepository.regpush24hClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // savedInstanceState is null only on first creation. After recreation the same intent is
        // still attached, so skipping here keeps one launch from being reported twice.
        if (savedInstanceState == null) {
            handleMetricaIntent(intent)
        }
        enableEdgeToEdge()
        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled when the activity leaves RESUMED,
            // so this navigation happens only while the screen is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loading.collectLatest {
                    if (it) {
                        // When loading turns true, this activity is replaced by the phone
                        // registration screen (RegistrationActivity).
                        navigator.openRegistration(this@RegistrationActivity2)
                        // Finishing takes this activity off the back stack, so back from the
                        // opened screen does not return to the form.
                        finish()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.submitting.collectLatest {
                    if (it) {
                        // Same pattern as loading: when submitting turns true, authorization opens
                        // and this screen closes.
                        navigator.openAuthorization(this@RegistrationActivity2)
                        finish()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.showPhoneExists.collectLatest {
                    if (it) {
                        // The form stays open underneath this screen, which shows
                        // ExitFromRegFragment with no toolbar.
                        startActivity(
                            Intent(this@RegistrationActivity2, SimpleApplicationActivity::class.java).apply {
                                putExtra("FRAGMENT_CLASS_EXTRA", ExitFromRegFragment::class.java)
                                putExtra("TOOLBAR_ENABLED_EXTRA", false)
                            }
                        )
                        // The flag is reset after the start. If it stayed true, the collector
                        // restarted on the next resume would open the same screen again.
                        viewModel.hidePhoneExists()
                    }
                }
            }
        }

        setContent {
            // collectAsState() without an argument exists only for StateFlow. The four flows given
            // an initial value (nextEnabled, error, phoneExistsError, busy) show that value until
            // their first emission.
            val stepsVisible by viewModel.stepsVisible.collectAsState()
            val step by viewModel.step.collectAsState()
            val stepIndex by viewModel.stepIndex.collectAsState()
            val stepsCount by viewModel.stepsCount.collectAsState()
            val nextEnabled by viewModel.nextEnabled.collectAsState(false)
            val name by viewModel.name.collectAsState()
            val nameError by viewModel.nameError.collectAsState()
            val showNameError by viewModel.showNameError.collectAsState()
            val gender by viewModel.gender.collectAsState()
            val showGenderError by viewModel.showGenderError.collectAsState()
            val age by viewModel.age.collectAsState()
            val showAgeError by viewModel.showAgeError.collectAsState()
            val ageError by viewModel.ageError.collectAsState()
            val day by viewModel.day.collectAsState()
            val month by viewModel.month.collectAsState()
            val year by viewModel.year.collectAsState()
            val countryList by viewModel.countryList.collectAsState()
            val cityList by viewModel.cityList.collectAsState()
            val cityError by viewModel.cityError.collectAsState()
            val canChangeCountry by viewModel.canChangeCountry.collectAsState()
            val country by viewModel.country.collectAsState()
            val city by viewModel.city.collectAsState()
            val password by viewModel.password.collectAsState()
            val repeatPassword by viewModel.repeatPassword.collectAsState()
            val passwordError by viewModel.passwordError.collectAsState()
            val showPasswordError by viewModel.showPasswordError.collectAsState()
            val code by viewModel.code.collectAsState()
            val tel by viewModel.tel.collectAsState()
            val telError by viewModel.telError.collectAsState()
            val showTelError by viewModel.showTelError.collectAsState()
            val error by viewModel.error.collectAsState(null)
            val phoneExistsError by viewModel.phoneExistsError.collectAsState(null)
            val busy by viewModel.busy.collectAsState(false)
            val canBack by viewModel.canBack.collectAsState()
            
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current
            // remember keeps the timestamp across recompositions but not across activity
            // recreation. It starts at the creation time, so a press 800 ms after creation is
            // ignored, because 0 + 1000 < 800 is false.
            val lastClickTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
            
            // Keyed on the controller, so the collector restarts if that instance changes. The
            // event's value is ignored; every navigation event closes the keyboard and drops
            // focus, so the previous step's input does not keep the IME open.
            LaunchedEffect(keyboardController) {
                viewModel.navigationEvents.collectLatest {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                }
            }
            
            // Повторные нажатия в течение секунды игнорируются
            BackHandler(true) {
                // The handler is always enabled, so system back never finishes the activity by
                // default. Leaving the form depends on goBack.
                if (lastClickTime.longValue + 1000 < System.currentTimeMillis()) {
                    lastClickTime.longValue = System.currentTimeMillis()
                    viewModel.goBack()
                }
            }
            
            // Keyed on Unit, so one collector lives for the whole composition. An error equal to
            // the previous non-null value is shown again only if the value changes in between.
            LaunchedEffect(Unit) {
                // snapshotFlow emits only when the value changes, and nulls are filtered out.
                // clearErrors is called before the old registration screen's dialog is shown. Mint
                // shows its own message and any other error the dialog's default one.
                snapshotFlow { phoneExistsError }.filterNotNull().collect {
                    viewModel.clearErrors()
                    RegistrationActivity.showPhoneAlreadyRegisteredError(
                        this@RegistrationActivity2,
                        when (it) {
                            RegistrationViewModel.PhoneExistsError.Mint -> R.string.reg_phone_exists_mint
                            else -> null
                        }
                    )
                }
            }
            // A new effect starts only when error differs from its previous value, so an equal
            // error emitted twice in a row gives one toast. The message comes from the captured
            // value, so calling clearErrors first does not lose it.
            LaunchedEffect(error) {
                error?.let {
                    viewModel.clearErrors()
                    Toast.makeText(this@RegistrationActivity2, it.message, Toast.LENGTH_LONG).show()
                }
            }
            // nextEnabled is passed only as brandButton. onNextClick does not check it, and goNext
            // runs subject only to the time check.
            RegistrationFrame(
                step = step,
                stepIndex = stepIndex,
                stepsCount = stepsCount,
                showBackButton = canBack,
                showProgressDots = stepsVisible,
                brandButton = nextEnabled,
                showProgress = busy,
                onBackClick = {
                    if (lastClickTime.longValue + 1000 < System.currentTimeMillis()) {
                        // The toolbar back button shares lastClickTime with system back, so the
                        // two pressed within one second call goBack once.
                        lastClickTime.longValue = System.currentTimeMillis()
                        viewModel.goBack()
                    }
                },
                onNextClick = {
                    if (lastClickTime.longValue + 1000 < System.currentTimeMillis()) {
                        // Next uses the same timestamp as back. Next at t=5000 stores 5000, and a
                        // back at 5600 fails 6000 < 5600 and is ignored.
                        lastClickTime.longValue = System.currentTimeMillis()
                        viewModel.goNext()
                    }
                },
                background = {}
            ) {
                // The step passed here is the one the frame hands to its content lambda. onNext is
                // bound straight to goNext, so next requests from inside the content skip the
                // one-second check. Both password focus callbacks run the same validatePasswords.
                RegistrationScreenContent(
                    step = it,
                    activity = this@RegistrationActivity2,
                    nameText = name,
                    nameError = nameError,
                    showNameError = showNameError,
                    selectedGender = gender,
                    showGenderError = showGenderError,
                    ageText = age,
                    selectedDay = day,
                    selectedMonth = month,
                    selectedYear = year,
                    ageError = ageError,
                    showAgeError = showAgeError,
                    countries = countryList,
                    cities = cityList,
                    selectedCountry = country,
                    selectedCity = city,
                    cityError = cityError,
                    password = password,
                    repeatPassword = repeatPassword,
                    passwordError = passwordError,
                    showPasswordError = showPasswordError,
                    countryCode = code,
                    phoneNumber = tel,
                    phoneError = telError,
                    showPhoneError = showTelError,
                    canChangeCountry = canChangeCountry,
                    onNameChange = viewModel::setName,
                    onCountryChange = viewModel::setCountry,
                    onCityChange = viewModel::setCity,
                    onPasswordChange = viewModel::setPassword,
                    onRepeatPasswordChange = viewModel::setRepeatPassword,
                    onPasswordFocus = viewModel::validatePasswords,
                    onRepeatPasswordFocus = viewModel::validatePasswords,
                    onTelChange = viewModel::setTel,
                    onCountryChangeClicked = viewModel::completeCountryStep,
                    onGenderSelect = viewModel::setGender,
                    onDayChange = viewModel::setDay,
                    onMonthChange = viewModel::setMonth,
                    onYearChange = viewModel::setYear,
                    onNext = viewModel::goNext,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This runs when an intent reaches the existing instance, so it has no saved-state check:
        // each delivery is separate and is reported once.
        handleMetricaIntent(intent)
    }
}
