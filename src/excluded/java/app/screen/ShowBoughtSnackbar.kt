/*
 * Shows the purchase confirmation snackbar, with its title and message read from string resources.
 * It suspends until the snackbar is dismissed or its action is taken.
 */
package app.screen

import androidx.compose.material3.SnackbarHostState
import app.upload.CustomSnackbarVisuals
import ru.dalmenix.search.R

suspend fun showBoughtSnackbar(
    fragment: ServiceWriteMeFragment,
    host: SnackbarHostState
) {
    val a = fragment.getString(R.string.service_invisible_snackbar_enabled_title)
    val b = fragment.getString(R.string.write_me_service_bought)

    host.showSnackbar(
        CustomSnackbarVisuals(
            title = a,
            message = b
        )
    )
}
