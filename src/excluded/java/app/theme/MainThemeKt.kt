/*
 * Builds the app's Compose theme. MainTheme picks a light or dark base color set, then overlays
 * button and status colors that are the same in both themes. For the two app variants it then
 * overrides the palette and accent slots, and it also builds typography, shapes, elevation values,
 * painters and a shimmer brush. All of these are provided through composition locals around a
 * MaterialTheme that wraps the caller's content. Each colors.copy step replaces only the fields it
 * names, so a later step wins over an earlier one. The public getters expose four of the locals
 * and the shared Material Typography, so other composables can read the current values with
 * .current.
 */
package app.theme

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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.delegates.VariantSelector

import resources.R

import shimmer.DefaultShimmerBrush
import shimmer.LocalShimmerBrush

/**
 * Material Typography built with library defaults and shared in two places: newTypography takes
 * its button and title styles from it, and MaterialTheme receives it through getTypography(). Any
 * change here therefore shows up both in the custom styles and in Material components.
 */
private val typography = Typography()
/**
 * These are static composition locals, so reads are not tracked one by one. When MainTheme
 * provides a different value (for example after darkTheme flips), the whole content under the
 * provider recomposes. The default lambdas run only when something reads .current with no
 * MainTheme above it.
 */
private val localColors = staticCompositionLocalOf { defaultColors() }
private val localTypography = staticCompositionLocalOf { defaultTypography() }
private val localShapes = staticCompositionLocalOf { defaultShapes() }
/**
 * Holds CustomElevation even though the name says dimens. It is private and has no getter here, so
 * only this file can read or provide it.
 */
private val localDimens = staticCompositionLocalOf { defaultDimens() }
private val localPainters = staticCompositionLocalOf { defaultPainters() }

/**
 * Each default factory calls a no-argument constructor, so the fallback values are whatever
 * parameter defaults CustomColors, CustomElevation, AppShapes, AppTypography and AppImages
 * declare. These factories do no resource lookups, because colorResource and painterResource need
 * a composition.
 */
private fun defaultColors(): CustomColors {
    return CustomColors()
}

private fun defaultDimens(): CustomElevation {
    return CustomElevation()
}

private fun defaultShapes(): AppShapes {
    return AppShapes()
}

private fun defaultTypography(): AppTypography {
    return AppTypography()
}

private fun defaultPainters(): AppImages {
    return AppImages()
}

/**
 * darkTheme defaults to the system setting, and the caller can force either mode. Every
 * colorResource and painterResource call below is a composable read, so resources are resolved
 * against the current configuration on each composition. For that reason MainTheme must run inside
 * a composition, and it should wrap any content that reads these locals. Content runs inside both
 * the custom providers and MaterialTheme, so it can use either set of values.
 */
