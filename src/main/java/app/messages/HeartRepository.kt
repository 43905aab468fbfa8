/*
 * Wraps six heart-related server commands as callback methods that share one pattern: set the
 * shared loading flag, build a command, send it through client.request with this repository as
 * owner, then on success hand the command's result fields to the optional callback, or on failure
 * pass the TaborError on. loading is written by value assignment, which LiveData allows only on
 * the main thread, so these methods and the client's callbacks are expected to run there. Only
 * acceptOrRejectOffer touches local storage, where a confirmed offer links both stored profiles to
 * each other.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import androidx.lifecycle.MutableLiveData
import app.data.ProfileDao
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AcceptOrRejectRenleLioCommand
import ru.dalmenix.search2.client.commands.DeleteHeartCommand
import ru.dalmenix.search2.client.commands.GetCouplesCommand
import ru.dalmenix.search2.client.commands.GetRenleLioStatusCommand
import ru.dalmenix.search2.client.commands.GetOfferHeartPossibilityCommand
import ru.dalmenix.search2.client.commands.OfferHeartCommand
import ru.dalmenix.search2.data.hearts.CoupleData

class HeartRepository(
    private val client: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val authRepo: AuthorizationRepository
) {
    /**
     * One flag for every request this repository makes. Each method sets it true before sending
     * and false once its own response arrives: on success before the callback runs, on failure
     * after it.
     */
    val loading = MutableLiveData<Boolean>()

    interface AcceptOrRejectCallback {
        fun onResult(status: Boolean)
        fun onError(error: TaborError)
    }

    /**
     * partnerId and partnerName are not sent to the server; they are used only to update local
     * profiles when status is CONFIRMED.
     */
    fun acceptOrRejectOffer(heartId: Long, partnerId: Long, partnerName: String, status: AcceptOrRejectRenleLioCommand.Status, callback: AcceptOrRejectCallback?) {
        loading.value = true
        val command = AcceptOrRejectRenleLioCommand(heartId, status)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // Any other status changes nothing locally. For a confirmed offer, the current
                // user's profile, looked up by authRepo.userId, gets the partner's id and the
                // passed-in name. The partner's stored profile gets the user's id and the name
                // read from the user's own stored profile, so the link is recorded on both sides.
                if (status == AcceptOrRejectRenleLioCommand.Status.CONFIRMED) {
                    val me = profilesDao.loadProfile(authRepo.userId)
                    me.profileInfo.partnerId = partnerId
                    me.profileInfo.partnerName = partnerName
                    profilesDao.updateProfile(me)

                    val partner = profilesDao.loadProfile(partnerId)
                    partner.profileInfo.partnerId = me.id
                    partner.profileInfo.partnerName = me.profileInfo.name
                    profilesDao.updateProfile(partner)
                }
                // Reports the command's updated field as filled from the response, not the status
                // that was requested.
                callback?.onResult(command.updated)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }


    interface DeleteHeartCallback {
        fun onResult(status: Boolean)
        fun onError(error: TaborError)
    }

    fun deleteHeart(id: Long, callback: DeleteHeartCallback?) {
        loading.value = true
        val command = DeleteHeartCommand(id)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // The result is the command's status field, read only after success.
                callback?.onResult(command.status)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

    interface GetCouplesCallback {
        fun onResult(list: List<CoupleData>, pageCount: Int)
        fun onError(error: TaborError)
    }

    fun getCouples(page: Int, callback: GetCouplesCallback?) {
        loading.value = true
        val command = GetCouplesCommand(page)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // Returns one page of couples plus the command's pageCount, both read after the
                // request completes.
                callback?.onResult(command.couples, command.pageCount)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

    interface RenleLioStatusCallback {
        /**
         * status, putDate and deletable are nullable and are forwarded exactly as the command
         * holds them, so callers must handle any of them being absent. heartId is also taken from
         * the command rather than from the id argument.
         */
        fun onResult(heartId: Long, status: GetRenleLioStatusCommand.Status?, putDate: DateTime?, deletable: Boolean?)
        fun onError(error: TaborError)
    }

    fun getRenleLioStatus(id: Long, callback: RenleLioStatusCallback?) {
        loading.value = true
        val command = GetRenleLioStatusCommand(id)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                callback?.onResult(command.heartId, command.status, command.putDate, command.deletable)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

    interface OfferHeartPossibilityCallback {
        fun onResult(status: Boolean)
        fun onError(error: TaborError)
    }

    fun getOfferHeartPossibility(id: Long, callback: OfferHeartPossibilityCallback?) {
        loading.value = true
        val command = GetOfferHeartPossibilityCommand(id)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                callback?.onResult(command.status)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

    interface OfferHeartCallback {
        fun onResult(status: Boolean)
        fun onError(error: TaborError)
    }

    fun offerHeart(id: Long, callback: OfferHeartCallback?) {
        loading.value = true
        val command = OfferHeartCommand(id)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // Reports command.bought rather than a field named status.
                callback?.onResult(command.bought)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loading.value = false
            }
        })
    }

}
