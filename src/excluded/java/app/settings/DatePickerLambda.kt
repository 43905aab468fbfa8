/*
 * Serves as a two-argument callback whose behaviour is picked by type: type 0 renders a date
 * picker screen's content bound to its view model, and any other type forwards a date and a flag
 * as a settings event.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import app.sympathy.SettingsEvent
import ru.dalmenix.search2.data.SympathyData

class DatePickerLambda(
    private val type: Int,
    private val data: Any?
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> (data as DatePickerScreen).let {
                // Reads the view model state through collectAsState, so the content recomposes
                // whenever that state changes.
                val content: @Composable () -> Unit = {
                    it.renderContent(
                        state = it.viewModel.state.collectAsState().value,
                        change = it.viewModel::change,
                        acceptChanged = it.viewModel::acceptChanged,
                        dayChanged = it.viewModel::dayChanged,
                        monthChanged = it.viewModel::monthChanged,
                        yearChanged = it.viewModel::yearChanged,
                    )
                }
                // Runs the composable content with the composer and flags handed in by the caller.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
            }

            else -> (data as (event: SettingsEvent) -> Unit).let {
                // Here p1 must be SympathyData and p2 a Boolean, or the casts throw.
                p1 as SympathyData
                p2 as Boolean
                it.invoke(SettingsEvent.DateChangedEvent(p1, p2))
            }
        }
    }
}
