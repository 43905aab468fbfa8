/*
 * Checks work specs that require an unmetered network against the tracked network state.
 */
package app.work.constraints

import android.os.Build
import e8.v_2
import j8.g_2
import l8.i_2
import n8.a0_2

internal class NetworkUnmeteredController(tracker: i_2<g_2>) :
  ConstraintController<g_2>(tracker) {

  override val constraintId: Int = 7

  /**
   * TEMPORARILY_UNMETERED counts only from API level R upward.
   */
  override fun hasConstraint(workSpec: a0_2): Boolean {
    return (workSpec.j.a === v_2.UNMETERED)
        || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && workSpec.j.a === v_2.TEMPORARILY_UNMETERED)
  }

  /**
   * Blocks the work when a is false or c is true.
   */
  override fun isSatisfied(value: g_2): Boolean = !(value.a) || value.c
}
