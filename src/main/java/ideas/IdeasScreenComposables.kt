/*
 * Holds two lazy-list item lambdas that draw full-width strips 16dp tall in the theme's screen
 * background colour. One strip rounds only its top corners and the other only its bottom corners,
 * so placing them around a run of items gives the block rounded ends. They are stored as vals, so
 * every use shares the same lambda instance instead of building a new one.
 */
package ideas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal object IdeasScreenComposables {

    /**
     * Only topStart and topEnd are rounded, so the lower edge stays square and joins the item
     * below it.
     */
    val topRoundedBoxLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .height(16.dp)
                .background(
                    AppTheme.colors.screenBackground,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
        )
    }

    /**
     * This mirrors the top strip: only the bottom corners are rounded, so it closes the block
     * under the last item.
     */
    val bottomRoundedBoxLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .height(16.dp)
                .background(
                    AppTheme.colors.screenBackground,
                    RoundedCornerShape(
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                )
        )
    }
}
