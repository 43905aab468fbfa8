package superlike

/** What the user did on a superlike limit or no-coins sheet. */
enum class SuperlikeSheetAction {
    BuySuperlike,
    BuyCoins,
    BuyVip,
    Closed
}
