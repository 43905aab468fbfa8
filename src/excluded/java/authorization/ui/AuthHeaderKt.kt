/*
 * Draws the sign-in screen backdrop: a full-width picture fixed at the top with a light tint, and
 * a scrolling layer above it. That layer holds a transparent spacer, a band that fades into the
 * surface color, and a solid surface fill, with the caller's content drawn over it. The spacer and
 * band heights come from aspect ratios of the width, so the layout scales with screen width. On a
 * 360dp-wide screen the picture is about 325dp tall, the fade runs from about 172dp to 313dp, and
 * the content starts at about 184dp.
 */
package authorization.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.calling.ThemeColors
import app.actions.RandomDrawableSupplier
import i0.i4_2

/**
 * Read on first use and then kept for the life of the process, so every header shows the same
 * picture until the process restarts.
 */
private val iconResId by lazy(RandomDrawableSupplier(1))

@Composable
fun AuthHeader(isLoginActivity: Boolean, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeColors.localColors.current.surface, RectangleShape)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Height is width divided by 1.1076924, so 360dp wide gives about 325dp; Crop fills
            // that box and trims any overflow.
            Image(
                painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1.1076924f),
                contentScale = ContentScale.Crop,
            )
            // Tint that grows towards the bottom edge of the picture.
            Box(
                Modifier.matchParentSize().background(
                    Brush.verticalGradient(
                        0f to Color(0x00F9B297),
                        1f to Color(0x33F9B297),
                    )
                )
            )
        }

        // Sits over the picture and scrolls, while the picture stays put, so the faded backdrop
        // slides over it as the user scrolls.
        Box(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            propagateMinConstraints = true,
        ) {
            // Backdrop: the picture stays visible above, then fades into the surface color below.
            Column(modifier = Modifier.matchParentSize()) {
                Box(Modifier.fillMaxWidth().aspectRatio(2.0930233f))
                Box(
                    Modifier.fillMaxWidth().aspectRatio(2.5531914f).background(
                        Brush.verticalGradient(
                            0.05f to ThemeColors.localColors.current.surface.copy(alpha = 0f),
                            0.95f to ThemeColors.localColors.current.surface,
                        )
                    )
                )
                // Takes all height left after the two fixed boxes, so long content always has a
                // solid surface behind it.
                Box(
                    Modifier.fillMaxWidth().weight(1f)
                        .background(ThemeColors.localColors.current.surface, RectangleShape)
                )
            }

            Column(
                modifier = i4_2.c(Modifier.fillMaxSize()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // About 184dp on a 360dp width, which places the content start inside the fade
                // band.
                Box(Modifier.fillMaxWidth().aspectRatio(1.9565217f))
                content()
            }
        }
    }
}
