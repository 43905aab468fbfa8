package app.registration.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R

/**
 * The "change location" link under the phone step's country line: a 16dp gap, then the clickable
 * text in the primary color, centred.
 */
@Composable
fun ChangeLocationButton(onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.fragment_registration_2_phone_change_location),
            modifier = Modifier.clickable { onClick() },
            color = colorResource(R.color.base_color_primary),
        )
    }
}
