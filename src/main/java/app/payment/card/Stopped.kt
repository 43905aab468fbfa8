/*
 * Singleton action with no fields, shared by every dispatch of it.
 */
package app.payment.card

object Stopped : Action
