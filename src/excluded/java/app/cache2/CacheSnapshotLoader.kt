/*
 * Loads a cache entry into a snapshot while holding a permit from a semaphore shared by every
 * loader one factory creates. Metadata is kept only if not expired against the key's last update.
 * Kept metadata leads to a decrypted Success, or to NotAvailable with metadata on ZstdIOException.
 * Missing or expired metadata gives NotAvailable(null).
 */
package app.cache2

import app.cache3.CacheKey
import app.entries.EntryResult
import java.io.IOException
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import okio.Buffer
import okio.Source

internal class CacheSnapshotLoader(
  private val entry: CacheEntry,
  private val key: CacheKey,
  private val limiter: Semaphore,
  private val config: CacheConfig,
) : CacheLoader {

  override suspend fun load(): CacheSnapshot {
    // Suspends until a permit is free; the finally releases it even when decryption throws or the
    // coroutine is cancelled.
    limiter.acquire()

    try {
      // Blocking work runs here so cancellation interrupts the thread rather than waiting.
      return runInterruptible {
        val lastUpdate = config.updateCondition.lastUpdate(key.value)

        return@runInterruptible when (val metadata = entry.metadata) {
          null -> null
          else -> when {
            metadata.isNotExpired(lastUpdate) -> metadata
            else -> null
          }
        }?.let { metadata ->
          val source = entry.source

          try {
            val bytes = config.encryptDecrypt.decrypt(key.value, source)

            // This when has no else, so it must cover every metadata subtype; both pass the
            // decrypted bytes through unchanged.
            val data = when (metadata) {
              is CacheEntry.CacheEntryMetadata.Body,
              is CacheEntry.CacheEntryMetadata.ContentProvider,
              -> bytes
            }

            return@let CacheSnapshot.Success(
              metadata = metadata,
              data = data,
            )
          } catch (e: ZstdIOException) {
            val exceptionRecordingSource = ExceptionRecordingSource(source)

            (exceptionRecordingSource.error ?: e).let(config.logger)

            // A decompression failure keeps the metadata but yields no data; other exceptions
            // propagate.
            CacheSnapshot.NotAvailable(metadata)
          }
        } ?: CacheSnapshot.NotAvailable(metadata = null)
      }
    } finally {
      limiter.release()
    }
  }

  class ExceptionRecordingSource(source: Source) : vq.g_2(source) {

    var error: Exception? = null

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long = try {
      super.read(sink, byteCount)
    } catch (e: Exception) {
      // Stored before rethrowing so the failure can be read afterwards.
      error = e
      throw e
    }
  }

  internal class CacheSnapshotLoaderFactory(
    maxConcurrency: Int,
    private val config: CacheConfig,
  ) : CacheLoader.CacheLoaderFactory {

    private val limiter = Semaphore(maxConcurrency)

    override fun create(
      result: EntryResult,
      key: CacheKey,
    ): CacheSnapshotLoader = CacheSnapshotLoader(
      entry = result.owner,
      key = key,
      limiter = limiter,
      config = config,
    )

    /**
     * Any two factories compare equal whatever their concurrency or config; hashCode agrees by
     * using only the class.
     */
    override fun equals(other: Any?) = other is CacheSnapshotLoaderFactory

    override fun hashCode() = this::class.java.hashCode()
  }
}
