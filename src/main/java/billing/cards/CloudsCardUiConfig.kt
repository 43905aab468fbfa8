/*
 * Serializable display settings for the card screen; the adaptive title and CTA label fall back to
 * title and ctaLabel when omitted.
 */
package billing.cards

import java.io.Serializable

import ru.dalmenix.search.R

internal data class CloudsCardUiConfig(
    val title: String,
    val ctaLabel: String,
    val amount: String,
    val currency: String,
    val adaptiveTitle: String = title,
    val adaptiveCtaLabel: String = ctaLabel,
    val hint: String? = null,
    val ctaImageRes: Int? = R.drawable.pic_coin,
) : Serializable
