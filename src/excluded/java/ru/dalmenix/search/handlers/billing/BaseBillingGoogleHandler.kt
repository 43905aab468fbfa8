/*
 * Reconciles Google purchases with a backend. process fetches the purchase list, records whether
 * any acknowledged, purchased subscription exists, then hands each purchase in turn to
 * processGooglePurchase. That method posts the purchase to the api according to its type and marks
 * it processed once confirmed. It then consumes products, or waits and marks the profile
 * subscription for subscriptions. Subclasses supply logging, processed-token storage, network
 * calls and the wait between failed attempts.
 */
package ru.dalmenix.search.handlers.billing

import da.delay

abstract class BaseBillingGoogleHandler {
    companion object {
        /**
         * Passed to delay before markProfileSubscription is called for a confirmed subscription.
         */
        const val SUBSCRIPTION_DELAY = 4000L
        /**
         * Upper bound on attempts per purchase in processGooglePurchase.
         */
        const val ATTEMPTS_COUNT = 5
    }

    var hasPurchasedSubscriptions: Boolean = false
        private set
    /**
     * Written only inside the any predicate, and any stops at its first match, so this holds the
     * profileId (possibly null) of the first active subscription in list order.
     */
    var purchasedSubscriptionProfileId: Long? = null
        private set

    protected suspend fun process() {
        logD("starting billing process")
        val purchasesResult = getGooglePurchases()
        logD("getting google purchases")
        // Returning here leaves both public properties unchanged from any earlier run.
        if (purchasesResult.isError) {
            logW("error getting google purchases ${purchasesResult.errorMsg}")
            return
        }
        logD("got ${purchasesResult.requireData.size} google purchases")
        val purchases = purchasesResult.requireData
        // The profile id is only updated when an active subscription is found
        hasPurchasedSubscriptions = purchases.any {
            val isActiveSubscription =
                it.isAcknowledged && it.isPurchased && it.type == GooglePurchase.Type.SUBSCRIPTION
            if (isActiveSubscription) {
                purchasedSubscriptionProfileId = it.profileId
            }
            isActiveSubscription
        }
        // Purchases run one after another; each call suspends until its own attempts finish.
        purchases.forEach { purchase ->
            processGooglePurchase(purchase)
        }
    }

    protected suspend fun processGooglePurchase(googlePurchase: GooglePurchase) {
        // Inside repeat, return@repeat moves on to the next attempt, while a plain return ends the
        // whole method. For example, if the post fails on every attempt, there are five posts and
        // five delayErrorTimeout calls, then the method ends with nothing marked.
        repeat(ATTEMPTS_COUNT) { counter ->
            logD("process purchase attempt ${1 + counter}, ${googlePurchase.token}")

            // A purchase that is not purchased, or whose token is already processed, reaches the
            // return at the end of the first attempt, so it is never retried.
            if (googlePurchase.isPurchased) {
                if (isProcessed(googlePurchase.token)) {
                    logD("purchase isProcessed ${googlePurchase.token}")
                } else {
                    logD("posting google purchase to api ${googlePurchase.token} is a ${googlePurchase.type}")
                    val postResult = when (googlePurchase.type) {
                        GooglePurchase.Type.PRODUCT -> {
                            postGooglePurchase(googlePurchase)
                        }
                        GooglePurchase.Type.SUBSCRIPTION -> {
                            postGoogleSubscription(googlePurchase)
                        }
                    }
                    // An error result is checked before requireData is read, because requireData
                    // would throw on the null data of an error.
                    if (postResult.isError) {
                        logW("error posting google purchase to api ${postResult.requireErrorMsg} ${googlePurchase.token}")
                        delayErrorTimeout()
                        return@repeat
                    } else {
                        if (postResult.requireData.confirmed) {
                            logW("google purchase is confirmed by api ${googlePurchase.token}")
                            markProcessed(googlePurchase.token)

                            // Consuming
                            if (googlePurchase.type == GooglePurchase.Type.PRODUCT) {
                                logD("consuming google purchase ${googlePurchase.token}")
                                val consumeResult = consumeGooglePurchase(googlePurchase.token)
                                if (consumeResult.isError) {
                                    logW("error consuming google purchase ${consumeResult.requireErrorMsg} ${googlePurchase.token}")
                                    delayErrorTimeout()
                                    return@repeat
                                } else {
                                    return
                                }
                            }

                            // Set subscription
                            if (googlePurchase.type == GooglePurchase.Type.SUBSCRIPTION) {
                                logD("set profile subscription true ${googlePurchase.token}")
                                // Runs only after markProcessed, so the token is already recorded
                                // during this wait.
                                delay(SUBSCRIPTION_DELAY)
                                markProfileSubscription()
                            }
                            return
                        } else {
                            logW("google purchase is not confirmed by api ${googlePurchase.token}")
                            delayErrorTimeout()
                            return@repeat
                        }
                    }
                }
            } else {
                logW("error google purchase is not purchased ${googlePurchase.token}")
            }
            return
        }
    }

    protected abstract fun logD(text: String)
    protected abstract fun logW(text: String)

    protected abstract suspend fun getGooglePurchases(): Result<List<GooglePurchase>>
    protected abstract suspend fun isProcessed(token: String): Boolean
    protected abstract suspend fun markProcessed(token: String)
    protected abstract suspend fun markProfileSubscription()
    protected abstract suspend fun postGoogleSubscription(purchase: GooglePurchase): Result<PostGooglePurchase>
    protected abstract suspend fun postGooglePurchase(purchase: GooglePurchase): Result<PostGooglePurchase>
    protected abstract suspend fun consumeGooglePurchase(token: String): Result<String?>
    /**
     * Called after each failed post, failed consume or unconfirmed result, before the next attempt
     * starts.
     */
    protected abstract suspend fun delayErrorTimeout()

    /**
     * A non-null errorMsg means an error whatever data holds. requireData and requireErrorMsg
     * throw if their value is null.
     */
    data class Result<T>(val data: T?, val errorMsg: String?) {
        val requireData get() = data!!
        val requireErrorMsg get() = errorMsg!!

        val isError get() = errorMsg != null
    }

    data class GooglePurchase(
        val sku: String,
        val token: String,
        val isPurchased: Boolean,
        val isAcknowledged: Boolean,
        val type: Type,
        val profileId: Long?,
    ) {
        enum class Type {
            PRODUCT,
            SUBSCRIPTION,
        }
    }

    data class PostGooglePurchase(
        val confirmed: Boolean,
    )
}
