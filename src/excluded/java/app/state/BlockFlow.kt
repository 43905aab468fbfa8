/*
 * Flow whose collection simply runs the given suspend block against the collector.
 */
package app.state

internal class BlockFlow<T>(private val block: suspend FlowSink<T>.() -> Unit) : BaseFlow<T>() {

  override suspend fun collectImpl(collector: FlowSink<T>) {
    block(collector)
  }
}
