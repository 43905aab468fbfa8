/*
 * Immutable bundle of text styles and colors for chat messages. A bare ChatStyles() carries
 * concrete values only for the four message text styles (sizes 16, 14, 11 and 14 sp), a font scale
 * multiplier of 1 and dividerColor, which is black at alpha 0x1F. The other three text styles are
 * plain TextStyle(), the brush is null and every other color, including both halves of each Pair,
 * is Color.Unspecified. Being a data class, a theme can derive a variant with copy() that
 * overrides only chosen fields; equal field values give equal instances.
 */
package chat.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Стили для сообщений в чате
 */
data class ChatStyles(
    // Стили текста сообщений
    val messageTextStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        letterSpacing = 0.15.sp,
        lineHeight = 22.sp
    ),
    val messageLabelStyle: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        letterSpacing = 0.15.sp,
        lineHeight = 16.sp
    ),
    val messageTimeStyle: TextStyle = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.W400,
        letterSpacing = 0.15.sp,
        lineHeight = 12.sp
    ),
    val messageSeparatorStyle: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W500,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp
    ),

    val secondaryTextStyle: TextStyle = TextStyle(),
    val captionTextStyle: TextStyle = TextStyle(),
    val infoTextStyle: TextStyle = TextStyle(),

    // Дополнительные цвета для сообщений
    val accentColor: Color = Color.Unspecified,
    val screenBackgroundColor: Color = Color.Unspecified,
    val inputBackgroundColor: Color = Color.Unspecified,
    val voiceWaveColor: Color = Color.Unspecified,
    val onBackgroundTextColor: Color = Color.Unspecified,
    val chatBackgroundColor: Color = Color.Unspecified,
    val chatBackgroundBrush: Brush? = null,
    val chatPatternColor: Color = Color.Unspecified,
    val messageUserBackgroundColor: Color = Color.Unspecified,
    val messageIncomingBackgroundColor: Color = Color.Unspecified,
    val voiceUserBackgroundColor: Color = Color.Unspecified,
    val voiceIncomingBackgroundColor: Color = Color.Unspecified,
    val reactionBackgroundColors: Pair<Color, Color> = Pair(Color.Unspecified, Color.Unspecified),
    val stickerGroupColor: Color = Color.Unspecified,
    val stickerBackgroundColor: Color = Color.Unspecified,
    val iconTintColor: Color = Color.Unspecified,
    val interactiveIconsColor: Color = Color.Unspecified,
    val badgeColors: Pair<Color, Color> = Pair(Color.Unspecified, Color.Unspecified),
    val messageUserTextColor: Color = Color.Unspecified,
    val messageIncomingTextColor: Color = Color.Unspecified,
    val readReceiptColor: Color = Color.Unspecified,
    val readReceiptOnPhotoColor: Color = Color.Unspecified,
    val voiceAccentColor: Color = Color.Unspecified,
    val controlAccentColor: Color = Color.Unspecified,
    val quoteBarColor: Color = Color.Unspecified,

    val messageMenuBackgroundColor: Color = Color.Unspecified,

    val messageFontScaleMultiplier: Float = 1f,
    // The line under the top bar and over the input (chat.ChatBackground).
    val dividerColor: Color = Color(0x1F000000),
) {
    // Each call builds a new instance with every default above; instances are equal by value,
    // though not identical.
    companion object {
        /** The styles LocalChatStyles gives when no provider is present. */
        fun default() = ChatStyles()
    }
}
