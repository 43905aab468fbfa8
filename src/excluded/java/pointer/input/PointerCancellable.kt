/*
 * Adds a cancel operation to the e2_2 contract.
 */
package pointer.input

import h3.e2_2

interface PointerCancellable : e2_2 {
    fun cancel()
}
