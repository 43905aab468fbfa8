/*
 * Data class key whose equality and hashing come from owner, nullable tag and mode together.
 */
package app.cache3

import app.cache2.CacheEntry
import app.cache2.ModelKind

data class CacheKey(val owner: CacheEntry, val tag: String?, val mode: ModelKind) : AbstractKey()
