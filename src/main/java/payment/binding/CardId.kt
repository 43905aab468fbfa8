/*
 * Holds the prefixed card id that is produced once verification polling succeeds.
 */
package payment.binding

class CardId(val cardId: String)
