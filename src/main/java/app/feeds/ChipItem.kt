/*
 * Pairs a period type with the string resource shown on its chip.
 */
package app.feeds

class ChipItem(val titleRes: Int, val type: PeriodType)
