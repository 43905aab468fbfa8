package app.work.constraints

import e8.e_2
import l8.i_2
import n8.a0_2

/**
 * A base class that keeps a constraint tracker and checks work specs against the value it
 * reports.
 *
 * @param T the type of the tracked value.
 */
internal abstract class ConstraintController<T>(val tracker: i_2<T>) :
    WorkConstraintChecker {

  /** The id of the constraint this controller checks. */
  abstract val constraintId: Int

  /**
   * @param value The current value
   * @return `true` if [value] keeps the constraint from being met
   */
  abstract fun isSatisfied(value: T): Boolean

  override fun observe(constraints: e_2): cq.b_2<Unit> =
    cq.i_2.d { }

  /**
   * A spec without this constraint is never constrained, and the tracker is read only when the
   * spec requires it.
   */
  override fun isConstrained(workSpec: a0_2): Boolean =
    hasConstraint(workSpec) && isSatisfied(tracker.a())

}
