package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import app.theme.AppTypography
import app.ui.calling.AppColors
import app.ui.calling.ThemeColors2

/**
 * The colors AppTheme provides; the same local as ThemeColors2.localSurface.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors>
    get() = ThemeColors2.localSurface

/**
 * The text styles AppTheme provides; the same local as ThemeColors2.localOnSurface.
 */
val LocalAppTypography: ProvidableCompositionLocal<AppTypography>
    get() = ThemeColors2.localOnSurface
