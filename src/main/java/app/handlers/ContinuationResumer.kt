package app.handlers

import kotlin.coroutines.Continuation

/**
 * Данный класс продолжает работу корутины, отдав ей полученный результат
 */
class ContinuationResumer(private val continuation: Continuation<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        // Call this at most once: a coroutine continuation cannot be resumed twice.
        continuation.resumeWith(Result.success(text))
    }
}
