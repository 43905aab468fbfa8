/*
 * Shared default content lambda for FriendsTabScaffold, created once on first access.
 */
package app.friends.screen2

import androidx.compose.runtime.Composable

object FriendsLambdaCache {
    val emptyStateLambda: @Composable () -> Unit = Clearable()
}
