/*
 * No-argument function object switched on type. Type 0 sends a removal-canceling command when the
 * profile info is missing or removedLong is set. Other types pass the owner to tq3.R7 and return
 * its result.
 */
package app.activity.listeners

import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.commands.RemoveProfileCancelingCommand
import ru.dalmenix.search2.repositories.RemoveProfileCancelingCallback
import yads.tq3

class RemoveProfileAction(
    private val type: Int,
    private val owner: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val viewModel = (owner as ApplicationActivity).viewModel
                val profile = viewModel.profileData.value?.profileInfo
                // The request also goes out when profileData or its profileInfo is null, not only
                // when removedLong is true.
                if (profile == null || profile.removedLong) {
                    val repository = viewModel.profileRemovalRepository
                    val listener = ProfileRestoredListener(viewModel)
                    val command = RemoveProfileCancelingCommand()
                    // The callback combines the repository with a ProfileRestoredListener built on
                    // the view model; the request's return value is dropped and Unit is returned.
                    repository.client.request(repository, command, RemoveProfileCancelingCallback(repository, listener))
                }
                Unit
            }

            else ->
                tq3.R7(owner as tq3)
        }
    }
}
