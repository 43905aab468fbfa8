/*
 * Marks the visible state true after suspending for 500 ms.
 */
package app.sympathy

import kotlinx.coroutines.delay
import app.runtime.f2_2

// region 7. Эффекты
suspend fun DelayedVisibleJob(visibleState: f2_2<Boolean>) {
    delay(500L)
    visibleState.value = true
}
