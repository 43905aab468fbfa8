/*
 * Files a complaint against the chat view model's user and then ignores that user, both through
 * the profiles repository.
 */
package chat

import ru.dalmenix.search2.client.commands.UsersComplaintCommand
import app.data.UserViolationReason
import ru.dalmenix.search2.dao.ComplaintType

// Sends a message complaint about the user, then ignores that user.
suspend fun ignoreUserWithComplaintCoroutine(
    viewModel: ChatViewModel,
    complaintReason: UserViolationReason,
    comment: String
): Any {
    val pr = viewModel.profilesRepository()
    val userId = viewModel.userId()
    // The ignore runs only after this call returns; if it throws, the user is not ignored.
    pr.sendCommand(
        UsersComplaintCommand(userId, ComplaintType.Message, null,
            null, complaintReason, comment)
    )
    pr.ignoreUser(userId)
    // The result carries no data.
    return Unit
}
