/*
 * Maps a computed type, given its class id.
 */
package app.resolve

import lp.j0_2
import uo.b_2

interface TypeTransformer {
    fun transform(classId: b_2, computedType: j0_2): j0_2

    object IdentityTypeTransformer : TypeTransformer {
        /**
         * Returns the computed type unchanged and ignores classId.
         */
        override fun transform(classId: b_2, computedType: j0_2): j0_2 = computedType
    }
}
