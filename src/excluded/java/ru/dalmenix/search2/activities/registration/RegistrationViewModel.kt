/*
 * Runs a multi-step sign-up screen: profile details (country, city, name, gender, birth date,
 * password), then phone, then code, and finally logs the new account in. Each public action first
 * checks its input and publishes a set of error constants through validationErrorsLive. Only an
 * empty set lets it call RegistrationRepository, whose callbacks update LiveData fields and fire
 * LiveEvents that tell the UI which step to show. regRepo holds the shared progress: init copies
 * its stored values, regState picks the step, and codeRequestTime drives a countdown. A timer
 * keeps calling updateTimeout until onCleared stops it.
 */
package ru.dalmenix.search2.activities.registration

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.regex.Pattern

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period

import ru.dalmenix.search2.LiveEvent
import ru.dalmenix.search2.PasswordValidationUtil
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.onlyDigits
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.NamesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.TimerFactory
import ru.dalmenix.search2.utils.MetricaRepository

class RegistrationViewModel : ViewModel() {

    /**
     * Collaborators come from ServiceDelegate. regRepo is read for registration progress: state,
     * country code, phone, request id, delivery method and the time the code was requested.
     */
    private val metricaRepository by ServiceDelegate<MetricaRepository>()
    private val connectivityService by ServiceDelegate<ConnectivityService>()
    private val regRepo by ServiceDelegate<RegistrationRepository>()
    private val authRepo by ServiceDelegate<AuthorizationRepository>()
    private val namesRepo by ServiceDelegate<NamesRepository>()
    private val locationRepo by ServiceDelegate<LocationRepository>()
    private val timerFactory by ServiceDelegate<TimerFactory>()

    val genderLive = MutableLiveData<Gender>()
    val countryLive = MutableLiveData<Country>()
    val countryCodeLive = MutableLiveData<String>()
    val phoneLive = MutableLiveData<String>()
    val receiveCallRequestIdLive = MutableLiveData<String>()
    val receiveCallPhoneLive = MutableLiveData<String>()
    /**
     * Starts false so that polling in updateTimeout is allowed. It becomes true when a
     * check-by-call attempt fails for good, and a successful regPhone resets it to false.
     */
    val receiveCallExpiredLive = MutableLiveData(false)
    val phoneExampleLive = MutableLiveData<String>()
    val codeReqRepeatEnabledLive = MutableLiveData<Boolean>()
    val codeReqTimeoutLive = MutableLiveData<Long>()
    /**
     * Holds ERROR_ constants from the companion object. Each validating action replaces the whole
     * set, and an empty set means the last check passed.
     */
    val validationErrorsLive = MutableLiveData<Set<Int>>()
    val isProgressLive = MutableLiveData<Boolean>()
    val noInternetConnectionLive = MutableLiveData<Boolean>()
    val codeRequestLimitLive = MutableLiveData<Boolean>()
    val quasaRexLive = MutableLiveData<QuasaRex?>()

    /**
     * Formatted as "+", then the country code, then the local number. It is rebuilt whenever
     * either source changes.
     */
    val phoneLiveFull = MediatorLiveData<String>()

    /**
     * Outcome and navigation signals sent with call(). errorEvent carries the TaborError, and the
     * three phoneAlreadyRegistered events match distinct server error codes in regPhone.
     */
    val infoEvent = LiveEvent<Void?>()
    val phoneEvent = LiveEvent<Void?>()
    val codeEvent = LiveEvent<Void?>()
    val authEvent = LiveEvent<Void?>()
    val exitEvent = LiveEvent<Void?>()
    val changedLocationEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<TaborError?>()
    val phoneAlreadyRegisteredTaborEvent = LiveEvent<Void?>()
    val phoneAlreadyRegisteredMintEvent = LiveEvent<Void?>()
    val phoneAlreadyRegisteredEvent = LiveEvent<Void?>()
    val repeatCodeEvent = LiveEvent<Void?>()

    /**
     * Stores the inverse of the connection flag, so true means offline.
     */
    private val connectivityServiceListener = ConnectivityService.OnStateChangeListener { hasConnection ->
        noInternetConnectionLive.value = !hasConnection
    }

    private val updateTimeoutTimer: TimerFactory.Timer

