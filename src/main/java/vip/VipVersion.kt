package vip

/** The VIP screen's version: Eco is the first one, Standard the new one. */
enum class VipVersion {
    Eco,
    Standard
}
