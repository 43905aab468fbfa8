/*
 * Defines the sealed Knob types, each of which reports whether it is bounded, whether it is
 * scrollable, and an optional BoundaryInfo. The fixed outlined variant reads both flags from its
 * n0_2 state on every access and compares instances by boundary and state. The stateless variants
 * carry no boundary or state and treat all their instances as equal. Because these interfaces are
 * sealed, they can only be implemented in this module and package, as ScrollKnob is, so a when
 * over Knob can be checked for exhaustiveness.
 */
package layout2

import app.ui.compose2.n0_2
import colormatrix.CardBrand
import qa.Boundary
import qa.BoundaryInfo

sealed interface Knob {

    val isBounded: Boolean

    val isScrollable: Boolean

    /**
     * This is nullable so that stateless variants can return null, while the fixed variant and
     * ScrollKnob narrow it to a non-null BoundaryInfo.
     */
    val boundary: Boundary?

    sealed interface KnobVariant : Knob {

        sealed interface IndicatorStyleOutlinedBase : KnobVariant {
            /**
             * Returns the backing state, or null for a variant that holds none.
             */
            fun getState(): n0_2?

            class IndicatorStyleOutlinedFixed(
                override val boundary: BoundaryInfo,
                private val state: n0_2
            ) : IndicatorStyleOutlinedBase {

                // This is read from state on each access rather than stored, so it reflects the
                // state as it is at that moment.
                override val isBounded: Boolean get() = state.j.a()

                // Goes through getState(), which returns the same state, and the second check runs
                // only when the first is false.
                override val isScrollable: Boolean get() = getState().d() || getState().c()

                override fun getState(): n0_2 = state

                // Identity short-circuits first, and otherwise only boundary and state are
                // compared, which are the same fields hashCode uses.
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is IndicatorStyleOutlinedFixed) return false
                    return boundary == other.boundary && state == other.state
                }

                // Uses the standard 31-multiplier combination, so a boundary hash of 2 and a state
                // hash of 5 give 2 * 31 + 5 = 67.
                override fun hashCode(): Int = boundary.hashCode() * 31 + state.hashCode()

                override fun toString(): String = "Static(knobType=$boundary, state=$state)"
            }

            // Stub variant: it holds no state, so only equals and toString are usable
            class IndicatorStyleOutlinedScrolling : IndicatorStyleOutlinedBase {

                override val isBounded: Boolean
                    get() = throw NullPointerException()

                override val isScrollable: Boolean
                    get() = throw NullPointerException()

                override val boundary: BoundaryInfo?
                    get() = null

                override fun getState(): n0_2? {
                    return null
                }

                /**
                 * The class has no fields to compare, so every instance equals every other
                 * instance of this class.
                 */
                override fun equals(other: Any?): Boolean =
                    this === other || other is IndicatorStyleOutlinedScrolling

                override fun hashCode(): Int = throw NullPointerException()

                override fun toString(): String = "Dynamic(knobType=null, state=null)"
            }
        }

        sealed interface IndicatorStyleOutlinedStart : KnobVariant

        // Stub variant: it holds no state, so only equals and toString are usable
        class IndicatorStyleOutlinedEnd : KnobVariant {
            companion object {
                private val brandCode = CardBrand.code
            }

            override val isBounded: Boolean
                get() = throw NullPointerException()

            override val isScrollable: Boolean
                get() = throw NullPointerException()

            override val boundary: BoundaryInfo?
                get() = null

            /**
             * The same rule applies here, and any two instances are equal.
             */
            override fun equals(other: Any?): Boolean =
                this === other || other is IndicatorStyleOutlinedEnd

            override fun hashCode(): Int = throw NullPointerException()

            override fun toString(): String = "StaggeredGrid(knobType=null, state=null, spanCount=0)"
        }
    }
}
