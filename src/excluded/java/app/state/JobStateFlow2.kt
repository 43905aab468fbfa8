package app.state

import kotlin.coroutines.CoroutineContext
import coroutines.JobHandle
import channels.OverflowPolicy
import fusion.MergeableFlow

/**
 * Read-only view that delegates to [flow] and holds the [job] driving it.
 */
internal class JobStateFlow2<T>(private val flow: StateFlow2<T>, private val job: JobHandle) :
  StateFlow2<T> by flow, MergeableFlow<T> {

  /**
   * Uses fuseStateFlow instead of fuseFlow because the wrapped flow is a StateFlow2.
   */
  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: OverflowPolicy): DataFlow<T> {
    return fuseStateFlow(context, capacity, onBufferOverflow)
  }

}
