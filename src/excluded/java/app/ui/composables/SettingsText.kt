/*
 * Groups five display values, of which date and its type may be null.
 */
package app.ui.composables

import app.settings.DateType

data class SettingsText(
    val periodicity: String,
    val summaryCost: String,
    val renewalCost: String,
    val date: String?,
    val dateType: DateType?
)
