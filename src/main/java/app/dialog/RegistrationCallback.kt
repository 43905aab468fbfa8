/*
 * Reports the result of cancelRemoval back to DialogViewModel. It sets loading back to true, which
 * lets returnProfile run again, and then fires the matching one-shot event.
 */
package app.dialog

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.RegistrationRepository

internal class RegistrationCallback(private val viewModel: DialogViewModel) : RegistrationRepository.RegistrationCallback {

    override fun success() {
        // Both outcomes set loading to true before emitting their event.
        viewModel.loading.value = true
        viewModel.successEvent.call()
    }

    override fun onError(error: TaborError) {
        viewModel.loading.value = true
        // The repository's error is passed unchanged to errorEvent's observers, which show it.
        viewModel.errorEvent.call(error)
    }
}
