/*
 * Provides the "no internet connection" label content shown by the authorization screen.
 */
package ru.dalmenix.search2.activities.authorization

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.theme.verticalAlignment

/**
 * Receiver is AnimatedVisibilityScope, so this is content for an AnimatedVisibility block; the
 * first padding sits outside the translucent black pill and the second inside it, around the
 * centred white text.
 */
val noInternetConnectionLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
    val text = stringResource(R.string.core_activity_no_internet_connection)
    val style = MaterialTheme.typography.subtitle1.verticalAlignment()

    Text(
        text = text,
        modifier = Modifier
            .padding(16.dp)
            .background(Color.Black.copy(alpha = 0.62f), CircleShape)
            .padding(vertical = 14.dp, horizontal = 20.dp),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = style
    )
}
