/*
 * Drives a phone-change flow for a profile, moving one observable state between a phone-confirm
 * item, a country/phone entry item and a code-entry item with a countdown. Profile data gives
 * fallback city, country and phone until the user picks a location. Requests go through the phone
 * change controller with callbacks that update the state and post loading, error, done and
 * registration events. Once a code is sent, a one-second timer counts down the resend window, and
 * for ReceiveCall a coroutine polls the server every five seconds. Call restoreOrShowPhone first
 * to pick the starting state.
 */
package app.auth.phone

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import phone.receivecall.PhoneStepAdapter.CodeItem
import phone.receivecall.PhoneStepAdapter.CountryItem
import phone.receivecall.PhoneStepAdapter.PhoneItem
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.PhoneChangeController as ChangePhoneRepository
import app.messages.PhoneChangeController.ConfirmCodeCallback
import app.messages.PhoneChangeController.PhoneValidationCallback
import app.messages.PhoneChangeController.SendCodeCallback
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.TimerFactory
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.QuasaRex
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhoneVerifyViewModel : ViewModel() {
    companion object {
        private const val FAKE_CITY_NAME = "FAKE_CITY_NAME"
        /**
         * Resend window in seconds: three minutes gives 180.
         */
        private val RESEND_TIMEOUT_SEC = TimeUnit.MINUTES.toSeconds(3).toInt()
    }

    private val mChangePhoneRepo by ServiceDelegate(ChangePhoneRepository::class.java)
    private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val mProfilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val mTimerFactory by ServiceDelegate(TimerFactory::class.java)

    //profile data
    private val profileLiveData: LiveData<ProfileData> = mProfilesRepo.observeProfile(mAuthRepo.userId)

    private fun getProfileCityId(): Long {
        return profileLiveData.value?.profileInfo?.cityId ?: 0
    }

    private fun getProfileCity(): String {
        return profileLiveData.value?.profileInfo?.city ?: ""
    }

    private fun getProfileCountry(): Country {
        return profileLiveData.value?.profileInfo?.country ?: Country.Unknown
    }

    private fun getProfilePhone(): String {
        return profileLiveData.value?.profileInfo?.phone ?: ""
    }

    //data to pass
    var lastDigits = ""
        private set
    /**
     * -1, -1L and FAKE_CITY_NAME mark "nothing chosen"; the countryId, cityId and cityName getters
     * then fall back to the profile.
     */
    private var selectedCountryId = -1
    private var selectedCityId = -1L
    private var selectedCityName = FAKE_CITY_NAME
    var phone: String = mChangePhoneRepo.phoneDigits
    private var phoneFormat: PhoneFormatData? = null

    //events
    val errorEvent = LiveEvent<TaborError>()
    private val loadingEvent = LiveEvent<Boolean>()
    val doneEvent = LiveEvent<Void?>()
    private val registerEvent = LiveEvent<Void?>()

    private val timerEvent = LiveEvent<Int>()
    /**
     * Holds a PhoneItem, CountryItem, CodeItem or null; exposed through phoneVerifyState.
     */
    private val state = MutableStateFlow<Any?>(null)

    /**
     * Seconds left before a new code may be requested; set from the saved request time or reset to
     * RESEND_TIMEOUT_SEC.
     */
    private var remainingSec = -1
    private var timer: TimerFactory.Timer? = null

    private var pollJob: Job? = null

    private fun showPhoneConfirm() {
        state.value = PhoneItem(getProfilePhone())
    }

    private fun startCodeCountdown() {
        state.value = (CodeItem(
            mChangePhoneRepo.getFullPhoneNumber(), getQuasaRex(),
            remainingSec,
            getCodeLength(),
            false
        ))
        // Cancelling first keeps a single ticking timer when the countdown is restarted.
        timer?.cancel()
        timer = mTimerFactory.createTimer(1000, false) {
            // Each tick pushes the new value into the CodeItem, so from 2 the ticks go 1 then 0,
            // and the timer stops at 0.
            updateState(--remainingSec)
            if (remainingSec < 1) {
                timer?.cancel()
            }
        }
        if (getQuasaRex() == QuasaRex.ReceiveCall) {
            pollJob?.cancel()
            // Loops every five seconds until cancelled; a request is skipped only while the
            // current CodeItem is flagged expired, and a non-code state still triggers one.
            pollJob = viewModelScope.launch {
                while (isActive) {
                    delay(5_000)
                    val curState = state.value as? CodeItem
                    if (curState == null || !curState.isReceiveCallExpired) {
                        // Suspends until the request's callback fires, so requests never overlap.
                        awaitCallRequest()
                    }
                }
            }
        }
    }

    private fun updateState(
        codeTimerSec: Int = -1,
        expired: Boolean? = null,
        error: String? = null
    ) {
        val curState = state.value as? CodeItem ?: return
        // Only one field changes per call, checked in order: timer value, then error, then
        // expired; nothing happens when the state is not a CodeItem.
        if (codeTimerSec > -1) {
            state.value = CodeItem(
                mChangePhoneRepo.getFullPhoneNumber(), getQuasaRex(),
                codeTimerSec, getCodeLength(), curState.isReceiveCallExpired, curState.error
            )
        } else if (error != null) {
            state.value = CodeItem(
                mChangePhoneRepo.getFullPhoneNumber(), getQuasaRex(),
                curState.codeTimerSec, getCodeLength(), curState.isReceiveCallExpired, error
            )
        } else if (expired != null) {
            state.value = CodeItem(
                mChangePhoneRepo.getFullPhoneNumber(), getQuasaRex(),
                curState.codeTimerSec, getCodeLength(), expired, curState.error
            )
        }
    }

    val loading: LiveEvent<Boolean>
        get() = loadingEvent

    fun restoreOrShowPhone() {
        selectedCountryId = -1
        selectedCityId = -1
        state.value = null
        // A -1 value means no code request is recorded.
        val timeStamp = mChangePhoneRepo.getCodeTimeLeft()
        if (timeStamp != -1L &&
            timeStamp + TimeUnit.DAYS.toNanos(1) > System.nanoTime()
        ) {
            val elapsed = System.nanoTime() - timeStamp
            // Example: a request 40 seconds ago gives 180 - 40 = 140 seconds left.
            remainingSec = RESEND_TIMEOUT_SEC - TimeUnit.NANOSECONDS.toSeconds(elapsed).toInt()
            startCodeCountdown()
        } else {
            showPhoneConfirm()
        }
    }

    fun resendCode() {
        // The poll stops during the resend; a successful send starts it again through
        // startCodeCountdown.
        pollJob?.cancel()
        requestCall(true, getQuasaRex())
    }

    fun requestCall(again: Boolean = false, quasaRex: QuasaRex? = null) {
        loadingEvent.post(true)
        mChangePhoneRepo.requestPhoneChange(
            lastDigits,
            phone,
            countryId,
            cityId,
            quasaRex,
            object : SendCodeCallback {
                override fun onError(error: TaborError) {
                    // Send errors show inline on the country/phone entry item instead of through
                    // errorEvent.
                    updateStateWithCountry(error = error.firstErrorText)
                    loadingEvent.post(false)
                }

                override fun onCodeSent(smsSent: Boolean) {
                    if (again) {
                        limitedTimeAction.post(ResourceIds3.codeSentAgain)
                    }
                    // A fresh code always restarts the full 180-second window.
                    remainingSec = RESEND_TIMEOUT_SEC
                    startCodeCountdown()
                    loadingEvent.post(false)
                }
            })
    }

    fun updateStateWithCountry(countryUpdated: Boolean = false, error: String? = null) {
        val curPhoneFormat = phoneFormat
        // Without a phone format the current phone is validated again; on success onValidated
        // stores the format and calls back here, so that call goes on past this branch.
        if (curPhoneFormat == null) {
            submitLastDigits(mChangePhoneRepo.formattedPhone, true)
            return
        }
        val country = Country.fromId(countryId)
        val newState = (CountryItem(
            curPhoneFormat,
            country,
            phone,
            countryUpdated,
            error
        ))
        state.value = newState
    }

    fun onLocationSelected(
        countryId: Int,
        cityId: Long,
        cityName: String,
        phoneFormatData: PhoneFormatData
    ) {
        // Compared against the effective country before it is overwritten, so a first selection
        // equal to the profile country counts as unchanged.
        val countrySelected = this.countryId != countryId
        this.selectedCountryId = countryId
        this.selectedCityId = cityId
        this.selectedCityName = cityName
        this.phoneFormat = phoneFormatData
        updateStateWithCountry(countrySelected)
    }

    fun submitLastDigits(lastDigits: String, backToPhone: Boolean = false) {
        this.lastDigits = lastDigits
        loadingEvent.post(true)
        mChangePhoneRepo.validatePhone(
            lastDigits,
            object : PhoneValidationCallback {
                override fun onError(error: TaborError) {
                    // Code 101 with backToPhone clears the saved request time, so a later
                    // restoreOrShowPhone also shows phone confirmation.
                    if (error.hasError(101)) {
                        if (backToPhone) {
                            mChangePhoneRepo.saveCodeRequestTime(-1)
                            state.value = null
                            showPhoneConfirm()
                        } else {
                            registerEvent.clear()
                        }
                    } else {
                        errorEvent.post(error)
                    }
                    loadingEvent.post(false)
                }

                override fun onValidated(isValid: Boolean, phoneFormatData: PhoneFormatData) {
                    phoneFormat = phoneFormatData
                    updateStateWithCountry()
                    loadingEvent.post(false)
                }
            })
    }

    fun verifyCode(code: String) {
        loadingEvent.post(true)
        mChangePhoneRepo.confirmPhoneCode(code, object : ConfirmCodeCallback {
            override fun onError(error: TaborError) {
                // Code 112 appears as an inline error in the code item; other errors go to
                // errorEvent.
                if (error.hasError(112)) {
                    updateState(error = error.firstErrorText)
                } else {
                    errorEvent.post(error)
                }
                loadingEvent.post(false)
            }

            override fun onUpdated(isUpdated: Boolean) {
                doneEvent.clear()
                loadingEvent.post(false)
            }

            override fun expired() {
                // Marks the code item expired, which also makes the poll skip its requests.
                updateState(expired = true)
                loadingEvent.post(false)
            }
        })
    }

    /**
     * Wraps the callback-based resend in a suspend call; each callback resumes once, so the poll
     * loop goes on after any outcome.
     */
    private suspend fun awaitCallRequest() = suspendCoroutine<Unit> { continuation ->
        mChangePhoneRepo.resendPhoneCode(object : ConfirmCodeCallback {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
                continuation.resume(Unit)
            }

            override fun onUpdated(isUpdated: Boolean) {
                if (isUpdated) {
                    // Only a true result posts done; false ends this poll round quietly.
                    doneEvent.clear()
                }
                continuation.resume(Unit)
            }

            override fun expired() {
                updateState(expired = true)
                continuation.resume(Unit)
            }
        })
    }

    val cityId: Long
        get() = if (selectedCityId == -1L) getProfileCityId() else selectedCityId
    val cityName: String
        get() = if (TextUtils.equals(selectedCityName, FAKE_CITY_NAME)) {
            getProfileCity()
        } else {
            selectedCityName
        }
    val countryId: Int
        get() = if (selectedCountryId == -1) {
            Country.toId(getProfileCountry())
        } else {
            selectedCountryId
        }

    override fun onCleared() {
        super.onCleared()
        // The timer does not come from viewModelScope, so it is cancelled here; the poll job is
        // cancelled as well.
        timer?.cancel()
        pollJob?.cancel()
    }

    val phoneVerifyState get() = state

    fun getCodeLength(): String = mChangePhoneRepo.newPhone

    fun getQuasaRex(): QuasaRex = mChangePhoneRepo.quasaRex

    val limitedTimeAction: LiveEvent<Int>
        get() = timerEvent

    val registrationEvent: LiveEvent<Void?>
        get() = registerEvent
}
