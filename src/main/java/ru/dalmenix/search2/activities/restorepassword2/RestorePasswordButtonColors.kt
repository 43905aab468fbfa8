package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.theme.ButtonColors2

/**
 * Colours of the restore screen's method button: the theme's secondary button.
 */
@Composable
internal fun buttonColors(): ButtonColors2 = AppTheme.colors.buttonSecondary
