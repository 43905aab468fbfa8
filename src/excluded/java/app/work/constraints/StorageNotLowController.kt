/*
 * Marks a work spec constrained when its j.e flag is set and the tracked Boolean is false.
 */
package app.work.constraints

import l8.c_2
import n8.a0_2

internal class StorageNotLowController(tracker: c_2<Boolean>) :
  ConstraintController<Boolean>(tracker) {

  override val constraintId: Int = 5

  override fun hasConstraint(workSpec: a0_2): Boolean = workSpec.j.e

  override fun isSatisfied(value: Boolean): Boolean = !value

}
