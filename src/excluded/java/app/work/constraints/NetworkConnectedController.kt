/*
 * Checks work specs that require a CONNECTED network against the tracked network state g_2.
 */
package app.work.constraints

import e8.v_2
import j8.g_2
import l8.i_2
import n8.a0_2

internal class NetworkConnectedController(tracker: i_2<g_2>) :
  ConstraintController<g_2>(tracker) {

  override val constraintId: Int = 7

  override fun hasConstraint(workSpec: a0_2): Boolean = workSpec.j.a === v_2.CONNECTED

  /**
   * Blocks the work unless both a and b are true.
   */
  override fun isSatisfied(value: g_2): Boolean = !(value.a) || !(value.b)
}
