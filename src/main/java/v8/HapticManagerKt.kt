/*
 * Keeps one HapticManager per application context across recompositions, so the manager holds the
 * application context rather than an activity.
 */
package v8

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberHapticManager(): HapticManager {
    val context = LocalContext.current.applicationContext
    return remember(context) {
        HapticManager(context)
    }
}
