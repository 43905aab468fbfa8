/*
 * Drives a multi-step password restore flow (Input, Question, Code, New), holding progress in an
 * immutable StateContext that each successful server step replaces with copy, publishes on
 * stateLiveData and saves through SharedDataService, so a new instance resumes via loadState.
 * Every step sends a TaborCommand through CoreTaborClient, callback-style with request2 or
 * suspending with requestSuspend, and both raise and lower loading around the request. Phone
 * restores first fetch the offered methods and then post one; email restores post directly. Server
 * error codes choose between retrying by phone, signalling a limit, or posting one of several
 * error events, and a coroutine polls every five seconds while a receive-call confirmation is
 * pending.
 */
package ru.dalmenix.search2.activities.restorepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordQuestionCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByEmailCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PutRestorePasswordByEmailCommand
import ru.dalmenix.search2.client.commands.restore.PutRestorePasswordByPhoneCommand
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.utils.utils.SharedDataService

@Suppress("MemberVisibilityCanBePrivate")
class RestorePasswordViewModel : ViewModel() {
    /**
     * Backs the restore state across instances; loadState, persistState and clearStoredState are
     * its only users in this class.
     */
    private val sharedDateService: SharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val locationRepo: LocationRepository by ServiceDelegate(LocationRepository::class.java)

    /**
     * Collected in viewModelScope's context, so the flow stops being collected once the ViewModel
     * is cleared and its scope is cancelled.
     */
    val country: LiveData<Country> = locationRepo.countryFlow.asLiveData(viewModelScope.coroutineContext)
    /**
     * Set to true before a request and back to false in each callback of request2; requestSuspend
     * touches it only when withProgress is true.
     */
    private val loading = MutableLiveData<Boolean>()
    private val stateLiveData = MutableLiveData<StateContext>()
    private val finishEvent = LiveEvent<Void?>()
    private val restoreLimitEvent = LiveEvent<Void?>()
    /**
     * Errors are split by step: email from requestEmailRestore, phone from requestPhoneRestore and
     * startPhoneRestoreCheck, restore from submitRestoreAnswer, code from submitCode and
     * resendPhoneCode, password from submitPassword.
     */
    private val emailRestoreErrorEvent = LiveEvent<TaborError>()
    private val phoneRestoreErrorEvent = LiveEvent<TaborError>()
    private val restoreErrorEvent = LiveEvent<TaborError>()
    private val codeErrorEvent = LiveEvent<TaborError>()
    private val passwordErrorEvent = LiveEvent<TaborError>()
    private val successEvent = LiveEvent<Void?>()

    /**
     * Initialised from storage before the init block runs, so init publishes the restored step.
     * The setter only stores the value: every change must also be pushed to stateLiveData and
     * saved with persistState by the caller, or observers and storage fall out of sync.
     */
    var stateContext: StateContext = loadState()
        set(value) {
            field = value
        }

    init {
        // Publishes the restored state at once, so an observer attached after recreation sees the
        // saved step instead of nothing.
        stateLiveData.value = stateContext

        // Periodically checks whether the incoming call confirmation has arrived
        viewModelScope.launch {
            // The loop ends when viewModelScope is cancelled, because delay is cancellable and
            // isActive turns false.
            while (isActive) {
                delay(5 * 1000)
                if (stateContext.isReceiveCallPending) {
                    // resendPhoneCode suspends until the server answers, so polls never overlap;
                    // the next five-second wait starts only after the previous response.
                    resendPhoneCode()
                }
            }
        }
    }

    /**
     * Only the saved copy is removed; the in-memory stateContext and stateLiveData keep their
     * values until the ViewModel is recreated.
     */
    private fun clearStoredState() {
        sharedDateService.clearData(StateContext::class.java)
    }

    private fun loadState(): StateContext {
        // With nothing saved, the flow starts from a default StateContext at the Input step.
        return sharedDateService.loadData(StateContext::class.java) ?: StateContext()
    }

    private fun persistState() {
        sharedDateService.saveData(StateContext::class.java, stateContext)
    }

    fun clearState() {
        clearStoredState()
    }

