package app.transition

/**
 * Registered by TaborApplication2 beside the handler that ends a call when the session closes.
 */
class TransitionStateHolder
