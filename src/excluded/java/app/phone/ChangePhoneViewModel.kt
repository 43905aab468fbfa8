/*
 * Runs the phone-change flow by publishing one adapter item at a time in stepState: the current
 * phone, the new-phone form, then the code item. requestPhoneCode posts the digits through the
 * repository client. onCodeMethodSelected runs the suspending requestCode, which stores a resend
 * timeout and calls toStep3. toStep3 starts a timer that calls updateStepStatus and, for
 * ReceiveCall, a polling job that StepContinuationHandler resumes after each put request.
 */
package app.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import app.ui.phone.PhoneChangeAdapter
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostUserPhonesCommand
import ru.dalmenix.search2.client.commands.PutUserPhonesCommand
import ru.dalmenix.search2.data.CodeMethods
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ChangePhoneRepository
import ru.dalmenix.search2.repositories.PostPhoneCallback
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.PutPhoneCallback
import ru.dalmenix.search2.TimerFactory
import ru.dalmenix.search2.utils.MetricaRepository

class ChangePhoneViewModel : BaseViewModel() {
  private val mChangePhoneRepo: ChangePhoneRepository by LazyService(ChangePhoneRepository::class.java)
  private val mAuthRepo: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)
  private val mProfilesRepo: ProfilesRepository by LazyService(ProfilesRepository::class.java)
  /**
   * Fetched once for the auth current at construction and read only through .value. While it holds
   * no profile, countryId, cityId and loadPhoneFromProfile fall back to Unknown, 0 or an empty
   * phone.
   */
  private val profileLiveData: LiveData<ProfileData?> =
      mProfilesRepo.getProfileLiveData(mAuthRepo.currentAuth)
  private val mTimerFactory: TimerFactory by LazyService(TimerFactory::class.java)
  private val mMetricaRepo: MetricaRepository by LazyService(MetricaRepository::class.java)

  private var timer: TimerFactory.Timer? = null
  private var stepJob: Job? = null
  private var pendingRequest: CodeRequest? = null
  private var phoneFormat: PhoneFormatData? = null

  @JvmField
  val errorEvent = SingleLiveEvent<TaborError>()

  @JvmField
  val loadingEvent = SingleLiveEvent<Boolean>()

  @JvmField
  val wrongNumberEvent = SingleLiveEvent<Void?>()

  @JvmField
  val codeSentEvent = SingleLiveEvent<Void?>()

  @JvmField
  val messageEvent = SingleLiveEvent<Int?>()
  /**
   * Typed Any? so one flow can carry YourPhoneItem, NewPhoneItem or CodeItem; updateStepStatus
   * checks for CodeItem before changing it.
   */
  private val stepState = MutableStateFlow<Any?>(null)
  private val stepStateSource = MutableStateFlow<Any?>(null)
  protected val stepStateFlow: StateFlow<Any?> = stepState.asStateFlow()
  /**
   * Starts from the digits stored for the current auth and is replaced by requestPhoneCode;
   * requestCode sends whatever value it holds at that time.
   */
  private var lastDigits: String =
      mChangePhoneRepo.dao.getLastDigits(mChangePhoneRepo.authRepo.currentAuth)

  private var cachedCountryId = -1
  private var cachedCityId = -1L
  private var cityName: String = "FAKE_CITY_NAME"
  private var savedPhone: String = mChangePhoneRepo.dao.getNumber2()
  /**
   * Stays -1 until requestCode stores a positive timeout or the default; toStep3 passes it as the
   * item's resendSeconds.
   */
  private var resendTimeout: Int = -1

  override fun onCleared() {
    super.onCleared()
    timer?.cancel()
    stepJob?.cancel()
  }

  class CodeRequest(val methods: CodeMethods, val resend: Boolean)

  /**
   * An exception from the repository skips the message, the timeout and toStep3 and is handled by
   * launchCodeRequest. A stored timeout of 60 is kept, while 0 or a negative value becomes
   * TIMEOUT_DEFAULT, 180.
   */
  private suspend fun requestCode(codeMethods: CodeMethods, resend: Boolean) {
    mChangePhoneRepo.requestCode(lastDigits, savedPhone, countryId, cityId, codeMethods)

    if (resend) {
      messageEvent.value = R.string.change_phone_step_3_sms_sended_againt
    }
    val timeout = mChangePhoneRepo.dao.getCodeRequestTimeout(mChangePhoneRepo.authRepo.currentAuth)
    resendTimeout = if (timeout > 0) timeout else TIMEOUT_DEFAULT
    toStep3()
  }

  /**
   * A value of -1 means nothing is cached, so the profile's country is used, or the id of
   * Country.Unknown without a profile.
   */
  private val countryId: Int
    get() {
      if (cachedCountryId == -1) {
        return Country.toId(profileLiveData.value?.profileInfo?.country ?: Country.Unknown)
      }
      return cachedCountryId
    }

  private val cityId: Long
    get() {
      if (cachedCityId == -1L) {
        return profileLiveData.value?.profileInfo?.cityId ?: 0L
      }
      return cachedCityId
    }

  fun loadPhoneFromProfile() {
    stepState.value = PhoneChangeAdapter.YourPhoneItem(profileLiveData.value?.profileInfo?.phone ?: "")
  }

  /**
   * With a phone format known, redraws the new-phone form with the error flag and text and
   * returns; otherwise requests a code again for the last digits stored in the dao.
   */
  fun updateStep(error: Boolean = false, errorText: String? = null) {
    phoneFormat?.let {
      stepState.value =
          PhoneChangeAdapter.NewPhoneItem(it, Country.fromId(countryId), savedPhone, error, errorText)
      return
    }
    requestPhoneCode(mChangePhoneRepo.dao.getLastDigits(mChangePhoneRepo.authRepo.currentAuth), true)
  }

  private val quasaRex: QuasaRex
    get() = mChangePhoneRepo.dao.getMethod2()

  /**
   * Acts only while the current item is a CodeItem and applies only the first change given,
   * checked in the order time, err, button. For example, updateStepStatus(0, true) sets the
   * seconds to 0 and ignores the button. Untouched fields are copied from the old item, and a call
   * with only defaults changes nothing.
   */
  fun updateStepStatus(time: Int = -1, button: Boolean? = null, err: String? = null) {
    stepState.value?.let { state ->
      if (state is PhoneChangeAdapter.CodeItem) {
        if (time > -1) {
          stepState.value =
              PhoneChangeAdapter.CodeItem(
                  mChangePhoneRepo.formatYourPhone(),
                  quasaRex,
                  time,
                  mChangePhoneRepo.dao.getPhone2(),
                  state.isButtonEnabled,
                  state.codeError)
        } else if (err != null) {
          stepState.value =
              PhoneChangeAdapter.CodeItem(
                  mChangePhoneRepo.formatYourPhone(),
                  quasaRex,
                  state.resendSeconds,
                  mChangePhoneRepo.dao.getPhone2(),
                  state.isButtonEnabled,
                  err)
        } else if (button != null) {
          stepState.value =
              PhoneChangeAdapter.CodeItem(
                  mChangePhoneRepo.formatYourPhone(),
                  quasaRex,
                  state.resendSeconds,
                  mChangePhoneRepo.dao.getPhone2(),
                  button,
                  state.codeError)
        }
      }
    }
  }

  fun toStep3() {
    stepState.value =
        PhoneChangeAdapter.CodeItem(
            mChangePhoneRepo.formatYourPhone(),
            quasaRex,
            resendTimeout,
            mChangePhoneRepo.dao.getPhone2(),
            false,
            null)
    // Cancelling first keeps a single timer calling updateStepStatus when the code step is entered
    // again.
    timer?.cancel()
    timer = mTimerFactory.createTimer(1000, this::updateStepStatus, false)
    if (quasaRex == QuasaRex.ReceiveCall) {
      stepJob?.cancel()
      // Polls the server every 5 seconds while the code button is not enabled.
      stepJob = viewModelScope.launch {
        // Each round waits 5000 ms and sends a put request only while the item is not a CodeItem
        // or its button is disabled. Once the button is enabled, the loop keeps waiting without
        // requests until the job is cancelled.
        while (isActive) {
          delay(5000)
          val state = stepState.value as? PhoneChangeAdapter.CodeItem
          if (state == null || !state.isButtonEnabled) {
            // suspendCoroutine is not cancellable, so the loop advances only when
            // StepContinuationHandler resumes the continuation; cancellation then takes effect at
            // the next isActive check or delay.
            suspendCoroutine<Unit> { continuation ->
              val repo = mChangePhoneRepo
              val handler = StepContinuationHandler(this@ChangePhoneViewModel, continuation)
              val dao = repo.dao
              val method = dao.getMethod2()
              val command = PutUserPhonesCommand(dao.getPhone(), method)
              repo.client.request(repo, command, PutPhoneCallback(repo, handler, command))
            }
          }
        }
      }
    }
  }

  /**
   * Shows loading and posts the digits; the result reaches this view model through the
   * PhoneRequestHandler inside PostPhoneCallback.
   */
  fun requestPhoneCode(lastDigits: String, fromProfile: Boolean) {
    this.lastDigits = lastDigits
    loadingEvent.setValue(true)
    val repo = mChangePhoneRepo
    val phoneDigits = this.lastDigits
    val callback = PhoneRequestHandler(this)
    val command = PostUserPhonesCommand(phoneDigits)
    repo.client.request(repo, command, PostPhoneCallback(repo, phoneDigits, command, callback))
  }

  fun onCodeMethodSelected(codeRequest: CodeRequest, method: QuasaRex) {
    launchCodeRequest({
      val methods = codeRequest.methods.only(method)
      requestCode(methods, codeRequest.resend)
    }, codeRequest.resend)
  }

  /**
   * CancellationException is rethrown, so cancellation is not reported as an error. Other failures
   * go to errorEvent on resend, or otherwise redraw the step with the first error text. The
   * finally block clears loading on every outcome.
   */
  private fun launchCodeRequest(block: suspend () -> Unit, resend: Boolean) {
    viewModelScope.launch {
      try {
        block()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        val error = TaborError.wrap(e)
        if (resend) {
          errorEvent.setValue(error)
        } else {
          updateStep(errorText = error.firstErrorText)
        }
      } finally {
        loadingEvent.setValue(false)
      }
    }
  }
}

/**
 * Fallback used by requestCode when the stored code-request timeout is not positive.
 */
private const val TIMEOUT_DEFAULT = 180
