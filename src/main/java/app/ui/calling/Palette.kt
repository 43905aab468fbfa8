/*
 * Palette holds no colours of its own. Each value is fixed to one DefaultColors entry, so it
 * follows that entry, and several names share one tone. The entries fall into a shared group, a
 * coral group of primaries and containers, a Tabor group and a Mint group. A name ending in Dark
 * sits beside the same role without the suffix and points at another shade of gray, teal or coral.
 */
package app.ui.calling

import androidx.compose.ui.graphics.Color

/**
 * The named tones AppTheme builds its Tabor (coral) and Mint (teal) schemes from, each one a shade
 * of DefaultColors. Text tones are dark where their scheme puts them on light backgrounds and light
 * where it puts them on dark ones.
 */
object Palette {

    /**
     * white, taborBackground, taborBackgroundElevated, mintBackgroundSecondary and
     * mintBackgroundElevated all resolve to DefaultColors.White, so a change to that entry moves
     * all five.
     */
    val white: Color = DefaultColors.White
    val lightGray: Color = DefaultColors.Gray50
    val lightSurface: Color = DefaultColors.Gray100
    val grayTone: Color = DefaultColors.Gray300
    val shadowTone: Color = DefaultColors.Gray500
    val darkTone: Color = DefaultColors.Gray950
    val lightIndicator: Color = DefaultColors.Gray900
    /**
     * iconAccent, darkPrimary and taborPrimary are the same Coral500. To retune one role, point it
     * at another DefaultColors entry; editing Coral500 moves all three here.
     */
    val iconAccent: Color = DefaultColors.Coral500
    val warning: Color = DefaultColors.Amber
    val error: Color = DefaultColors.Red500

    val darkPrimary: Color = DefaultColors.Coral500
    val darkPrimaryContainer: Color = DefaultColors.Coral200
    val accentContainerLight: Color = DefaultColors.Coral50
    val accentContainerDark: Color = DefaultColors.Coral900
    val surfaceSecondaryDark: Color = DefaultColors.Gray850

    val taborPrimary: Color = DefaultColors.Coral500
    val taborPrimaryDark: Color = DefaultColors.Coral600
    val taborPrimaryContainer: Color = DefaultColors.Coral100
    val taborAccent: Color = DefaultColors.Orange
    val taborNeutral: Color = DefaultColors.Gray150
    /**
     * taborNeutralSoft, mintNeutral, lightIndicator and taborBackgroundElevatedDark all resolve to
     * the same Gray900.
     */
    val taborNeutralSoft: Color = DefaultColors.Gray900
    val taborTextPrimary: Color = DefaultColors.Gray950
    val taborTextSecondary: Color = DefaultColors.Gray500
    val taborTextTertiary: Color = DefaultColors.Gray600
    val taborTextTertiaryDark: Color = DefaultColors.Gray300
    /**
     * The disabled pair (Gray250, Gray700) and the dark tertiary text tone (Gray300) are the same
     * in the Tabor and Mint groups.
     */
    val taborTextDisabled: Color = DefaultColors.Gray250
    val taborTextDisabledDark: Color = DefaultColors.Gray700
    val taborBackground: Color = DefaultColors.White
    val taborBackgroundSecondary: Color = DefaultColors.Gray50
    val taborBackgroundTertiary: Color = DefaultColors.Gray100
    val taborBackgroundTertiaryDark: Color = DefaultColors.Gray850
    val taborBackgroundElevated: Color = DefaultColors.White
    val taborBackgroundElevatedDark: Color = DefaultColors.Gray900

    /**
     * Tabor's dark backgrounds are grays (Gray850, Gray900), but Mint's dark tertiary and elevated
     * backgrounds are teals (Teal900, Teal950), and mintBackground is a teal rather than White.
     */
    val mintAccent: Color = DefaultColors.Teal500
    val mintNeutral: Color = DefaultColors.Gray900
    val mintBackground: Color = DefaultColors.Teal50
    val mintTextSecondary: Color = DefaultColors.Gray600
    val mintTextTertiaryDark: Color = DefaultColors.Gray300
    val mintTextDisabled: Color = DefaultColors.Gray250
    val mintTextDisabledDark: Color = DefaultColors.Gray700
    val mintBackgroundSecondary: Color = DefaultColors.White
    val mintBackgroundTertiary: Color = DefaultColors.Gray50
    val mintBackgroundTertiaryDark: Color = DefaultColors.Teal900
    val mintBackgroundElevated: Color = DefaultColors.White
    val mintBackgroundElevatedDark: Color = DefaultColors.Teal950
    val mintSurfaceTertiary: Color = DefaultColors.Teal300
}
