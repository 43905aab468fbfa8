/*
 * Wraps an optional purchase token string, filled in by PurchaseTokenMapper.
 */
package checkout

internal class PurchaseToken(val value: String?)
