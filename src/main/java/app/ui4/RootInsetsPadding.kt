/*
 * Carries a root view's top and bottom padding and the keyboard height that was counted.
 */
package app.ui4

data class RootInsetsPadding(
    val top: Int,
    val bottom: Int,
    val effectiveImeHeight: Int
)
