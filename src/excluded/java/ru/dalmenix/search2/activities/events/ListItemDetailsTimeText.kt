/*
 * Shows an event's time as a relative date string in small body text; the string is built once per
 * distinct time value and reused across recompositions.
 */
package ru.dalmenix.search2.activities.events

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.adapters.RelativeTimeStringBuilder
import ru.dalmenix.search2.core_ui.data.EventVO

internal class ListItemDetailsTimeText(
    private val event: EventVO,
    private val fragment: EventsFragment
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, p1: Int) {
        // Recomputed only when the event time changes. `requireContext` throws if the fragment is
        // detached, and the `!!` throws if the builder returns null.
        val text = remember(event.time) {
            RelativeTimeStringBuilder(fragment.requireContext()).also {
                it.setDateTime(event.time)
            }.toDateTimeString()
        }!!
        // Takes body2 from the theme but overrides only the size, to 12sp.
        Text(
            text = text,
            style = MaterialTheme.typography.body2.copy(fontSize = 12.sp)
        )
    }
}