    private fun restorePassword(password: String) {
        // useEmail is set only by a successful email or phone request, so calling this before one
        // of them throws on the non-null assertion.
        val login = if (stateContext.useEmail!!)
            stateContext.email!!
        else
            stateContext.phone!!
        authRepo.login(
            login,
            password,
            true,
            null,
            object : AuthorizationRepository.LoginCallback {
                override fun onError(error: Exception) {
                    // All three outcomes drop the saved state the same way, so a later instance
                    // starts again at Input whether or not the login worked.
                    clearStoredState()
                    finishEvent.clear()
                }

                override fun onSuccess() {
                    clearStoredState()
                    finishEvent.clear()
                }

                override fun onCancel() {
                    clearStoredState()
                    finishEvent.clear()
                }
            }
        )
    }

    /** Request helpers */

    private fun request2(cmd: TaborCommand, b: (TaborError?) -> Unit) {
        // The callback b receives null on success or the TaborError on failure. On cancel b is
        // never called, so the caller's chain of nested requests simply stops with loading reset.
        loading.value = true
        coreTaborClient.request(this, cmd, object : CoreTaborClient.BaseCallback() {
            override fun onCancel() {
                loading.value = false
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                b(error)
            }

            override fun onSuccess() {
                loading.value = false
                b(null)
            }
        })
    }

    private suspend fun requestSuspend(cmd: TaborCommand, withProgress: Boolean = true): TaborError? = suspendCancellableCoroutine {
        // Suspends until the client answers: success resumes with null, failure resumes with the
        // error, and cancel cancels the continuation, so the calling coroutine ends with a
        // cancellation instead of continuing. The polling loop passes withProgress false so
        // background checks do not show progress.
        if (withProgress) loading.value = true
        coreTaborClient.request(this, cmd, object : CoreTaborClient.BaseCallback() {
            override fun onCancel() {
                if (withProgress) loading.value = false
                it.cancel()
            }

            override fun onFailure(error: TaborError) {
                if (withProgress) loading.value = false
                it.resume(error)
            }

            override fun onSuccess() {
                if (withProgress) loading.value = false
                it.resume(null)
            }
        })
    }

    /**
     * These three wrappers narrow the methods to a single channel; for example, requestCodeBySms
     * posts only Sms instead of everything the server offered.
     */
    fun requestCodeBySms() = startPhoneRestoreCheck(setOf(QuasaRex.Sms))

    fun requestCodeByCall() = startPhoneRestoreCheck(setOf(QuasaRex.Voice))

    fun requestCodeByMiss() = startPhoneRestoreCheck(setOf(QuasaRex.Miss))

    /**
     * Requests a new code by phone; methods, when given, narrow the ones the server offered to
     * the one the user picked.
     */
    fun startPhoneRestoreCheck(methods: Set<QuasaRex>? = null) {
        // Does nothing without both phone and year. Unlike requestPhoneRestore, it keeps the
        // current step and reuses the stored answer, so it serves as a resend from the Code
        // screen.
        viewModelScope.launch {
            if (!stateContext.hasPhoneAndYear) return@launch

            // The GET supplies availableRegMethods, which the POST below reads only after this
            // request succeeds.
            val cmd = GetRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!)
            val error = requestSuspend(cmd)

            if (error != null) {
                phoneRestoreErrorEvent.post(error)
                return@launch
            }

            // A null methods set falls back to every method the server offered; a set from one of
            // the wrappers overrides that choice.
            val cmd2 = PostRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!, stateContext.answer, methods ?: cmd.availableRegMethods)

