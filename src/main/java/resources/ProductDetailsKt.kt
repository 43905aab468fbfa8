/*
 * Reads prices and periods from a Play Billing ProductDetails by flattening the pricing phases of
 * all subscription offers, in offer order, into one list. The trial reader takes the first
 * zero-price phase, while the three paid readers all take the first non-zero phase, so they agree
 * on the same phase. Products without subscription offers give null periods, a zero price and an
 * empty currency code.
 */
package resources

import com.android.billingclient.api.ProductDetails
import java.math.BigDecimal
import org.joda.time.Period

// The free trial is the first pricing phase with a zero price.
fun ProductDetails.freeTrialPeriodInPeriodOrNull(): Period? {
    // billingPeriod is an ISO 8601 duration such as P7D, which Period.parse turns into 7 days. A
    // value it cannot parse yields null instead of throwing.
    return subscriptionOfferDetails?.flatMap { it.pricingPhases.pricingPhaseList }
        ?.firstOrNull { it.priceAmountMicros == 0L }?.run {
            try {
                Period.parse(billingPeriod)
            } catch (e: Exception) {
                null
            }
        }
}

fun ProductDetails.priceAmountDecimal(): BigDecimal {
    val phase = subscriptionOfferDetails?.flatMap { it.pricingPhases.pricingPhaseList }
        ?.firstOrNull { it.priceAmountMicros != 0L }
        ?: return BigDecimal.ZERO
    val price = phase.priceAmountMicros
    // Micros are millionths of the currency unit, so 4990000 becomes 4.99. The divisor is a power
    // of ten, so divide without a scale always terminates.
    val decPrice = BigDecimal(price).divide(BigDecimal(1000000))
    return decPrice
}

fun ProductDetails.priceCurrencyCode(): String {
    return subscriptionOfferDetails?.flatMap { it.pricingPhases.pricingPhaseList }
        ?.firstOrNull { it.priceAmountMicros != 0L }?.run {
            priceCurrencyCode
        } ?: ""
}

/**
 * With phases [free P1W, paid P1M], this skips the trial and returns one month.
 */
fun ProductDetails.subscriptionPeriodInPeriodOrNull(): Period? {
    return subscriptionOfferDetails?.flatMap { it.pricingPhases.pricingPhaseList }
        ?.firstOrNull { it.priceAmountMicros != 0L }?.run {
            try {
                Period.parse(billingPeriod)
            } catch (e: Exception) {
                null
            }
        }
}
