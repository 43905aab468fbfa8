/*
 * Tests PurchaseProcessor.processPurchases through a subclass that overrides the store and server
 * steps. The store returns a fixed purchase list, the server's confirm answer is fixed, and every
 * post, acknowledge and consume is written to calls in the order it happens. The cases cover
 * unpaid purchases, confirmed and unconfirmed products, tokens already processed, and when
 * subscribed and subscriptionId get set.
 */
package billing

import billing.PurchaseProcessor.GooglePurchase
import billing.PurchaseProcessor.GooglePurchase.PurchaseType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PurchaseProcessorTest {

    /** Records what the processor asks of the store and the server; the server answers [confirm]. */
    private class Recorder(
        private val purchases: List<GooglePurchase>,
        private val confirm: Boolean = true,
        private val processed: Set<String> = emptySet(),
    ) : PurchaseProcessor() {
        /**
         * An ordered log such as "post coins_100" or "ack t2"; finishProcessing also writes here,
         * yet no expected list below includes finish.
         */
        val calls = mutableListOf<String>()

        /**
         * runBlocking lets a plain test call the suspend processPurchases and return only once it
         * has completed.
         */
        fun run() = runBlocking { processPurchases() }

        override suspend fun acknowledgePurchase(googleToken: String) { calls += "ack $googleToken" }
        override suspend fun consumePurchase(googleToken: String): Result<String> {
            calls += "consume $googleToken"
            return Result(googleToken, null)
        }
        override suspend fun finishProcessing() { calls += "finish" }
        /**
         * Retries do not wait, so the case with five posts runs at once.
         */
        override suspend fun retryDelay() {}
        override fun log(s: String) {}
        override fun logError(s: String) {}
        override suspend fun queryGooglePurchases(): Result<List<GooglePurchase>> = Result(purchases, null)
        /**
         * A token listed in processed counts as already handled by the server.
         */
        override suspend fun checkPurchased(googleToken: String) = googleToken in processed
        override suspend fun postProductPurchase(googlePurchase: GooglePurchase): Result<PostGooglePurchase> {
            calls += "post ${googlePurchase.sku}"
            return Result(PostGooglePurchase(confirm), null)
        }
        override suspend fun postSubscriptionPurchase(googlePurchase: GooglePurchase): Result<PostGooglePurchase> {
            calls += "post sub ${googlePurchase.sku}"
            return Result(PostGooglePurchase(confirm), null)
        }
    }

    /**
     * Every purchase uses the coins_100 sku; only the token, paid, type, acknowledged and profile
     * id vary.
     */
    private fun purchase(
        token: String,
        paid: Boolean,
        type: PurchaseType = PurchaseType.PRODUCT,
        acknowledged: Boolean = false,
        profileId: Long? = null,
    ) = GooglePurchase("coins_100", token, paid, acknowledged, type, profileId)

    @Test
    fun unpaidPurchaseIsRefused() {
        val processor = Recorder(listOf(purchase("t1", paid = false)))
        processor.run()
        // Nothing is posted to the server, acknowledged or consumed for a purchase not paid for.
        assertEquals(emptyList<String>(), processor.calls)
        assertFalse(processor.subscribed)
    }

    @Test
    fun confirmedProductIsAcknowledgedThenConsumed() {
        val processor = Recorder(listOf(purchase("t2", paid = true)))
        processor.run()
        // The order is kept: the product is posted first, acknowledged once the server confirms
        // it, then consumed.
        assertEquals(listOf("post coins_100", "ack t2", "consume t2"), processor.calls)
    }

    @Test
    fun unconfirmedProductIsRetriedFiveTimesAndNeverConsumed() {
        val processor = Recorder(listOf(purchase("t3", paid = true)), confirm = false)
        processor.run()
        // When the server answers false, the post is repeated five times, and the purchase is
        // never acknowledged or consumed.
        assertEquals(List(5) { "post coins_100" }, processor.calls)
    }

    @Test
    fun alreadyProcessedTokenIsNotPostedAgain() {
        // checkPurchased is true for t4, so the purchase is skipped before any post.
        val processor = Recorder(listOf(purchase("t4", paid = true)), processed = setOf("t4"))
        processor.run()
        assertEquals(emptyList<String>(), processor.calls)
    }

    @Test
    fun onlyPaidAcknowledgedSubscriptionSubscribes() {
        val sub = PurchaseType.SUBSCRIPTION
        // Both tokens count as processed, so nothing is posted; s1 is acknowledged but unpaid and
        // s2 is paid but unacknowledged, and neither one sets subscribed.
        val unpaid = Recorder(
            listOf(
                purchase("s1", paid = false, type = sub, acknowledged = true, profileId = 7),
                purchase("s2", paid = true, type = sub, acknowledged = false, profileId = 8),
            ),
            processed = setOf("s1", "s2"),
        )
        unpaid.run()
        assertFalse(unpaid.subscribed)
        assertNull(unpaid.subscriptionId)

        // A paid, acknowledged product with profile 5 sits beside a paid, acknowledged
        // subscription with profile 9, and subscriptionId takes the subscription's 9, not the
        // product's 5.
        val paid = Recorder(
            listOf(
                purchase("p1", paid = true, acknowledged = true, profileId = 5),
                purchase("s3", paid = true, type = sub, acknowledged = true, profileId = 9),
            ),
            processed = setOf("p1", "s3"),
        )
        paid.run()
        assertTrue(paid.subscribed)
        assertEquals(9L, paid.subscriptionId)
    }
}
