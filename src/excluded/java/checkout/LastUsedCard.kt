/*
 * Holds a card's identifier, network and last four digits, and compares by value over all three
 * fields. The constructor is private, so instances come only from fromSource, which copies those
 * fields from a PaymentCard.
 */
package checkout

class LastUsedCard private constructor(val cardID: String, val network: CardNetwork, val last4Digits: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Cards of different runtime classes never compare equal.
        if (javaClass != other?.javaClass) return false

        other as LastUsedCard

        if (cardID != other.cardID) return false
        if (network != other.network) return false
        if (last4Digits != other.last4Digits) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardID.hashCode()
        // Combines the same three fields that equals compares, so equal cards always share a hash.
        result = 31 * result + network.hashCode()
        result = 31 * result + last4Digits.hashCode()
        return result
    }
    companion object {
        fun fromSource(value: PaymentCard): LastUsedCard? {
            return LastUsedCard(
                value.cardId,
                value.network,
                value.last4Digits
            )
        }
    }
}
