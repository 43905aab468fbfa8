package superlike

/** How the superlike promo sheet was closed. */
enum class SuperlikePromoCloseMethod {
    TapOutside,
    Handle,
    CloseButton
}
