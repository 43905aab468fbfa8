/*
 * Holds a composable lambda with an AnimatedVisibilityScope receiver that shows the helloAuth
 * string as white, centered subtitle text.
 */
package authorization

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
import resources.R
import app.theme.applyCenteredLineHeight

/**
 * Modifier order matters in subtitleComposable: the first 16.dp padding stays outside the circular
 * 62%-opaque black background, and the 20/14.dp padding after it spaces the text inside that
 * background.
 */
internal object AuthComposables {
    /**
     * Надпись на затемнённой круглой подложке.
     */
    val subtitleComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.helloAuth), modifier = Modifier
                .padding(16.dp)
                .background(Color.Black.copy(0.62F), CircleShape)
                .padding(horizontal = 20.dp, vertical = 14.dp),
            style = MaterialTheme.typography.subtitle1.applyCenteredLineHeight(),
            color = Color.White,
            textAlign = TextAlign.Center,
        )
    }
}
