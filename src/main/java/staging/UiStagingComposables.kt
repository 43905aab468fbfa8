/*
 * Wraps DrawApp in a composable lambda that callers can pass as content.
 */
package staging

import androidx.compose.runtime.Composable
import app.images.DrawApp

object UiStagingComposables {
    val uiStagingLambda: @Composable () -> Unit = {
        DrawApp()
    }
}
