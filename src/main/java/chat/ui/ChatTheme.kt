/*
 * Builds and reads the chat's ChatStyles. createStyles applies up to three layers. First come
 * resource colors picked by the dark flag, then the background theme's gradient, pattern color and
 * accent, then the bubble theme's colors when it has a scheme for the mode. Several fields use
 * Color.Unspecified to mean unset, and the read helpers here fall back to app palette colors in
 * that case. The pattern bitmap is decoded once per context.
 */
package chat.ui

import android.content.res.Configuration
import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.theme.BackgroundTheme
import app.theme.BubbleTheme
import app.theme.backgroundGradient
import app.ui.palette.LocalAppColors
import ru.dalmenix.search.R

/**
 * As a static local, a new provided value recomposes the whole subtree under the provider; readers
 * outside any provider get ChatStyles.default().
 */
val LocalChatStyles = staticCompositionLocalOf { ChatStyles.default() }

@Composable
fun ChatStyles.pickTextColor(owner: Boolean): Color {
    // For example, owner false with messageIncomingTextColor Unspecified returns the palette
    // textColor.
    val base = if (owner) messageUserTextColor else messageIncomingTextColor
    return if (base == Color.Unspecified) LocalAppColors.current.textColor else base
}

fun Modifier.withBackground(styles: ChatStyles): Modifier {
    // A non-null brush, set by createStyles from the background theme, wins over the flat color.
    val background = styles.chatBackgroundBrush
    return if (background != null) {
        this.background(background)
    } else {
        this.background(styles.chatBackgroundColor, RectangleShape)
    }
}

