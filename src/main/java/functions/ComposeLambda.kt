package functions

/**
 * A composable body in the form the Compose compiler hands it on: invoked with the Composer and
 * the changed flags, returning Unit.
 */
interface ComposeLambda : Function2<Any?, Any?, Any?>
