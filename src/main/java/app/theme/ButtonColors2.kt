/*
 * Holds six colors for button content and background in normal, active and disabled states; each
 * defaults to Color.Unspecified, and equality compares all six by value.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ButtonColors2(
    val content: Color = Color.Unspecified,
    val contentActive: Color = Color.Unspecified,
    val contentDisabled: Color = Color.Unspecified,
    val background: Color = Color.Unspecified,
    val backgroundActive: Color = Color.Unspecified,
    val backgroundDisabled: Color = Color.Unspecified
) {
    /**
     * Lists all six fields in declaration order.
     */
    override fun toString(): String {
        return "ButtonColors(content=$content, contentActive=$contentActive, contentDisabled=$contentDisabled, " +
            "background=$background, backgroundActive=$backgroundActive, backgroundDisabled=$backgroundDisabled)"
    }
}
