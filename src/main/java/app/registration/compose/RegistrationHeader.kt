/*
 * Shows a 36dp circular progress indicator in base_color_primary, centered across the full width.
 */
package app.registration.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

@Composable
fun RegistrationHeader() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the indicator is indeterminate and spins for as long as
        // it stays in composition.
        CircularProgressIndicator(
            modifier = Modifier
                .size(36.dp),
            color = colorResource(id = R.color.base_color_primary),
        )
    }
}
