/*
 * Loads the user's profile, then emits Loaded; if load throws, no event is emitted.
 */
package app.profile.menu

suspend fun LoadProfileContinuation(viewModel: UserProfileViewModel) {
    val load = viewModel.profiles::load
    val userId = viewModel.userId
    load(userId)
    viewModel.emit(UserProfileViewModel.Event.Loaded)
}
