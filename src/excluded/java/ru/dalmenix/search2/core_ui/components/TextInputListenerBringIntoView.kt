/*
 * Asks the requester at once to bring its element into view, with no delay before it, suspending
 * until that call returns.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoView
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.textInputListenerBringIntoView(bringIntoViewRequester: BringIntoViewRequester) {
    bringIntoViewRequester.bringIntoView()
}
