package app.ui.calling

import androidx.compose.ui.graphics.Color

/**
 * Every state defaults to Color.Unspecified, so callers set only the colors they use.
 */
data class ButtonColors(
    /** Normal content (text/icon). */
    val content: Color = Color.Unspecified,
    /** Content when active/checked. */
    val contentActive: Color = Color.Unspecified,
    /** Content when disabled. */
    val contentDisabled: Color = Color.Unspecified,
    /** Background when idle. */
    val background: Color = Color.Unspecified,
    /** Background when active/checked. */
    val backgroundActive: Color = Color.Unspecified,
    /** Background when disabled. */
    val backgroundDisabled: Color = Color.Unspecified,
)