    init {
        countryLive.value = regRepo.regCountry
        countryCodeLive.value = regRepo.regCountryCode
        phoneLive.value = regRepo.regPhone
        receiveCallRequestIdLive.value = regRepo.receiveCallRequestId
        receiveCallPhoneLive.value = regRepo.receiveCallPhone
        phoneExampleLive.value = regRepo.regPhoneExample
        // The timer callback only calls updateTimeout, and onCleared stops it.
        updateTimeoutTimer = timerFactory.start(1000L, false) { updateTimeout() }
        connectivityService.registerListener(connectivityServiceListener)
        // Sets the current connection state straight away instead of waiting for the listener to
        // report a change.
        noInternetConnectionLive.value = !connectivityService.isNetworkConnectionAvailable()
        quasaRexLive.value = regRepo.quasaRex

        phoneLiveFull.addSource(countryCodeLive) { phoneLiveFull.value = "+${countryCodeLive.value}${phoneLive.value}" }
        phoneLiveFull.addSource(phoneLive) { phoneLiveFull.value = "+${countryCodeLive.value}${phoneLive.value}" }

        // Runs after quasaRexLive and the receive-call fields are filled in, because the polling
        // condition in updateTimeout reads them. It also sets the countdown values without waiting
        // for the first timer tick.
        updateTimeout()
    }

