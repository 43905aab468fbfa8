/*
 * Exposes FallbackItemContent as a lambda; TicketListBuilder uses it as its loading row.
 */
package app.screens2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val fallbackContent: @Composable LazyItemScope.() -> Unit = { FallbackItemContent() }
