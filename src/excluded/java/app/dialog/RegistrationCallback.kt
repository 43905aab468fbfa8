package app.dialog

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.RegistrationRepository

internal class RegistrationCallback(private val viewModel: DialogViewModel) : RegistrationRepository.Callback {

    override fun success() {
        // Both outcomes call loading.l(true) before emitting their event.
        viewModel.loading.l(true)
        viewModel.successEvent.j(null)
    }

    override fun failure(error: TaborError) {
        viewModel.loading.l(true)
        viewModel.errorEvent.j(error)
    }
}
