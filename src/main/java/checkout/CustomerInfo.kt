/*
 * Pairs a customer's optional token with a required uid string.
 */
package checkout

class CustomerInfo(val token: String?, val uid: String)