@Composable
fun createStyles(
    styles: ChatStyles,
    dark: Boolean,
    bubbleTheme: BubbleTheme = BubbleTheme.CLASSIC,
    backgroundTheme: BackgroundTheme = BackgroundTheme.DEFAULT
): ChatStyles {
    // In the first layer every color comes from resources chosen by dark; the bubble and
    // background themes are not consulted yet.
    val chatBackgroundColor = colorResource(if (dark) R.color.v3_dark900 else R.color.v3_gray100)
    val messageUserBackgroundColor = colorResource(if (dark) R.color.v3_dark500 else R.color.support_message_user_bg)
    val messageIncomingBackgroundColor = colorResource(if (dark) R.color.v3_dark500 else R.color.taborWhite)
    val voiceIncomingBackgroundColor = colorResource(R.color.taborWhite)
    val stickerBackgroundColor = colorResource(R.color.v3_gray100)
    val secondaryTextStyle = styles.secondaryTextStyle.copy(color = colorResource(R.color.v3_gray700))
    val captionTextStyle = styles.captionTextStyle.copy(color = colorResource(R.color.v3_gray700))
    val infoTextStyle = styles.infoTextStyle.copy(
        color = colorResource(if (dark) R.color.v3_gray700 else R.color.v3_gray800)
    )
    // The first and second colors of this pair match in dark mode and differ in light mode.
    val reactionBackgroundColors = colorResource(if (dark) R.color.black400 else R.color.taborWhite) to
        colorResource(if (dark) R.color.black400 else R.color.v3_gray100)
    val screenBackgroundColor = colorResource(if (dark) R.color.v3_dark900 else R.color.v3_grayF5)
    val inputBackgroundColor = colorResource(if (dark) R.color.v3_dark500 else R.color.taborWhite)
    val interactiveIconsColor = colorResource(R.color.tabor_chat_image_tint_color)
    val onBackgroundTextColor = colorResource(if (dark) R.color.v3_gray700 else R.color.v3_gray500)
    // The first badge color is always transparent, and only the second one depends on the mode.
    val badgeColors = Color.Transparent to colorResource(if (dark) R.color.badge_bg_dark else R.color.badge_bg)
    // Only the listed fields change; all other fields keep the incoming styles' values.
    val base = styles.copy(
        secondaryTextStyle = secondaryTextStyle,
        captionTextStyle = captionTextStyle,
        infoTextStyle = infoTextStyle,
        chatBackgroundColor = chatBackgroundColor,
        messageUserBackgroundColor = messageUserBackgroundColor,
        messageIncomingBackgroundColor = messageIncomingBackgroundColor,
        voiceIncomingBackgroundColor = voiceIncomingBackgroundColor,
        stickerBackgroundColor = stickerBackgroundColor,
        reactionBackgroundColors = reactionBackgroundColors,
        inputBackgroundColor = inputBackgroundColor,
        screenBackgroundColor = screenBackgroundColor,
        interactiveIconsColor = interactiveIconsColor,
        onBackgroundTextColor = onBackgroundTextColor,
        badgeColors = badgeColors
    )
    // This is null when the background theme has no gradient for this mode, which sends
    // withBackground back to the flat chatBackgroundColor.
    val patternBrush: Brush? = backgroundTheme.brush(dark)?.let { (top, bottom) ->
        backgroundGradient(top, bottom)
    }
    val chatPatternColor = LocalAppColors.current.patternColor
    // Only WARM and COOL get the palette accent; every other background theme leaves accentColor
    // Unspecified.
    val accentColor = if (backgroundTheme != BackgroundTheme.WARM && backgroundTheme != BackgroundTheme.COOL) {
        Color.Unspecified
    } else {
        LocalAppColors.current.accentColor
    }
    val base_theme = base.copy(
        accentColor = accentColor,
        chatBackgroundBrush = patternBrush,
        chatPatternColor = chatPatternColor
    )
    // Without a bubble scheme for this mode, the result stops after the background layer.
    val themeColors = bubbleTheme.colorScheme(dark) ?: return base_theme
    // The incoming color fills the incoming, voice, menu and first reaction colors; the outgoing
    // color fills the outgoing, sticker and second reaction colors.
    val bubbleStyles = base_theme.copy(
        secondaryTextStyle = base_theme.secondaryTextStyle.copy(color = themeColors.textColor),
        captionTextStyle = base_theme.captionTextStyle.copy(color = themeColors.textColor),
        messageUserBackgroundColor = themeColors.outgoingBackgroundColor,
        messageIncomingBackgroundColor = themeColors.incomingBackgroundColor,
        voiceIncomingBackgroundColor = themeColors.incomingBackgroundColor,
        stickerBackgroundColor = themeColors.outgoingBackgroundColor,
        reactionBackgroundColors = themeColors.incomingBackgroundColor to themeColors.outgoingBackgroundColor,
        messageUserTextColor = themeColors.outgoingTextColor,
        messageIncomingTextColor = themeColors.incomingTextColor,
        readReceiptColor = themeColors.statusColor,
        voiceAccentColor = themeColors.accentColor,
        controlAccentColor = themeColors.secondaryAccentColor,
        voiceWaveColor = themeColors.accentColor,
        messageMenuBackgroundColor = themeColors.incomingBackgroundColor
    )
    // The dark scheme is looked up whatever dark is, so the read receipt over photos uses the dark
    // status color in both modes; if there is no dark scheme, it stays Unspecified.
    val darkThemeColors = bubbleTheme.colorScheme(true)
    return bubbleStyles.copy(
        readReceiptOnPhotoColor = darkThemeColors?.statusColor ?: Color.Unspecified
    )
}

@Composable
fun ChatStyles.resolveAccentColor(): Color {
    // An Unspecified receipt color, for instance when no bubble scheme applied and the incoming
    // styles left it unset, falls back to the palette statusColor.
    val base = readReceiptColor
    return if (base == Color.Unspecified) LocalAppColors.current.statusColor else base
}

@Composable
fun rememberPatternBackground(): ImageBitmap? {
    val context = LocalContext.current
    // Keyed on the context, so the bitmap is decoded once per context and kept across
    // recompositions; a failed decode yields null, which BackgroundDrawer treats as no image.
    return remember(context) {
        // The pattern is always decoded from the night-mode resources
        val configuration = Configuration(context.resources.configuration)
        // Only the night bits are cleared and set to NIGHT_YES, and the rest of uiMode, such as
        // the UI type, is kept.
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            Configuration.UI_MODE_NIGHT_YES
        val resources = context.createConfigurationContext(configuration).resources
        BitmapFactory.decodeResource(resources, R.drawable.chat_bg_pattern)?.asImageBitmap()
    }
}
