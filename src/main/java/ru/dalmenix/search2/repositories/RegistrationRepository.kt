/*
 * Keeps a user's registration progress in a single RegistrationStageData record held by
 * SharedDataService, sends each step to the server through CoreTaborClient, and tells
 * StateListeners when the stored stage changes. The suspend path runs in order: register, then
 * requestToken, then activateAndSave, then activatePhone, then activateByCode. Each step's server
 * reply is written into the shared record, so every getter reloads that record and falls back to a
 * fresh RegistrationStageData when nothing is saved. A failed token or activation step wipes the
 * progress through resetRegistrationData. The @Deprecated callback methods repeat the suspend flow
 * with nested request callbacks, and profile removal and reward requests sit alongside it.
 */
package ru.dalmenix.search2.repositories

import app.data.ProfileDao
import app.delegates.awaitCommand
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Years
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.ChangeCountryAndCityCommand
import ru.dalmenix.search2.client.commands.DeleteProfileCommand
import ru.dalmenix.search2.client.commands.GetRemoveRewardsCommand
import ru.dalmenix.search2.client.commands.IsProfileDeletePossibleCommand
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.client.commands.RegistrationCommand
import ru.dalmenix.search2.client.commands.RemoveProfileCancelingCommand
import ru.dalmenix.search2.client.commands.TokenCommand
import ru.dalmenix.search2.client.commands.UserActivationCommand
import ru.dalmenix.search2.client.commands.UserCodeActivationCommand
import ru.dalmenix.search2.client.commands.UserPhoneActivationCommand
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.PhoneFormatData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.RegistrationStageData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Every private save helper loads the whole record, changes only its own fields and writes the
 * record back. Helpers called one after another therefore keep each other's changes.
 */
