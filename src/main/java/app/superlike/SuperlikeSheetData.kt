/*
 * Immutable sheet state; a messageId above zero with non-blank message triggers the snackbar.
 */
package app.superlike

data class SuperlikeSheetData(
    val isLimitReached: Boolean,
    val price: Int,
    val hasEnoughCoins: Boolean,
    val balance: Int,
    val isPurchasing: Boolean,
    val showVip: Boolean,
    val message: String,
    val messageId: Int
)
