/*
 * Shows the call screen content inside a full-size Material Surface.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CallSurface(private val activity: WebRTCCallActivity) {

    @Composable
    fun RenderSurface() {
        Surface(modifier = Modifier.fillMaxSize()) {
            // Recreated on each recomposition of the surface, which is cheap because it holds only
            // the activity reference.
            val callScreenContent = CallScreenContent(activity)
            callScreenContent.RenderContent()
        }
    }
}
