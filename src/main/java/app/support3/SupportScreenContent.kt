/*
 * Chooses the body of the support screen: the chat content when showSupport is true, and the tabs
 * otherwise.
 */
package app.support3

import androidx.compose.runtime.Composable

internal class SupportScreenContent(
    private val fragment: SupportFragment,
) {
    @Composable
    fun renderScreen(showSupport: Boolean) {
        if (showSupport) {
            fragment.chatContent.Content()
        } else {
            fragment.TabsContent()
        }
    }
}