    /**
     * Checks whether the call-based activation has finished by submitting the stored request id
     * through regRepo.regCode. On success it goes on to login.
     */
    private fun checkActivationWithReceiveCall() {
        regRepo.regCode(receiveCallRequestIdLive.value ?: "", object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                metricaRepository.postRegistered(regRepo.regProfile.profileInfo.gender!!)
                login()
            }

            override fun onRegFailure(taborError: TaborError) {
                // Code 114 marks the attempt expired without an error message. Code 113 changes
                // nothing, so polling continues. Any other code marks the attempt expired and
                // reports the error. Setting receiveCallExpiredLive stops further polling, because
                // updateTimeout checks that flag.
                if (taborError.hasError(114)) {
                    receiveCallExpiredLive.value = true
                } else if (!taborError.hasError(113)) {
                    receiveCallExpiredLive.value = true
                    errorEvent.call(taborError)
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Logs in with the country code and phone joined without "+", plus the stored password. A
     * failed login clears the authorization repository and fires exitEvent, not errorEvent.
     */
    private fun login() {
        isProgressLive.value = true
        authRepo.login(regRepo.regCountryCode + regRepo.regPhone, regRepo.regPass, true, object : AuthorizationRepository.LoginCallback {
            override fun onLoginSuccess() {
                isProgressLive.value = false
                authEvent.call()
            }

            override fun onLoginFailure(e: Exception) {
                isProgressLive.value = false
                authRepo.clear()
                exitEvent.call()
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        })
    }

    private fun updateTimeout() {
        // Gives the whole seconds left in the REQ_CODE_TIMEOUT window. Example: a code requested
        // 60 000 ms ago gives (180000 - 60000) / 1000 = 120. Long division truncates toward zero,
        // so any elapsed time from 179 001 to 180 999 ms gives 0. After that the value goes
        // negative.
        val timeout = (REQ_CODE_TIMEOUT - (DateTime.now().millis - regRepo.codeRequestTime)) / 1000
        // While waiting for the user's call, poll the activation status every 5 seconds
        if (quasaRexLive.value == QuasaRex.ReceiveCall && regRepo.regState == 2 && timeout % 5 == 0L &&
            receiveCallExpiredLive.value != true && receiveCallRequestIdLive.value != null) {
            // Because -5 % 5 is also 0, polling keeps running after the countdown passes zero,
            // until the expired flag is set or the state changes.
            checkActivationWithReceiveCall()
        }
        codeReqTimeoutLive.value = timeout
        // The repeat button is enabled once the countdown reaches zero or below.
        codeReqRepeatEnabledLive.value = codeReqTimeoutLive.value!! <= 0
    }

    /**
     * The only check is for an empty code. Wrong codes are reported by the server in regCode.
     */
    private fun validateCode(code: String): Set<Int> {
        val errors = mutableSetOf<Int>()

        if (code.isEmpty()) {
            errors.add(ERROR_EMPTY_CODE)
        }

        return errors
    }

    /**
     * Collects every failing rule instead of stopping at the first, so one name can produce
     * several errors. Example: "A" gives both ERROR_INVALID_NAME_ONLY_LATIN_AND_CYRILLIC and
     * ERROR_SHORT_NAME.
     */
    private fun validateInfo(country: Country, cityId: Int, cityName: String, name: String, gender: Gender, birthDate: LocalDate?, password: String): Set<Int> {
        val errors = mutableSetOf<Int>()

        if (country == Country.Unknown) {
            errors.add(ERROR_EMPTY_COUNTRY)
        }
        if (cityName.isEmpty()) {
            errors.add(ERROR_EMPTY_CITY)
        } else if (cityId == 0 && connectivityService.isNetworkConnectionAvailable()) {
            errors.add(ERROR_INVALID_CITY_NAME)
        }
        if (name.isEmpty()) {
            errors.add(ERROR_EMPTY_NAME)
        }
        // Regex.matches needs the whole string to match, which is why the .* wrappers are there.
        if (Regex(".*[0-9].*").matches(name)) {
            errors.add(ERROR_INVALID_NAME_NUMBERS)
        }
        // Flags the name if any one character from the quoted list appears anywhere in it.
        if (Regex(".*[${Pattern.quote("!@#\$%^&*()_{}[]?.,/\\\\|-=+\\\"\\'\\'~:;<>")}].*").matches(name)) {
            errors.add(ERROR_INVALID_NAME_SPECIAL_CHARACTERS)
        }
        // Splits on single spaces. "Anna Maria Lee" gives three parts and is flagged.
        if (name.split(" ").size > 2) {
            errors.add(ERROR_INVALID_NAME_SPECIAL_MORE_THAN_TWO_WORDS)
        }
        // Allows only letters of any script, hyphens and whitespace, 2 to 16 characters in total.
        if (!Regex("^([\\p{L}\\-\\s]{2,16})$").matches(name)) {
            errors.add(ERROR_INVALID_NAME_ONLY_LATIN_AND_CYRILLIC)
        }
        if (!namesRepo.isAllowed(name)) {
            errors.add(ERROR_INVALID_NAME_FORBIDDEN)
        }
        if (gender == Gender.Unknown) {
            errors.add(ERROR_EMPTY_GENDER)
        }
        when {
            birthDate == null -> errors.add(ERROR_EMPTY_DATE)
            else -> {
                // Counts the full years between the start of the birth day and now, then compares
                // them with the bounds in AgeGroup.
                if (Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).years < AgeGroup.min) {
                    errors.add(ERROR_INVALID_DATE_YOUNG)
                }
                if (Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).years > AgeGroup.max) {
                    errors.add(ERROR_INVALID_DATE_OLD)
                }
            }
        }
        // Map password validation codes to this screen's error codes
        errors.addAll(PasswordValidationUtil.validate(password).map {
            // Any code that PasswordValidationUtil returns outside 1 to 5 is reported as
            // ERROR_NO_LATIN_PASSWORD.
            when (it) {
                1 -> ERROR_EMPTY_PASSWORD
                2 -> ERROR_NO_LATIN_PASSWORD
                3 -> ERROR_SHORT_PASSWORD
                4 -> ERROR_WEAK_PASSWORD
                5 -> ERROR_LONG_PASSWORD
                else -> ERROR_NO_LATIN_PASSWORD
            }
        })
        if (name.length < 2) errors.add(ERROR_SHORT_NAME)
        if (name.length > 16) errors.add(ERROR_LONG_NAME)

        return errors
    }

    /**
     * Stricter than validateInfo: a zero city id is rejected whether or not there is a connection.
     */
    private fun validateLocation(country: Country, cityId: Int, cityName: String): Set<Int> {
        val errors = mutableSetOf<Int>()

        if (country == Country.Unknown) {
            errors.add(ERROR_EMPTY_COUNTRY)
        }
        if (cityName.isEmpty()) {
            errors.add(ERROR_EMPTY_CITY)
        } else if (cityId == 0) {
            errors.add(ERROR_INVALID_CITY_NAME)
        }

        return errors
    }

    private fun validatePhone(phone: String): Set<Int> {
        val errors = mutableSetOf<Int>()

        if (phone.isEmpty()) {
            errors.add(ERROR_EMPTY_PHONE)
        } else if (!regRepo.phoneFormat.validate(phone)) {
            errors.add(ERROR_INVALID_PHONE)
        }

        return errors
    }

    fun cancelReg() {
        regRepo.cancelReg()
    }

    /**
     * On success, refreshes the country, country code and phone example from regRepo, because the
     * code and example depend on the new location.
     */
    fun changeLocation(country: Country, cityId: Int, cityName: String) {
        val validationErrors = validateLocation(country, cityId, cityName)
        validationErrorsLive.value = validationErrors

        if (validationErrors.isNotEmpty()) return

        isProgressLive.value = true
        regRepo.changeLocation(country, cityId, object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                countryLive.value = country
                countryCodeLive.value = regRepo.regCountryCode
                phoneExampleLive.value = regRepo.regPhoneExample
                isProgressLive.value = false
                changedLocationEvent.call()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                errorEvent.call(taborError)
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        })
    }

    fun changePhone() {
        regRepo.cancelCode()
    }

    fun enteredName(name: String) {
        // Only a recognised gender overwrites genderLive, so an Unknown result leaves the user's
        // current choice as it is.
        namesRepo.resolveGender(name, object : NamesRepository.GenderCallback {
            override fun success(gender: Gender) {
                if (gender != Gender.Unknown) {
                    genderLive.value = gender
                }
            }
        })
    }

    /**
     * True only in registration state 0.
     */
    val canExitWithoutCancel get() = regRepo.regState == 0

    fun handleRegistrationStateEvent() {
        // States 1 and 2 map to the phone and code steps. Every other state, 0 included, opens the
        // info step.
        when (regRepo.regState) {
            0 -> {
                infoEvent.call()
            }
            1 -> {
                phoneEvent.call()
            }
            2 -> {
                codeEvent.call()
            }
            else -> {
                infoEvent.call()
            }
        }
    }

    /**
     * Stops the timer and removes the listener, so neither one calls back into the cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        updateTimeoutTimer.stop()
        connectivityService.unregisterListener(connectivityServiceListener)
    }

    /**
     * Called for codes the user types in. The call-based check uses checkActivationWithReceiveCall
     * instead.
     */
    fun regCode(code: String) {
        val validationErrors = validateCode(code)
        validationErrorsLive.value = validationErrors

        if (validationErrors.isNotEmpty()) return

        isProgressLive.value = true
        regRepo.regCode(code, object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                metricaRepository.postRegistered(regRepo.regProfile.profileInfo.gender!!)
                // Progress is cleared here, then login sets it straight back while it runs.
                isProgressLive.value = false
                login()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                // Only the first matching code acts, tested in the order 102, 105, 103. The first
                // two replace the whole error set with one error.
                when {
                    taborError.hasError(102) -> validationErrorsLive.value = setOf(ERROR_MAX_TRIES_CODE)
                    taborError.hasError(105) -> validationErrorsLive.value = setOf(ERROR_INVALID_CODE)
                    taborError.hasError(103) -> codeRequestLimitLive.value = true
                    else -> errorEvent.call(taborError)
                }
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        })
    }

    fun regInfo(country: Country, cityId: Int, cityName: String, name: String, gender: Gender, birthDate: LocalDate?, password: String) {
        // An empty city name returns at once with just this error, so nothing else is checked.
        if (cityName.isEmpty()) {
            validationErrorsLive.value = setOf(ERROR_EMPTY_CITY)
            return
        }
        if (cityId == 0 && connectivityService.isNetworkConnectionAvailable()) {
            // While online, looks up the id for the typed city and then runs regInfo again with
            // that id. Because the id is no longer 0, the second pass skips this lookup and goes
            // on to full validation. An id of 0 or a lookup failure replaces the error set with a
            // single error. Offline, a zero id goes straight to validateInfo, which does not flag
            // it.
            locationRepo.fetchCityId(country, cityName, object : LocationRepository.FetchCityCallback {
                override fun onSuccess(cityId: Int) {
                    if (cityId != 0) {
                        regInfo(country, cityId, cityName, name, gender, birthDate, password)
                    } else {
                        validationErrorsLive.value = setOf(ERROR_INVALID_CITY_NAME)
                    }
                }

                override fun onFailure(error: TaborError) {
                    validationErrorsLive.value = setOf(ERROR_CANT_GET_CITY)
                }
            })
            return
        }

        val validationErrors = validateInfo(country, cityId, cityName, name, gender, birthDate, password)
        validationErrorsLive.value = validationErrors

        if (validationErrors.isNotEmpty()) return

        isProgressLive.value = true
        // birthDate is non-null here, because validateInfo adds ERROR_EMPTY_DATE for null and the
        // method returned on any error.
        val info = RegistrationRepository.Info(country, cityId, name, gender, birthDate!!, password)
        regRepo.regInfo(info, object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                countryLive.value = country
                countryCodeLive.value = regRepo.regCountryCode
                phoneExampleLive.value = regRepo.regPhoneExample
                isProgressLive.value = false
                phoneEvent.call()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                errorEvent.call(taborError)
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        })
    }

