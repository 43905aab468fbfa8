/*
 * Draws an indeterminate progress bar that spans the available width at a 4 dp height, tinted with
 * a DimenIds colour.
 */
package app.graphics

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.DimenIds

@Composable
fun showScreenProgressIndicator(modifier: Modifier) {
    // The caller's modifier is applied first, and then the full width and fixed height are added
    // after it.
    LinearProgressIndicator(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .height(4.dp),
        color = colorResource(DimenIds.progressIndicator),
    )
}
