/*
 * Declares a writable flow with a settable current value and compare-and-set update.
 */
package app.state

import kotlin.SubclassOptInRequired
import coroutines.FlowSubclassApi

@SubclassOptInRequired(FlowSubclassApi::class)
interface MutableValueFlow<T> : StateFlow2<T>, MutableEventFlow<T> {

  override var value: T

  fun compareAndSet(expect: T, update: T): Boolean
}
