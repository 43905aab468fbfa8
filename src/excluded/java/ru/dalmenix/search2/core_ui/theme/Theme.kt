package ru.dalmenix.search2.core_ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import ru.dalmenix.search.R

/**
 * Declared at top level, so one default Material Typography instance is shared by every MainTheme
 * call and the custom styles are derived from it.
 */
val mainTypography = Typography()

/**
 * These are static locals, so a new value recomposes the whole provided subtree instead of only
 * its readers. Reading any of these outside MainTheme hits the default lambda and throws
 * IllegalStateException rather than falling back to a silent default.
 */
val LocalCustomColors: ProvidableCompositionLocal<CustomColors> =
    staticCompositionLocalOf { error("No CustomColors provided") }
val LocalCustomTypography: ProvidableCompositionLocal<CustomTypography> =
    staticCompositionLocalOf { error("No CustomTypography provided") }
val LocalCustomShapes: ProvidableCompositionLocal<CustomShapes> =
    staticCompositionLocalOf { error("No CustomShapes provided") }
val LocalCustomElevation: ProvidableCompositionLocal<CustomElevation> =
    staticCompositionLocalOf { error("No CustomElevation provided") }
val LocalThemeImages: ProvidableCompositionLocal<ThemeImages> =
    staticCompositionLocalOf { error("No ThemeImages provided") }

/**
 * Provides every custom theme local plus a MaterialTheme around content. isDark follows the system
 * setting unless the caller overrides it.
 */
