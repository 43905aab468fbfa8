/*
 * A cache entry over an already open buffer with fixed metadata; reading the source after close
 * throws, and close also closes the buffer.
 */
package app.cache2

import app.util.closeQuietly
import java.io.File
import okio.BufferedSource

internal class SourceCacheEntry(
  private val sourceBuffer: BufferedSource?,
  private val fileProvider: () -> File,
  override val metadata: CacheEntryMetadata,
) : CacheEntry() {
  var closed = false

  override val source: BufferedSource
    @Synchronized
    get() {
      check(!closed) {
        "closed"
      }

      // Throws if the entry was built without a buffer.
      return sourceBuffer!!
    }

  @Synchronized
  override fun close() {
    closed = true
    sourceBuffer?.closeQuietly()
  }
}
