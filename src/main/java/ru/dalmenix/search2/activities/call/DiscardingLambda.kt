/*
 * A single shared function object that accepts any argument, including null, and always returns
 * null.
 */
package ru.dalmenix.search2.activities.call

// ---------------------------------------------------------------------------
// Lambda that always returns null
// ---------------------------------------------------------------------------

object DiscardingLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