@Composable
fun MainTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // colorResource is composable, so the palette is resolved on every recomposition and follows
    // the current configuration. The colours shared by both modes are filled in by the copy below,
    // so they need not be repeated in each branch.
    val baseColors = if (isDark) {
        CustomColors(
            background = Color(0xFF121212),
            textPrimary = colorResource(id = R.color.v3_gray200),
            textSecondary = colorResource(id = R.color.v3_gray400),
            statusBarContent = Color.White,
            toolbarContent = Color.White,
            statusBarBackground = colorResource(id = R.color.v3_dark500),
            toolbarBackground = colorResource(id = R.color.v3_dark500),
            cardBackground = colorResource(id = R.color.v3_dark300),
            divider = Color(0xFF333333),
            inverseContent = Color.White,
            hint = colorResource(id = R.color.v3_gray700),
            link = colorResource(id = R.color.button_content_link),
            passiveButtonGradient = colorResource(id = R.color.button_bg_passive_top) to
                colorResource(id = R.color.button_bg_passive_bottom),
            passiveButton = ButtonColors(
                content = Color.White,
                contentDisabled = colorResource(id = R.color.v3_gray300),
                background = colorResource(id = R.color.v3_dark900),
                backgroundPressed = colorResource(id = R.color.v3_gray500),
                backgroundDisabled = colorResource(id = R.color.v3_dark900)
            ),
            accentBackground = colorResource(id = R.color.black600),
            onAccent = Color.White,
            chipBackground = Color(0xFF313131),
            chipBackgroundActive = Color(0xFF404040),
            shimmer = Color(0xFF353538),
            male = colorResource(id = R.color.profile_male_dark),
            female = colorResource(id = R.color.profile_female_dark),
            vipBackground = colorResource(id = R.color.profile_vip_bg_dark),
            markedBackground = colorResource(id = R.color.profile_marked_bg_dark),
            notifyBackground = colorResource(id = R.color.profile_notify_bg_dark),
            messageIn = colorResource(id = R.color.v3_dark300),
            messageOut = colorResource(id = R.color.v3_dark300),
            messageBorder = Color(0xFF252424),
            placeholder = colorResource(id = R.color.v3_gray700)
        )
    } else {
        // Hex literals are ARGB, and the leading FF makes each colour fully opaque.
        // statusBarContent stays white in both modes.
        CustomColors(
            background = Color(0xFFFEFEFE),
            textPrimary = colorResource(id = R.color.v3_gray800),
            textSecondary = colorResource(id = R.color.v3_gray700),
            statusBarContent = Color.White,
            toolbarContent = colorResource(id = R.color.toolbar_content),
            statusBarBackground = colorResource(id = R.color.base_color_primary),
            toolbarBackground = colorResource(id = R.color.toolbar_background),
            cardBackground = Color(0xFFF8F8F8),
            divider = colorResource(id = R.color.v3_gray200),
            inverseContent = Color.White,
            hint = Color(0xFF858585),
            link = colorResource(id = R.color.button_content_link),
            passiveButtonGradient = colorResource(id = R.color.button_bg_passive_top) to
                colorResource(id = R.color.button_bg_passive_bottom),
            passiveButton = ButtonColors(
                content = colorResource(id = R.color.v3_gray900),
                contentDisabled = colorResource(id = R.color.v3_gray600),
                background = colorResource(id = R.color.v3_gray100),
                backgroundPressed = colorResource(id = R.color.v3_gray200),
                backgroundDisabled = colorResource(id = R.color.v3_gray100)
            ),
            accentBackground = colorResource(id = R.color.base_color_primary),
            onAccent = Color.White,
            chipBackground = Color(0xFFEAEAEA),
            chipBackgroundActive = Color(0xFFDBDBDB),
            shimmer = Color(0xFFE9E9E9),
            male = colorResource(id = R.color.profile_male),
            female = colorResource(id = R.color.profile_female),
            vipBackground = colorResource(id = R.color.profile_vip_bg_light),
            markedBackground = colorResource(id = R.color.profile_marked_bg_light),
            notifyBackground = colorResource(id = R.color.profile_notify_bg_light),
            messageIn = Color(0xFFF7F7F7),
            messageOut = Color(0xFFFFFFFF),
            messageBorder = Color(0xFFE5E5E5),
            placeholder = colorResource(id = R.color.v3_gray500)
        )
    }
    // Colors shared by both the light and the dark palette
    val customColors = baseColors.copy(
        vipForeground = colorResource(id = R.color.profile_vip_fg),
        markedForeground = colorResource(id = R.color.profile_marked_fg),
        disabled = Color(0xFFD3D3D3),
        online = colorResource(id = R.color.v2_green700),
        onBadge = Color.White,
        badge = colorResource(id = R.color.badge_bg),
        primaryButton = ButtonColors(
            content = colorResource(id = R.color.button_content_primary),
            contentDisabled = colorResource(id = R.color.button_content_primary_disabled),
            background = colorResource(id = R.color.button_bg_primary),
            backgroundPressed = colorResource(id = R.color.button_bg_primary_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_primary_disabled)
        ),
        brandButton = ButtonColors(
            content = colorResource(id = R.color.button_content_primary),
            contentDisabled = colorResource(id = R.color.button_content_primary_disabled),
            background = colorResource(id = R.color.button_bg_brand),
            backgroundPressed = colorResource(id = R.color.button_bg_brand_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_brand_disabled)
        ),
        dangerButton = ButtonColors(
            content = colorResource(id = R.color.button_content_primary),
            contentDisabled = colorResource(id = R.color.button_content_primary_disabled),
            background = colorResource(id = R.color.button_bg_danger),
            backgroundPressed = colorResource(id = R.color.button_bg_danger_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_danger_disabled)
        ),
        tonalButton = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary),
            contentPressed = colorResource(id = R.color.button_content_secondary_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            background = colorResource(id = R.color.button_bg_primary_tonal),
            backgroundPressed = colorResource(id = R.color.button_bg_primary_tonal_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_primary_tonal_disabled)
        ),
        brandTonalButton = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary_brand),
            contentPressed = colorResource(id = R.color.button_content_secondary_brand_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            background = colorResource(id = R.color.button_bg_brand_tonal),
            backgroundPressed = colorResource(id = R.color.button_bg_brand_tonal_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_brand_tonal_disabled)
        ),
        textButton = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary),
            contentPressed = colorResource(id = R.color.button_content_secondary_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            backgroundPressed = colorResource(id = R.color.button_bg_primary_tonal_active)
        ),
        brandTextButton = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary_brand),
            contentPressed = colorResource(id = R.color.button_content_secondary_brand_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            backgroundPressed = colorResource(id = R.color.button_bg_brand_tonal_active)
        ),
        switchChecked = colorResource(id = R.color.tabor_settings_switcher_enabled_color),
        switchUnchecked = colorResource(id = R.color.tabor_settings_switcher_disabled_color),
        switchThumb = Color.White
    )

    // The arguments are positional, so their order must match the CustomTypography constructor.
    // verticalAlignment runs before copy, so the padding and line-height settings survive the size
    // and weight overrides. The first style ends up as the button style at 16sp, weight W400 and
    // 0.2sp letter spacing. The second is subtitle1 with only the alignment change.
    val customTypography = CustomTypography(
        mainTypography.button.verticalAlignment().copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            letterSpacing = 0.2.sp
        ),
        mainTypography.subtitle1.verticalAlignment()
    )

    // CircleShape gives buttons and chips fully rounded ends whatever their height. The bottom
    // sheet rounds only its top two corners, at 28dp.
    val customShapes = CustomShapes(
        button = CircleShape,
        chip = CircleShape,
        draggableHandle = RoundedCornerShape(10.dp),
        bottomSheet = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
    )

    // Both elevations are 0dp, so those surfaces draw no shadow.
    val customElevation = CustomElevation(
        chat = 0.dp, divLogo = 0.dp)

    val themeImages = ThemeImages(
        vip = painterResource(R.drawable.ic_vip_small),
        vipBig = painterResource(R.drawable.ic_star),
        uptime = painterResource(R.drawable.ic_uptime),
        placeHolderMale = painterResource(R.drawable.no_avatar_male),
        placeHolderFemale = painterResource(R.drawable.no_avatar_female),
        invisibleAvatar = painterResource(R.drawable.ic_avatar_invisible))

    // Default shimmer theme with a 10 degree slant and a transparent-half-transparent-transparent gradient
    val shimmerBackground = defaultShimmerTheme.copy(
        rotation = 10.0f,
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = 0.0f),
            Color.Unspecified.copy(alpha = 0.5f),
            Color.Unspecified.copy(alpha = 0.0f)
        )
    )

    // The custom locals are provided outside MaterialTheme, so the content sees both the custom
    // values and the Material ones. The order of the provides entries does not matter.
    CompositionLocalProvider(
        LocalCustomColors provides customColors,
        LocalCustomTypography provides customTypography,
        LocalCustomShapes provides customShapes,
        LocalCustomElevation provides customElevation,
        LocalThemeImages provides themeImages,
        LocalShimmerTheme provides shimmerBackground
    ) {
        // The Material colors are chosen separately from CustomColors and switch on the same
        // isDark flag. In dark mode the on-colours are white; in light mode onPrimary and
        // onSecondary are black.
        val colors = if (isDark) {
            darkColors(
                primary = colorResource(id = R.color.base_color_primary),
                primaryVariant = colorResource(id = R.color.base_color_primary),
                secondary = colorResource(id = R.color.colorAccent),
                secondaryVariant = colorResource(id = R.color.colorAccent),
                error = colorResource(id = R.color.v2_red700),
                onPrimary = Color.White,
                onSecondary = Color.White,
                onBackground = Color.White,
                onSurface = Color.White
            )
        } else {
            lightColors(
                primary = colorResource(id = R.color.base_color_primary),
                primaryVariant = colorResource(id = R.color.base_color_primary),
                secondary = colorResource(id = R.color.colorAccent),
                secondaryVariant = colorResource(id = R.color.colorAccent),
                error = colorResource(id = R.color.v2_red700),
                onPrimary = Color.Black,
                onSecondary = Color.Black,
                onBackground = colorResource(id = R.color.v3_gray900),
                onSurface = colorResource(id = R.color.v3_gray900)
            )
        }

        // MaterialTheme.shapes here reads the enclosing theme's shapes, or the Material defaults
        // when there is none. Only small, medium and large are replaced, with 8, 12 and 16dp
        // corners.
        MaterialTheme(
            colors = colors,
            typography = mainTypography,
            shapes = MaterialTheme.shapes.copy(
                small = RoundedCornerShape(8.dp),
                medium = RoundedCornerShape(12.dp),
                large = RoundedCornerShape(16.dp)
            ),
            content = content
        )
    }
}

/**
 * Returns a copy and leaves the receiver untouched. Turning off includeFontPadding drops the extra
 * font padding Android adds above and below the glyphs. Centre alignment with Trim.None then
 * splits any spare line height evenly above and below the text, so single-line labels sit centred
 * in fixed-height containers.
 */
fun TextStyle.verticalAlignment(): TextStyle {
    return copy(
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
}
