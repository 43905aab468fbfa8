/*
 * Reads and changes the invisible, ManMessages, SympathyUnlim and WithoutPhotoMessages settings on
 * the server. Each method builds one command and passes it to taborClient.request together with
 * this repository and an anonymous BaseCallback. That callback forwards the outcome to the
 * caller's listener. Results are read off the command object inside onSuccess instead of being
 * passed as arguments. A null listener still sends the request but drops the outcome.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.data.ProfileDao
import app.data.SharedDataRepository
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetManMessagesSettingsCommand
import ru.dalmenix.search2.client.commands.GetSympathyUnlimSettingsCommand
import ru.dalmenix.search2.client.commands.GetWithoutPhotoMessagesSettingsCommand
import ru.dalmenix.search2.client.commands.PutManMessagesSettingsCommand
import ru.dalmenix.search2.client.commands.PutWithoutPhotoMessagesSettingsCommand
import ru.dalmenix.search2.client.commands.services.GetInvisibleStateCommand
import ru.dalmenix.search2.client.commands.services.PutMeldaRoCommand
import ru.dalmenix.search2.client.commands.services.PutSympathyUnlimSettingsCommand

class SettingsRepository(
        private val taborClient: CoreTaborClient,
        private val profilesDao: ProfileDao,
        private val authRepo: AuthorizationRepository,
        private val servicesDao: SharedDataRepository
) {

    /**
     * Sends PutMeldaRoCommand with the wanted flag. The listener gets only success or a
     * TaborError, so getInvisibleState is what reads back the resulting state and end date.
     */
    fun setInvisible(enable: Boolean, callback: InvisibleUpdateCallback?) {
        val command = PutMeldaRoCommand(enable)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.success()
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * Unlike setInvisible, success hands on command.updated, so the listener can receive false
     * from a request that did not fail.
     */
    fun setManMessagesEnabled(enable: Boolean, callback: ManMessagesUpdateCallback?) {
        val command = PutManMessagesSettingsCommand(enable)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The anonymous callback captures command, so updated is read after the response
                // arrives, not when the request is built.
                callback?.onUpdated(command.updated)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * Same flow as setInvisible: success carries no value.
     */
    fun setSympathyUnlimEnabled(enable: Boolean, callback: SympathyUnlimUpdateCallback?) {
        val command = PutSympathyUnlimSettingsCommand(enable)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.success()
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * Same flow as setManMessagesEnabled, reporting command.updated on success.
     */
    fun setWithoutPhotoMessagesEnabled(enable: Boolean, callback: WithoutPhotoUpdateCallback?) {
        val command = PutWithoutPhotoMessagesSettingsCommand(enable)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.onUpdated(command.updated)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    fun getInvisibleState(callback: InvisibleStateCallback?) {
        val command = GetInvisibleStateCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Both values are read from the command after the response, so the listener gets
                // isInvisible together with a possibly null endDate.
                callback?.onState(command.isInvisible, command.endDate)
            }

            // The TaborError passes through unchanged, and no retry happens here.
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * Reads the current flag from command.enable after the response. The three getters differ only
     * in command type and listener.
     */
    fun getManMessagesSettings(callback: ManMessagesSettingsCallback?) {
        val command = GetManMessagesSettingsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.onValue(command.enable)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    fun getSympathyUnlimSettings(callback: SympathyUnlimSettingsCallback?) {
        val command = GetSympathyUnlimSettingsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.onValue(command.enable)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    fun getWithoutPhotoMessagesSettings(callback: WithoutPhotoSettingsCallback?) {
        val command = GetWithoutPhotoMessagesSettingsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.onValue(command.enable)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
            }
        })
    }

    /**
     * The getter listeners share one shape: getSympathyUnlimSettings calls onValue from onSuccess
     * and onError from onFailure.
     */
    interface SympathyUnlimSettingsCallback {
        fun onValue(enable: Boolean)
        fun onError(error: TaborError)
    }

    interface ManMessagesSettingsCallback {
        fun onValue(enable: Boolean)
        fun onError(error: TaborError)
    }

    interface WithoutPhotoSettingsCallback {
        fun onValue(enable: Boolean)
        fun onError(error: TaborError)
    }

    /**
     * endDate is null when the invisibility service was never taken.
     */
    interface InvisibleStateCallback {
        fun onState(isInvisible: Boolean, endDate: DateTime?)
        fun onError(error: TaborError)
    }

    /**
     * onUpdated receives the command's updated flag rather than the requested value.
     */
    interface WithoutPhotoUpdateCallback {
        fun onUpdated(updated: Boolean)
        fun onError(error: TaborError)
    }

    interface ManMessagesUpdateCallback {
        fun onUpdated(updated: Boolean)
        fun onError(error: TaborError)
    }


    /**
     * success has no argument, so the sent flag is not echoed back to the listener.
     */
    interface InvisibleUpdateCallback {
        fun success()
        fun onError(error: TaborError)
    }

    interface SympathyUnlimUpdateCallback {
        fun success()
        fun onError(error: TaborError)
    }
}
