package spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * An empty gap of the given height in a column.
 */
@Composable
fun VerticalSpacer(modifier: Modifier, height: Dp) {
    Spacer(modifier.height(height))
}
