package app.work.constraints

import e8.e_2
import n8.a0_2

/**
 * Checks work specs against one kind of constraint and lets them observe changes of its state.
 */
internal interface WorkConstraintChecker {
  /**
   * Tracks the state of this constraint for [constraints].
   *
   * @param constraints The requested constraints for the work spec.
   */
  fun observe(constraints: e_2): cq.b_2<Unit>

  /**
   * @param workSpec the work spec to check
   * @return `true` if [workSpec] requires the constraint this checker handles.
   */
  fun hasConstraint(workSpec: a0_2): Boolean

  /**
   * @return `true` if a specific 'work' is constrained.
   */
  fun isConstrained(workSpec: a0_2): Boolean
}
