/*
 * Draws a fixed error drawable at 24dp with no content description, so accessibility services
 * treat it as decorative. The size is appended after the caller's modifier.
 */
package chat.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun ErrorIcon(
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(R.drawable.icn_sm_error_red),
        contentDescription = null,
        modifier = modifier
            .size(24.dp)
    )
}
