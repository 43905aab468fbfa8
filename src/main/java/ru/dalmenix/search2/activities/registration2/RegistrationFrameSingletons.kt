/*
 * Holds composable lambdas for the registration frame, stored as vals in an object so that each
 * read returns the same instance. They provide an empty step slot, a rounded coloured backdrop, a
 * centred loading spinner and a close icon.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ColorIds
import resources.DrawableIds

internal object RegistrationFrameSingletons {

    /**
     * Takes a Step, ignores it and draws nothing.
     */
    val emptyContent: @Composable (RegistrationViewModel.Step) -> Unit =
        {}

    /**
     * The tint is a colour resource id. The clip comes before the background, so the fill is drawn
     * inside the 3dp rounded corners.
     */
    val backgroundContent: @Composable (Int) -> Unit = { tint ->
        Box(Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(3.dp))
            .background(colorResource(id = tint)))
    }

    /**
     * The receiver is AnimatedVisibilityScope, so this lambda can be passed as AnimatedVisibility
     * content.
     */
    val progressContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the indicator spins without end.
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp), color = colorResource(id = ColorIds.color_main_blue),
                strokeWidth = 5.dp, strokeCap = StrokeCap.Round
            )
        }
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_close),
            contentDescription = null
        )
    }
}
