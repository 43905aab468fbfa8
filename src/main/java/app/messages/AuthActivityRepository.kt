/*
 * Wraps server calls for auth activity records, plus a local store of shown flags. Each request
 * method builds a fresh command and sends it through the client with this repository as the first
 * argument. It pairs the command with a callback that keeps the same command and reads the
 * response from it in onSuccess, or passes the TaborError on. Listeners are optional, and a null
 * one means results are discarded. The shown flags bypass the network and go straight to
 * ProfileShownStorage.
 */
package app.messages

import app.data.ProfileShownStorage
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteAuthActivityCommand
import ru.dalmenix.search2.client.commands.GetGalveVioCommand
import ru.dalmenix.search2.client.commands.GetAuthActivityCommand
import ru.dalmenix.search2.data.AuthActivityData

class AuthActivityRepository(
    private val taborClient: CoreTaborClient,
    private val galveVioDao: ProfileShownStorage
) {
    fun deleteAuthActivity(id: Long, callback: DeleteActivityListener?) {
        val command = DeleteAuthActivityCommand(id)
        taborClient.request(this, command, DeleteActivityCallback(callback, command))
    }

    /**
     * Defaults load page 1 with both the items and the counter.
     */
    fun getGalveVio(
        page: Int = 1,
        requireItems: Boolean = true,
        requireCounter: Boolean = true,
        callback: GalveVioListener? = null
    ) {
        val command = GetGalveVioCommand(page, requireItems, requireCounter)
        // The page is stored in the callback so the listener learns which page the returned items
        // belong to.
        taborClient.request(this, command, GalveVioCallback(callback, command, page))
    }

    fun getAuthActivity(id: Long, callback: AuthActivityListener?) {
        val command = GetAuthActivityCommand(id)
        taborClient.request(this, command, AuthActivityCallback(callback, command))
    }

    /**
     * Reads the locally stored flag synchronously, and no request is made.
     */
    fun isActivityShown(profileId: Long): Boolean {
        return galveVioDao.isProfileShown(profileId)
    }

    /**
     * Writes the flag for profileId to local storage only, and the server is not told.
     */
    fun setActivityShown(profileId: Long, isShown: Boolean) {
        galveVioDao.setProfileShown(profileId, isShown)
    }

    class DeleteActivityCallback(
        private val listener: DeleteActivityListener?,
        private val command: DeleteAuthActivityCommand
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // The command's status is passed on as the deleted flag.
            listener?.onDeleted(command.status)
        }

        override fun onFailure(error: TaborError) {
            listener?.onFailure(error)
        }
    }

    class GalveVioCallback(
        private val listener: GalveVioListener?,
        private val command: GetGalveVioCommand,
        private val page: Int
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // count and pageCount come from the command's response, while page is the one that was
            // requested.
            listener?.onLoaded(command.items, command.count, page, command.pageCount)
        }

        override fun onFailure(error: TaborError) {
            listener?.onFailure(error)
        }
    }

    class AuthActivityCallback(
        private val listener: AuthActivityListener?,
        private val command: GetAuthActivityCommand
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            listener?.onLoaded(command.data)
        }

        override fun onFailure(error: TaborError) {
            listener?.onFailure(error)
        }
    }


    interface DeleteActivityListener {
        fun onDeleted(deleted: Boolean)
        fun onFailure(error: TaborError)
    }

    interface GalveVioListener {
        fun onLoaded(items: List<AuthActivityData>, count: Int, page: Int, pageCount: Int)
        fun onFailure(error: TaborError)
    }

    interface AuthActivityListener {
        fun onLoaded(data: AuthActivityData)
        fun onFailure(error: TaborError)
    }
}
