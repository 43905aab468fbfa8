/*
 * Maps a flag state to its valid field for use in LiveData transformations.
 */
package payment.ui

import androidx.arch.core.util.Function
import states.FlagState

internal class FlagMapper : Function<FlagState, Boolean> {

    override fun apply(flag: FlagState): Boolean {
        return flag.valid
    }
}
