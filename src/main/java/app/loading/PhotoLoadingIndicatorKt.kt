/*
 * Shows a centred 32 dp progress spinner in the primary base colour, in a full-width row.
 */
package app.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun PhotoLoadingIndicator(modifier: Modifier = Modifier) {
    // fillMaxWidth and the 8 dp vertical padding follow the caller's modifier, so the indicator
    // takes at least 32 + 16 = 48 dp of height.
    Box(modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = colorResource(R.color.base_color_primary)
        )
    }
}
