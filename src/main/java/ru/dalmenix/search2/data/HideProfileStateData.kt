/*
 * Holds a finished flag, a progress flag and an end date together.
 */
package ru.dalmenix.search2.data

import org.joda.time.DateTime

data class HideProfileStateData(
    val finished: Boolean,
    val progress: Boolean,
    val endDate: DateTime
)
