/*
 * Draws the snackbars of a SnackbarHostState with its own layout: SnackbarHost hands the current
 * snackbar's data to the lambda, which stacks an optional bold title above the message.
 */
package snackbarhost

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.upload.CustomSnackbarVisuals

/**
 * Shows the snackbars of hostState; CustomSnackbarVisuals get their title above the message.
 */
@Composable
fun AppSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Only CustomSnackbarVisuals carry a title. Any other visuals leave title null, so only the
    // message is shown.
    SnackbarHost(hostState = hostState, modifier = modifier) { data ->
        val title = (data.visuals as? CustomSnackbarVisuals)?.title
        // The 12 dp padding lies outside the snackbar and keeps it off the screen edges.
        Snackbar(modifier = Modifier.padding(12.dp)) {
            Column {
                if (title != null) {
                    Text(text = title, fontWeight = FontWeight.Bold)
                }
                Text(text = data.visuals.message)
            }
        }
    }
}
