/*
 * Asks the server whether this build is the latest and reports the answer to an optional listener.
 * Each check sends a new AppVersionCommand, and the callback keeps that same instance and reads
 * its result fields on success.
 */
package app.messages

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AppVersionCommand

class AppVersionChecker(val client: CoreTaborClient) {
    fun checkAppVersion(callback: AppVersionListener?) {
        val command = AppVersionCommand()
        client.request(this, command, AppVersionCallback(callback, command))
    }

    class AppVersionCallback(
        private val listener: AppVersionListener?,
        private val command: AppVersionCommand
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // A null listener silently drops both outcomes.
            listener?.onVersionChecked(command.isLastVersion, command.lastVersion)
        }

        override fun onFailure(error: TaborError) {
            listener?.onError(error)
        }
    }

    interface AppVersionListener {
        fun onVersionChecked(isLastVersion: Boolean, lastVersion: String?)
        fun onError(error: TaborError)
    }
}
