/*
 * Wraps an insertion-ordered set, so duplicates are dropped and first-added order is kept.
 */
package app.async

import java.util.LinkedHashSet

class UniqueSet<T> {

	val values = LinkedHashSet<T>()
}
