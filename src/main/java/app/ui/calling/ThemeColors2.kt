/*
 * Builds the app's Compose theme and hands it to a content lambda through composition locals.
 * AppTheme first picks a light or dark AppColors set from resources and literals. It then layers
 * the shared button, status and switch colors on top with copy, and overlays one of four
 * flavor-and-mode palettes drawn from Palette. Typography, shapes, elevation, icons and a shimmer
 * style are built alongside, and all of them are provided in one CompositionLocalProvider together
 * with a density whose font scale is capped at 1.6 before content runs. Readers take values from
 * the locals on ThemeColors2, which throw if read with no provider above them, and isLargeFont
 * reads whatever density is current, so inside AppTheme it sees the capped scale.
 */
package app.ui.calling

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography
import app.delegates.VariantSelector
import app.theme.AppShapes
import app.theme.ButtonColors2
import app.theme.AppTypography
import app.theme.CustomElevation
import app.theme.ThemeImages
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import flavor.AppFlavor
import ru.dalmenix.search.R

object ThemeColors2 {

// ── CompositionLocals ─────────────────────────────────────────────────────────

@JvmField
val typography = Typography()

/**
 * Carries the final AppColors built in AppTheme. Because it is static, providing a new value
 * recomposes the whole subtree under the provider instead of tracking each reader. Reading it with
 * no AppTheme above fails immediately with the error message in the default factory.
 */
@JvmField
val localSurface     = staticCompositionLocalOf<AppColors> { error("AppColors is not provided") }
/**
 * Carries the AppTypography built in AppTheme. Like the other keys here, its default factory
 * throws, so it has no fallback value outside the theme.
 */
@JvmField
val localOnSurface   = staticCompositionLocalOf<AppTypography> { error("AppTypography is not provided") }
/**
 * Carries the AppShapes list that AppTheme builds positionally.
 */
@JvmField
val localBorder      = staticCompositionLocalOf<AppShapes> { error("AppShapes is not provided") }
/**
 * Carries the CustomElevation that AppTheme builds as appDimensions, with both values set to 0.dp.
 */
@JvmField
val localHighlight   = staticCompositionLocalOf<CustomElevation> { error("CustomElevation is not provided") }
/**
 * Carries the ThemeImages painters that AppTheme loads from drawables.
 */
@JvmField
val localRipple      = staticCompositionLocalOf<ThemeImages> { error("ThemeImages is not provided") }
/**
 * This is a separate key from localHighlight even though both hold CustomElevation, so a value
 * provided for one is never seen through the other.
 */
@JvmField
val localElevation   = staticCompositionLocalOf<CustomElevation> { error("CustomElevation is not provided") }

// ── AppTheme — единая точка входа ─────────────────────────────────────────────

/**
 * Основная тема приложения.
 *
 * Цвета собираются из светлой или тёмной базы и дополняются цветами флейвора (Tabor / Mint).
 * Если flavor не передан, используется Tabor; вне превью AppFlavor должен быть зарегистрирован.
 * Масштаб шрифта ограничивается значением 1.6.
 */
@JvmStatic
@Composable
fun AppTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    flavor: VariantSelector.Variant? = null,
    content: @Composable (isDark: Boolean) -> Unit,
) {
    // colorResource resolves against the current Context configuration, not against isDark. Only
    // the choice between these two branches and the literal Color values follow the isDark
    // argument; any night-qualified resource value follows the system setting instead. Everything
    // here is read during composition, so AppTheme must run inside a composition that has a
    // LocalContext.
    val appColors = if (isDark) {
        // The dark base palette. Most values come from v3 gray and dark resources, with a few
        // fixed hex grays for the background, field border, separators and placeholder.
        // pressedOverlay is white at 7% alpha, so pressed surfaces lighten slightly on a dark
        // background.
        AppColors(
            screenBackground = Color(0xFF121212),
            contentPrimary = colorResource(R.color.v3_gray200),
            contentSecondary = colorResource(R.color.v3_gray400),
            headerAccent = colorResource(R.color.v3_dark500),
            toolbarBackground = colorResource(R.color.v3_dark500),
            onHeader = Color.White,
            toolbarContent = Color.White,
            toolbarText = Color.White,
            toolbarTextSecondary = colorResource(R.color.v3_gray500),
            toolbarButton = ButtonColors2(
                content = Color.White,
                contentDisabled = colorResource(R.color.v3_gray300),
                background = colorResource(R.color.v3_dark900),
                backgroundActive = colorResource(R.color.v3_gray500),
                backgroundDisabled = colorResource(R.color.v3_dark900)),
            fieldBackground = colorResource(R.color.v3_dark300),
            fieldBorder = Color(0xFF333333),
            fieldHighlight = Color.White,
            hintText = colorResource(R.color.v3_gray700),
            linkContent = colorResource(R.color.button_content_link),
            passiveGradient = Pair(
                colorResource(R.color.button_bg_passive_top),
                colorResource(R.color.button_bg_passive_bottom)),
            highlightBackground = colorResource(R.color.black600),
            onHighlight = Color.White,
            separator = Color(0xFF313131),
            separatorStrong = Color(0xFF404040),
            placeholder = Color(0xFF353538),
            profileMale = colorResource(R.color.profile_male_dark),
            profileFemale = colorResource(R.color.profile_female_dark),
            profileVipBackground = colorResource(R.color.profile_vip_bg_dark),
            profileMarkedBackground = colorResource(R.color.profile_marked_bg_dark),
            profileNotifyBackground = colorResource(R.color.profile_notify_bg_dark),
            sectionBackground = colorResource(R.color.v3_dark300),
            cardSurface = colorResource(R.color.v3_dark900),
            cardStroke = Color(0xFF252424),
            secondaryIcon = colorResource(R.color.v3_gray700),
            invertedBackground = colorResource(R.color.v3_grayF5),
            dialogBackground = colorResource(R.color.v3_dark500),
            pressedOverlay = Color.White.copy(alpha = 0.07f))

    } else {
        // The light base palette. It passes no invertedBackground, so that field takes the default
        // declared in AppColors. pressedOverlay here is black at 6% alpha, the mirror of the dark
        // branch's white overlay.
        AppColors(
            screenBackground = Color(0xFFFEFEFE),
            contentPrimary = colorResource(R.color.v3_gray800),
            contentSecondary = colorResource(R.color.v3_gray700),
            headerAccent = colorResource(R.color.base_color_primary),
            toolbarBackground = colorResource(R.color.toolbar2_background),
            onHeader = Color.White,
            toolbarContent = colorResource(R.color.toolbar2_content),
            toolbarText = colorResource(R.color.toolbar2_text),
            toolbarTextSecondary = colorResource(R.color.toolbar2_text_secondary),
            toolbarButton = ButtonColors2(
                content = colorResource(R.color.v3_gray900),
                contentDisabled = colorResource(R.color.v3_gray600),
                background = colorResource(R.color.v3_gray100),
                backgroundActive = colorResource(R.color.v3_gray200),
                backgroundDisabled = colorResource(R.color.v3_gray100)),
            fieldBackground = Color(0xFFF8F8F8),
            fieldBorder = colorResource(R.color.v3_gray200),
            fieldHighlight = Color.White,
            hintText = Color(0xFF858585),
            linkContent = colorResource(R.color.button_content_link),
            passiveGradient = Pair(
                colorResource(R.color.button_bg_passive_top),
                colorResource(R.color.button_bg_passive_bottom)),
            highlightBackground = colorResource(R.color.base_color_primary),
            onHighlight = Color.White,
            separator = Color(0xFFEAEAEA),
            separatorStrong = Color(0xFFDBDBDB),
            placeholder = Color(0xFFE9E9E9),
            profileMale = colorResource(R.color.profile_male),
            profileFemale = colorResource(R.color.profile_female),
            profileVipBackground = colorResource(R.color.profile_vip_bg_light),
            profileMarkedBackground = colorResource(R.color.profile_marked_bg_light),
            profileNotifyBackground = colorResource(R.color.profile_notify_bg_light),
            sectionBackground = Color(0xFFF7F7F7),
            cardSurface = Color(0xFFFFFFFF),
            cardStroke = Color(0xFFE5E5E5),
            secondaryIcon = colorResource(R.color.v3_gray500),
            dialogBackground = Color(0xFFFFFFFF),
            pressedOverlay = Color.Black.copy(alpha = 0.06f))
    }

    // The colors from here to btnGhostBrand are resolved once for both modes. They are merged into
    // appColors by baseColors below, so they override anything the light or dark branch set for
    // the same fields.
    val vipFg          = colorResource(R.color.profile_vip_fg)
    // Ends up as markedForeground in baseColors.
    val matchedFg      = colorResource(R.color.profile_marked_fg)
    // A fixed literal gray rather than a resource, so it does not change with the isDark branch.
    // It feeds inactiveIndicator.
    val typePaid       = Color(0xFFD3D3D3)
    // Used as success; onSuccess is paired with it as plain white in baseColors.
    val success        = colorResource(R.color.v2_green700)
    // Becomes badgeBackground. The flavor branches below set badgeBrandBackground separately, and
    // they do not change this value.
    val badgeBg        = colorResource(R.color.badge_bg)

    // The two switch track colors. switchThumb is fixed to white in baseColors, whatever the mode.
    val switchOn  = colorResource(R.color.tabor_settings_switcher_enabled_color)
    // Becomes switchDisabled; it is resolved from resources and so follows the resource
    // configuration.
    val switchOff = colorResource(R.color.tabor_settings_switcher_disabled_color)

    // contentActive is not passed, so pressed text uses ButtonColors2's default for that field.
    // btnBrand and btnDanger share the same three content colors and differ only in their
    // backgrounds.
    val btnPrimary = ButtonColors2(
        content            = colorResource(R.color.button_content_primary),
        contentDisabled    = colorResource(R.color.button_content_primary_disabled),
        background         = colorResource(R.color.button_bg_primary),
        backgroundActive   = colorResource(R.color.button_bg_primary_active),
        backgroundDisabled = colorResource(R.color.button_bg_primary_disabled))

    // Same content colors as btnPrimary; only the three background states switch to the brand
    // resources.
    val btnBrand = ButtonColors2(
        content            = colorResource(R.color.button_content_primary),
        contentDisabled    = colorResource(R.color.button_content_primary_disabled),
        background         = colorResource(R.color.button_bg_brand),
        backgroundActive   = colorResource(R.color.button_bg_brand_active),
        backgroundDisabled = colorResource(R.color.button_bg_brand_disabled))

    // Its content color is reused below as the shared buttonText field, so changing the content
    // resource here also changes buttonText.
    val btnDanger = ButtonColors2(
        content            = colorResource(R.color.button_content_primary),
        contentDisabled    = colorResource(R.color.button_content_primary_disabled),
        background         = colorResource(R.color.button_bg_danger),
        backgroundActive   = colorResource(R.color.button_bg_danger_active),
        backgroundDisabled = colorResource(R.color.button_bg_danger_disabled))

    // ── Secondary tonal buttons ──────────────────────────────────────────────────

    val btnSecondary = ButtonColors2(
        content            = colorResource(R.color.button_content_secondary),
        contentActive      = colorResource(R.color.button_content_secondary_active),
        contentDisabled    = colorResource(R.color.button_content_secondary_disabled),
        background         = colorResource(R.color.button_bg_primary_tonal),
        backgroundActive   = colorResource(R.color.button_bg_primary_tonal_active),
        backgroundDisabled = colorResource(R.color.button_bg_primary_tonal_disabled))

    // Shares contentDisabled with btnSecondary, while every other state uses brand tonal
    // resources. Its pressed background is reused by btnGhostBrand.
    val btnSecondaryBrand = ButtonColors2(
        content            = colorResource(R.color.button_content_secondary_brand),
        contentActive      = colorResource(R.color.button_content_secondary_brand_active),
        contentDisabled    = colorResource(R.color.button_content_secondary_disabled),
        background         = colorResource(R.color.button_bg_brand_tonal),
        backgroundActive   = colorResource(R.color.button_bg_brand_tonal_active),
        backgroundDisabled = colorResource(R.color.button_bg_brand_tonal_disabled))

    // ── Buttons without background (only the pressed state is filled) ──────────

    val btnGhost = ButtonColors2(
        content          = colorResource(R.color.button_content_secondary),
        contentActive    = colorResource(R.color.button_content_secondary_active),
        contentDisabled  = colorResource(R.color.button_content_secondary_disabled),
        backgroundActive = colorResource(R.color.button_bg_primary_tonal_active))

    // Like btnGhost, it sets no background or backgroundDisabled, so those take ButtonColors2's
    // defaults. Only the pressed state gets the brand tonal fill.
    val btnGhostBrand = ButtonColors2(
        content          = colorResource(R.color.button_content_secondary_brand),
        contentActive    = colorResource(R.color.button_content_secondary_brand_active),
        contentDisabled  = colorResource(R.color.button_content_secondary_disabled),
        backgroundActive = colorResource(R.color.button_bg_brand_tonal_active))

    // ── Общие цвета для светлой и тёмной темы ────────────────────────────────────

    val baseColors = appColors.copy(
        buttonPrimary        = btnPrimary,
        buttonBrand          = btnBrand,
        buttonDanger         = btnDanger,
        buttonSecondary      = btnSecondary,
        buttonSecondaryBrand = btnSecondaryBrand,
        buttonGhost          = btnGhost,
        buttonGhostBrand     = btnGhostBrand,
        vipForeground        = vipFg,
        markedForeground     = matchedFg,
        inactiveIndicator    = typePaid,
        success              = success,
        onSuccess            = Color.White,
        badgeBackground      = badgeBg,
        switchEnabled        = switchOn,
        switchDisabled       = switchOff,
        switchThumb          = Color.White,
        closeIconTint        = appColors.secondaryIcon,
        buttonNeutral        = btnSecondary.background,
        buttonText           = btnDanger.content)

    // В превью флейвор не регистрируется, поэтому там сразу берётся Tabor.
    val scope = flavor ?: if (LocalInspectionMode.current) {
        // Previews and inspection skip the AppFlavor lookup, so a preview without a flavor
        // argument always renders the Tabor palettes.
        VariantSelector.Variant.Tabor
    } else {
        // checkNotNull throws IllegalStateException with this message when AppFlavor.current is
        // null. That happens at composition time of the first AppTheme that is given no flavor
        // argument.
        checkNotNull(AppFlavor.current) {
            "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
        }
        // When no flavor is passed, this branch and the preview branch both resolve to Tabor.
        VariantSelector.Variant.Tabor
    }
    // isTabor and isMint cannot both be true. For any other variant both are false, and
    // finalColors falls to the else branch.
    val isTabor = scope == VariantSelector.Variant.Tabor
    // Together with isDark this picks one of the four when branches; for example, Mint with isDark
    // false selects Mint Light.
    val isMint  = scope == VariantSelector.Variant.Mint

    // Each branch copies baseColors and overrides only the listed flavor fields, so everything
    // else keeps the merged base and shared values. For example, flavor null outside preview with
    // a dark system gives scope Tabor and isDark true, which selects Tabor Dark. In that branch
    // brand and brandPressed are both darkPrimary. Any other variant returns baseColors with none
    // of these fields set.
    val finalColors = when {
        // ── Tabor Dark ────────────────────────────────────────────────────────
        isTabor && isDark -> baseColors.copy(
            brand                  = Palette.darkPrimary,
            brandPressed           = Palette.darkPrimary,
            onBrand                = Palette.darkTone,
            brandContainer         = Palette.darkPrimaryContainer,
            onBrandContainer       = Palette.darkTone,
            accent                 = Palette.taborAccent,
            accentContainer        = Palette.accentContainerDark,
            brandVariant           = Palette.darkTone,
            textPrimary            = Palette.taborNeutral,
            textSecondary          = Palette.taborTextSecondary,
            textTertiary           = Palette.taborTextTertiaryDark,
            textDisabled           = Palette.taborTextDisabledDark,
            iconPrimary            = Palette.taborNeutral,
            iconAccent             = Palette.iconAccent,
            backgroundPrimary      = Palette.taborNeutralSoft,
            backgroundSecondary    = Palette.taborBackgroundSecondary,
            backgroundTertiary     = Palette.taborBackgroundTertiaryDark,
            backgroundElevated     = Palette.taborBackgroundElevatedDark,
            surfacePrimary         = Palette.white,
            surfaceSecondary       = Palette.surfaceSecondaryDark,
            surfaceTertiary        = Palette.taborNeutralSoft,
            border                 = Palette.taborNeutral,
            divider                = Palette.taborNeutral,
            outline                = Palette.grayTone,
            outlineVariant         = Palette.grayTone,
            overlay                = Palette.white,
            error                  = Palette.error,
            chipBackground         = Palette.taborNeutralSoft,
            chipSelectedBackground = Palette.white,
            inputBackground        = Palette.white,
            inputBorder            = Palette.shadowTone,
            inputBorderFocused     = Palette.grayTone,
            cardBackground         = Palette.taborNeutral,
            cardBorder             = Palette.taborNeutralSoft,
            sheetBackground        = Palette.white,
            linkText               = Palette.taborNeutral,
            tabSelected            = Palette.darkTone,
            indicatorSelected      = Palette.darkTone,
            indicatorDefault       = Palette.taborNeutral,
            warning                = Palette.warning,
            shadow                 = Palette.shadowTone,
            badgeText              = Color(0xFF898989),
            badgeBrandBackground   = Color(0xFF894932),
            onBadgeBrand           = Color(0xFF4E4E4E),
            errorBackground        = Color(0xFF7D2626),
            onErrorBackground      = Color(0xFF898989)
        )

        // ── Tabor Light ───────────────────────────────────────────────────────

        isTabor && !isDark -> baseColors.copy(
            brand                  = Palette.taborPrimary,
            brandPressed           = Palette.taborPrimaryDark,
            onBrand                = Palette.taborPrimary,
            brandContainer         = Palette.taborPrimaryContainer,
            onBrandContainer       = Palette.taborPrimary,
            accent                 = Palette.taborAccent,
            accentContainer        = Palette.accentContainerLight,
            brandVariant           = Palette.taborPrimaryDark,
            textPrimary            = Palette.taborTextPrimary,
            textSecondary          = Palette.taborTextSecondary,
            textTertiary           = Palette.taborTextTertiary,
            textDisabled           = Palette.taborTextDisabled,
            iconPrimary            = Palette.taborTextPrimary,
            iconAccent             = Palette.iconAccent,
            backgroundPrimary      = Palette.taborBackground,
            backgroundSecondary    = Palette.taborBackgroundSecondary,
            backgroundTertiary     = Palette.taborBackgroundTertiary,
            backgroundElevated     = Palette.taborBackgroundElevated,
            surfacePrimary         = Palette.white,
            surfaceSecondary       = Palette.lightSurface,
            surfaceTertiary        = Palette.taborNeutralSoft,
            border                 = Palette.taborNeutral,
            divider                = Palette.taborNeutral,
            outline                = Palette.shadowTone,
            outlineVariant         = Palette.grayTone,
            overlay                = Palette.lightGray,
            error                  = Palette.error,
            chipBackground         = Palette.taborNeutralSoft,
            chipSelectedBackground = Palette.lightGray,
            inputBackground        = Palette.lightGray,
            inputBorder            = Palette.grayTone,
            inputBorderFocused     = Palette.shadowTone,
            cardBackground         = Palette.taborNeutral,
            cardBorder             = Palette.taborNeutralSoft,
            sheetBackground        = Palette.white,
            linkText               = Palette.taborTextSecondary,
            tabSelected            = Palette.lightIndicator,
            indicatorSelected      = Palette.lightIndicator,
            indicatorDefault       = Palette.taborNeutral,
            warning                = Palette.warning,
            shadow                 = Palette.shadowTone,
            badgeText              = Color(0xFFFFFFFF),
            badgeBrandBackground   = Color(0xFFFFBFA7),
            onBadgeBrand           = Color(0xFFFFFFFF),
            errorBackground        = Color(0xFFF39D9D),
            onErrorBackground      = Color(0xFFFFFFFF)
        )

        // ── Mint Dark ─────────────────────────────────────────────────────────

        isMint && isDark -> baseColors.copy(
            brand                  = Palette.darkPrimary,
            brandPressed           = Palette.darkPrimary,
            onBrand                = Palette.darkTone,
            brandContainer         = Palette.darkPrimaryContainer,
            onBrandContainer       = Palette.darkTone,
            accent                 = Palette.mintAccent,
            accentContainer        = Palette.accentContainerDark,
            brandVariant           = Palette.darkTone,
            textPrimary            = Palette.mintNeutral,
            textSecondary          = Palette.mintTextSecondary,
            textTertiary           = Palette.mintTextTertiaryDark,
            textDisabled           = Palette.mintTextDisabledDark,
            iconPrimary            = Palette.iconAccent,
            iconAccent             = Palette.white,
            backgroundPrimary      = Palette.mintBackground,
            backgroundSecondary    = Palette.mintBackgroundSecondary,
            backgroundTertiary     = Palette.mintBackgroundTertiaryDark,
            backgroundElevated     = Palette.mintBackgroundElevatedDark,
            surfacePrimary         = Palette.white,
            surfaceSecondary       = Palette.surfaceSecondaryDark,
            surfaceTertiary        = Palette.mintSurfaceTertiary,
            border                 = Palette.mintNeutral,
            divider                = Palette.white,
            outline                = Palette.grayTone,
            outlineVariant         = Palette.grayTone,
            overlay                = Palette.white,
            error                  = Palette.error,
            chipBackground         = Palette.mintNeutral,
            chipSelectedBackground = Palette.white,
            inputBackground        = Palette.white,
            inputBorder            = Palette.shadowTone,
            inputBorderFocused     = Palette.grayTone,
            cardBackground         = Palette.mintNeutral,
            cardBorder             = Palette.mintBackground,
            sheetBackground        = Palette.white,
            linkText               = Palette.mintNeutral,
            tabSelected            = Palette.darkTone,
            indicatorSelected      = Palette.darkTone,
            indicatorDefault       = Palette.mintNeutral,
            warning                = Palette.warning,
            shadow                 = Palette.shadowTone,
            badgeText              = Color(0xFF898989),
            badgeBrandBackground   = Color(0xFF326F59),
            onBadgeBrand           = Color(0xFF898989),
            errorBackground        = Color(0xFF7D2626),
            onErrorBackground      = Color(0xFF898989)
        )

        // ── Mint Light ────────────────────────────────────────────────────────

        isMint && !isDark -> baseColors.copy(
            brand                  = Palette.white,
            brandPressed           = Palette.lightSurface,
            onBrand                = Palette.white,
            brandContainer         = Palette.lightGray,
            onBrandContainer       = Palette.mintNeutral,
            accent                 = Palette.mintAccent,
            accentContainer        = Palette.accentContainerLight,
            brandVariant           = Palette.lightSurface,
            textPrimary            = Palette.mintNeutral,
            textSecondary          = Palette.mintTextSecondary,
            textTertiary           = Palette.mintAccent,
            textDisabled           = Palette.mintTextDisabled,
            iconPrimary            = Palette.iconAccent,
            iconAccent             = Palette.white,
            backgroundPrimary      = Palette.mintBackground,
            backgroundSecondary    = Palette.mintBackgroundSecondary,
            backgroundTertiary     = Palette.mintBackgroundTertiary,
            backgroundElevated     = Palette.mintBackgroundElevated,
            surfacePrimary         = Palette.white,
            surfaceSecondary       = Palette.lightSurface,
            surfaceTertiary        = Palette.mintSurfaceTertiary,
            border                 = Palette.mintNeutral,
            divider                = Palette.white,
            outline                = Palette.shadowTone,
            outlineVariant         = Palette.grayTone,
            overlay                = Palette.lightGray,
            error                  = Palette.error,
            chipBackground         = Palette.mintNeutral,
            chipSelectedBackground = Palette.lightGray,
            inputBackground        = Palette.white,
            inputBorder            = Palette.grayTone,
            inputBorderFocused     = Palette.shadowTone,
            cardBackground         = Palette.mintNeutral,
            cardBorder             = Palette.mintBackground,
            sheetBackground        = Palette.white,
            linkText               = Palette.mintTextSecondary,
            tabSelected            = Palette.lightIndicator,
            indicatorSelected      = Palette.lightIndicator,
            indicatorDefault       = Palette.mintNeutral,
            warning                = Palette.warning,
            shadow                 = Palette.shadowTone,
            badgeText              = Color(0xFFFFFFFF),
            badgeBrandBackground   = Color(0xFFA8E5CF),
            onBadgeBrand           = Color(0xFFFFFFFF),
            errorBackground        = Color(0xFFF39D9D),
            onErrorBackground      = Color(0xFFFFFFFF)
        )

        else -> baseColors
    }

    // ── Типографика ───────────────────────────────────────────────────────────────

    val appTypography = AppTypography(
        typography.bodyMedium.withDefaultTextStyle().copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.2.sp),
        typography.titleLarge.withDefaultTextStyle(),
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 13.sp),
        TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, lineHeight = 15.sp),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal),
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium),
        TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium))

    // ── Формы, отступы, иконки ────────────────────────────────────────────────────

    val appShapes = AppShapes(
        CircleShape,
        CircleShape,
        RoundedCornerShape(10.dp),
        RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
        RoundedCornerShape(12.dp),
        RoundedCornerShape(16.dp),
        RoundedCornerShape(24.dp),
        RoundedCornerShape(12.dp))

    // Both elevation values are zero; it is provided under localHighlight.
    val appDimensions = CustomElevation(0.dp, 0.dp)

    // Arguments are positional and all are Painter, so swapping two entries still compiles and
    // silently swaps icons; the order must follow the ThemeImages constructor. The same holds for the
    // positional AppTypography and AppShapes calls above.
    val appIcons = ThemeImages(
        painterResource(R.drawable.ic_vip_small),
        painterResource(R.drawable.ic_star),
        painterResource(R.drawable.icn_40_profile_raising),
        painterResource(R.drawable.no_avatar_male),
        painterResource(R.drawable.no_avatar_female),
        painterResource(R.drawable.ic_avatar_invisible))

    // Starts from the library's default shimmer theme and changes only the rotation and the shader
    // stops. The three stops have alpha 0, 0.5 and 0, so the highlight band fades out at both
    // edges and is strongest in the middle. rotation is 10f, which tilts the band slightly.
    val shimmerTheme = defaultShimmerTheme.copy(
        rotation = 10f,
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = 0f),
            Color.Unspecified.copy(alpha = 0.5f),
            Color.Unspecified.copy(alpha = 0f)))

    // All theme values are provided together, so content sees a consistent set. Nested AppTheme
    // calls shadow the outer values only for their own subtree. LocalShimmerTheme is set here too,
    // so shimmer placeholders inside the theme use the style above.
    CompositionLocalProvider(
        localSurface provides finalColors,
        localOnSurface provides appTypography,
        localBorder provides appShapes,
        localHighlight provides appDimensions,
        localRipple provides appIcons,
        LocalShimmerTheme provides shimmerTheme,

        LocalDensity provides run {
            // This reads the density from outside this provider, before the override takes effect.
            // A nested AppTheme therefore gets an already-capped value, and capping again leaves
            // it unchanged.
            val base = LocalDensity.current
            // The system density is kept, and only the font scale is limited to at most 1.6. For
            // example, a system scale of 2.0 becomes 1.6, while 1.3 stays 1.3. Sp sizes in the
            // typography above therefore grow at most 1.6 times, for instance 16.sp renders no
            // larger than 25.6 dp. Only density and fontScale are carried into the new Density.
            Density(
                density = base.density,
                fontScale = if (base.fontScale > 1.6f) 1.6f else base.fontScale)
        },
    ) {
        // Passes the resolved isDark back to the caller, so content built with the default
        // argument learns the system dark mode without querying it again.
        content(isDark)
    }
}

// ── Font scaling helpers ──────────────────────────────────────────────────────

/**
 * Возвращает true, если системный масштаб шрифта больше 1.2.
 */
@JvmStatic
@Composable
@ReadOnlyComposable
fun isLargeFont(): Boolean = LocalDensity.current.fontScale > 1.2f

/**
 * Отключает отступы шрифта (includeFontPadding = false) и задаёт LineHeightStyle.
 */
@JvmStatic
fun TextStyle.withDefaultTextStyle(): TextStyle = copy(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None))
}
