/*
 * Groups two compile-time Long constants used for pager timing.
 */
package ru.dalmenix.search2.activities.vip.compose

data object Consts {
    const val PAGER_TICKS_COUNT: Long = 10
    const val PAGER_TIMER: Long = 500
}
