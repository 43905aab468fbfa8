package app.state

import kotlin.SubclassOptInRequired
import coroutines.FlowSubclassApi

/**
 * Flow that keeps a cache of values replayed to new collectors.
 */
@SubclassOptInRequired(FlowSubclassApi::class)
interface ReplayFlow<out T> : DataFlow<T> {

  val replayCache: List<T>

  /**
   * Returning Nothing means collect never returns normally; it ends only by throwing.
   */
  override suspend fun collect(collector: FlowSink<T>): Nothing
}
