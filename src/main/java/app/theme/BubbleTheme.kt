package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The chat appearance screen's message bubble theme. [value] is the name MetricaRepository
 * reports in chat_appearance_closed.
 */
enum class BubbleTheme(val value: String) {
    CLASSIC("classic");

    /**
     * The bubbles' colours for the light or dark chat (chat.ui.createStyles); the classic theme has
     * none and keeps the chat's resource colours.
     */
    fun colorScheme(dark: Boolean): BubbleColors? = null

    companion object {
        /** The themes in declaration order, one picker item each. */
        @JvmField
        val VALUES: List<BubbleTheme> = entries
    }
}

/**
 * A bubble theme's colours, as chat.ui.createStyles reads them.
 */
data class BubbleColors(
    val textColor: Color,
    val outgoingBackgroundColor: Color,
    val incomingBackgroundColor: Color,
    val outgoingTextColor: Color,
    val incomingTextColor: Color,
    val statusColor: Color,
    val accentColor: Color,
    val secondaryAccentColor: Color,
)
