/*
 * Passes the complaint's reason and optional comment for the viewed user to
 * viewModel.profiles.complain.
 */
package app.profile.menu

suspend fun ReportContinuation(viewModel: UserProfileViewModel, action: UserProfileViewModel.Action.ComplaintSent) {
    val complain = viewModel.profiles::complain
    val userId = viewModel.userId
    val reason = action.reason
    val comment = action.comment
    complain(userId, reason, comment)
}
