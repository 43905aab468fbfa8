/*
 * Builds the app's Compose theme: MainTheme picks a light or dark palette from one flag, lays the
 * colours shared by both modes over it, and sets up typography, shapes, elevation, images and a
 * shimmer style. All of these are handed to descendants through composition locals, and Material's
 * own theme is nested inside them, so content can read both. The custom locals have no usable
 * default, so any screen that reads them must sit inside MainTheme. The verticalAlignment
 * extension gives text styles centred line height without font padding, and the custom typography
 * is built on it.
 */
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
 * Material's default type scale, kept at top level so the same instance serves as MaterialTheme's
 * typography and as the base for the custom text styles below.
 */
val mainTypography = Typography()

/**
 * Each custom local is static and its default factory throws, so a read outside MainTheme fails at
 * once with the named message instead of falling back to some value; being static, a new value
 * recomposes the whole provided subtree rather than only the readers.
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
 * Defaults to the system dark setting, but callers can force either mode by passing isDark. Every
 * value is rebuilt on each recomposition because colorResource and painterResource are composable
 * calls that read the current resources.
 */
@Composable
fun MainTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The isDark flag picks only which palette is used; each colorResource lookup still resolves
    // through the current Context's resources and configuration, not through isDark.
    val baseColors = if (isDark) {
        // In the dark palette profileBubbleBg and profileBubbleBgAlter point at the same resource,
        // so the two bubble variants look alike here, unlike in the light palette.
        CustomColors(
            background = Color(0xFF121212),
            textPrimary = colorResource(id = R.color.v3_gray200),
            secondaryText = colorResource(id = R.color.v3_gray400),
            statusBarContent = Color.White,
            toolbarContent = Color.White,
            statusBarBackground = colorResource(id = R.color.v3_dark500),
            toolbarBackground = colorResource(id = R.color.v3_dark500),
            inputBg = colorResource(id = R.color.v3_dark300),
            divider = Color(0xFF333333),
            buttonContent = Color.White,
            mutedText = colorResource(id = R.color.v3_gray700),
            buttonLinkContent = colorResource(id = R.color.button_content_link),
            buttonPassiveBg = colorResource(id = R.color.button_bg_passive_top) to
                colorResource(id = R.color.button_bg_passive_bottom),
            passiveButton = ButtonColors(
                content = Color.White,
                contentDisabled = colorResource(id = R.color.v3_gray300),
                background = colorResource(id = R.color.v3_dark900),
                backgroundActive = colorResource(id = R.color.v3_gray500),
                backgroundDisabled = colorResource(id = R.color.v3_dark900)
            ),
            dialogHeaderBg = colorResource(id = R.color.black600),
            dialogHeaderContent = Color.White,
            chipBackground = Color(0xFF313131),
            chipBackgroundActive = Color(0xFF404040),
            placeholderBg = Color(0xFF353538),
            profileMale = colorResource(id = R.color.profile_male_dark),
            profileFemale = colorResource(id = R.color.profile_female_dark),
            profileVipBg = colorResource(id = R.color.profile_vip_bg_dark),
            profileMarkedBg = colorResource(id = R.color.profile_marked_bg_dark),
            profileNotifyBg = colorResource(id = R.color.profile_notify_bg_dark),
            profileBubbleBg = colorResource(id = R.color.v3_dark300),
            profileBubbleBgAlter = colorResource(id = R.color.v3_dark300),
            profileBubbleBorder = Color(0xFF252424),
            iconSecondary = colorResource(id = R.color.v3_gray700)
        )
    } else {
        // Several entries use the same resource ids as the dark branch, such as buttonLinkContent
        // and the buttonPassiveBg top and bottom pair, so any difference between modes for them
        // can come only from the resources themselves.
        CustomColors(
            background = Color(0xFFFEFEFE),
            textPrimary = colorResource(id = R.color.v3_gray800),
            secondaryText = colorResource(id = R.color.v3_gray700),
            statusBarContent = Color.White,
            toolbarContent = colorResource(id = R.color.toolbar_content),
            statusBarBackground = colorResource(id = R.color.base_color_primary),
            toolbarBackground = colorResource(id = R.color.toolbar_background),
            inputBg = Color(0xFFF8F8F8),
            divider = colorResource(id = R.color.v3_gray200),
            buttonContent = Color.White,
            mutedText = Color(0xFF858585),
            buttonLinkContent = colorResource(id = R.color.button_content_link),
            buttonPassiveBg = colorResource(id = R.color.button_bg_passive_top) to
                colorResource(id = R.color.button_bg_passive_bottom),
            passiveButton = ButtonColors(
                content = colorResource(id = R.color.v3_gray900),
                contentDisabled = colorResource(id = R.color.v3_gray600),
                background = colorResource(id = R.color.v3_gray100),
                backgroundActive = colorResource(id = R.color.v3_gray200),
                backgroundDisabled = colorResource(id = R.color.v3_gray100)
            ),
            dialogHeaderBg = colorResource(id = R.color.base_color_primary),
            dialogHeaderContent = Color.White,
            chipBackground = Color(0xFFEAEAEA),
            chipBackgroundActive = Color(0xFFDBDBDB),
            placeholderBg = Color(0xFFE9E9E9),
            profileMale = colorResource(id = R.color.profile_male),
            profileFemale = colorResource(id = R.color.profile_female),
            profileVipBg = colorResource(id = R.color.profile_vip_bg_light),
            profileMarkedBg = colorResource(id = R.color.profile_marked_bg_light),
            profileNotifyBg = colorResource(id = R.color.profile_notify_bg_light),
            profileBubbleBg = Color(0xFFF7F7F7),
            profileBubbleBgAlter = Color(0xFFFFFFFF),
            profileBubbleBorder = Color(0xFFE5E5E5),
            iconSecondary = colorResource(id = R.color.v3_gray500)
        )
    }
    // Colors shared by both the light and the dark palette
    val customColors = baseColors.copy(
        profileVipFg = colorResource(id = R.color.profile_vip_fg),
        profileMarkedFg = colorResource(id = R.color.profile_marked_fg),
        disabled = Color(0xFFD3D3D3),
        profileOnline = colorResource(id = R.color.v2_green700),
        badgeFg = Color.White,
        badgeBg = colorResource(id = R.color.badge_bg),
        buttonFilled = ButtonColors(
            content = colorResource(id = R.color.button_content_primary),
            contentDisabled = colorResource(id = R.color.button_content_primary_disabled),
            background = colorResource(id = R.color.button_bg_primary),
            backgroundActive = colorResource(id = R.color.button_bg_primary_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_primary_disabled)
        ),
        buttonFilledBrand = ButtonColors(
            content = colorResource(id = R.color.button_content_primary),
            contentDisabled = colorResource(id = R.color.button_content_primary_disabled),
            background = colorResource(id = R.color.button_bg_brand),
            backgroundActive = colorResource(id = R.color.button_bg_brand_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_brand_disabled)
        ),
        buttonFilledDanger = ButtonColors(
            content = colorResource(id = R.color.button_content_primary),
            contentDisabled = colorResource(id = R.color.button_content_primary_disabled),
            background = colorResource(id = R.color.button_bg_danger),
            backgroundActive = colorResource(id = R.color.button_bg_danger_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_danger_disabled)
        ),
        buttonTonal = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary),
            contentActive = colorResource(id = R.color.button_content_secondary_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            background = colorResource(id = R.color.button_bg_primary_tonal),
            backgroundActive = colorResource(id = R.color.button_bg_primary_tonal_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_primary_tonal_disabled)
        ),
        buttonTonalBrand = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary_brand),
            contentActive = colorResource(id = R.color.button_content_secondary_brand_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            background = colorResource(id = R.color.button_bg_brand_tonal),
            backgroundActive = colorResource(id = R.color.button_bg_brand_tonal_active),
            backgroundDisabled = colorResource(id = R.color.button_bg_brand_tonal_disabled)
        ),
        buttonOutlined = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary),
            contentActive = colorResource(id = R.color.button_content_secondary_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            backgroundActive = colorResource(id = R.color.button_bg_primary_tonal_active)
        ),
        buttonOutlinedBrand = ButtonColors(
            content = colorResource(id = R.color.button_content_secondary_brand),
            contentActive = colorResource(id = R.color.button_content_secondary_brand_active),
            contentDisabled = colorResource(id = R.color.button_content_secondary_disabled),
            backgroundActive = colorResource(id = R.color.button_bg_brand_tonal_active)
        ),
        switchChecked = colorResource(id = R.color.tabor_settings_switcher_enabled_color),
        switchUnchecked = colorResource(id = R.color.tabor_settings_switcher_disabled_color),
        switchThumb = Color.White
    )

    // The arguments are positional, so their order must match the CustomTypography constructor.
    // Both styles pass through verticalAlignment first; the later copy overrides only size, weight
    // and letter spacing, so the padding and line-height settings survive. For example, the button
    // style ends at 16 sp and W400 with centred line height.
    val customTypography = CustomTypography(
        mainTypography.button.verticalAlignment().copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            letterSpacing = 0.2.sp
        ),
        mainTypography.subtitle1.verticalAlignment()
    )

    // CircleShape gives buttons and chips fully rounded ends at any height; the sheet rounds only
    // its top corners by 28 dp and keeps the bottom edge square.
    val customShapes = CustomShapes(
        button = CircleShape,
        chip = CircleShape,
        draggableHandle = RoundedCornerShape(10.dp),
        sheet = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
    )

    // Both elevations are zero in light and dark mode alike, since this value does not depend on
    // isDark.
    val customElevation = CustomElevation(
        chat = 0.dp, divLogo = 0.dp)

    // painterResource must run inside composition, which is why these painters are built here
    // rather than at top level; callers receive ready Painter objects, not resource ids.
    val themeImages = ThemeImages(
        iconVip = painterResource(R.drawable.ic_vip_small),
        iconStar = painterResource(R.drawable.ic_star),
        iconUp = painterResource(R.drawable.ic_uptime),
        avatarMale = painterResource(R.drawable.no_avatar_male),
        avatarFemale = painterResource(R.drawable.no_avatar_female),
        avatarAnonymous = painterResource(R.drawable.ic_avatar_invisible))

    // Default shimmer theme with a 10 degree slant and a transparent-half-transparent-transparent gradient
    val shimmerBackground = defaultShimmerTheme.copy(
        rotation = 10.0f,
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = 0.0f),
            Color.Unspecified.copy(alpha = 0.5f),
            Color.Unspecified.copy(alpha = 0.0f)
        )
    )

    // The custom locals wrap MaterialTheme, so anything in content can read both sets.
    // LocalShimmerTheme is the shimmer library's own local, and providing it here replaces that
    // library's default style for every shimmer inside.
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
        // onSecondary are white too.
        val colors = if (isDark) {
            // darkColors marks the palette as not light. Roles left out, such as background and
            // surface, keep the library's defaults, so MaterialTheme.colors.background need not
            // equal customColors.background.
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
            // lightColors leaves the same roles at their defaults as the dark branch does. Only
            // onBackground and onSurface change between modes, while primary, secondary and error
            // use the same resource ids in both.
            lightColors(
                primary = colorResource(id = R.color.base_color_primary),
                primaryVariant = colorResource(id = R.color.base_color_primary),
                secondary = colorResource(id = R.color.colorAccent),
                secondaryVariant = colorResource(id = R.color.colorAccent),
                error = colorResource(id = R.color.v2_red700),
                onPrimary = Color.White,
                onSecondary = Color.White,
                onBackground = colorResource(id = R.color.v3_gray900),
                onSurface = colorResource(id = R.color.v3_gray900)
            )
        }

        // MaterialTheme.shapes is read here before the new theme applies, so it holds the
        // enclosing or default shapes. The copy then sets small, medium and large corner radii to
        // 8, 12 and 16 dp.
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
 * Returns a copy and leaves the receiver unchanged, so it is safe to call on shared styles like
 * those of mainTypography. Turning off includeFontPadding drops the extra space Android adds
 * around a font's glyphs. LineHeightStyle with Center and Trim.None then places the text in the
 * middle of its line height and keeps that space above the first line and below the last.
 */
fun TextStyle.verticalAlignment(): TextStyle {
    // Only platformStyle and lineHeightStyle are replaced; size, weight and other fields carry
    // over. Callers can still change them afterwards, as customTypography does.
    return copy(
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
}
