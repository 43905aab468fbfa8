/*
 * Drives a phone-number change through PostUserPhonesCommand and PutUserPhonesCommand, keeping
 * every result between steps in RegistrationStore, keyed by the current userId from
 * AuthorizationRepository where needed. validatePhone and fetchPhoneFormat check the old number's
 * last digits and store the country code. requestPhoneChange then sends the new number and saves
 * the request id, call phone, quasaRex, number and a nanoTime stamp. resendPhoneCode and
 * confirmPhoneCode read back the saved request id and quasaRex, so they depend on an earlier
 * successful requestPhoneChange. Results reach callers only through the optional nested callback
 * interfaces.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.data.RegistrationStore
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostUserPhonesCommand
import ru.dalmenix.search2.client.commands.PutUserPhonesCommand
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.enums.QuasaRex

/**
 * Has no mutable fields of its own, so all state carried between steps lives in changePhoneDao.
 */
internal class PhoneChangeController(
        private val taborClient: CoreTaborClient,
        private val changePhoneDao: RegistrationStore,
        private val authRepo: AuthorizationRepository
) {
    /**
     * With a known quasaRex, one request sends the new number. Without one, a first request
     * leaves the number out to learn availableRegMethods, and a second request sends the number
     * with those methods.
     */
    fun requestPhoneChange(lastPhoneDigits: String, newPhoneNumber: String, countryId: Int, cityId: Long, quasaRex: QuasaRex?, callback: SendCodeCallback?) {
        if (quasaRex != null) {
            val command = PostUserPhonesCommand(lastPhoneDigits, newPhoneNumber, countryId, cityId, setOf(quasaRex))
            taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    // Saves what later steps read back: resendPhoneCode uses the request id and
                    // quasaRex, newPhone reads the call phone, and getCodeTimeLeft reads the
                    // timestamp.
                    changePhoneDao.saveReceiveCall(command.receiveCallRequestId, command.receiveCallPhone)
                    // System.nanoTime is a monotonic clock and is only comparable within one
                    // process run; confirming or resending the code later overwrites this stamp
                    // with -1.
                    changePhoneDao.saveCodeRequestTime(authRepo.userId, System.nanoTime())
                    changePhoneDao.saveQuasaRex(command.quasaRex)
                    changePhoneDao.savePhoneNumber(newPhoneNumber)
                    callback?.onCodeSent(command.status)
                }

                override fun onFailure(error: TaborError) {
                    callback?.onError(error)
                }
            })
        } else {
            // The new number is passed as null, so this first reply is only used for its
            // availableRegMethods.
            val command = PostUserPhonesCommand(lastPhoneDigits, null, countryId, cityId)
            taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    val command2 = PostUserPhonesCommand(lastPhoneDigits, newPhoneNumber, countryId, cityId, command.availableRegMethods)
                    // Inside the object expression, plain this would be the callback, so the
                    // controller is named explicitly.
                    taborClient.request(this@PhoneChangeController, command2, object : CoreTaborClient.BaseCallback() {
                        override fun onSuccess() {
                            changePhoneDao.saveReceiveCall(command2.receiveCallRequestId, command2.receiveCallPhone)
                            changePhoneDao.saveCodeRequestTime(authRepo.userId, System.nanoTime())
                            // Saves the quasaRex that command2 holds after the reply, not the
                            // whole set of methods that was sent.
                            changePhoneDao.saveQuasaRex(command2.quasaRex)
                            changePhoneDao.savePhoneNumber(newPhoneNumber)
                            callback?.onCodeSent(command2.status)
                        }

                        override fun onFailure(error: TaborError) {
                            callback?.onError(error)
                        }
                    })
                }

                override fun onFailure(error: TaborError) {
                    callback?.onError(error)
                }
            })
        }
    }

    fun resendPhoneCode(callback: ConfirmCodeCallback?) {
        // Both arguments come from values stored by requestPhoneChange, so that call must have
        // succeeded first.
        val command = PutUserPhonesCommand(changePhoneDao.getReceiveCallRequestId(), changePhoneDao.getQuasaRex())
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Writing -1 replaces the nanoTime stamp saved when the code was sent.
                changePhoneDao.saveCodeRequestTime(authRepo.userId, -1)
                callback?.onUpdated(command.updated)
            }

            override fun onFailure(error: TaborError) {
                // Two error codes become callback outcomes instead of errors: 118 calls
                // onUpdated(false) and 119 calls expired(), while any other error goes to onError.
                if (error.hasError(118)) {
                    callback?.onUpdated(false)
                } else if (error.hasError(119)) {
                    callback?.expired()
                } else {
                    callback?.onError(error)
                }
            }
        })
    }

    fun confirmPhoneCode(code: String, callback: ConfirmCodeCallback?) {
        // Uses the same command type as resend but carries the entered code, and it maps no error
        // codes, so expired() is never called from here.
        val command = PutUserPhonesCommand(code, changePhoneDao.getQuasaRex())
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                changePhoneDao.saveCodeRequestTime(authRepo.userId, -1)
                callback?.onUpdated(command.updated)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * Returns the stored value as it is: a nanoTime stamp after a send, or -1 after a confirm or
     * resend. No subtraction is done here.
     */
    fun getCodeTimeLeft(): Long {
        return changePhoneDao.getCodeRequestTime(authRepo.userId)
    }

    fun getFullPhoneNumber(): String {
        // A stored code of 0 counts as absent and yields the bare number; for example, code 7 with
        // number "123" gives "+7123".
        val code = changePhoneDao.getCode().takeIf { it != 0 }
        return (if (code == null) "" else "+$code") + changePhoneDao.getPhoneNumber()
    }

    /**
     * Returns the last digits that validatePhone saved for the current user.
     */
    val formattedPhone: String
        get() = changePhoneDao.getLastDigits(authRepo.userId)
    val phoneDigits: String
        get() = changePhoneDao.getPhoneNumber()

    fun fetchPhoneFormat(lastPhoneDigits: String, countryId: Int, cityId: Long, callback: PhoneFormatCallback?) {
        // Matches the first request of requestPhoneChange, with no new number. Only
        // phoneFormatData is used, and its countryCode feeds getFullPhoneNumber.
        val command = PostUserPhonesCommand(lastPhoneDigits, null, countryId, cityId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                changePhoneDao.saveCode(command.phoneFormatData.countryCode)
                callback?.onPhoneFormat(command.phoneFormatData)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    val newPhone: String
        get() = changePhoneDao.getReceiveCallPhone()
    val quasaRex: QuasaRex
        get() = changePhoneDao.getQuasaRex()

    /**
     * Lets callers overwrite, for the current userId, the stamp that getCodeTimeLeft returns.
     */
    fun saveCodeRequestTime(codeRequestTime: Long) {
        changePhoneDao.saveCodeRequestTime(authRepo.userId, codeRequestTime)
    }

    fun validatePhone(lastPhoneDigits: String, callback: PhoneValidationCallback?) {
        // Sends only the last digits. On success the digits are saved per user for formattedPhone,
        // and the country code is saved for getFullPhoneNumber.
        val command = PostUserPhonesCommand(lastPhoneDigits)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                changePhoneDao.saveLastDigits(authRepo.userId, lastPhoneDigits)
                changePhoneDao.saveCode(command.phoneFormatData.countryCode)
                callback?.onValidated(command.status, command.phoneFormatData)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * smsSent receives command.status from the send request.
     */
    interface SendCodeCallback {
        fun onCodeSent(smsSent: Boolean)
        fun onError(error: TaborError)
    }

    /**
     * onUpdated carries the server's updated flag, or false for error 118; expired comes only from
     * resendPhoneCode.
     */
    interface ConfirmCodeCallback {
        fun onUpdated(updated: Boolean)
        fun onError(error: TaborError)
        fun expired()
    }

    interface PhoneFormatCallback {
        fun onPhoneFormat(phoneFormatData: PhoneFormatData)
        fun onError(error: TaborError)
    }

    interface PhoneValidationCallback {
        fun onValidated(isValid: Boolean, phoneFormatData: PhoneFormatData)
        fun onError(error: TaborError)
    }
}
