package app.screens2

import androidx.compose.runtime.Composable

/** Empty slot content of the tickets list. */
@Composable internal fun app.screens2.GuardedContent() {}
