package app.payment.card

/**
 * What the checkout's events have in common: each event of this package is one, and the
 * checkout's reducers take them.
 */
interface Action
