/*
 * Builds slot lambdas for Compose containers: a cancel label for a button row, and a column slot
 * that hosts a photo item inside an AndroidView. Each function captures its argument and returns
 * the lambda, which the caller passes as content.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import app.photos.PhotoItem
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Colors the label with the secondary text color, not the button text color used by the other
 * labels, and takes its style from the caller.
 */
internal fun cancelButtonContent(textStyle: TextStyle): @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.base_cancel),
        color = ThemeColors2.localSurface.current.secondaryTextColor,
        style = textStyle
    )
}

/**
 * The factory hands back the given item itself instead of creating a view, and the empty update
 * leaves it untouched on recomposition.
 */
internal fun cardPlateContent(item: PhotoItem): @Composable ColumnScope.() -> Unit = {
    AndroidView(
        factory = { item },
        modifier = Modifier.fillMaxWidth(),
        update = { }
    )
}
