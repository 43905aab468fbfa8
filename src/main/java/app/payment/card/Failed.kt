/*
 * Singleton action CardAddFlow dispatches when the challenge result holds an error.
 */
package app.payment.card

object Failed : Action
