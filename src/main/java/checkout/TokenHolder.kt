/*
 * Wraps a single optional token string as a value type.
 */
package checkout

class TokenHolder(val value: String?)
