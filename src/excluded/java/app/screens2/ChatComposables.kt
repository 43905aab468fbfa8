/*
 * Wraps GuardedContent and PlaceholderItemContent as composable lambdas, so they can be passed as
 * slot or item content.
 */
package app.screens2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val guardContent: @Composable i0.u_2.() -> Unit = { GuardedContent() }
val placeholderContent: @Composable LazyItemScope.() -> Unit = { PlaceholderItemContent() }
