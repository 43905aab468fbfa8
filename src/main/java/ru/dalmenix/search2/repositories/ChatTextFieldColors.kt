/*
 * Builds the Material TextFieldColors for the chat input: theme colours for text, cursor, focus
 * and error; fixed gray resources for labels and disabled parts; and background, unfocused
 * indicator and placeholder chosen by dark mode.
 */
package ru.dalmenix.search2.repositories

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import ru.dalmenix.search.R

/**
 * The chat input's text colours: the same choice as RepositoryUtils.buildTextFieldColors, dark
 * mode following the system setting.
 */
@Composable
fun chatTextFieldColors(): TextFieldColors {
    // Read once so that every theme-dependent choice below agrees; being composable, it makes a
    // change of the system setting recompose with new colours.
    val isDarkTheme = isSystemInDarkTheme()
    // Labels use one gray whether focused or not; only the error and disabled states change them.
    return TextFieldDefaults.textFieldColors(
        textColor = MaterialTheme.colors.onSurface,
        disabledTextColor = colorResource(R.color.v3_gray500),
        backgroundColor = Color(if (isDarkTheme) 0xFF1E1E22 else 0xFFF9F9F9),
        cursorColor = MaterialTheme.colors.primary,
        errorCursorColor = MaterialTheme.colors.error,
        focusedIndicatorColor = MaterialTheme.colors.primary,
        unfocusedIndicatorColor = colorResource(if (isDarkTheme) R.color.v3_gray700 else R.color.v3_gray300),
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = MaterialTheme.colors.error,
        focusedLabelColor = colorResource(R.color.v3_gray400),
        unfocusedLabelColor = colorResource(R.color.v3_gray400),
        disabledLabelColor = colorResource(R.color.v3_gray500),
        errorLabelColor = MaterialTheme.colors.error,
        placeholderColor = colorResource(if (isDarkTheme) R.color.v3_gray700 else R.color.v3_gray400),
        disabledPlaceholderColor = colorResource(R.color.v3_gray500),
    )
}
