/*
 * Holds the payment session id. The id starts as, and resets to, a fixed value. refreshSessionId
 * replaces it with a fresh one.
 */
package pay.analytics

import checkout.MerchantInfo
import kotlin.random.Random

/**
 * Хранит и генерирует идентификатор платежной сессии.
 *
 * @property merchantDetails Сведения о текущем мерчанте.
 */
class SessionHolder(
    private val merchantDetails: MerchantInfo
) {

    /**
     * Volatile makes each whole-value replacement visible to readers on other threads.
     */
    @Volatile
    private var _sessionId: String = initialSessionId

    /** Текущий идентификатор платежной сессии мерчанта. */
    val sessionId: String get() = _sessionId

    fun refreshSessionId() {
        val timestamp = System.currentTimeMillis()
        // The id joins the merchant id, the current epoch milliseconds and 13 random characters.
        _sessionId = "${merchantDetails.id}$timestamp${generateRandomSuffix()}"
    }

    fun resetSession() {
        _sessionId = initialSessionId
    }

    private fun generateRandomSuffix(): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        // Each of the 13 characters is drawn from the 62 ASCII letters and digits.
        return (1..13)
            .map { chars.random(Random.Default) }
            .joinToString("")
    }

    private companion object {
        const val initialSessionId = "out_from_session"
    }
}
