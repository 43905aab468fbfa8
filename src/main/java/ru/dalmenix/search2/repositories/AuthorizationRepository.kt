/*
 * Keeps the sign-in state in a stored RegistrationStageData record and mirrors "signed in" in a
 * StateFlow. login sends a TokenCommand, and LoginCommandCallback writes the outcome into the
 * record, tells SessionListeners and sets the flow; logout resets the record and clears the flow.
 * getRegistrationStep maps the stored stage to the step number that the other readers use, and
 * step 1 means signed in.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TokenCommand
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.data.UserData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.utils.SharedDataService

class AuthorizationRepository(
    private val taborClient: CoreTaborClient,
    private val sharedData: SharedDataService,
) {
    /**
     * Insertion-ordered, so listeners are told in the order they were added and adding one twice
     * has no effect; nothing removes them.
     */
    private val listeners: MutableSet<SessionListener> = LinkedHashSet()

    /**
     * Starts from the stored record, so a session saved by an earlier run counts as signed in at
     * once.
     */
    private val loggedIn = MutableStateFlow(
        getRegistrationStep() == 1
    )

    val loggedInFlow: StateFlow<Boolean> = loggedIn

    fun addListener(l: SessionListener) {
        listeners.add(l)
    }

    /**
     * Each setStage method loads the record, or a fresh one when none is stored, changes only its
     * stage and saves it. loggedIn is untouched, so checkAuthorization must follow. Here stage 5
     * gives step 2.
     */
    fun setStageCodeSent() {
        var data = sharedData.loadData(RegistrationStageData::class.java)
        if (data == null) {
            data = RegistrationStageData()
        }
        data.registrationStage = 5
        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    fun setStageBlocked() {
        var data = sharedData.loadData(RegistrationStageData::class.java)
        if (data == null) {
            data = RegistrationStageData()
        }
        data.registrationStage = 6
        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    fun setStageDeleted() {
        var data = sharedData.loadData(RegistrationStageData::class.java)
        if (data == null) {
            data = RegistrationStageData()
        }
        data.registrationStage = 4
        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    /**
     * Listeners are told before the record changes. With autoLogin the record is kept, with stage
     * 0 and autoLogin false; otherwise it is removed. A missing record is left alone. Credentials
     * are cleared in every case, and the flow drops to false last.
     */
    fun logout() {
        // On logout notify listeners
        val data = sharedData.loadData(RegistrationStageData::class.java)
        for (listener in listeners) {
            listener.onLoggedOut()
        }
        if (data != null) {
            if (data.autoLogin) {
                data.registrationStage = 0
                data.autoLogin = false
                sharedData.saveData(RegistrationStageData::class.java, data)
            } else {
                sharedData.clearData(RegistrationStageData::class.java)
            }
        }
        sharedData.clearData(CredentialsData::class.java)
        loggedIn.value = false
    }

    fun checkAuthorization() {
        loggedIn.value = getRegistrationStep() == 1
    }

    /**
     * Stage 3 gives 1, 5 gives 2, 4 gives 3 and 6 gives 5; any other stage gives 4 when
     * removedProfileState is set, else 0. For example, a record that logout reset to stage 0
     * yields 0 unless that flag is set.
     */
    fun getRegistrationStep(): Int {
        var data = sharedData.loadData(RegistrationStageData::class.java)
        if (data == null) {
            data = RegistrationStageData()
        }
        if (data.registrationStage == 3) {
            return 1
        }
        if (data.registrationStage == 5) {
            return 2
        }
        if (data.registrationStage == 4) {
            return 3
        }
        if (data.registrationStage == 6) {
            return 5
        }
        return if (data.removedProfileState) {
            4
        } else {
            0
        }
    }

    val authState: Int
        get() = getRegistrationStep()

    val isAutoLogin: Boolean
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java)
            return if (data != null) data.autoLogin else RegistrationStageData().autoLogin
        }

    /**
     * An id of 0 falls back to the stored UserData's userId, or to a default UserData when none is
     * stored.
     */
    val userId: Long
        get() {
            var data = sharedData.loadData(RegistrationStageData::class.java)
            if (data == null) {
                data = RegistrationStageData()
            }
            if (data.id == 0L) {
                val userData = sharedData.loadData(UserData::class.java)
                return (userData ?: UserData()).userId
            }
            return data.id!!
        }

    val login: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java)
            return (data ?: RegistrationStageData()).login
        }

    val loginForAutoFill: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java)
            return (data ?: RegistrationStageData()).loginForAutoFill
        }

    // Re-reads the current user id whenever the login state changes
    val userIdFlow: Flow<Long> = loggedInFlow.mapLatest {
        // The step is read again for each emission, so a value reflects the record at that moment;
        // any state other than signed in gives 0.
        if (getRegistrationStep() == 1) {
            userId
        } else {
            0L
        }
    }

    /**
     * The record is loaded now and handed to the callback, which fills and saves it when the
     * answer arrives.
     */
    fun login(login: String, pass: String, autoAuth: Boolean, behaviorDigest: String?, callback: LoginCallback) {
        var data = sharedData.loadData(RegistrationStageData::class.java)
        if (data == null) {
            data = RegistrationStageData()
        }
        val command = TokenCommand(login, pass, behaviorDigest)
        taborClient.request(
            this,
            command,
            LoginCommandCallback(data, command, login, pass, autoAuth, this, callback)
        )
    }

    fun loginSaved(callback: LoginCallback) {
        var data = sharedData.loadData(RegistrationStageData::class.java)
        if (data == null) {
            data = RegistrationStageData()
        }
        val login = data.login
        val pass = data.password
        login(login, pass, data.autoLogin, null, callback)
    }

    /**
     * Runs on an IO thread, so listeners and onComplete are called off the main thread; onComplete
     * comes one second after logout returns.
     */
    fun logoutAfterDelay(callback: LoginCompleteListener) {
        GlobalScope.launch(Dispatchers.IO) {
            logout()
            delay(1000L)
            callback.onComplete()
        }
    }

    interface SessionListener {
        fun onLoggedOut()
        fun onLoginChanged(login: String)
    }

    internal class LoginCommandCallback(
        private val data: RegistrationStageData,
        private val command: TokenCommand,
        private val login: String,
        private val password: String,
        private val autoLogin: Boolean,
        private val repository: AuthorizationRepository,
        private val callback: LoginCallback
    ) :
        CoreTaborClient.BaseCallback() {

        override fun onSuccess() {
            data.id = command.id
            data.login = login
            data.password = password
            data.autoLogin = autoLogin
            // loginForAutoFill keeps the login only with autoLogin; stage 3 is the stage that
            // getRegistrationStep maps to step 1.
            data.loginForAutoFill = if (autoLogin) login else ""
            data.registrationStage = 3

            repository.sharedData.saveData(RegistrationStageData::class.java, data)

            for (listener in repository.listeners) {
                listener.onLoginChanged(data.login)
            }
            // Set only after the record is saved, so collectors that read getRegistrationStep or
            // userId on this change see the new session.
            repository.loggedIn.value = true

            callback.onSuccess()
        }

        override fun onCancel() {
            callback.onCancel()
        }

        override fun onFailure(error: TaborError) {
            val exception: Exception
            // The codes are tested in this order, so an error carrying several takes the first
            // match. The three blocked exceptions share one message, so callers tell them apart by
            // type.
            if (error.hasError(51)) {
                data.registrationStage = 5
                exception = BlockedAccountStageException()
            } else if (error.hasError(54)) {
                data.registrationStage = 6
                exception = BlockedAccountException()
            } else if (error.hasError(52)) {
                data.registrationStage = 4
                exception = BlockedAccountAltException()
            } else {
                data.registrationStage = 0
                exception = TaborErrorException(error)
            }
            // Whatever the error, the stored id, login, password and autoLogin are wiped; loggedIn
            // is left as it was.
            data.id = 0L
            data.login = ""
            data.password = ""
            data.autoLogin = false

            repository.sharedData.saveData(RegistrationStageData::class.java, data)

            callback.onError(exception)
        }
    }

    interface LoginCallback {
        fun onError(e: Exception)
        fun onSuccess()
        fun onCancel()
    }

    interface LoginCompleteListener {
        fun onComplete()
    }

    class BlockedAccountException : RuntimeException("Your account is blocked")

    class BlockedAccountStageException : RuntimeException("Your account is blocked")

    class BlockedAccountAltException : RuntimeException("Your account is blocked")

    companion object LoginRepositoryCompanion
}
