/*
 * Declares a writable replaying flow: suspending and non-suspending emission, a subscriber count
 * flow, and replay-cache reset.
 */
package app.state

import kotlin.SubclassOptInRequired
import coroutines.FlowSubclassApi

@SubclassOptInRequired(FlowSubclassApi::class)
interface MutableEventFlow<T> : ReplayFlow<T>, FlowSink<T> {

  override suspend fun emit(value: T)

  fun tryEmit(value: T): Boolean

  val subscriptionCount: StateFlow2<Int>

  fun resetReplayCache()
}
