/*
 * Completes an account reset. Failures are dropped. On success it sets the delete-profile
 * repository to loading, logs out through the view model's auth repository and fires logoutEvent
 * with null as a bare signal.
 */
package ru.dalmenix.search2.repositories

import app.settings.DeleteProfileStateHolder
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class ResetCallback(
    private val owner: DeleteProfileRepository,
    private val target: DeleteProfileStateHolder,
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        // Ошибка игнорируется
    }

    override fun onSuccess() {
        owner.setLoading(true)
        val viewModel = target.viewModel
        viewModel.authRepository.logout()
        viewModel.logoutEvent.value = null
    }
}