class RegistrationRepository(
    private val taborClient: CoreTaborClient,
    private val sharedData: SharedDataService,
    private val profilesDao: ProfileDao
) {
    /**
     * Input to register and the token step. The defaults, such as cityId 0 and a 1980-01-01 birth
     * date, are what gets sent when the caller leaves a field unset, and password is reused for
     * the token request and stored by saveRegistrationData.
     */
    data class Info(
        val country: Country = Country.Unknown,
        val cityId: Int = 0,
        val name: String = "",
        val gender: Gender = Gender.Unknown,
        val birthDate: LocalDate = LocalDate(1980, 1, 1),
        val password: String = "",
    )

    /**
     * Because this is a set, adding the same listener twice registers it once. Listeners are
     * called synchronously after each save that changes the stage.
     */
    private val listeners2 = mutableSetOf<StateListener>()

    /**
     * Goes through resetRegistrationData, so listeners are notified as part of the reset.
     */
    fun reset() {
        resetRegistrationData()
    }

    fun activateByCode(code: String, callback: ActivationCallback) {
        // Uses the saved quasaRex, or Miss if no code request was ever stored.
        val command = UserCodeActivationCommand(code, quasaRex)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The stage is saved and listeners are notified before the caller's onSuccess
                // runs, so a listener that reads registrationStage already sees 4.
                setStageCodeInput()
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    /*
        Region Registration data
     */
    val id: Long
        get() {
            // Returns 0 when no record exists, and also after resetRegistrationData.
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.id
        }

    val phoneCountryCode: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // The country code is turned into text with toString, so an untouched PhoneFormatData
            // yields its default code as a string.
            return data.phoneFormat.countryCode.toString()
        }

    val registrationPhone: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.registrationPhone
        }

    val name: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.name
        }

    // Maps the stored stage value to the registration state reported to listeners
    val registrationStage: Int
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // Worked values: stored 7, written by storeNameAndStage, reports 1. Stored 1, after
            // token activation, reports 2. Stored 2, after a code request, reports 3. Stored 3,
            // after code activation, reports 4. Stored 0 or any other value reports 0.
            return when (data.registrationStage) {
                1 -> 2
                2 -> 3
                3 -> 4
                7 -> 1
                else -> 0
            }
        }

    val quasaRex: QuasaRex
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // A record saved before any code request has a null quasaRex, which reads as Miss
            // here.
            return data.quasaRex ?: QuasaRex.Miss
        }

    val password: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.password
        }

    val country: Country
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.country
        }

    val phoneExample: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.phoneFormat.phoneExample
        }

    val profile: ProfileData
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // Looks up the cached profile by the stored id, which is 0 when no registration has
            // been saved.
            return profilesDao.loadProfile(data.id)
        }

    /**
     * The stage, credentials and phone details are reset, but name, quasaRex,
     * receiveCallRequestId, receiveCallPhone, codeRequestTime and removedProfileState keep their
     * stored values. Listeners then receive state 0.
     */
    private fun resetRegistrationData() {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 0
        data.id = 0L
        data.login = ""
        data.password = ""
        data.country = Country.Unknown
        data.autoLogin = false
        data.registrationPhone = ""
        data.phoneFormat = PhoneFormatData()

        // The record is saved before listeners run because the registrationStage getter reads the
        // saved record, not this local copy.
        sharedData.saveData(RegistrationStageData::class.java, data)
        // Stored credentials are cleared together with the stage data, so a reset also drops
        // whatever CredentialsData held.
        sharedData.clearData(CredentialsData::class.java)

        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    /**
     * Changes only the phone format, and because the stage does not move, no listener is notified.
     */
    private fun savePhoneFormat(format: PhoneFormatData) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.phoneFormat = format

        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    /**
     * Stored stage 1 is reported to listeners as 2.
     */
    private fun setStageActivated() {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 1

        sharedData.saveData(RegistrationStageData::class.java, data)

        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    /**
     * Writes the stage as 1 again after setStageActivated has already done so. In the token flow,
     * listeners therefore receive state 2 twice, first from setStageActivated and then here.
     */
    private fun saveRegistrationData(id: Long, login: String, info: Info, format: PhoneFormatData) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 1
        data.id = id
        data.login = login
        data.password = info.password
        data.country = info.country
        data.name = info.name
        data.autoLogin = false
        data.phoneFormat = format

        sharedData.saveData(RegistrationStageData::class.java, data)

        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    private fun saveCountry(country: Country) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.country = country

        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    /**
     * Stored stage 2 is reported as 3. codeRequestTime holds the current epoch milliseconds, which
     * callers can read back through the codeRequestTime getter.
     */
    private fun saveCodeRequest(phone: String, quasaRex: QuasaRex, receiveCallRequestId: String, receiveCallPhone: String) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 2
        data.registrationPhone = phone
        data.receiveCallRequestId = receiveCallRequestId
        data.receiveCallPhone = receiveCallPhone
        // This is the only place codeRequestTime is written, so each new code request overwrites
        // the previous time.
        data.codeRequestTime = DateTime.now().millis
        data.quasaRex = quasaRex

        sharedData.saveData(RegistrationStageData::class.java, data)

        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    /**
     * A null name is stored as an empty string, and the stage is left as it is.
     */
    private fun storeName(name: String?) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.name = name ?: ""

        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    /**
     * Not touched by resetRegistrationData, so the removed flag survives a registration reset
     * until resetRemovedState clears it.
     */
    private fun saveRemovedState(state: Boolean) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.removedProfileState = state

        sharedData.saveData(RegistrationStageData::class.java, data)
    }

    /**
     * Stored stage 7 is reported as 1, which marks a name that was entered before any other step.
     */
    private fun storeNameAndStage(name: String?) {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 7
        data.name = name ?: ""

        sharedData.saveData(RegistrationStageData::class.java, data)

        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    /**
     * Stored stage 3 is reported as 4.
     */
    private fun setStageCodeInput() {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 3

        sharedData.saveData(RegistrationStageData::class.java, data)
        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    /*
        End region
     */

    /*
        Region activation & registration
     */
    private fun activateUser(callback: ActivationCallback) {
        // Called only from changeCountryAndCityCallback after the country change. It refreshes the
        // stored phone format from the server reply and leaves the stage alone.
        val command = UserActivationCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                savePhoneFormat(command.phoneFormatData)
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    /**
     * Any Throwable from the token request resets the stored progress and is then rethrown.
     * Coroutine cancellation arrives as a CancellationException, so it resets the progress too.
     */
    private suspend fun requestToken(login: String, info: Info) {
        val command = TokenCommand(login, info.password)
        try {
            taborClient.awaitCommand(this, command)
        } catch (e: Throwable) {
            resetRegistrationData()
            throw e
        }
        // The activated stage is saved before the activation request. If that request then fails,
        // activateAndSave resets the stage to 0.
        setStageActivated()
        // The id returned by the token command becomes the stored registration id that the id and
        // profile getters read.
        activateAndSave(command.id, login, info)
    }

    @Deprecated("must use suspend function")
    private fun requestTokenCallback(login: String, info: Info, callback: ActivationCallback) {
        val command = TokenCommand(login, info.password)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                setStageActivated()

                activateAndSaveCallback(command.id, login, info, callback)
            }

            override fun onFailure(error: TaborError) {
                resetRegistrationData()
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    /**
     * Saves login, password, country, name and phone format only after the server confirms
     * activation. If activation fails, resetRegistrationData clears the progress instead.
     */
    private suspend fun activateAndSave(id: Long, login: String, info: Info) {
        val command = UserActivationCommand()
        try {
            taborClient.awaitCommand(this, command)
        } catch (e: Throwable) {
            resetRegistrationData()
            throw e
        }
        val phoneFormat = command.phoneFormatData
        saveRegistrationData(id, login, info, phoneFormat)
    }

    @Deprecated("must use suspend function")
    private fun activateAndSaveCallback(id: Long, login: String, info: Info, callback: ActivationCallback) {
        val command = UserActivationCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                val phoneFormat = command.phoneFormatData
                saveRegistrationData(id, login, info, phoneFormat)
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                resetRegistrationData()
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    suspend fun register(info: Info) {
        val command = RegistrationCommand(
            info.country,
            info.cityId,
            info.name,
            info.gender,
            info.birthDate,
            info.password
        )
        // A failure here is not caught, so the exception reaches the caller and no stored progress
        // changes.
        taborClient.awaitCommand(this, command)
        // command.userId, read after the await, is the id of the new account, and the local
        // profile is cached under that id.
        val profile = ProfileData(command.userId)
        profile.profileInfo = ProfileData.ProfileInfo().apply {
            name = info.name
            gender = info.gender
            cityId = info.cityId.toLong()
            country = info.country
            birthdate = info.birthDate
            // yearsBetween counts only whole years. A birth date exactly ten years before today
            // gives 10, and one day later gives 9.
            age = Years.yearsBetween(info.birthDate, LocalDate.now()).years
        }

        // Unlike registerCallback, an exception thrown by updateProfile propagates here and the
        // token request never runs.
        profilesDao.updateProfile(profile)

        // The token request uses the login the server returned from registration together with the
        // password the user chose.
        requestToken(command.login, info)
    }

    @Deprecated("use suspend function")
    fun registerCallback(info: Info, callback: ActivationCallback) {
        val command = RegistrationCommand(
            info.country,
            info.cityId,
            info.name,
            info.gender,
            info.birthDate,
            info.password
        )
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // An error while caching the profile is printed and then ignored, so the token
                // step below still runs.
                try {
                    val profile = ProfileData(command.userId)
                    profile.profileInfo = ProfileData.ProfileInfo().apply {
                        name = info.name
                        gender = info.gender
                        cityId = info.cityId.toLong()
                        country = info.country
                        birthdate = info.birthDate
                        age = Years.yearsBetween(info.birthDate, LocalDate.now()).years
                    }

                    profilesDao.updateProfile(profile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Nested inside onSuccess, so the token request starts only after registration
                // succeeds. The same callback is passed down to report the final result.
                requestTokenCallback(command.login, info, callback)
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    /**
     * With no forced method, the server is asked first for availableRegMethods, and that set is
     * offered to the phone activation. A forced method is sent as a one-element set.
     */
    suspend fun activatePhone(phone: String, forceQuasaRex: QuasaRex? = null) {
        val command = if (forceQuasaRex == null) {
            val activation = UserActivationCommand()
            taborClient.awaitCommand(this, activation)
            UserPhoneActivationCommand(phone, activation.availableRegMethods)
                .apply { taborClient.awaitCommand(this@RegistrationRepository, this) }
        } else {
            UserPhoneActivationCommand(phone, setOf(forceQuasaRex))
                .apply { taborClient.awaitCommand(this@RegistrationRepository, this) }
        }

        // command.quasaRex is the method the server chose, and it is saved so activateByCode can
        // send it back later.
        saveCodeRequest(phone, command.quasaRex, command.receiveCallRequestId, command.receiveCallPhone)
    }

    @Deprecated("must use suspend function")
    fun activatePhoneCallback(phone: String, callback: ActivationCallback, forceQuasaRex: QuasaRex? = null) {
        // A forced method skips the UserActivationCommand round trip and returns early. Otherwise
        // the two requests below run nested, the second starting only after the first succeeds.
        if (forceQuasaRex != null) {
            val command = UserPhoneActivationCommand(phone, setOf(forceQuasaRex))
            taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    saveCodeRequest(phone, command.quasaRex, command.receiveCallRequestId, command.receiveCallPhone)
                    callback.onSuccess()
                }

                override fun onFailure(error: TaborError) {
                    callback.onError(error)
                }

                override fun onCancel() {
                    callback.onCancel()
                }
            })
            return
        }

        val command = UserActivationCommand()

        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                val command2 = UserPhoneActivationCommand(phone, command.availableRegMethods)
                taborClient.request(this@RegistrationRepository, command2, object : CoreTaborClient.BaseCallback() {
                    override fun onSuccess() {
                        // Only the inner success saves the code request. An error or cancel in
                        // either request reaches the caller without changing the stored record.
                        saveCodeRequest(phone, command2.quasaRex, command2.receiveCallRequestId, command2.receiveCallPhone)
                        callback.onSuccess()
                    }

                    override fun onFailure(error: TaborError) {
                        callback.onError(error)
                    }

                    override fun onCancel() {
                        callback.onCancel()
                    }
                })
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    fun getRemoveRewards(callback: RemoveRewardsCallback) {
        val command = GetRemoveRewardsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Both flags come straight from the server reply, and nothing is stored locally.
                callback.onRemoveRewardsLoaded(command.hasGoupPresent, command.hasStopSearchPresent)
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    interface RemoveRewardsCallback {
        fun onRemoveRewardsLoaded(hasGoupPresent: Boolean, hasStopSearchPresent: Boolean)
        fun onError(exception: TaborError)
    }

    fun checkProfileDeletePossible(callback: DeletePossibleCallback) {
        val command = IsProfileDeletePossibleCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The isDeletePossible flag and timeout are passed on unchanged from the server
                // reply.
                callback.onPossibilityChecked(command.isDeletePossible, command.timeout)
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    /**
     * timeout is the value reported by IsProfileDeletePossibleCommand, passed on without
     * conversion.
     */
    interface DeletePossibleCallback {
        fun onPossibilityChecked(isPossible: Boolean, timeout: Long)
        fun onError(exception: TaborError)
    }
    /*
        End region
     */

    fun setName(name: String?) {
        // The stage becomes 7 only on the first name entry, when nothing else has happened yet.
        // Later calls report a stage other than 0 (for example 1 once stage 7 is stored) and only
        // update the name.
        if (registrationStage == 0) {
            storeNameAndStage(name)
        } else {
            storeName(name)
        }
    }

    fun resetRemovedState() {
        // The only path that clears the removed flag set by deleteProfile.
        saveRemovedState(false)
    }

    fun cancelProfileRemoval(id: Long, callback: ProfileCancelCallback) {
        val command = RemoveProfileCancelingCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The removedLong flag is cleared in the local cache only after the server has
                // accepted the cancellation, and only for the profile id the caller passed.
                val profile = profilesDao.loadProfile(id)
                profile.profileInfo.removedLong = false
                profilesDao.updateProfile(profile)
                callback.success()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    /**
     * Sends the chosen reward type and reports success without storing anything.
     */
    fun postRemoveRewards(rewardType: PostRemoveRewardsCommand.Type, callback: RewardCallback) {
        val command = PostRemoveRewardsCommand(rewardType)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.success()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    fun addListener(l: StateListener) {
        listeners2.add(l)
    }

    /**
     * Moves back to stored stage 1 (reported 2) and empties the phone, but the receive-call fields
     * and codeRequestTime keep their previous values.
     */
    fun clearRegistrationPhone() {
        val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
        data.registrationStage = 1
        data.registrationPhone = ""

        sharedData.saveData(RegistrationStageData::class.java, data)
        listeners2.forEach { it.onRegStateChanged(registrationStage) }
    }

    /**
     * regState is the mapped value from registrationStage (0 to 4), not the raw stored number.
     */
    interface StateListener {
        fun onRegStateChanged(regState: Int)
    }

    /**
     * Used by postRemoveRewards, which stores nothing locally.
     */
    interface RewardCallback {
        fun success()

        fun onError(exception: TaborError)
    }

    fun cancelRemoval(callback: RegistrationCallback) {
        val command = RemoveProfileCancelingCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Unlike cancelProfileRemoval, the profile id is the stored registration id, read
                // when the server replies rather than when the request is made.
                val profile = profilesDao.loadProfile(id)
                profile.profileInfo.removedLong = false
                profilesDao.updateProfile(profile)
                callback.success()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    /**
     * Used by cancelProfileRemoval, whose success fires after the local profile is updated.
     */
    interface ProfileCancelCallback {
        fun success()

        fun onError(exception: TaborError)
    }

    /**
     * onCancel is reported separately from onError, so a cancelled request does not reach onError.
     */
    interface ActivationCallback {
        fun onSuccess()

        fun onError(error: TaborError)

        fun onCancel()
    }

    /**
     * Used by cancelRemoval, which does not report cancellation.
     */
    interface RegistrationCallback {
        fun success()

        fun onError(error: TaborError)
    }

    /**
     * The country is saved only after the server accepts the change. Unlike the callback variant,
     * this does not refresh the phone format.
     */
    suspend fun changeCountryAndCity(country: Country, cityId: Int) {
        taborClient.awaitCommand(this, ChangeCountryAndCityCommand(country, cityId))
        saveCountry(country)
    }

    fun changeCountryAndCityCallback(country: Country, cityId: Int, callback: ActivationCallback) {
        val command = ChangeCountryAndCityCommand(country, cityId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The country is saved first, and then activateUser fetches the phone format for
                // that country before the caller's onSuccess runs.
                saveCountry(country)
                activateUser(callback)
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    fun deleteProfile(reason: DeleteProfileReason, comment: String?, callback: DeleteProfileCallback) {
        // A blank or whitespace-only comment is sent as null, so a comment made only of spaces
        // reaches the command as no comment at all.
        val command = DeleteProfileCommand(reason, comment?.takeUnless { it.isBlank() })
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The removed flag is set only after the server accepts the deletion.
                saveRemovedState(true)
                callback.success()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    interface DeleteProfileCallback {
        fun success()

        fun onError(exception: TaborError)
    }

    val codeRequestTime: Long
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // Epoch milliseconds from the last saveCodeRequest. Neither reset nor
            // clearRegistrationPhone changes it.
            return data.codeRequestTime
        }

    val phoneFormat: PhoneFormatData
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            return data.phoneFormat
        }

    val receiveCallPhone: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // A null value, for example before any code request, reads as an empty string.
            return data.receiveCallPhone ?: ""
        }

    val receiveCallRequestId: String
        get() {
            val data = sharedData.loadData(RegistrationStageData::class.java) ?: RegistrationStageData()
            // Written only by saveCodeRequest from the phone activation reply, and a null value
            // reads as an empty string.
            return data.receiveCallRequestId ?: ""
        }

    companion object
}
