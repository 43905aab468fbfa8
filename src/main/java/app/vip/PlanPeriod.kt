/*
 * Names the two plan periods, Eco and ByWeek.
 */
package app.vip

enum class PlanPeriod {
    Eco,
    ByWeek,
}
