/*
 * Wraps a card id string, such as "card-x42" from CardIdFromResponse.
 */
package app.cardbinding

internal class CardId(val cardId: String)
