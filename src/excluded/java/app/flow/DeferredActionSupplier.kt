/*
 * Runs one of several no-argument actions picked by actionId against an untyped target, so a
 * single class can stand in for many callbacks. Each branch casts target to the type it needs, so
 * a target of the wrong type throws ClassCastException.
 */
package app.flow

import actions.ScreenActions
import animated.AnimatedFragment
import animated.ContainerAnimation
import registration.RegistrationMainFragment
import yads.tq3

class DeferredActionSupplier(
    val actionId: Int,
    val target: Any
) : Function0<Any> {
    override fun invoke(): Any {
        // Ids outside 0 to 3 fall to the else branch, which needs a tq3 target.
        return when (actionId)
        {
            // Yields true only while the slider value is above zero.
            0 -> {
                (target as SliderState).value.v() > 0
            }
            1 -> {
                (target as Function1<Any, Any>).invoke(ScreenActions.Event.Triggered)
                Unit
            }
            2 -> {
                target as RegistrationMainFragment
                target.transitionManager.navigate(target.requireActivity(), null)
                Unit
            }
            3 -> {
                (target as AnimatedFragment).binding.container.startAnimation(
                    ContainerAnimation(
                        (target as AnimatedFragment).binding.container
                    ).apply {
                            duration = 300
                        }
                )
                Unit
            }
            else -> tq3.v9(target as tq3)
        }
    }
}
