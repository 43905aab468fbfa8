/*
 * Shows the error icon at a fixed 24dp size. It has a null content description, so accessibility
 * services treat it as decorative.
 */
package chat.ui.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds

@Composable
fun ErrorIndicator(modifier: Modifier = Modifier) {
    Image(painter = painterResource(ResourceIds.errorIcon), contentDescription = null, modifier = modifier.size(24.dp))
}
