package chat

import ru.dalmenix.search2.client.api.TaborError

class AllowPermissionCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        try {
            // The failure is reported, not rethrown, so loading is still reset afterwards.
            viewModel.callRepository.allowPermission(viewModel.profileId)
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.showError(TaborError.wrap(e))
        }
        viewModel.loading.value = false
    }
}
