/*
 * Keeps the yes and no button labels as single composable lambdas with a RowScope receiver, so
 * they fit row-scoped content slots. Each reads its color and text style from the current theme
 * locals every time it composes.
 */
package app.compose.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Содержимое кнопок «Да» и «Нет».
 */
object ButtonLambdaHolder {
    val yesButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.yes_button),
            color = ThemeColors2.localSurface.current.buttonText,
            style = ThemeColors2.localOnSurface.current.body
        )
    }

    val noButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.no_button),
            color = ThemeColors2.localSurface.current.buttonText,
            style = ThemeColors2.localOnSurface.current.body
        )
    }
}
