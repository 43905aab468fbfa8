/*
 * Pauses the calling coroutine for 500 ms, then requests that the requester's element be scrolled
 * fully into view.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.textInputBringIntoView(bringIntoViewRequester: BringIntoViewRequester) {
    // Cancellation during the delay means bringIntoView is never called.
    delay(500)
    bringIntoViewRequester.bringIntoView()
}
