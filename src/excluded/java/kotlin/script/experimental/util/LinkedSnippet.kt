/*
 * Helpers for a chain of snippets linked backward through previous: they read the head value, list
 * the values from oldest to newest, and add a value as a new head.
 */
package kotlin.script.experimental.util

public fun <T> LinkedSnippet<T>?.get(): T? = this?.get()

fun <T> LinkedSnippet<T>?.toList(): List<T> = toList { it }

fun <T, R> LinkedSnippet<T>?.toList(mapper: (T) -> R): List<R> {
    val snippetsList = arrayListOf<R>()
    var snippet = this
    while (snippet != null) {
        snippetsList.add(mapper(snippet.get()))
        snippet = snippet.previous
    }
    // The walk runs from newest to oldest, so a chain a, b, c comes out as [a, b, c] only after
    // reversing.
    snippetsList.reverse()
    return snippetsList
}

public fun <T> LinkedSnippetImpl<T>?.add(value: T): LinkedSnippetImpl<T> =
    LinkedSnippetImpl(value, this)
