package spacers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An empty gap of [height] dp in a column.
 */
@Composable
fun TaborVerticalSpacer(height: Int) {
    Spacer(modifier = Modifier.height(height.dp))
}