    fun regPhone(phone: String) {
        // The digit-only result of onlyDigits is the value that is checked, stored in phoneLive
        // and sent.
        val onlyNumberPhone = onlyDigits(phone)
        val validationErrors = validatePhone(onlyNumberPhone)
        validationErrorsLive.value = validationErrors

        if (validationErrors.isNotEmpty()) return

        isProgressLive.value = true
        regRepo.regPhone(onlyNumberPhone, object : RegistrationRepository.RegCallback {
            // Copies the new request id, call phone and delivery method, and clears the expired
            // flag, so polling can start for this request.
            override fun onRegSuccess() {
                quasaRexLive.value = regRepo.quasaRex
                phoneLive.value = onlyNumberPhone
                receiveCallRequestIdLive.value = regRepo.receiveCallRequestId
                receiveCallPhoneLive.value = regRepo.receiveCallPhone
                receiveCallExpiredLive.value = false
                isProgressLive.value = false
                codeEvent.call()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                // Codes are tested in the order 205, 206, 100, and each one fires its own event.
                if (taborError.hasError(205)) {
                    phoneAlreadyRegisteredTaborEvent.call()
                } else if (taborError.hasError(206)) {
                    phoneAlreadyRegisteredMintEvent.call()
                } else if (taborError.hasError(100)) {
                    phoneAlreadyRegisteredEvent.call()
                } else {
                    errorEvent.call(taborError)
                }
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        })
    }

    fun repeatCodeReqByCall() {
        // Nothing happens until a phone has been accepted. The three repeat functions differ only
        // in the QuasaRex passed.
        if (phoneLive.value == null) return
        isProgressLive.value = true
        // Sends the stored phone again with an explicit QuasaRex. Only quasaRexLive is refreshed.
        // The receive-call fields and the expired flag keep their earlier values.
        regRepo.regPhone(phoneLive.value!!, object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                quasaRexLive.value = regRepo.quasaRex
                isProgressLive.value = false
                repeatCodeEvent.call()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                errorEvent.call(taborError)
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        }, QuasaRex.Voice)
    }

