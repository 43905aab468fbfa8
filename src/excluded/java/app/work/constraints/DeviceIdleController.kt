/*
 * Marks a work spec constrained when its j.f flag is set and the tracked Boolean is false.
 */
package app.work.constraints

import l8.i_2
import n8.a0_2

internal class DeviceIdleController(tracker: i_2<Boolean>) :
  ConstraintController<Boolean>(tracker) {

  override val constraintId: Int = 9

  override fun hasConstraint(workSpec: a0_2): Boolean = workSpec.j.f

  override fun isSatisfied(value: Boolean): Boolean = !value
}
