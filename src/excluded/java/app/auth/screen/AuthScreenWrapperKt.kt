/*
 * Forwards every argument except modifier to AuthScreen, which gets a bare Modifier instead, so
 * size or padding modifiers from callers have no effect on the layout.
 */
package app.auth.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AuthScreenWrapper(
    dialogsCount: Int?,
    qrKeyReportsCount: Int,
    isRegularAccount: Boolean,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The passed modifier is not applied.
    AuthScreen(dialogsCount, qrKeyReportsCount, isRegularAccount, Modifier, content)
}
