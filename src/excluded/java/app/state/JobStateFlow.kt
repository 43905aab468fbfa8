package app.state

import kotlin.coroutines.CoroutineContext
import coroutines.JobHandle
import channels.OverflowPolicy
import fusion.MergeableFlow

/**
 * Read-only view that delegates to [flow] and holds the [job] driving it.
 */
internal class JobStateFlow<T>(private val flow: ReplayFlow<T>, private val job: JobHandle) :
  ReplayFlow<T> by flow, MergeableFlow<T> {

  /**
   * Fusion goes through fuseFlow rather than the wrapped flow, so the result is a new DataFlow.
   */
  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: OverflowPolicy): DataFlow<T> {
    return fuseFlow(context, capacity, onBufferOverflow)
  }

}
