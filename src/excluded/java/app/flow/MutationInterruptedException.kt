package app.flow

import e3.b_2

/**
 * Exception thrown when a mutation is interrupted by other mutations.
 */
class MutationInterruptedException(s: String, i: Int) : b_2(s, i)