            val error2 = requestSuspend(cmd2)
            if (error2 == null) {
                // Stores the method and the receive-call request data returned by the POST, and
                // resets regCallExpired so polling can resume if the chosen method is ReceiveCall.
                stateContext = stateContext.copy(
                    useEmail = false,
                    restoreTime = DateTime.now().millis,
                    quasaRex = cmd2.quasaRex,
                    regRequestId = cmd2.receiveCallRequestId,
                    regCallPhone = cmd2.receiveCallPhone,
                    regCallExpired = false
                )
                stateLiveData.value = stateContext
                successEvent.clear()
                persistState()
            } else {
                // Ошибка 108 — достигнут лимит восстановления
                if (error2.hasError(108)) {
                    restoreLimitEvent.clear()
                } else {
                    phoneRestoreErrorEvent.post(error2)
                }
            }
        }
    }

    fun submitRestoreAnswer(answer: String) {
        // Declared as a nullable var first so that the lambda can call itself after the email
        // branch fails.
        var submit: (() -> Unit)? = null
        submit = {
            if (stateContext.email != null) { // По Email
                val cmd = PostRestorePasswordByEmailCommand(stateContext.email!!)

                request2(cmd) {
                    if (it == null) { // Если ошибки нет
                        stateContext = stateContext.copy(
                            state = RestoreStep.Code,
                            useEmail = true,
                            restoreTime = DateTime.now().millis,
                            answer = answer
                        )
                        stateLiveData.value = stateContext
                        successEvent.clear()
                        persistState()
                    } else if (it.hasError(103)) {
                        // Сбрасываем email и повторяем по телефону
                        stateContext = stateContext.copy(email = null)
                        stateLiveData.value = stateContext
                        persistState()
                        // With email now null, this second run takes the phone branch, so there is
                        // at most one retry.
                        submit?.invoke()
                    } else {
                        restoreErrorEvent.post(it)
                    }
                }
            } else { // По phone
                // phone and year must already be stored, as they are after requestPhoneRestore
                // reaches the Question step.
                val cmd = GetRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!)

                request2(cmd) {
                    if (it == null) {
                        // Inside this initializer cmd still refers to the outer GET command,
                        // because the new val is not yet in scope; from the next line on, cmd is
                        // the POST.
                        val cmd = PostRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!, answer, cmd.availableRegMethods)

                        request2(cmd) {
                            if (it == null) {
                                stateContext = stateContext.copy(
                                    state = RestoreStep.Code,
                                    useEmail = false,
                                    restoreTime = DateTime.now().millis,
                                    answer = answer,
                                    quasaRex = cmd.quasaRex,
                                    regRequestId = cmd.receiveCallRequestId,
                                    regCallPhone = cmd.receiveCallPhone,
                                    regCallExpired = false
                                )
                                stateLiveData.value = stateContext
                                successEvent.clear()
                                persistState()
                            } else {
                                restoreErrorEvent.post(it)
                            }
                        }
                    } else {
                        restoreErrorEvent.post(it)
                    }
                }
            }
        }

        // Looks up a recovery email using the answer. On success with an email, submit restores by
        // email; without one, email stays as requestPhoneRestore left it, which is null, so submit
        // goes by phone.
        val cmd = GetRestorePasswordEmailCommand(stateContext.phone!!, stateContext.year!!, answer)
        request2(cmd) {
            if (it == null) { // Если ошибки нет
                if (cmd.hasEmail()) { // Если пришел адрес почты
                    stateContext = stateContext.copy(email = cmd.email)
                    stateLiveData.value = stateContext
                    persistState()
                }
                // Вызываем от самого верху
                submit()
            } else if (it.hasError(103)) {
                // Error 103 on the lookup still runs submit with whatever email the state holds.
                submit()
            } else {
                restoreErrorEvent.post(it)
            }
        }
    }

    fun submitCode(code: String) {
        // The branch follows the channel that sent the code; on success the code is kept in the
        // state because submitPassword sends it again together with the new password.
        if (stateContext.useEmail!!) { // По Email
            val cmd = PutRestorePasswordByEmailCommand(stateContext.email!!, code)
            request2(cmd) {
                if (it == null) {
                    stateContext = stateContext.copy(state = RestoreStep.New, code = code)
                    stateLiveData.value = stateContext
                    persistState()
                } else {
                    codeErrorEvent.post(it)
                }
            }
        } else { // По phone
            // The password argument is null here; submitPassword later sends the same command with
            // the stored code and the new password.
            val cmd = PutRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!, code, null, stateContext.answer, stateContext.quasaRex)
            request2(cmd) {
                if (it == null) {
                    stateContext = stateContext.copy(state = RestoreStep.New, code = code)
                    stateLiveData.value = stateContext
                    persistState()
                } else {
                    codeErrorEvent.post(it)
                }
            }
        }
    }

    fun requestEmailRestore(email: String) {
        // Direct email path: it moves straight to Code without a question or phone lookup and
        // leaves any stored phone or year untouched.
        val cmd = PostRestorePasswordByEmailCommand(email)
        request2(cmd) {
            if (it == null) {
                stateContext = stateContext.copy(
                    state = RestoreStep.Code,
                    useEmail = true,
                    email = email,
                    restoreTime = DateTime.now().millis
                )
                stateLiveData.value = stateContext
                successEvent.clear()
                persistState()
            } else {
                emailRestoreErrorEvent.post(it)
            }
        }
    }

    fun requestPhoneRestore(phone: String, year: Int) {
        // Same self-calling helper as in submitRestoreAnswer, but it uses the given phone and
        // year, sends no answer and reports failures on phoneRestoreErrorEvent.
        var submit: (() -> Unit)? = null
        submit = {
            if (stateContext.email != null) { // По Email
                val cmd = PostRestorePasswordByEmailCommand(stateContext.email!!)

                request2(cmd) {
                    if (it == null) { // Если ошибки нет
                        stateContext = stateContext.copy(
                            state = RestoreStep.Code,
                            useEmail = true,
                            restoreTime = DateTime.now().millis,
                            phone = phone,
                            year = year
                        )
                        stateLiveData.value = stateContext
                        successEvent.clear()
                        persistState()
                    } else if (it.hasError(103)) {
                        // Сбрасываем email и повторяем по телефону
                        stateContext = stateContext.copy(email = null)
                        stateLiveData.value = stateContext
                        persistState()
                        submit?.invoke()
                    } else {
                        phoneRestoreErrorEvent.post(it)
                    }
                }
            } else { // По phone
                val cmd = GetRestorePasswordByPhoneCommand(phone, year)
                request2(cmd) {
                    if (it == null) {
                        // No answer is sent, since this path is reached only when there is no
                        // security question to answer.
                        val cmd = PostRestorePasswordByPhoneCommand(phone, year, null, cmd.availableRegMethods)

                        request2(cmd) {
                            if (it == null) {
                                stateContext = stateContext.copy(
                                    state = RestoreStep.Code,
                                    useEmail = false,
                                    restoreTime = DateTime.now().millis,
                                    phone = phone,
                                    year = year,
                                    quasaRex = cmd.quasaRex,
                                    regRequestId = cmd.receiveCallRequestId,
                                    regCallPhone = cmd.receiveCallPhone,
                                    regCallExpired = false
                                )
                                stateLiveData.value = stateContext
                                successEvent.clear()
                                persistState()
                            } else {
                                phoneRestoreErrorEvent.post(it)
                            }
                        }
                    } else {
                        phoneRestoreErrorEvent.post(it)
                    }
                }
            }
        }

        // Clears any email left from an earlier attempt so submit chooses the email branch only
        // when this request finds one. The state is not published or saved here; later steps do
        // that.
        stateContext = stateContext.copy(email = null)
        val cmdQuestion = GetRestorePasswordQuestionCommand(phone, year)
        request2(cmdQuestion) { error ->
            if (error == null) {
                // With a question, the flow stops at the Question step and waits for
                // submitRestoreAnswer; without one, it goes straight to the email lookup and
                // submit.
                if (cmdQuestion.hasQuestion()) {
                    val question = cmdQuestion.question
                    stateContext = stateContext.copy(
                        state = RestoreStep.Question,
                        phone = phone, year = year, question = question
                    )
                    stateLiveData.value = stateContext
                    successEvent.clear()
                    persistState()
                } else {
                    // Вопроса нет, сразу переходим к получению емейла
                    val cmd = GetRestorePasswordEmailCommand(phone, year, null)
                    request2(cmd) {
                        if (it == null) { // Если ошибки нет
                            if (cmd.hasEmail()) { // Если пришел адрес почты
                                stateContext = stateContext.copy(email = cmd.email)
                                stateLiveData.value = stateContext
                                persistState()
                            }
                            // Вызываем от самого верху
                            submit()
                        } else if (it.hasError(103)) {
                            submit()
                        } else {
                            phoneRestoreErrorEvent.post(it)
                        }
                    }
                }
            } else {
                // Error 106 on the question request is handled like the no-question case: the
                // email lookup runs, then submit.
                if (error.hasError(106)) {
                    val cmd = GetRestorePasswordEmailCommand(phone, year, null)
                    request2(cmd) {
                        if (it == null) { // Если ошибки нет
                            if (cmd.hasEmail()) { // Если пришел адрес почты
                                stateContext = stateContext.copy(email = cmd.email)
                                stateLiveData.value = stateContext
                                persistState()
                            }
                            // Вызываем от самого верху
                            submit()
                        } else if (it.hasError(103)) {
                            submit()
                        } else {
                            phoneRestoreErrorEvent.post(it)
                        }
                    }
                } else {
                    phoneRestoreErrorEvent.post(error)
                }
            }
        }
    }

    /**
     * Called only by the polling loop. It sends regRequestId in the code position. On success it
     * stores regRequestId as the code and moves to New, which makes isReceiveCallPending false and
     * stops further polls. Error 113 leaves the state unchanged, so the next poll retries. Error
     * 114 silently marks the call as expired, and any other error also expires it and posts
     * codeErrorEvent.
     */
    private suspend fun resendPhoneCode() {
        val cmd = PutRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!, stateContext.regRequestId, null, stateContext.answer, stateContext.quasaRex)
        val error = requestSuspend(cmd, withProgress = false)

        if (error == null) {
            stateContext = stateContext.copy(
                state = RestoreStep.New,
                code = stateContext.regRequestId
            )
            stateLiveData.value = stateContext
            persistState()
        } else if (error.hasError(113)) {
            // Не делаем ничего при данной ошибке
        } else if (error.hasError(114)) {
            stateContext = stateContext.copy(
                regCallExpired = true
            )
            stateLiveData.value = stateContext
            persistState()
        } else {
            stateContext = stateContext.copy(
                regCallExpired = true
            )
            stateLiveData.value = stateContext
            persistState()
            codeErrorEvent.post(error)
        }
    }

    fun submitPassword(password: String) {
        // code must already have been stored by submitCode or resendPhoneCode, or the assertion
        // throws. On success the new password is used at once to log in through restorePassword.
        if (stateContext.useEmail!!) { // По Email
            val cmd = PutRestorePasswordByEmailCommand(stateContext.email!!, stateContext.code!!, password)
            request2(cmd) {
                if (it == null) {
                    restorePassword(password)
                } else {
                    passwordErrorEvent.post(it)
                }
            }
        } else { // По phone
            val cmd = PutRestorePasswordByPhoneCommand(stateContext.phone!!, stateContext.year!!, stateContext.code!!, password, stateContext.answer, stateContext.quasaRex)
            request2(cmd) {
                if (it == null) {
                    restorePassword(password)
                } else {
                    passwordErrorEvent.post(it)
                }
            }
        }
    }

    /** wrappers for getters and setters of LiveData */

    fun getFinishEvent(): LiveEvent<Void?> {
        return finishEvent
    }

    fun getRestoreLimitEvent(): LiveEvent<Void?> {
        return restoreLimitEvent
    }

    /**
     * loading and stateLiveData are handed out as MutableLiveData, so callers can write to them as
     * well as observe them.
     */
    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getSuccessEvent(): LiveEvent<Void?> {
        return successEvent
    }

    fun getRestoreErrorEvent(): LiveEvent<TaborError> {
        return restoreErrorEvent
    }

    fun getCodeErrorEvent(): LiveEvent<TaborError> {
        return codeErrorEvent
    }

    fun getEmailRestoreErrorEvent(): LiveEvent<TaborError> {
        return emailRestoreErrorEvent
    }

    fun getPhoneRestoreErrorEvent(): LiveEvent<TaborError> {
        return phoneRestoreErrorEvent
    }

    fun getPasswordErrorEvent(): LiveEvent<TaborError> {
        return passwordErrorEvent
    }

    fun getStateLiveData(): MutableLiveData<StateContext> {
        return stateLiveData
    }

    /**
     * The steps run Input, then Question when the server returns one, then Code, then New, where
     * the new password is entered.
     */
    enum class RestoreStep { Input, Question, Code, New }

    /**
     * Immutable snapshot of the flow; each change is a copy that the ViewModel stores, publishes
     * and persists. regRequestId and regCallPhone use an empty string when no call request exists.
     */
    data class StateContext(
        val state: RestoreStep = RestoreStep.Input,
        val useEmail: Boolean? = null,
        val email: String? = null,
        private val restoreTime: Long? = null,
        val phone: String? = null,
        val year: Int? = null,
        val question: String? = null,
        val answer: String? = null,
        val code: String? = null,
        val quasaRex: QuasaRex? = null,
        val regRequestId: String = "",
        val regCallPhone: String = "",
        val regCallExpired: Boolean = false
    ) {

        /**
         * True only on the Code step for a ReceiveCall method with a request id that has not
         * expired. Moving to New or setting regCallExpired stops the polling requests.
         */
        val isReceiveCallPending: Boolean
            get() = state == RestoreStep.Code &&
                quasaRex == QuasaRex.ReceiveCall &&
                regRequestId.isNotEmpty() &&
                !regCallExpired

        val hasPhoneAndYear: Boolean
            get() = phone != null && year != null

        /**
         * Counts down a 180000 ms window, which is 180 s, from restoreTime. For example, 30000 ms
         * after the request it gives (180000 - 30000) / 1000 = 150. It goes negative after the
         * window ends and throws if no request has set restoreTime.
         */
        val remainingSeconds: Int
            get() = ((restoreTime!! + 180000 - DateTime.now().millis) / 1000).toInt()
    }
}
