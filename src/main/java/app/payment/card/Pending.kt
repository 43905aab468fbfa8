/*
 * Singleton action CardAddFlow dispatches before syncing a newly returned card id.
 */
package app.payment.card

object Pending : Action
