/*
 * Holds one shared composable lambda that draws the app footer stretched across the full available
 * width.
 */
package app.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.appFooter

object ComposableSingletons {
    val footerLambda: @Composable () -> Unit = {
        appFooter(Modifier.fillMaxWidth())
    }
}
