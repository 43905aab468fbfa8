/*
 * Pairs each paywall screen or plan button with its string key. Each OLD constant has a NEW
 * counterpart whose key adds a _new suffix.
 */
package app.vip

enum class PaywallKey(val key: String) {
    SCREEN_VIP_OLD("screen_vip"),
    BUTTON_VIP_7D_OLD("button_vip_7d"),
    BUTTON_VIP_30D_OLD("button_vip_30d"),
    BUTTON_VIP_90D_OLD("button_vip_90d"),
    SCREEN_VIP_NEW("screen_vip_new"),
    BUTTON_VIP_7D_NEW("button_vip_7d_new"),
    BUTTON_VIP_30D_NEW("button_vip_30d_new"),
    BUTTON_VIP_90D_NEW("button_vip_90d_new")
}
