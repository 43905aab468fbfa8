/*
 * Single shared function that ignores its argument and always returns null.
 */
package ru.dalmenix.search2.activities.uplaod_photos

object IssuesScreenNullFunction : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
