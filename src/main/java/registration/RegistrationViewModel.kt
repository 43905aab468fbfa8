/*
 * Drives a multi-step phone registration: profile data (country, city, name, gender, birth date,
 * password), then a phone number, then a confirmation code, then a login with the stored
 * credentials. Each public action validates its input into a set of integer codes on
 * validationErrors and sets the loading flag. It then calls a RegistrationRepository method and,
 * in the callback, updates the LiveData fields and calls clear() or post() on one LiveEvent.
 * regRepo holds the shared state (stage, phone, country code, password, code request time) that
 * init copies into LiveData and later steps read back. A one-second timer refreshes the resend
 * countdown, and in the call-based mode it also retries activation by itself.
 */
package registration

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.PasswordChecker
import app.delegates.ServiceDelegate
import app.delegates.keepDigits
import java.util.regex.Pattern
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.NamesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import app.messages.TimerFactory
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.MetricaRepository
import app.regmodel.MethodChoiceData
import messenger.MessengerClosing
import messenger.MessengerScenario

class RegistrationViewModel : ViewModel() {
    private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)
    private val connectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val regRepo by ServiceDelegate(RegistrationRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val namesRepo by ServiceDelegate(NamesRepository::class.java)
    private val locationRepo by ServiceDelegate(LocationRepository::class.java)
    private val timerFactory by ServiceDelegate(TimerFactory::class.java)

    /**
     * Created in init with a 1000 ms period; each tick runs updateTimer. It is cancelled in
     * onCleared.
     */
    private val timer: TimerFactory.Timer
    /**
     * Keeps offline in step with connectivity changes; it is registered in init and must be
     * unregistered in onCleared.
     */
    private val connectionListener = ConnectivityService.OnStateChangeListener {
        setConnected(it)
    }

    val genderData = MutableLiveData<Gender>()
    val countryData = MutableLiveData<Country>()
    val phoneCode = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    /**
     * smsCode is filled from regRepo.receiveCallRequestId and accountName from
     * regRepo.receiveCallPhone, in init and after a successful phone request. A non-null smsCode
     * is one of the conditions for the automatic activation in updateTimer.
     */
    val smsCode = MutableLiveData<String?>()
    val accountName = MutableLiveData<String>()
    val limitReached = MutableLiveData<Boolean>(false)
    val regLink = MutableLiveData<String>()

    val canResend = MutableLiveData<Boolean>()
    val secondsLeft = MutableLiveData<Long>()

    /**
     * Holds the integer codes from the latest validation or server response. An empty set means
     * the last check passed.
     */
    val validationErrors = MutableLiveData<Set<Int>>()
    private val isLoading = MutableLiveData<Boolean>()
    val loading get() = isLoading

    val offline = MutableLiveData<Boolean>()
    val duplicateError = MutableLiveData<Boolean>()

    val quasaRex = MutableLiveData<QuasaRex>()
    /**
     * Rebuilt whenever phoneCode or phoneNumber changes. For example, code "44" and number "123"
     * give "+44123".
     */
    val fullPhone = MediatorLiveData<String>()

    /**
     * True only while the repository's registration stage is 0; openRegistrationStep routes that
     * stage to the home screen.
     */
    val isHomeMethod get() = regRepo.registrationStage == 0

    val homeEvent = LiveEvent<Void>()
    val phoneRegEvent = LiveEvent<Void>()
    val codeRegEvent = LiveEvent<Void>()
    val authSuccessEvent = LiveEvent<Void>()
    val authRetryEvent = LiveEvent<Void>()
    val cityEvent = LiveEvent<Void>()

    private val errorEvent = LiveEvent<TaborError>()
    val errorData get() = errorEvent
    val phoneTakenEvent = LiveEvent<Void>()
    val phoneBlockedEvent = LiveEvent<Void>()
    val phoneInvalidEvent = LiveEvent<Void>()
    val codeRetryEvent = LiveEvent<Void>()

    /**
     * Restores the flow's state from regRepo, so a newly created view model resumes with the
     * country, phone, code data and delivery method already stored.
     */
    init {
        countryData.value = regRepo.country
        phoneCode.value = regRepo.phoneCountryCode
        phoneNumber.value = regRepo.registrationPhone
        smsCode.value = regRepo.receiveCallRequestId
        accountName.value = regRepo.receiveCallPhone
        regLink.value = regRepo.phoneExample

        timer = timerFactory.createTimer(1000L, false) { updateTimer() }
        connectivityService.registerListener(connectionListener)
        offline.value = !connectivityService.isNetworkConnectionAvailable

        quasaRex.value = regRepo.quasaRex

        fullPhone.addSource(phoneCode) {
            fullPhone.value = "+" + phoneCode.value + phoneNumber.value
        }

        fullPhone.addSource(phoneNumber) {
            fullPhone.value = "+" + phoneCode.value + phoneNumber.value
        }

        // Runs once right away so secondsLeft and canResend have values before the first tick.
        updateTimer()
    }

    /**
     * Cancels the timer and detaches the listener so neither calls back into this view model after
     * it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        timer.cancel()
        connectivityService.unregisterListener(connectionListener)
    }

    private fun setConnected(isConnected: Boolean) {
        offline.value = !isConnected
    }

    /**
     * Logs in with the phone built from regRepo's country code plus registration phone, and
     * regRepo's password, all stored by earlier steps. Both successful activation paths call it.
     */
    private fun authorize() {
        isLoading.value = true
        authRepo
            .login(
                regRepo.phoneCountryCode + regRepo.registrationPhone,
                regRepo.password,
                autoAuth = true,
                behaviorDigest = null,
                callback = object : AuthorizationRepository.LoginCallback {
                    // A failed login calls logout before raising authRetryEvent, so no partial
                    // session is left behind.
                    override fun onError(error: Exception) {
                        isLoading.value = false
                        authRepo.logout()
                        authRetryEvent.clear()
                    }

                    override fun onSuccess() {
                        isLoading.value = false
                        authSuccessEvent.clear()
                    }

                    override fun onCancel() {
                        this@RegistrationViewModel.isLoading.value = false
                    }
                }
            )
    }

    fun clearSession() {
        regRepo.reset()
    }

    fun cancelRegistration() {
        regRepo.clearRegistrationPhone()
    }

    /**
     * Sends a code only after validateCode passes; an empty code stops here with code 23. Success
     * records the registration with the profile gender and then logs in.
     */
    fun confirmCode(code: String) {
        val errors = validateCode(code)
        validationErrors.value = errors
        if(errors.isNotEmpty()) return

        isLoading.value = true
        regRepo.activateByCode(code, object : RegistrationRepository.ActivationCallback {
            override fun onCancel() {
                isLoading.value = false
            }

            override fun onSuccess() {
                metricaRepository.postRegistered(regRepo.profile.profileInfo.gender)
                isLoading.value = false
                authorize()
            }

            // Server error 102 becomes validation code 26, 105 becomes 24, and 103 sets
            // duplicateError. Any other error is posted on errorData.
            override fun onError(error: TaborError) {
                isLoading.value = false
                when {
                    error.hasError(102) -> validationErrors.value = setOf(26)
                    error.hasError(105) -> validationErrors.value = setOf(24)
                    error.hasError(103) -> duplicateError.value = true
                    else -> errorEvent.post(error)
                }
            }
        })
    }

    /**
     * City resolution may call this method again. When cityId is 0 and the network is up, it
     * searches cities by name and re-enters with the id it finds.
     */
    fun registerUser(
        country: Country,
        cityId: Int,
        cityName: String,
        name: String,
        gender: Gender,
        birthDate: LocalDate?,
        password: String
    ) {
        if(cityName.isEmpty()) {
            validationErrors.value = setOf(1)
            return
        }

        // Offline, a zero cityId is let through, because validateRegistration flags code 2 only
        // when the network is available.
        if(cityId == 0 && connectivityService.isNetworkConnectionAvailable) {
            locationRepo.searchCities(
                country,
                cityName,
                object : LocationRepository.CitySelectionCallback {
                    // A resolved id of 0 means no city matched, so validation code 2 is shown
                    // instead of retrying. A search failure shows code 25.
                    override fun onCitySelected(newCityId: Int) {
                        if (newCityId != 0) {
                            registerUser(country, newCityId, cityName, name, gender, birthDate, password)
                        } else validationErrors.value = setOf(2)
                    }

                    override fun onFailure(error: TaborError) {
                        validationErrors.value = setOf(25)
                    }
                }
            )
            return
        }

        val errors = validateRegistration(country, cityId, cityName, name, gender, birthDate, password)
        validationErrors.value = errors
        if (errors.isNotEmpty()) return

        isLoading.value = true

        // The birthDate assertion depends on validateRegistration adding code 12 for a null date,
        // which returns early above.
        val info = RegistrationRepository.Info(country, cityId, name, gender, birthDate!!, password)
        regRepo.registerCallback(
            info,
            object : RegistrationRepository.ActivationCallback {
                override fun onCancel() {
                    isLoading.value = false
                }

                // Registering can change the country, so the phone prefix and phone example are
                // re-read from regRepo before moving to the phone step.
                override fun onSuccess() {
                    countryData.value = country
                    phoneCode.value = regRepo.phoneCountryCode
                    regLink.value = regRepo.phoneExample

                    isLoading.value = false
                    metricaRepository.regPhoneOld()
                    phoneRegEvent.clear()
                }

                override fun onError(error: TaborError) {
                    isLoading.value = false
                    errorEvent.post(error)
                }
            }
        )
    }

    /**
     * The value returned by keepDigits() is what gets validated, sent and stored in phoneNumber.
     */
    fun requestPhoneCode(number: String) {
        val phoneNumberOnly = number.keepDigits()

        val errors = validatePhone(phoneNumberOnly)
        validationErrors.value = errors
        if (errors.isNotEmpty()) return

        isLoading.value = true
        regRepo.activatePhoneCallback(
            phoneNumberOnly,
            object : RegistrationRepository.ActivationCallback {
                override fun onCancel() {
                    isLoading.value = false
                }

                // Clears limitReached so updateTimer's automatic activation can run again for the
                // new request.
                override fun onSuccess() {
                    quasaRex.value = regRepo.quasaRex
                    phoneNumber.value = phoneNumberOnly
                    smsCode.value = regRepo.receiveCallRequestId
                    accountName.value = regRepo.receiveCallPhone
                    limitReached.value = false
                    isLoading.value = false
                    metricaRepository.regCodeOld()
                    codeRegEvent.clear()
                }

                // Server codes 205, 206 and 203 each raise their own phone event; any other error
                // goes to errorData.
                override fun onError(error: TaborError) {
                    isLoading.value = false
                    when {
                        error.hasError(205) -> phoneTakenEvent.clear()
                        error.hasError(206) -> phoneBlockedEvent.clear()
                        error.hasError(203) -> phoneInvalidEvent.clear()
                        else -> errorEvent.post(error)
                    }
                }
            }
        )
    }

    /**
     * Repeats the phone request for the number stored in phoneNumber and does nothing if none is
     * stored. Unlike requestPhoneCode, it does not re-validate the number.
     */
    fun resendCode() {
        if(phoneNumber.value == null) return

        isLoading.value = true
        regRepo.activatePhoneCallback(
            phoneNumber.value!!,
            object : RegistrationRepository.ActivationCallback {
                override fun onCancel() {
                    isLoading.value = false
                }

                override fun onSuccess() {
                    smsCode.value = regRepo.receiveCallRequestId
                    quasaRex.value = regRepo.quasaRex
                    limitReached.value = false
                    isLoading.value = false
                    metricaRepository.regCodeOld()
                    codeRetryEvent.clear()
                }

                override fun onError(error: TaborError) {
                    isLoading.value = false
                    errorEvent.post(error)
                }
            }
        )
    }

    // The pending choice of how the code is sent; null while none is shown.
    val codeMethodChoice = MutableLiveData<MethodChoiceData?>()

    /**
     * Reads the phone from the pending choice and returns if none is pending. The choice is nulled
     * before the request, so a second selection returns early. The chosen method is passed to the
     * repository.
     */
    fun onCodeMethodSelected(method: QuasaRex) {
        val phone = codeMethodChoice.value?.phone ?: return
        codeMethodChoice.value = null
        isLoading.value = true
        regRepo.activatePhoneCallback(
            phone,
            object : RegistrationRepository.ActivationCallback {
                override fun onCancel() {
                    isLoading.value = false
                }

                override fun onSuccess() {
                    quasaRex.value = regRepo.quasaRex
                    phoneNumber.value = phone
                    isLoading.value = false
                    codeRegEvent.clear()
                }

                override fun onError(error: TaborError) {
                    isLoading.value = false
                    errorEvent.post(error)
                }
            },
            method
        )
    }

    fun onCodeMethodChoiceDismissed() {
        codeMethodChoice.value = null
    }

    fun onCodeMethodChoiceShown() {
        metricaRepository.messengerSelectorOpen(MessengerScenario.Registration)
    }

    fun onCodeMethodChoiceClosing(closing: MessengerClosing) {
        metricaRepository.messengerSelectorClosed(MessengerScenario.Registration, closing)
    }

    fun refreshTimer() {
        updateTimer()
    }

    fun loadGender(name: String) {
        namesRepo.detectGenderAsync(
            name,
            object : NamesRepository.GenderCallback {
                override fun onGenderDetected(gender: Gender) {
                    if (gender != Gender.Unknown) {
                        genderData.value = gender
                    }
                }
            }
        )
    }

    /**
     * Stages 0, 2 and 3 open the home, phone and code screens. Any other stage, including 1, falls
     * back to the home screen.
     */
    fun openRegistrationStep() {
        when(regRepo.registrationStage) {
            0 -> {
                metricaRepository.regHomeOld()
                homeEvent.clear()
            }
            2 -> {
                metricaRepository.regPhoneOld()
                phoneRegEvent.clear()
            }
            3 -> {
                metricaRepository.regCodeOld()
                codeRegEvent.clear()
            }
            else -> {
                metricaRepository.regHomeOld()
                homeEvent.clear()
            }
        }
    }

    fun selectCity(country: Country, cityId: Int, cityName: String) {
        val errors = validateCity(country, cityId, cityName)
        validationErrors.value = errors
        if(errors.isNotEmpty()) return

        isLoading.value = true
        regRepo.changeCountryAndCityCallback(
            country,
            cityId,
            object : RegistrationRepository.ActivationCallback {
                override fun onCancel() {
                    isLoading.value = false
                }

                override fun onSuccess() {
                    countryData.value = country
                    phoneCode.value = regRepo.phoneCountryCode
                    regLink.value = regRepo.phoneExample

                    isLoading.value = false
                    cityEvent.clear()
                }

                override fun onError(error: TaborError) {
                    isLoading.value = false
                    errorEvent.post(error)
                }
            }
        )
    }

    /**
     * Integer division truncates toward zero. Requested 10,000 ms ago: 180000 − 10000 = 170000 ms,
     * so secondsLeft is 170 and canResend is false. Requested 180,500 ms ago: −500 ms gives 0
     * seconds, so canResend is true.
     */
    private fun updateTimer() {
        // A new code may be requested 180 seconds after the previous request
        val millisLeft = (180000L - (DateTime.now().millis - regRepo.codeRequestTime))
        val secondsLeft = millisLeft / 1000

        // Repeats activation about every fifth tick while the call-based method is active at stage
        // 3. For example, 170 % 5 is 0, so it fires. A negative count such as −20 also gives
        // remainder 0, so it keeps firing after the countdown passes zero until limitReached is
        // set.
        if (quasaRex.value == QuasaRex.ReceiveCall
            && regRepo.registrationStage == 3
            && secondsLeft % 5 == 0L
            && limitReached.value != true
            && smsCode.value != null
        ) sendRegistrationCode()

        this.secondsLeft.value = secondsLeft
        canResend.value = this.secondsLeft.value!! <= 0
    }

    private fun validateCode(code: String): Set<Int> {
        val errors = LinkedHashSet<Int>()

        if (code.isEmpty()) errors.add(23)

        return errors
    }

    /**
     * Code 0 is added for an unknown country. An empty city name returns at once with code 1, and
     * only a non-empty name with id 0 adds code 2.
     */
    private fun validateCity(
        country: Country,
        cityId: Int,
        cityName: String
    ): Set<Int> {
        val errors = LinkedHashSet<Int>()

        if (country == Country.Unknown) errors.add(0)

        when {
            cityName.isEmpty() -> {
                errors.add(1)
                return errors
            }
            cityId == 0 -> errors.add(2)
        }

        return errors
    }

    /**
     * Collects every failing rule, not just the first. The LinkedHashSet keeps codes in the order
     * they were added and merges repeats.
     */
    private fun validateRegistration(
        country: Country,
        cityId: Int,
        cityName: String,
        login: String,
        gender: Gender,
        birthDate: LocalDate?,
        password: String
    ): Set<Int> {
        val errors = LinkedHashSet<Int>()

        if (country == Country.Unknown) errors.add(0)

        // As in registerUser, a zero cityId counts as an error only while the network is
        // available.
        when {
            cityName.isEmpty() -> errors.add(1)
            cityId == 0 && connectivityService.isNetworkConnectionAvailable ->
                errors.add(2)
        }

        if (login.isEmpty()) errors.add(3)
        // A login such as "A1" adds code 6 for the digit and code 9, because a digit fails the
        // letters-hyphens-whitespace pattern.
        if (login.matches(".*[0-9].*".toRegex())) errors.add(6)
        if ("!@#\$%^&*()_{}[]?.,/\\\\|-=+\\\"\\'\\'~:;<>".let { ".*[${Pattern.quote(it)}]" }
                .let { "${it}.*" }
                .toRegex()
                .matches(login)) errors.add(7)
        // Splits on single spaces: "Anna Maria Lee" yields three parts and adds code 8.
        if (login.split(" ").size > 2) errors.add(8)
        // Accepts only letters, hyphens and whitespace, 2 to 16 characters in total. Anything else
        // adds code 9 on top of the more specific codes above.
        if (!login.matches("^([\\p{L}\\-\\s]{2,16})\$".toRegex())) errors.add(9)

        if (!namesRepo.isNameAllowed(login)) errors.add(10)

        if (gender == Gender.Unknown) errors.add(11)

        if (birthDate == null) {
            errors.add(12)
        } else {
            // Age is the number of full years from the start of the birth day to now. Below
            // AgeGroup.getMin() adds 13; above AgeGroup.getMax() adds 14.
            if (Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).years < AgeGroup.getMin())
                errors.add(13)
            if (Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).years > AgeGroup.getMax())
                errors.add(14)
        }
        // Password checker results mapped to registration error codes
        errors.addAll(PasswordChecker.checkPassword(password).map {
            // Checker results 2 and any unlisted value both map to 19, so a result of [2, 7] adds
            // a single 19.
            when(it) {
                1 -> 15
                2 -> 19
                3 -> 16
                4 -> 18
                5 -> 17
                else -> 19
            }
        })

        // The length codes are added last. A one-letter login such as "A" yields 9 before 4.
        when {
            login.length < 2 -> errors.add(4)
            login.length > 16 -> errors.add(5)
        }

        return errors
    }

    /**
     * The format rule is checked only for a non-empty phone, so an empty phone reports code 20
     * alone.
     */
    private fun validatePhone(phone: String): Set<Int> {
        val errors = LinkedHashSet<Int>()
        when {
            phone.isEmpty() -> errors.add(20)
            !regRepo.phoneFormat.validate(phone) -> errors.add(21)
        }

        return errors
    }

    /**
     * Activation driven by updateTimer: it changes no loading state, and on success it records the
     * registration and logs in, just as confirmCode does.
     */
    private fun sendRegistrationCode() {
        regRepo.activateByCode(smsCode.value ?: "", object : RegistrationRepository.ActivationCallback {
            override fun onCancel() {}

            override fun onSuccess() {
                metricaRepository.postRegistered(regRepo.profile.profileInfo.gender)
                authorize()
            }

            override fun onError(error: TaborError) {
                when {
                    // Error 114 sets limitReached and stops the polling quietly. Error 113 is
                    // ignored, so polling continues. Any other error also stops polling and is
                    // posted on errorData.
                    error.hasError(114) -> limitReached.value = true
                    !error.hasError(113) -> {
                        limitReached.value = true
                        errorEvent.post(error)
                    }
                }
            }
        })
    }

    companion object
}