    fun repeatCodeReqByMiss() {
        if (phoneLive.value == null) return
        isProgressLive.value = true
        regRepo.regPhone(phoneLive.value!!, object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                quasaRexLive.value = regRepo.quasaRex
                isProgressLive.value = false
                repeatCodeEvent.call()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                errorEvent.call(taborError)
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        }, QuasaRex.Miss)
    }

    fun repeatCodeReqBySms() {
        if (phoneLive.value == null) return
        isProgressLive.value = true
        regRepo.regPhone(phoneLive.value!!, object : RegistrationRepository.RegCallback {
            override fun onRegSuccess() {
                quasaRexLive.value = regRepo.quasaRex
                isProgressLive.value = false
                repeatCodeEvent.call()
            }

            override fun onRegFailure(taborError: TaborError) {
                isProgressLive.value = false
                errorEvent.call(taborError)
            }

            override fun onCancel() {
                isProgressLive.value = false
            }
        }, QuasaRex.Sms)
    }

    /**
     * Recomputes the countdown and repeat flag at once instead of waiting for the next timer tick.
     */
    fun resume() {
        updateTimeout()
    }

    companion object {
        /**
         * 180 000 ms, measured from regRepo.codeRequestTime.
         */
        const val REQ_CODE_TIMEOUT = 180_000L

        /**
         * Values placed in validationErrorsLive.
         */
        const val ERROR_EMPTY_COUNTRY = 0
        const val ERROR_EMPTY_CITY = 1
        const val ERROR_INVALID_CITY_NAME = 2
        const val ERROR_EMPTY_NAME = 3
        const val ERROR_SHORT_NAME = 4
        const val ERROR_LONG_NAME = 5
        const val ERROR_INVALID_NAME_NUMBERS = 6
        const val ERROR_INVALID_NAME_SPECIAL_CHARACTERS = 7
        const val ERROR_INVALID_NAME_SPECIAL_MORE_THAN_TWO_WORDS = 8
        const val ERROR_INVALID_NAME_ONLY_LATIN_AND_CYRILLIC = 9
        const val ERROR_INVALID_NAME_FORBIDDEN = 10
        const val ERROR_EMPTY_GENDER = 11
        const val ERROR_EMPTY_DATE = 12
        const val ERROR_INVALID_DATE_YOUNG = 13
        const val ERROR_INVALID_DATE_OLD = 14
        const val ERROR_EMPTY_PASSWORD = 15
        const val ERROR_SHORT_PASSWORD = 16
        const val ERROR_LONG_PASSWORD = 17
        const val ERROR_WEAK_PASSWORD = 18
        const val ERROR_NO_LATIN_PASSWORD = 19
        const val ERROR_EMPTY_PHONE = 20
        const val ERROR_INVALID_PHONE = 21
        const val ERROR_USED_PHONE = 22
        const val ERROR_EMPTY_CODE = 23
        const val ERROR_INVALID_CODE = 24
        const val ERROR_CANT_GET_CITY = 25
        const val ERROR_MAX_TRIES_CODE = 26
    }
}
