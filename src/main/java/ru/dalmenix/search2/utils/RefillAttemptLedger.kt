package ru.dalmenix.search2.utils

import java.util.UUID

/**
 * Keeps the refill attempts of RefillAnalytics: each one is begun with its source, session,
 * method and coins, marked accepted when the server takes the payment, and reported once when it
 * completes. A new attempt in the same session and method supersedes the unreported earlier ones.
 */
class RefillAttemptLedger(
    private val attempts: () -> RefillAttempts,
    private val save: (RefillAttempts) -> Unit,
    private val currentUser: () -> Long,
    private val report: (coins: Int, method: String, success: Boolean) -> Unit,
) {

    fun begin(source: String?, session: String, method: String, coins: Int, reference: String): String {
        val data = attempts()
        val user = currentUser()
        data.attempts.filter { it.user == user && it.session == session && it.method == method && !it.reported }
            .forEach { it.superseded = true }
        val attempt = RefillAttempt(UUID.randomUUID().toString(), user, source ?: "", session, method, coins, reference)
        data.attempts.add(attempt)
        save(data)
        return attempt.id
    }

    /**
     * The latest attempt of this user, session and method that is neither reported nor superseded.
     */
    fun pending(session: String?, method: String): String? {
        if (session == null) return null
        val user = currentUser()
        return attempts().attempts.lastOrNull {
            it.user == user && it.session == session && it.method == method && !it.reported && !it.superseded
        }?.id
    }

    fun accepted(id: String?) {
        val data = attempts()
        val attempt = data.attempts.find { it.id == id } ?: return
        attempt.accepted = true
        save(data)
    }

    /**
     * Reports the attempt once; later calls for the same id do nothing.
     */
    fun complete(id: String, success: Boolean) {
        val data = attempts()
        val attempt = data.attempts.find { it.id == id } ?: return
        if (attempt.reported) return
        attempt.reported = true
        save(data)
        report(attempt.coins, attempt.method, success)
    }

    fun isAccepted(id: String?): Boolean = attempts().attempts.find { it.id == id }?.accepted == true
}
