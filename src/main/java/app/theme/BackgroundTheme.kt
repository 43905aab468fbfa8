package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The chat appearance screen's background. [value] is the name MetricaRepository reports as
 * bg_color in chat_appearance_closed.
 */
enum class BackgroundTheme(val value: String) {
    DEFAULT("default"),
    COOL("cool"),
    WARM("warm");

    /**
     * The chat background's gradient, top and bottom colour for the light or dark chat
     * (chat.ui.createStyles); DEFAULT has none and keeps the flat background colour.
     */
    fun brush(dark: Boolean): Pair<Color, Color>? = when (this) {
        DEFAULT -> null
        COOL -> if (dark) ChatPalette.palette36 to ChatPalette.palette37 else ChatPalette.palette41 to ChatPalette.palette40
        WARM -> if (dark) ChatPalette.palette19 to ChatPalette.palette20 else ChatPalette.palette25 to ChatPalette.palette23
    }

    companion object {
        /** The backgrounds in declaration order, one colour button each. */
        @JvmField
        val VALUES: List<BackgroundTheme> = entries
    }
}
