package app.profile.menu

import ru.dalmenix.search2.data.exceptions.TaborErrorException

class RenleLioCheckSideEffect(private val viewModel: UserProfileViewModel) {

    suspend fun run() {
        // Both flags are set before the request and cleared afterwards in reverse order. This
        // happens on success and on TaborErrorException, because getRenleLioInfo catches that
        // error.
        viewModel.mutate(UserProfileViewModel.Mutation.Progress(true))
        viewModel.mutate(UserProfileViewModel.Mutation.RenleLioProgress(true))
        val renleLioRepository = viewModel.renleLioRepository
        val result = getRenleLioInfo(renleLioRepository, viewModel.profileId)
        if (result.isSuccess) {
            val info = result.getOrThrow()
            viewModel.postSideEffect(UserProfileViewModel.SideEffect.ShowRenleLio(info))
        }
        val exception = result.exceptionOrNull()
        // A failed Result here always holds a TaborErrorException.
        if (exception is TaborErrorException) {
            viewModel.handleError(exception)
        }
        viewModel.mutate(UserProfileViewModel.Mutation.RenleLioProgress(false))
        viewModel.mutate(UserProfileViewModel.Mutation.Progress(false))
    }
}
