/*
 * Action carrying one flag, fromCardsList, for listeners to read.
 */
package app.payment.card

class CardsListOrigin(
    val fromCardsList: Boolean
) : Action
