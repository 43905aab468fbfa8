package app.theme

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat appearance settings: bubble theme, background and text size. The bubble theme is kept
 * in [prefs] under "bubbleTheme" and read back at start.
 */
class CytaTroRepository(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("chat_appearance", Context.MODE_PRIVATE)

    val mutableBubbleThemeFlow = MutableStateFlow(
        BubbleTheme.VALUES.firstOrNull { it.value == prefs.getString("bubbleTheme", null) } ?: BubbleTheme.CLASSIC
    )
    val bubbleThemeFlow: StateFlow<BubbleTheme> = mutableBubbleThemeFlow
    val backgroundFlow: StateFlow<BackgroundTheme> = MutableStateFlow(BackgroundTheme.DEFAULT)
    val textSizeFlow: StateFlow<TextSizeOption> = MutableStateFlow(TextSizeOption.REGULAR)
}
