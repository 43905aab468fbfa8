/*
 * Creates a call permission from permissionsLazy's value, then shows a toast and dismisses. If the
 * call fails, the wrapped error is shown instead. While the request runs, permissionFlag is false.
 */
package app.dialog

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun CallPermissionCreateDialog.createPermission() {
    permissionFlag.value = false
    try {
        callsRepositoryHolder.value.createCallPermission(permissionsLazy.value.toLong())
        transitionManagerHolder.value.showToast(this, getString(R.string.dialog_content_call_permission_created_toast))
        dismiss()
    }
    catch (e: CancellationException) {
        // Cancellation is rethrown so that coroutine cancellation propagates and is not shown as
        // an error.
        throw e
    }
    catch (e: Exception) {
        transitionManagerHolder.value.showError(this, TaborError.wrap(e))
    }
    // This line runs after success or after a caught failure, but not after cancellation.
    permissionFlag.value = true
}
