/*
 * A cache entry backed by a file, which is opened on the first source access and reused
 * afterwards. Close marks the entry closed and quietly closes the source and any extra resource.
 */
package app.cache2

import app.util.closeQuietly
import java.io.Closeable
import okio.BufferedSource

internal class FileCacheEntry(
  private val path: vq.p_2,
  private val fileSystem: vq.e_2,
  val key: String,
  private val resource: Closeable?,
) : CacheEntry() {

  private var cachedSource: vq.t_2? = null
  var closed: Boolean = false

  /**
   * Always null, so the snapshot loader reports this entry NotAvailable without reading it.
   */
  override val metadata: CacheEntryMetadata?
    get() = null

  override val source: BufferedSource
    @Synchronized
    get() {
      check(!closed) {
        "closed"
      }

      cachedSource?.let {
        return it
      }

      return vq.m_2.b(fileSystem.n(path)).also {
        cachedSource = it
      }
    }

  @Synchronized
  override fun close() {
    closed = true
    cachedSource?.closeQuietly()
    resource?.closeQuietly()
  }
}
