/*
 * Reconciles store purchases with a backend API. processPurchases fetches purchases through
 * queryGooglePurchases and records whether an acknowledged, purchased subscription exists. It then
 * awaits processPurchase for each purchase in list order. processPurchase checks the backend,
 * posts the purchase by type, acknowledges it, then consumes products or finishes subscriptions.
 * Subclasses supply every store and network operation, plus logging and the retry delay.
 */
package billing

import kotlinx.coroutines.delay

abstract class PurchaseProcessor {

    companion object

    /**
     * Holds either data or an error message; requireData and requireErrorMsg throw when their
     * field is null, so callers check hasError first.
     */
    data class Result<T>(private val data: T?, val errorMsg: String?) {
        fun requireData() = data!!
        fun hasError() = errorMsg != null
        fun requireErrorMsg() = errorMsg!!
    }

    data class GooglePurchase(
            val sku: String,
            val token: String,
            val isPurchased: Boolean,
            val isAcknowledged: Boolean,
            val type: PurchaseType,
            val profileId: Long?) {

        enum class PurchaseType {
            PRODUCT,
            SUBSCRIPTION
        }
    }

    data class PostGooglePurchase(
            val confirmed: Boolean)

    /**
     * Only processPurchases writes these; subscriptionId is assigned only when a subscription is
     * found, so otherwise it keeps its earlier value.
     */
    var subscribed = false
        private set
    var subscriptionId: Long? = null
        private set

    protected suspend fun processPurchases() {
        log("starting billing process")

        val result = queryGooglePurchases()
        log("getting google purchases")
        if (result.hasError()) {
            logError("error getting google purchases ${result.errorMsg}")
            return
        }
        val purchases = result.requireData()
        log("got ${purchases.size} google purchases")

        // find takes the first match, so with two qualifying subscriptions the first one's
        // profileId, possibly null, is stored.
        val subscription = purchases.find { it.isAcknowledged && it.isPurchased && it.type == GooglePurchase.PurchaseType.SUBSCRIPTION }
        subscribed = subscription != null
        if (subscription != null)
            subscriptionId = subscription.profileId

        for (purchase in purchases)
            processPurchase(purchase)
    }


    protected suspend fun processPurchase(googlePurchase: GooglePurchase) {
        var attempt = 0
        // Allows five attempts; a failed post, an unconfirmed post or a failed consume waits in
        // retryDelay and loops. After the fifth such failure the method returns.
        while (attempt < 5) {
            attempt++

            log("process purchase attempt $attempt, ${googlePurchase.token}")

            // A non-purchased purchase, or one checkPurchased reports as already processed,
            // returns at once without retrying.
            if (!googlePurchase.isPurchased) {
                logError("error google purchase is not purchased ${googlePurchase.token}")
                return
            }

            val purchased = checkPurchased(googlePurchase.token)
            if (purchased) {
                log("purchase isProcessed ${googlePurchase.token}")
                return
            }

            log("posting google purchase to api ${googlePurchase.token} is a ${googlePurchase.type}")

            val postResult = if(googlePurchase.type == GooglePurchase.PurchaseType.PRODUCT) {
                postProductPurchase(googlePurchase)
            } else {
                postSubscriptionPurchase(googlePurchase)
            }
            if (postResult.hasError()) {
                logError("error posting google purchase to api ${postResult.requireErrorMsg()} ${googlePurchase.token}")
                retryDelay()
                continue
            }
            if (!postResult.requireData().confirmed) {
                logError("google purchase is not confirmed by api ${googlePurchase.token}")
                retryDelay()
                continue
            }
            logError("google purchase is confirmed by api ${googlePurchase.token}")

            acknowledgePurchase(googlePurchase.token)

            // Only products are consumed; a consume error restarts the attempt, which posts again
            // unless checkPurchased now reports the purchase as processed.
            if(googlePurchase.type == GooglePurchase.PurchaseType.PRODUCT) {
                log("consuming google purchase ${googlePurchase.token}")
                val result = consumePurchase(googlePurchase.token)
                if (result.hasError()) {
                    logError("error consuming google purchase ${result.requireErrorMsg()} ${googlePurchase.token}")
                    retryDelay()
                    continue
                }
            }

            if (googlePurchase.type == GooglePurchase.PurchaseType.SUBSCRIPTION) {
                log("set profile subscription true ${googlePurchase.token}")
                // Subscriptions wait a fixed four seconds before finishProcessing.
                delay(4000)
                finishProcessing()
            }

            return
        }
    }

    /**
     * Hooks that subclasses implement; processPurchase calls them in the order check, post,
     * acknowledge, then consume or finish.
     */
    abstract protected suspend fun acknowledgePurchase(googleToken: String)
    abstract protected suspend fun consumePurchase(googleToken: String): Result<String>
    abstract protected suspend fun finishProcessing()
    abstract protected suspend fun retryDelay()
    abstract protected fun log(s: String)
    abstract protected fun logError(s: String)
    abstract protected suspend fun queryGooglePurchases(): Result<List<GooglePurchase>>
    abstract protected suspend fun checkPurchased(googleToken: String): Boolean
    abstract protected suspend fun postProductPurchase(googlePurchase: GooglePurchase): Result<PostGooglePurchase>
    abstract protected suspend fun postSubscriptionPurchase(googlePurchase: GooglePurchase): Result<PostGooglePurchase>
}