@Composable
public fun MainTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable (() -> Unit)) {
    // Base color set chosen by darkTheme. Color(Long) takes a packed ARGB value, while
    // colorResource values come from resources. Fields a branch does not name keep the defaults
    // from CustomColors. For example, the light branch sets no palette12, so it keeps the default
    // unless a variant branch below replaces it.
    val oldColors = if (darkTheme) {
        CustomColors(
            TitleBg = Color(4279374354),
            TitleText = colorResource(id = R.color.text_secondary),
            Background = colorResource(id = R.color.background_dark),
            Link = Color.White,
            Success = Color.White,
            Reaction = Color.White,
            OnSurface = colorResource(id = R.color.surface_text),
            OnBackground = colorResource(id = R.color.outline_dark),
            Outline = colorResource(id = R.color.outline_dark),
            InverseOnSurface = colorResource(id = R.color.inverse_surface_dark),
            OnBackgroundLight = Color(4281545523),
            SeparatorColor = Color.White,
            SemiColonColor = colorResource(id = R.color.background_light),
            BackgroundForm = colorResource(id = R.color.form_background),
            SurfaceForm = colorResource(id = R.color.gradient_start) to colorResource(id = R.color.gradient_end),
            ButtonColors = ButtonColors(
                containerColor = Color.White,
                disabledContainerColor = colorResource(id = R.color.button_disabled_container_dark),
                disabledContentColor = colorResource(id = R.color.button_disabled_content_dark),
                contentColorPostBox = colorResource(id = R.color.surface_text),
                onContainerColorPostBox = colorResource(id = R.color.button_disabled_content_dark)
            ),
            OnSurfaceForm = colorResource(id = R.color.form_surface_text_dark),
            BorderColor = Color.White,
            Progress = Color(4281413937),
            OnSurfaceVariant = Color(4282400832),
            Surface = Color(4281677112),
            S_80 = colorResource(id = R.color.overlay_80_dark),
            S_50 = colorResource(id = R.color.overlay_50_dark),
            S_30 = colorResource(id = R.color.overlay_30_dark),
            PrimaryColor = colorResource(id = R.color.primary_color_dark),
            ContentViewBorder = colorResource(id = R.color.content_view_border_dark),
            DataContainerA = colorResource(id = R.color.inverse_surface_dark),
            DataContainerB = colorResource(id = R.color.button_disabled_content_dark),
            DataContainerC = Color(4280624164),
            DataContainerF = colorResource(id = R.color.background_light),
            palette11 = colorResource(id = R.color.outline_dark),
            palette12 = colorResource(id = R.color.palette_dark)
        )
    } else {
        // Light counterpart of the branch above. Link, SeparatorColor and BorderColor are
        // Color.White in both branches, and SurfaceForm uses the same gradient start and end
        // resources in both.
        CustomColors(
            TitleBg = Color(4294901502),
            TitleText = colorResource(id = R.color.title_text_light),
            Background = colorResource(id = R.color.background_light),
            Link = Color.White,
            Success = colorResource(id = R.color.success_light),
            Reaction = colorResource(id = R.color.reaction_light),
            OnSurface = colorResource(id = R.color.on_surface_light),
            OnBackground = colorResource(id = R.color.primary),
            Outline = colorResource(id = R.color.outline_light),
            InverseOnSurface = Color(4294506744),
            OnBackgroundLight = colorResource(id = R.color.text_secondary),
            SeparatorColor = Color.White,
            SemiColonColor = Color(4286940549),
            BackgroundForm = colorResource(id = R.color.form_background),
            SurfaceForm = colorResource(id = R.color.gradient_start) to colorResource(id = R.color.gradient_end),
            ButtonColors = ButtonColors(
                containerColor = colorResource(id = R.color.text_primary),
                disabledContainerColor = colorResource(id = R.color.button_disabled_container_light),
                disabledContentColor = colorResource(id = R.color.button_disabled_content_light),
                contentColorPostBox = colorResource(id = R.color.text_secondary),
                onContainerColorPostBox = colorResource(id = R.color.button_disabled_content_light)
            ),
            OnSurfaceForm = colorResource(id = R.color.primary),
            BorderColor = Color.White,
            Progress = Color(4293585642),
            OnSurfaceVariant = Color(4292598747),
            Surface = Color(4293519849),
            S_80 = colorResource(id = R.color.overlay_80_light),
            S_50 = colorResource(id = R.color.overlay_50_light),
            S_30 = colorResource(id = R.color.overlay_30_light),
            PrimaryColor = colorResource(id = R.color.primary_color_light),
            ContentViewBorder = colorResource(id = R.color.content_view_border_light),
            DataContainerA = Color(4294440951),
            DataContainerB = Color(4294967295),
            DataContainerC = Color(4293256677),
            DataContainerF = colorResource(id = R.color.surface_text),
            palette11 = Color(4294967295)
        )
    }
    // These locals pick the same resource ids whatever darkTheme is. Any light/dark difference
    // must come from resource qualifiers, which colorResource resolves for the current
    // configuration. The names do not match their targets: dynamicOverlay1 becomes S_35,
    // dynamicOverlay2 PositiveStatus, dynamicOverlay25 DataContainerD, and dungeonColor
    // DataContainerE.
    val dynamicOverlay1 = colorResource(id = R.color.overlay_35)
    val dynamicOverlay2 = colorResource(id = R.color.positive_status)
    val dynamicOverlay25 = Color(4292072403)
    val dungeonColor = colorResource(id = R.color.data_container_accent)
    val accent100 = colorResource(id = R.color.accent)
    val accent600 = colorResource(id = R.color.button_container)
    val accent500 = colorResource(id = R.color.button_disabled_container)
    val accent200 = colorResource(id = R.color.primary_button_disabled_content)
    val accent300 = colorResource(id = R.color.primary_button_post_box_content)
    val accent10 = colorResource(id = R.color.primary_button_post_box_on_container)
    // Primary button colors built from the accent locals above; they become primaryButtonColors in
    // the copy below. contentColor is not passed, so it keeps the ButtonColors default.
    val buttonColor = ButtonColors(
        containerColor = accent600,
        disabledContainerColor = accent500,
        disabledContentColor = accent200,
        contentColorPostBox = accent300,
        onContainerColorPostBox = accent10
    )
    // Chat and FAB button sets share the same container and disabled-container resources. They
    // differ only in their disabled-content and post-box colors. Neither passes contentColor.
    val chatColor = ButtonColors(
        containerColor = colorResource(id = R.color.button_container),
        disabledContainerColor = colorResource(id = R.color.button_disabled_container),
        disabledContentColor = colorResource(id = R.color.chat_button_disabled_content),
        contentColorPostBox = colorResource(id = R.color.chat_button_post_box_content),
        onContainerColorPostBox = colorResource(id = R.color.chat_button_post_box_on_container)
    )
    val fabColors = ButtonColors(
        containerColor = colorResource(id = R.color.button_container),
        disabledContainerColor = colorResource(id = R.color.button_disabled_container),
        disabledContentColor = colorResource(id = R.color.fab_button_disabled_content),
        contentColorPostBox = colorResource(id = R.color.fab_button_post_box_content),
        onContainerColorPostBox = colorResource(id = R.color.fab_button_post_box_on_container)
    )
    // Report and vote sets are the only ones here that also pass contentColor and use the outlined
    // disabled-container resource.
    val reportColor = ButtonColors(
        containerColor = colorResource(id = R.color.report_button_container),
        contentColor = colorResource(id = R.color.report_button_content),
        disabledContainerColor = colorResource(id = R.color.outlined_button_disabled_container),
        disabledContentColor = colorResource(id = R.color.report_button_disabled_content),
        contentColorPostBox = colorResource(id = R.color.report_button_post_box_content),
        onContainerColorPostBox = colorResource(id = R.color.report_button_post_box_on_container)
    )
    val voteColor = ButtonColors(
        containerColor = colorResource(id = R.color.vote_button_container),
        contentColor = colorResource(id = R.color.vote_button_content),
        disabledContainerColor = colorResource(id = R.color.outlined_button_disabled_container),
        disabledContentColor = colorResource(id = R.color.vote_button_disabled_content),
        contentColorPostBox = colorResource(id = R.color.vote_button_post_box_content),
        onContainerColorPostBox = colorResource(id = R.color.vote_button_post_box_on_container)
    )
    // The two comment vote sets reuse the report (up) and vote (down) resources for the four
    // fields they name. Disabled content and post-box on-container colors are not passed, so they
    // keep the ButtonColors defaults.
    val commentUpVoteColors = ButtonColors(
        containerColor = colorResource(id = R.color.report_button_container),
        contentColor = colorResource(id = R.color.report_button_content),
        disabledContainerColor = colorResource(id = R.color.outlined_button_disabled_container),
        contentColorPostBox = colorResource(id = R.color.report_button_post_box_content)
    )
    val commentDownVoteColors = ButtonColors(
        containerColor = colorResource(id = R.color.vote_button_container),
        contentColor = colorResource(id = R.color.vote_button_content),
        disabledContainerColor = colorResource(id = R.color.outlined_button_disabled_container),
        contentColorPostBox = colorResource(id = R.color.vote_button_post_box_content)
    )
    // Overlays the theme-independent values onto the chosen base set. Every field set in oldColors
    // survives unless it is named here. The ButtonColors field from the base set is separate from
    // primaryButtonColors, so both stay present. MainText and DataOutlineContainerA are fixed to
    // white in both themes.
    val colors = oldColors.copy(
        primaryButtonColors = buttonColor,
        chatButtonColors = chatColor,
        fabButtonColors = fabColors,
        reportButtonColors = reportColor,
        voteButtonColors = voteColor,
        commentUpVoteButtonColors = commentUpVoteColors,
        commentDownVoteButtonColors = commentDownVoteColors,
        S_35 = dynamicOverlay1,
        PositiveStatus = dynamicOverlay2,
        DataContainerD = dynamicOverlay25,
        DataContainerE = dungeonColor,
        DataOutlineContainerA = Color.White,
        DataOutlineContainerB = accent100,
        SecondaryTextColor = colorResource(id = R.color.secondary_text),
        BottomSheetDynamic = colorResource(id = R.color.bottom_sheet_dynamic),
        MainText = Color.White
    )
    // The two flags cannot both be true, since variant equals at most one enum value. If the
    // variant is neither Tabor nor Mint, both are false and the when below returns colors
    // unchanged.
    val variantSelector = VariantSelector.instance
    val isPrimaryBrand = variantSelector.variant == VariantSelector.Variant.Tabor
    val isAlternateBrand = variantSelector.variant == VariantSelector.Variant.Mint

    // Each app variant replaces the palette-driven colors with its own set for light and dark themes
    val finalColors = when {
        // The when checks its conditions from top to bottom and the first match wins. For example,
        // with variant Mint and darkTheme false, the first three conditions fail (the second needs
        // darkTheme, the third needs isPrimaryBrand), so the alternate light branch runs. Each
        // branch names the same set of fields, so any slot set here replaces the value coming from
        // the base and shared steps.
        isPrimaryBrand && darkTheme -> {
            colors.copy(
                SurfaceContrast = ChatPalette.neutral950,
                palette12 = ChatPalette.neutral950,
                palette11 = ChatPalette.neutral900,
                palette10 = ChatPalette.neutral900,
                palette1 = ChatPalette.brandTint,
                palette2 = ChatPalette.neutral700,
                palette3 = ChatPalette.neutral900,
                palette4 = ChatPalette.brandPrimary,
                palette5 = ChatPalette.brandPrimaryVariant,
                palette6 = ChatPalette.brandContainerDark,
                palette7 = ChatPalette.brandOnContainerDark,
                palette8 = ChatPalette.brandPrimary,
                palette9 = ChatPalette.sharedAccent,
                accent1_25 = ChatPalette.brandSecondary,
                accent1_100 = ChatPalette.brandSecondaryVariant,
                accent1_500 = ChatPalette.brandSurfaceDark,
                accent1_600 = ChatPalette.brandOnSurfaceDark,
                accent2_10 = ChatPalette.neutral0,
                accent2_95 = ChatPalette.neutral800,
                accent2_100 = ChatPalette.brandPrimary,
                accent2_200 = ChatPalette.brandPrimary,
                accent2_300 = ChatPalette.brandPrimary,
                Button = ChatPalette.neutral400,
                palette13 = ChatPalette.neutral400,
                palette14 = ChatPalette.neutral0,
                palette15 = ChatPalette.neutral600,
                palette16 = ChatPalette.neutral0,
                palette17 = ChatPalette.neutral0,
                palette18 = ChatPalette.neutral500,
                palette19 = ChatPalette.neutral400,
                palette20 = ChatPalette.brandPrimary,
                palette21 = ChatPalette.brandSecondary,
                palette22 = ChatPalette.neutral0,
                palette23 = ChatPalette.brandPrimary,
                palette24 = ChatPalette.neutral900,
                palette25 = ChatPalette.neutral900,
                palette26 = ChatPalette.brandPrimary,
                palette27 = ChatPalette.neutral600,
                palette28 = ChatPalette.neutral500
            )
        }
        // Same slots as the primary dark branch but with alt-brand colors. It also differs in the
        // neutral choices: palette8 is sharedAccent, palette9 is neutral0, accent2_100 is
        // altBrandHighlight and accent2_300 is neutral0 instead of brandPrimary.
        isAlternateBrand && darkTheme -> {
            colors.copy(
                SurfaceContrast = ChatPalette.neutral950,
                palette12 = ChatPalette.neutral950,
                palette11 = ChatPalette.neutral900,
                palette10 = ChatPalette.neutral900,
                palette1 = ChatPalette.altBrandTint,
                palette2 = ChatPalette.neutral700,
                palette3 = ChatPalette.neutral900,
                palette4 = ChatPalette.altBrandPrimary,
                palette5 = ChatPalette.altBrandPrimaryVariant,
                palette6 = ChatPalette.altBrandContainerDark,
                palette7 = ChatPalette.altBrandOnContainerDark,
                palette8 = ChatPalette.sharedAccent,
                palette9 = ChatPalette.neutral0,
                accent1_25 = ChatPalette.altBrandSecondary,
                accent1_100 = ChatPalette.altBrandSecondaryVariant,
                accent1_500 = ChatPalette.altBrandSurfaceDark,
                accent1_600 = ChatPalette.altBrandOnSurfaceDark,
                accent2_10 = ChatPalette.neutral0,
                accent2_95 = ChatPalette.neutral800,
                accent2_100 = ChatPalette.altBrandHighlight,
                accent2_200 = ChatPalette.altBrandPrimary,
                accent2_300 = ChatPalette.neutral0,
                Button = ChatPalette.neutral400,
                palette13 = ChatPalette.neutral400,
                palette14 = ChatPalette.neutral0,
                palette15 = ChatPalette.neutral600,
                palette16 = ChatPalette.neutral0,
                palette17 = ChatPalette.neutral0,
                palette18 = ChatPalette.neutral500,
                palette19 = ChatPalette.neutral400,
                palette20 = ChatPalette.altBrandPrimary,
                palette21 = ChatPalette.altBrandSecondary,
                palette22 = ChatPalette.neutral0,
                palette23 = ChatPalette.altBrandPrimary,
                palette24 = ChatPalette.neutral900,
                palette25 = ChatPalette.neutral900,
                palette26 = ChatPalette.altBrandPrimary,
                palette27 = ChatPalette.neutral600,
                palette28 = ChatPalette.neutral500
            )
        }
        // Light primary branch. palette12 is set here to neutral50, so the missing palette12 in
        // the light base set does not matter for this variant. Button is neutral500 rather than
        // the neutral400 used in dark, and several slots move from neutral0 to neutral300.
        isPrimaryBrand && !darkTheme -> {
            colors.copy(
                SurfaceContrast = ChatPalette.neutral0,
                palette12 = ChatPalette.neutral50,
                palette11 = ChatPalette.neutral0,
                palette10 = ChatPalette.neutral0,
                palette1 = ChatPalette.brandTint,
                palette2 = ChatPalette.neutral200,
                palette3 = ChatPalette.neutral50,
                palette4 = ChatPalette.brandPrimary,
                palette5 = ChatPalette.brandPrimaryVariant,
                palette6 = ChatPalette.brandContainerLight,
                palette7 = ChatPalette.brandOnContainerLight,
                palette8 = ChatPalette.brandPrimary,
                palette9 = ChatPalette.sharedAccent,
                accent1_25 = ChatPalette.brandSecondary,
                accent1_100 = ChatPalette.brandSecondaryVariant,
                accent1_500 = ChatPalette.brandSurfaceLight,
                accent1_600 = ChatPalette.brandOnSurfaceLight,
                accent2_10 = ChatPalette.neutral0,
                accent2_95 = ChatPalette.neutral50,
                accent2_100 = ChatPalette.brandSecondary,
                accent2_200 = ChatPalette.brandPrimary,
                accent2_300 = ChatPalette.brandPrimary,
                Button = ChatPalette.neutral500,
                palette13 = ChatPalette.neutral400,
                palette14 = ChatPalette.neutral300,
                palette15 = ChatPalette.neutral600,
                palette16 = ChatPalette.neutral300,
                palette17 = ChatPalette.neutral300,
                palette18 = ChatPalette.neutral400,
                palette19 = ChatPalette.neutral500,
                palette20 = ChatPalette.brandPrimary,
                palette21 = ChatPalette.brandSecondary,
                palette22 = ChatPalette.neutral0,
                palette23 = ChatPalette.brandPrimaryVariant,
                palette24 = ChatPalette.neutral100,
                palette25 = ChatPalette.neutral100,
                palette26 = ChatPalette.brandPrimary,
                palette27 = ChatPalette.neutral600,
                palette28 = ChatPalette.neutral500
            )
        }
        // Light alternate branch. Compared with the primary light branch, palette10 is
        // altBrandPrimary instead of neutral0, palette6 reuses altBrandTint rather than a
        // container color, and palette17 stays neutral0 instead of neutral300.
        isAlternateBrand && !darkTheme -> {
            colors.copy(
                SurfaceContrast = ChatPalette.neutral0,
                palette12 = ChatPalette.neutral50,
                palette11 = ChatPalette.neutral0,
                palette10 = ChatPalette.altBrandPrimary,
                palette1 = ChatPalette.altBrandTint,
                palette2 = ChatPalette.neutral200,
                palette3 = ChatPalette.neutral50,
                palette4 = ChatPalette.altBrandPrimary,
                palette5 = ChatPalette.altBrandPrimaryVariant,
                palette6 = ChatPalette.altBrandTint,
                palette7 = ChatPalette.altBrandOnContainerLight,
                palette8 = ChatPalette.sharedAccent,
                palette9 = ChatPalette.neutral0,
                accent1_25 = ChatPalette.altBrandSecondary,
                accent1_100 = ChatPalette.altBrandSecondaryVariant,
                accent1_500 = ChatPalette.altBrandSurfaceLight,
                accent1_600 = ChatPalette.altBrandOnSurfaceLight,
                accent2_10 = ChatPalette.neutral0,
                accent2_95 = ChatPalette.neutral50,
                accent2_100 = ChatPalette.altBrandHighlight,
                accent2_200 = ChatPalette.altBrandPrimary,
                accent2_300 = ChatPalette.neutral0,
                Button = ChatPalette.neutral500,
                palette13 = ChatPalette.neutral400,
                palette14 = ChatPalette.neutral300,
                palette15 = ChatPalette.neutral600,
                palette16 = ChatPalette.neutral300,
                palette17 = ChatPalette.neutral0,
                palette18 = ChatPalette.neutral400,
                palette19 = ChatPalette.neutral500,
                palette20 = ChatPalette.altBrandPrimary,
                palette21 = ChatPalette.altBrandSecondary,
                palette22 = ChatPalette.neutral0,
                palette23 = ChatPalette.altBrandPrimaryVariant,
                palette24 = ChatPalette.neutral100,
                palette25 = ChatPalette.neutral100,
                palette26 = ChatPalette.altBrandPrimary,
                palette27 = ChatPalette.neutral600,
                palette28 = ChatPalette.neutral500
            )
        }
        else -> colors
    }
    // Custom text styles exposed through localTypography; MaterialTheme never receives them.
    // button and title start from the shared Material styles, and copy runs after
    // applyCenteredLineHeight. As a result, the size, weight and letter spacing named in copy
    // override anything that call set for those properties. The other styles are built from empty
    // TextStyle values, so they inherit nothing from Material. textSubTitle, titleRegular and
    // titleMedium leave lineHeight unspecified.
    val newTypography = AppTypography(
        button = typography.button.applyCenteredLineHeight().copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            letterSpacing = 0.2.sp,
        ),
        title = typography.subtitle1.applyCenteredLineHeight(),
        textBody1 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        ),
        textBodyMonospaceSmall = TextStyle(
            fontFamily = FontFamily.Monospace,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        ),
        textBody1Monospace = TextStyle(
            fontFamily = FontFamily.Monospace,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        ),
        textBodyMonospaceLarge = TextStyle(
            fontFamily = FontFamily.Monospace,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        ),
        textSubTitle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal),
        titleRegular = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium),
        titleMedium = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    )

    // Shapes for localShapes only. small and extraSmall are full circles. RoundedCornerShape takes
    // topStart, topEnd, bottomEnd, bottomStart, so large rounds the two top corners by 28dp and
    // leaves the bottom square.
    val newShapes = AppShapes(
        small = CircleShape,
        extraSmall = CircleShape,
        medium = RoundedCornerShape(10.dp),
        large = RoundedCornerShape(28.dp, 28.dp, 0.dp, 0.dp)

    )
    // Values readers of localDimens get instead of the CustomElevation defaults. cardElevation of
    // 0.dp means no elevation for code that uses it.
    val newDimens = CustomElevation(
        cardElevation = 0.dp,
        maxScreenWidth = 0.dp
    )
    // painterResource is composable, so these drawables can only be loaded here, not in
    // defaultPainters(). The resulting Painters are held in AppImages and handed out through
    // localPainters.
    val images = AppImages(
        sendButton = painterResource(id = R.drawable.ic_send_circled),
        sendButtonSolana = painterResource(id = R.drawable.ic_send_circled_alt),
        sendButtonBehindKeyboard = painterResource(id = R.drawable.ic_send_behind_keyboard),
        chevronInCircleLeft = painterResource(id = R.drawable.ic_chevron_left_circled),
        arrowBack = painterResource(id = R.drawable.ic_arrow_back),
        iconEyeOff = painterResource(id = R.drawable.ic_eye_off),
    )
    // Derived from DefaultShimmerBrush, keeping every other field of that object. The three stops
    // ramp alpha from 0.0 to 0.5 and back to 0.0, so the middle of the band is the only visible
    // part. It is provided through LocalShimmerBrush from the shimmer package, not through a local
    // of this file.
    val shimmerBrush = DefaultShimmerBrush.copy(
        shimmerLength = 10f,
        shimmerColors = listOf(
            Color.Unspecified.copy(alpha = 0.0f),
            Color.Unspecified.copy(alpha = 0.5f),
            Color.Unspecified.copy(alpha = 0.0f),
        )
    )
    // Material Colors for MaterialTheme, separate from the custom color set. primary and
    // primaryVariant use one resource, as do secondary and secondaryVariant. onPrimary and
    // onSecondary flip between white (dark) and black (light). Slots not named, such as surface
    // and background, keep the darkColors or lightColors library defaults.
    val colorsMaterial = if (darkTheme) {
        darkColors(
            primary = colorResource(id = R.color.primary),
            primaryVariant = colorResource(id = R.color.primary),
            onPrimary = Color.White,
            secondary = colorResource(id = R.color.material_secondary),
            secondaryVariant = colorResource(id = R.color.material_secondary),
            onSecondary = Color.White,
            onSurface = Color.White,
            onBackground = Color.White,
            error = colorResource(R.color.material_error)
        )
    } else {
        lightColors(
            primary = colorResource(id = R.color.primary),
            primaryVariant = colorResource(id = R.color.primary),
            onPrimary = Color.Black,
            secondary = colorResource(id = R.color.material_secondary),
            secondaryVariant = colorResource(id = R.color.material_secondary),
            onSecondary = Color.Black,
            onSurface = colorResource(R.color.text_primary),
            onBackground = colorResource(R.color.text_primary),
            error = colorResource(R.color.material_error)
        )
    }

    // The custom locals are provided outside MaterialTheme, so content sees both the custom values
    // and the MaterialTheme values. These six values are replaced together whenever MainTheme
    // recomposes with different inputs.
    CompositionLocalProvider(
        localColors provides finalColors,
        localTypography provides newTypography,
        localShapes provides newShapes,
        localDimens provides newDimens,
        localPainters provides images,
        LocalShimmerBrush provides shimmerBrush
    ) {
        // typography receives the shared default Material instance, not newTypography.
        // MaterialTheme.shapes is read inside this lambda, before the new MaterialTheme applies.
        // It therefore copies the shapes of any enclosing MaterialTheme, or the Material defaults,
        // with corner radii of 8, 12 and 16dp.
        MaterialTheme(
            colors = colorsMaterial,
            typography = getTypography(),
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
 * Returns the local itself, not a value. Callers read getLocalColors().current inside composition
 * and get finalColors, or the defaultColors() fallback when no MainTheme is above them. Because
 * the type is ProvidableCompositionLocal, callers can also provide their own value for a subtree.
 */
public fun getLocalColors(): ProvidableCompositionLocal<CustomColors> {
    return localColors
}

/**
 * Readers get newShapes under MainTheme, which are separate from the Material shapes set in
 * MaterialTheme above.
 */
public fun getLocalShapes(): ProvidableCompositionLocal<AppShapes> {
    return localShapes
}

/**
 * Under MainTheme this yields newTypography, not the Material typography returned by
 * getTypography().
 */
public fun getLocalTypography(): ProvidableCompositionLocal<AppTypography> {
    return localTypography
}

/**
 * Painters exist only under MainTheme. Without it, readers get whatever AppImages() holds by
 * default.
 */
public fun getLocalPainters(): ProvidableCompositionLocal<AppImages> {
    return localPainters
}

/**
 * Returns the single shared instance from the top of the file. It is the same object passed to
 * MaterialTheme and used as the base for newTypography's button and title styles.
 */
public fun getTypography(): Typography {
    return typography
}
