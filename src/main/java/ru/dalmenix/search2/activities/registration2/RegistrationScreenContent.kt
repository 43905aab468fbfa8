/*
 * Maps the current registration step to its step composable, giving each one only that step's
 * values, error flags and callbacks. All state is held by the caller, and this function only
 * forwards it. Two branches act on their own: the name step opens the privacy policy in a new
 * SimpleApplicationActivity, and it opens the rules through the file-level navigator.
 */
package ru.dalmenix.search2.activities.registration2

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity
import ru.dalmenix.search2.activities.privacy_policy.PrivacyPolicyFragment
import ru.dalmenix.search2.data.enums.Gender

/**
 * A top-level delegated property, so every call of the composable reads the navigator through the
 * same delegate.
 */
private val navigator by ServiceDelegate(ScreenNavigator::class.java)

/**
 * The form of the current registration step: each step of RegistrationViewModel.Step shows its own
 * step composable, and Done on a step goes on as the Next button does.
 */
@Composable
fun RegistrationScreenContent(
    step: RegistrationViewModel.Step,
    activity: Activity,
    nameText: String,
    nameError: RegistrationViewModel.NameError?,
    showNameError: Boolean,
    selectedGender: Gender,
    showGenderError: Boolean,
    ageText: Int,
    selectedDay: String,
    selectedMonth: String,
    selectedYear: String,
    ageError: RegistrationViewModel.AgeError?,
    showAgeError: Boolean,
    countries: List<String>,
    cities: List<String>,
    selectedCountry: String,
    selectedCity: String,
    cityError: RegistrationViewModel.CityError?,
    password: String,
    repeatPassword: String,
    passwordError: RegistrationViewModel.PasswordError?,
    showPasswordError: Boolean,
    countryCode: String,
    phoneNumber: String,
    phoneError: RegistrationViewModel.TelError?,
    showPhoneError: Boolean,
    canChangeCountry: Boolean,
    onNameChange: (String) -> Unit,
    onCountryChange: (String) -> Unit,
    onCityChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRepeatPasswordChange: (String) -> Unit,
    onPasswordFocus: () -> Unit,
    onRepeatPasswordFocus: () -> Unit,
    onTelChange: (String) -> Unit,
    onCountryChangeClicked: () -> Unit,
    onGenderSelect: (Gender) -> Unit,
    onDayChange: (String) -> Unit,
    onMonthChange: (String) -> Unit,
    onYearChange: (String) -> Unit,
    onNext: () -> Unit,
) {
    when (step) {
        // Besides the name field, this step links to the privacy policy and to the rules. Both
        // links are built here from the activity passed in.
        RegistrationViewModel.Step.Name -> RegistrationNameStep(
            name = nameText,
            state = nameError,
            hasError = showNameError,
            onChange = onNameChange,
            openPrivacyPolicy = {
                activity.startActivity(
                    Intent(activity, SimpleApplicationActivity::class.java).apply {
                        // The key has to match the one SimpleApplicationActivity reads. The Class
                        // object goes in as a Serializable extra.
                        putExtra("FRAGMENT_CLASS_EXTRA", PrivacyPolicyFragment::class.java)
                    }
                )
            },
            openAgreement = { navigator.openRules(activity) },
            onDone = onNext,
        )
        // This step gets no onDone: picking a gender is its only input, and showGenderError
        // reaches it as showHint.
        RegistrationViewModel.Step.Sex -> RegistrationSexStep(
            gender = selectedGender,
            showHint = showGenderError,
            onSelect = onGenderSelect,
        )
        // The birth step also receives the name, and the age as an Int under the name ageText.
        // ageError goes in as its category.
        RegistrationViewModel.Step.Birth -> birthDateFields(
            name = nameText,
            age = ageText,
            day = selectedDay,
            month = selectedMonth,
            year = selectedYear,
            category = ageError,
            hasError = showAgeError,
            onDayChange = onDayChange,
            onMonthChange = onMonthChange,
            onYearChange = onYearChange,
            onDone = onNext,
        )
        // Unlike the other steps, this one gets no show-error flag; cityError alone is passed, as
        // cityLookup.
        RegistrationViewModel.Step.City -> RegistrationCityStep(
            countryList = countries,
            cityList = cities,
            country = selectedCountry,
            city = selectedCity,
            cityLookup = cityError,
            onCountryChange = onCountryChange,
            onCityChange = onCityChange,
            onDone = onNext,
        )
        // The focus callbacks map to focus-lost parameters under different names: onPasswordFocus
        // becomes onPasswordFocusLost, and onRepeatPasswordFocus becomes
        // onRepeatPasswordFocusLost.
        RegistrationViewModel.Step.Pass -> RegistrationPassStep(
            password = password,
            repeatPassword = repeatPassword,
            passwordError = passwordError,
            showErrors = showPasswordError,
            onPasswordChange = onPasswordChange,
            onRepeatPasswordChange = onRepeatPasswordChange,
            onPasswordFocusLost = onPasswordFocus,
            onRepeatPasswordFocusLost = onRepeatPasswordFocus,
            onDone = onNext,
        )
        // The country picked on the city step comes back here as the name shown beside the code.
        // canChangeCountry decides whether the change control is visible, and a click on it goes
        // to onCountryChangeClicked, not to onCountryChange.
        RegistrationViewModel.Step.Tel -> RegistrationTelStep(
            code = countryCode,
            countryName = selectedCountry,
            tel = phoneNumber,
            phoneError = phoneError,
            telErrorVisible = showPhoneError,
            countryChangeVisible = canChangeCountry,
            onTelChange = onTelChange,
            onCountryChange = onCountryChangeClicked,
            onDone = onNext,
        )
    }
}
